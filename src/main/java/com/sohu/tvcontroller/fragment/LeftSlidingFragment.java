/*
 * Builds the left sliding menu: it inflates the menu layout, sizes the profile area from the
 * window width, and sends each menu tap to the sliding activity listener. The listener swaps in
 * the chosen fragment and, depending on the result it returns, a user-behavior report is recorded
 * and the menu is closed. The listener can be set from outside or, failing that, is taken from the
 * context once the activity is created. Profile text, avatar and level badge come from stored
 * configuration in loadPersonInfo, and are reset to defaults when logged out or on destroy.
 */
package com.sohu.tvcontroller.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.interfaces.ISlidingActivityListener;
import com.sohu.tvcontroller.loader.image.AvatarImageLoader;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.logger.util.log.LogManager;

public class LeftSlidingFragment extends BaseFragment {
	public static final String TAG = "LeftSlidingFragment";
	TextView mRankingButton, mPlayingButton,
			mCollectButton, mPlayHistoryButton, mScaleLoginButton,
			mSettingButton, personalTextView;
	ImageView playingLogo, personalIconImageView, personalIconLevelImageView;
	String iconUrl;
	/**
	 * Stays null until setSlidingActivityListener or onActivityCreated fills it, and while it is
	 * null every menu tap is ignored.
	 */
	ISlidingActivityListener slidingActivitylistener;
	protected View.OnClickListener itemClickListener;
	RelativeLayout rootView;
	LinearLayout playingLayout;

