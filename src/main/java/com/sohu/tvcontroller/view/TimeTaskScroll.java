package com.sohu.tvcontroller.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.sohu.tvcontroller.adapter.ChatMsgViewAdapter;
import com.sohu.tvcontroller.domain.ChatMsgEntity;

import java.util.List;
import java.util.TimerTask;

/**
 * Scrolls a comment list one message further on each run, back to the first after the last. The
 * list is shown through ChatMsgViewAdapter, set when the task is made; the scrolling is posted to
 * the main thread, since a Timer runs the task on its own thread.
 */
public class TimeTaskScroll extends TimerTask {

	private ListView listView;
	private List<ChatMsgEntity> list;
	private Handler handler = new Handler(Looper.getMainLooper());
	private int position;

	/**
	 * @param context - the Activity the list lives in
	 */
	public TimeTaskScroll(Context context, ListView listView, List<ChatMsgEntity> list) {
		this.listView = listView;
		this.list = list;
		listView.setAdapter(new ChatMsgViewAdapter((Activity) context, list));
	}

	@Override
	public void run() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (list.size() > 0) {
					position = (position + 1) % list.size();
					listView.smoothScrollToPosition(position);
				}
			}
		});
	}
}
