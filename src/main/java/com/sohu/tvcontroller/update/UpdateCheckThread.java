package com.sohu.tvcontroller.update;

/**
 * 更新检查。
 * 
 */
public class UpdateCheckThread  extends Thread{

	private UpdateCheckListener mDownloadListener;
	
	private UpdateChecker mUpdateChecker;
	private boolean mIsCanceled = false;
	
	public UpdateCheckThread(UpdateCheckListener listener) {
		mDownloadListener = listener ;
	}
	
	public void run(){
		
		mUpdateChecker = new UpdateChecker();
		
		// checkUpdate blocks this thread. The listener is skipped if cancel set the flag before it
		// returns.
		UpdateResponseMesssage msg = mUpdateChecker.checkUpdate();
		if(mDownloadListener != null && !mIsCanceled){
			mDownloadListener.onUpdateCheck(msg);
		}
	}
	
	public void cancel(){
		// Has no effect until run has created the checker. A cancel before that still lets the
		// listener fire.
		if(mUpdateChecker != null){
			mIsCanceled = true;
			mUpdateChecker.cancel();
		}
	}
}