	public void setSlidingActivityListener(
			ISlidingActivityListener slidingListener) {
		slidingActivitylistener = slidingListener;
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// One listener serves every menu view and dispatches on the view id; it is created before
		// inflation so it exists when the views are wired below.
		itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts at 0, so a tap on a view id not matched below still closes the menu
				// through the check after the switch.
				int replaceResult = 0;
				if (slidingActivitylistener != null) {
					switch (v.getId()) {

					// The avatar, the name text and the profile block all open the login fragment;
					// a report is sent only when the replace returns 0, and its second code
					// depends on whether the user is already logged in.
					case R.id.iconUserRoundImageView:
					case R.id.personalView:
					case R.id.personalLayout:
						replaceResult = slidingActivitylistener
								.replaceFragment(
										FRAGMENT_LOGIN,
										null);
						if (replaceResult == 0) {
							if (ConfigUtils.isLogin(context)) {
								UserBehaviorReport.getInstance()
										.reportUserBehavior("13",
												"2");
							} else {
								UserBehaviorReport.getInstance()
										.reportUserBehavior("13",
												"1");
							}
						}
						break;
					case R.id.playingLayout:
						replaceResult = slidingActivitylistener
								.replaceFragment(FRAGMENT_PLAYINH,
										null);
						if(replaceResult == 0){
							UserBehaviorReport.getInstance().reportUserBehavior("13", "3");
						}
						break;
					case R.id.rankingView:
						replaceResult = slidingActivitylistener
								.replaceFragment(
										FRAGMENT_RANKING,
										null);
						if (replaceResult == 0) {
							UserBehaviorReport.getInstance().reportUserBehavior(
									"13", "2");
						}
						break;

					case R.id.historyView:
						replaceResult = slidingActivitylistener
								.replaceFragment(
										FRAGMENT_HISTORY,
										null);

						if (replaceResult == 0) {
							UserBehaviorReport.getInstance()
									.reportUserBehavior("13", "6");
						}
						break;
					case R.id.collectView:
						replaceResult = slidingActivitylistener
								.replaceFragment(
										FRAGMENT_COLLECT,
										null);
						if (replaceResult == 0) {
							UserBehaviorReport.getInstance().reportUserBehavior("13", "7");
						}
						break;
					case R.id.scaleView:
						replaceResult = slidingActivitylistener
								.replaceFragment(
										FRAGMENT_SCALE_LOGIN,
										null);
						if (replaceResult == 0) {
							if (ConfigUtils.isLogin(getActivity())) {
								UserBehaviorReport.getInstance().reportUserBehavior("13", "10");
							} else {
								UserBehaviorReport.getInstance().reportUserBehavior("13", "9");
							}
						}
						break;
					case R.id.settingView:
						replaceResult = slidingActivitylistener
								.replaceFragment(
										FRAGMENT_SETTING,
										null);
						if (replaceResult == 0) {
							UserBehaviorReport.getInstance().reportUserBehavior(
									"13", "8");
						}
						break;
					default:
						break;
					}
					// Result 0 or 1 closes the menu, while only 0 also sends a behavior report
					// above; any other result leaves the menu open.
					if (replaceResult == 0 || replaceResult == 1) {
						slidingActivitylistener.toggleSlidingMenu();
					}
				}
			}
		};

		rootView = (RelativeLayout) inflater.inflate(
				R.layout.fragment_slidingmenu_left, null);
		// Sizes scale with window width: at 1000 px the profile block is 700 px tall, the round
		// avatar 300 by 300, and the level badge 150 tall with a 420 px top margin.
		int windowWidth = getWindowWidth();
		View temp = rootView.findViewById(R.id.personalLayout);
		ViewGroup.LayoutParams params = temp.getLayoutParams();
		params.height = (int) (windowWidth * 0.7f);
		temp = rootView.findViewById(R.id.iconUserRoundImageView);
		params = temp.getLayoutParams();
		params.height = (int) (windowWidth * 0.3f);
		params.width = params.height;
		temp.setOnClickListener(itemClickListener);

		mRankingButton = (TextView) rootView.findViewById(R.id.rankingView);
		mRankingButton.setOnClickListener(itemClickListener);
		mPlayingButton = (TextView) rootView.findViewById(R.id.playingTextView);
		playingLogo = (ImageView) rootView.findViewById(R.id.playingImageView);
		// Clicks are taken on the playing row container, matching the playingLayout case in the
		// listener, not on its text or icon.
		rootView.findViewById(R.id.playingLayout).setOnClickListener(itemClickListener);
		mCollectButton = (TextView) rootView.findViewById(R.id.collectView);
		mCollectButton.setOnClickListener(itemClickListener);
		mPlayHistoryButton = (TextView) rootView.findViewById(R.id.historyView);
		mPlayHistoryButton.setOnClickListener(itemClickListener);
		mScaleLoginButton = (TextView) rootView.findViewById(R.id.scaleView);
		mScaleLoginButton.setOnClickListener(itemClickListener);
		mSettingButton = (TextView) rootView.findViewById(R.id.settingView);
		mSettingButton.setOnClickListener(itemClickListener);
		personalTextView = (TextView) rootView.findViewById(R.id.personalView);
		personalTextView.setOnClickListener(itemClickListener);
		personalIconImageView = (ImageView) rootView
				.findViewById(R.id.iconUserRoundImageView);
		personalIconLevelImageView = (ImageView) rootView
				.findViewById(R.id.iconUserLevelImageView);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) personalIconLevelImageView
				.getLayoutParams();
		params1.setMargins(0, (int) (windowWidth * 0.42f), 0, 0);
		params1.height = (int) (windowWidth * 0.15f);
		return rootView;
	}

	/**
	 * Empty or null info restores the idle look, with the label formatted with an empty argument,
	 * black text and the not-playing icon; otherwise the text is shown in red with the playing
	 * icon. The views exist only after onCreateView.
	 */
	public void setCurrentPlayingInfo(String info) {
		if (TextUtils.isEmpty(info)) {
			// 加载默认的正在播放的item信息
			mPlayingButton.setText(getString(
					R.string.fragment_left_playing_label, ""));
			mPlayingButton.setTextColor(Color.BLACK);
			playingLogo.setBackgroundResource(R.drawable.slidingmenu_palying_no);
		} else {
			mPlayingButton.setText(info);
			mPlayingButton.setTextColor(Color.RED);
			playingLogo.setBackgroundResource(R.drawable.slidingmenu_playing_yes);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fills the listener only when none was set, so one passed through
		// setSlidingActivityListener takes precedence over the context.
		if (slidingActivitylistener == null && context instanceof ISlidingActivityListener) {
			LogManager.d(TAG, "initSlidingActivityListener");
			slidingActivitylistener = (ISlidingActivityListener) context;
		}
		// Always passes true, so a logged-in user's stored nickname, avatar and level are shown on
		// creation.
		loadPersonInfo(true);
	}
	
	@Override
	public void onDestroy() {
		LogManager.d(TAG, "onDestory()");
		recyclePersonIcon();
		super.onDestroy();
	}
	
	private void recyclePersonIcon(){
		personalIconImageView.setImageResource(R.drawable.personal_default_photo);
		personalIconLevelImageView.setImageResource(R.drawable.transform);
	}

	/**
	 * Details are shown only when a context exists, the stored login flag is set and isLogined is
	 * true. With the flag set but isLogined false, the text and images are just reset. A
	 * logged-out state also cancels any pending avatar load for the view before resetting.
	 */
	public void loadPersonInfo(boolean isLogined) {

		if (context != null && ConfigUtils.isLogin(context)) {
			if (isLogined) {
				personalTextView.setText(ConfigUtils.getConfString(context,
						"user_nickname"));
				iconUrl = ConfigUtils.getConfString(context, "user_icon");
				AvatarImageLoader.getInstance(
						getActivity().getApplicationContext(),
						R.drawable.personal_default_photo).loadRoundImage(iconUrl,
						personalIconImageView);
				String userLevel = ConfigUtils.getConfString(context, "user_level");
				// "1" gives the senior VIP badge and "6" the VIP badge; "0", null and any other
				// value give the transform drawable.
				if ("0".equals(userLevel)) {
					personalIconLevelImageView.setImageResource(R.drawable.transform);
				} else if ("1".equals(userLevel)) {
					personalIconLevelImageView.setImageResource(R.drawable.logo_vip_senior);
				} else if ("6".equals(userLevel)) {
					personalIconLevelImageView.setImageResource(R.drawable.logo_vip);
				} else {
					personalIconLevelImageView.setImageResource(R.drawable.transform);
				}
			} else {
				personalTextView.setText(getString(R.string.login_not));
				recyclePersonIcon();
			}

		} else {
			personalTextView.setText(getString(R.string.login_not));
			AvatarImageLoader.cancelWork(personalIconImageView);
			recyclePersonIcon();
		}
	}

	/**
	 * Notifies the registered listener, if any, passing this fragment's index and true.
	 */
	protected void LoadPersonIconFinish() {
		if (listener != null) {
			listener.loadFinish(index, true);
		}
	}
}
