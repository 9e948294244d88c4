/*
 * Delivers Handler messages to a listener held only through a weak reference, so a queued message
 * does not keep the listener reachable; once the listener is collected or release() clears the
 * reference, handleMessage drops messages without error.
 */
package com.sohu.tvcontroller.interfaces;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public interface IBaseHandlerListener {
	public void handleMsg(Message msg);

	public static class BaseHandler extends Handler {
		private WeakReference<IBaseHandlerListener> mOute;

		public BaseHandler(IBaseHandlerListener activity) {
			mOute = new WeakReference<IBaseHandlerListener>(activity);
		}

		public void release() {
			mOute.clear();
		}

		@Override
		public void handleMessage(Message msg) {
			if (mOute != null) {
				IBaseHandlerListener listen = mOute.get();
				if (listen != null) {
					listen.handleMsg(msg);
				}
			}
		}
	}
}
