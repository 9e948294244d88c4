package com.sohu.tvcontroller.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.util.ConfigUtils;

/**
 * Pull-to-refresh container: a vertical layout whose first child is the header
 * (R.layout.pull_to_refresh, hidden above the top) and whose next child is a ListView. Pulling
 * the list down from its top shows the header; releasing it once the header is fully shown runs
 * PullToRefreshListener.onRefresh on a worker thread, until finishRefreshing hides the header.
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	public interface PullToRefreshListener {
		/**
		 * Runs on a worker thread; it should end with finishRefreshing().
		 */
		void onRefresh();

		/**
		 * Runs on the main thread once the header is hidden after a refresh.
		 */
		void onFinish();
	}

	private static final int STATUS_PULL_TO_REFRESH = 0;
	private static final int STATUS_RELEASE_TO_REFRESH = 1;
	private static final int STATUS_REFRESHING = 2;
	private static final int STATUS_REFRESH_FINISHED = 3;

	/**
	 * Key prefix of the last refresh time (ms, as a string) in ConfigUtils, followed by the id
	 * given to setOnRefreshListener.
	 */
	private static final String UPDATED_AT = "refreshable_view_updated_at_";

	private PullToRefreshListener mListener;
	private int mId;
	private View header;
	private ProgressBar progressBar;
	private ImageView arrow;
	private TextView description;
	private TextView updateAt;
	private MarginLayoutParams headerLayoutParams;
	private int hideHeaderHeight;
	private ListView listView;
	private int currentStatus = STATUS_REFRESH_FINISHED;
	private float yDown = -1;
	private int touchSlop;
	private Handler handler = new Handler(Looper.getMainLooper());

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, false);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		addView(header, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The header is measured once laid out and moved above the top by its own height.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (listView == null && getChildCount() > 1) {
			hideHeaderHeight = -header.getHeight();
			headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
		}
	}

	/**
	 * @param id - keeps this view's last refresh time apart from other RefreshableViews'
	 */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	/**
	 * May be called from any thread: records the refresh time, hides the header, then calls
	 * onFinish.
	 */
	public void finishRefreshing() {
		ConfigUtils.setConf(getContext(), UPDATED_AT + mId, String.valueOf(System.currentTimeMillis()));
		handler.post(new Runnable() {
			@Override
			public void run() {
				currentStatus = STATUS_REFRESH_FINISHED;
				setHeaderTop(hideHeaderHeight);
				if (mListener != null) {
					mListener.onFinish();
				}
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!isListAtTop() || currentStatus == STATUS_REFRESHING) {
			yDown = -1;
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (yDown < 0) {
				yDown = event.getRawY();
			}
			int distance = (int) (event.getRawY() - yDown);
			// Pulling up, or not yet past the slop, leaves the list to scroll.
			if ((distance <= 0 && headerLayoutParams.topMargin <= hideHeaderHeight) || distance < touchSlop) {
				return false;
			}
			// The header follows the finger at half its speed.
			int oldStatus = currentStatus;
			setHeaderTop(distance / 2 + hideHeaderHeight);
			currentStatus = headerLayoutParams.topMargin > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
			if (oldStatus != currentStatus) {
				updateHeaderView();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			yDown = -1;
			if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
				currentStatus = STATUS_REFRESHING;
				updateHeaderView();
				setHeaderTop(0);
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (mListener != null) {
							mListener.onRefresh();
						}
					}
				}).start();
				return true;
			} else if (currentStatus == STATUS_PULL_TO_REFRESH) {
				currentStatus = STATUS_REFRESH_FINISHED;
				setHeaderTop(hideHeaderHeight);
				return true;
			}
			break;
		}
		return false;
	}

	private boolean isListAtTop() {
		if (listView == null) {
			return false;
		}
		View first = listView.getChildAt(0);
		return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
	}

	private void setHeaderTop(int top) {
		if (headerLayoutParams != null) {
			headerLayoutParams.topMargin = top;
			header.setLayoutParams(headerLayoutParams);
		}
	}

	private void updateHeaderView() {
		if (currentStatus == STATUS_REFRESHING) {
			description.setText(R.string.refreshing);
			progressBar.setVisibility(View.VISIBLE);
			arrow.setVisibility(View.GONE);
		} else {
			description.setText(currentStatus == STATUS_RELEASE_TO_REFRESH ? R.string.release_to_refresh
					: R.string.pull_to_refresh);
			progressBar.setVisibility(View.GONE);
			arrow.setVisibility(View.VISIBLE);
			arrow.setRotation(currentStatus == STATUS_RELEASE_TO_REFRESH ? 180 : 0);
		}
		String updated = ConfigUtils.getConfString(getContext(), UPDATED_AT + mId);
		if (TextUtils.isEmpty(updated)) {
			updateAt.setText(R.string.not_updated_yet);
		} else {
			updateAt.setText(getResources().getString(R.string.updated_at,
					DateUtils.getRelativeTimeSpanString(Long.parseLong(updated))));
		}
	}
}
