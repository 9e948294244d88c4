/*
 * Shows the TV remote-control screen. onCreate places a new TVControllerFragment in the container
 * and calls the inherited registDeviceConnectionReceiver. initActionBarContent sets the bar's
 * icons, title and visible buttons, and initActionBarClick maps each button id to its action:
 * finish, help overlay or device list. addGuideImage lays a full-screen image over the content
 * that is removed when tapped.
 */
package com.sohu.tvcontroller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sohu.tvcontroller.fragment.TVControllerFragment;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;

public class TVControlActivity extends BaseActivity {

	TVControllerFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction t = fragmentManager.beginTransaction();

		setContentView(R.layout.video_detail_activity);

		registDeviceConnectionReceiver();

		fragment = new TVControllerFragment();
		fragment.setBaseActivityListener(this);
		t.replace(R.id.fragment_container, fragment);
		// commitAllowingStateLoss lets the commit go ahead even after state was saved, at the cost
		// of this transaction not being restored.
		t.commitAllowingStateLoss();

	}

	@Override
	protected void initActionBarClick() {
		actionBarClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.actionbarLeftImageView:
					finish();
					break;
				case R.id.actionbarRight3ImageView:
					// The help button shows the controller guide as an overlay.
					addGuideImage(R.drawable.controller_help);
					break;
				case R.id.actionbarRight1ImageView:
					// 设备列表
					UserBehaviorReport.getInstance().reportUserBehavior("1",
							"6", "4");
					Intent intent1 = new Intent(TVControlActivity.this,
							DeviceListActivity.class);
					startActivity(intent1);

					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void initActionBarContent() {
		super.initActionBarContent();
		actionBarRight1ImageView
				.setImageResource(R.drawable.button_bg_actionbar_connect_no);
		actionBarRight3ImageView
				.setImageResource(R.drawable.button_bg_actionbar_controller_help);
		setTitleValue(getString(R.string.controller));
		setActionBarLayout(true, false, true, false, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void addGuideImage(final int guideResourceId) {
		// The overlay is added only when my_content_view exists, contentLayout's parent is a
		// FrameLayout and the id is nonzero; otherwise nothing happens. Each call adds another
		// image on top.
		View content = getWindow().getDecorView().findViewById(R.id.my_content_view);
		if (null != content) {
			ViewParent viewParent = contentLayout.getParent();
			if (viewParent instanceof FrameLayout) {
				final FrameLayout frameLayout = (FrameLayout) viewParent;
				if (guideResourceId != 0) {
					final ImageView guideImage = new ImageView(this);
					// MATCH_PARENT with FIT_XY stretches the image over the whole frame.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					guideImage.setLayoutParams(params);
					guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
					guideImage.setImageResource(guideResourceId);
					guideImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping the overlay removes just this image from the frame.
							frameLayout.removeView(guideImage);
						}
					});
					frameLayout.addView(guideImage);
				}
			}
		}
	}
}
