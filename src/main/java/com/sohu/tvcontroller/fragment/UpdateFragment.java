/*
 * Runs the startup sequence of a host activity: an optional auto-login, then an update check, then
 * either leaving the activity or downloading and installing a new APK. onResume calls startLoad,
 * which starts the auto-login loader when the user is logged in, or else the update-check loader;
 * a successful auto-login chains into the update check. Loader callbacks, download callbacks and
 * dialog buttons all post integer codes to MyHandler, which acts on them on the handler's thread.
 * Any failure path ends in the shared retry dialog, and the host activity is finished once the
 * check completes or the user cancels.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.TVControllerApplication;
import com.sohu.tvcontroller.WelcomeActivity;
import com.sohu.tvcontroller.domain.UpdateVersionInfo;
import com.sohu.tvcontroller.fragment.dialog.BaseDialogFragment;
import com.sohu.tvcontroller.loader.data.HttpDataLoader;
import com.sohu.tvcontroller.update.FileUtils;
import com.sohu.tvcontroller.update.UpdateDownloadListener;
import com.sohu.tvcontroller.update.UpdateDownloadThread;
import com.sohu.tvcontroller.update.UpdateProgressDialog;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.calmelia.tv.util.ToastUtil;
import com.sohu.tvcontroller.util.URLContants;
import com.sohu.tvcontroller.util.XmppConnection;
import com.sohu.tvremote.support.Utils;
import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.entity.OttAPIResponse;
import com.calmelia.tv.entity.UserCenterLoginResponseRoot;
import com.calmelia.tv.entity.UserLoginInfoResponse;
import com.calmelia.tv.personalcenter.cloud.UserCenterResponse;
import com.calmelia.tv.personalcenter.utils.PersonalUtils;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.util.constant.DeviceConstants;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.fragment.LoaderFragmentHelper;
import com.calmelia.tv.util.model.ReqResultUtils;
import com.calmelia.tv.util.net.MyHttpClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 封装了自动登录逻辑和升级逻辑
 */
public class UpdateFragment extends BaseFragment {

	public static final String TAG = "UpdateFragment";
	/**
	 * Sent when the progress dialog's cancel button is pressed; it falls into the handler's
	 * default branch.
	 */
	private static final int DEFAULT = -1;

	/**
	 * These handler codes are negative so they stay apart from the download codes 0 to 6 posted by
	 * the download listener.
	 */
	private static final int LISTEN_TO_UPDATE_FINISH = -2;
	private static final int LOADER_NET_ERROR = -3;
	private static final int UPDATE_USER_CANNEL = -4;
	public static final int TIME_TO_FLUSH = 1;
	/**
	 * Delay in milliseconds added to the update-check parse before the result is returned.
	 */
	public static final int WAIT_TIMER = 3000;

	protected MyHttpClient.CacheParams mCacheParams;
	/**
	 * Set once no update is needed or the download flow has been dismissed through the default
	 * handler branch.
	 */
	public boolean mIsUpdateDownLoadDataed = false;

	MyHandler mHandler;
	Dialog netErrorDialog = null;
	View.OnClickListener dialogButtonClickListener;

	// 升级相关
	private UpdateDownloadThread mUpdateDownloadThread;
	private UpdateProgressDialog myProgressDialog;
	UpdateVersionInfo info;
	/**
	 * True only for upgrade level 2. Cancelling then closes the activity without sending a
	 * WelcomeActivity message.
	 */
	private boolean mIsUpdateForce = false;

	/**
	 * Set when the update loader is created. The default handler branch uses it to send the finish
	 * message once, then clears it.
	 */
	private boolean isFirstCheckUpdate = false;
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // Caching is off, so every check and login makes a fresh request.
        this.mCacheParams = new MyHttpClient.CacheParams();
        this.mCacheParams.mIsCache = false;
        this.mCacheParams.mCacheTimeOut = 1000;
        this.mCacheParams.mIsCompareCacheValue = false;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment has no UI of its own; it returns an empty placeholder view.
		return new View(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created here rather than in onCreate. Every later path posts to this handler, so it must
		// exist before onResume starts loading.
		mHandler = new MyHandler(this);
	}
    boolean isFirstStart = false;
    
    
    /**
     * Chooses which startup message (101 or 11) the handler sends to WelcomeActivity when leaving.
     */
    public void setIsFirst(boolean isFirst) {
        this.isFirstStart = isFirst;
    }

	@Override
	public void onResume() {
		super.onResume();
		startLoad();
	}

    /**
     * 加载结束标志位
     */
    boolean loadFinish = false;

	@Override
	public void onStop() {
        // Only a load still in progress is torn down. Pending messages are also dropped, so no
        // dialog or navigation fires while stopped; onResume starts the load again.
        if(!loadFinish) {
            destroyByID(LoaderFragmentHelper.ID_LOADER_MORE);
            destroyByID(LoaderFragmentHelper.ID_LOADER_NET);
            loadFinish = true;
            mHandler.removeCallbacksAndMessages(null);
        }
		super.onStop();
	}
	
    private void startLoad() {
        if (Utils.checkNetState(getActivity())) {
            // Cleared here and set again by every finish or error callback. onStop checks it to
            // decide whether a load is still running.
            loadFinish = false;
            boolean logined = ConfigUtils.isLogin(this.getActivity());
            // Both loaders are destroyed before one is started, so a call from onResume or from
            // the retry button begins a new request.
            destroyByID(LoaderFragmentHelper.ID_LOADER_MORE);
            destroyByID(LoaderFragmentHelper.ID_LOADER_NET);
            if (logined) {
                loadMore();
            } else {
                loadNet();
            }
        } else {
            loadFinish = true;
            // With no network, no loader is started, and the user can only retry or cancel through
            // this dialog.
            this.showNetErrorDialog();
        }
    }

    @Override
	public void onDestroy() {
	    mHandler.removeCallbacksAndMessages(null);
	// Clears the weak reference, so any message still delivered after this finds no fragment and
	// is ignored.
	mHandler.release();
	    super.onDestroy();
	}
	
	/**
	 * Builds the optional or forced update prompt. OK starts the download. Cancel stops any
	 * download, then either closes the activity when forced or posts UPDATE_USER_CANNEL, which
	 * also finishes it after notifying WelcomeActivity.
	 */
	private Dialog getUpdateDialog(String message, final boolean isforce) {
		if(context instanceof WelcomeActivity) {
			((WelcomeActivity)context).setLoadingLogo(false);
		}
		final Dialog dialog = this.createDialog();
		TextView summaryView = (TextView) dialog.findViewById(R.id.summaryTextView);
		summaryView.setText(message);
		dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				downloadUpdate();
			}
		});
		dialog.findViewById(R.id.cannelButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cancelUpdate();
				if (isforce) {
					if(context instanceof Activity) {
						((Activity)context).finish();
					}
				} else {
					mHandler.sendEmptyMessage(UPDATE_USER_CANNEL);
				}
			}
		});
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	public void onNetLoadFinishedSuccess(Loader<Map<String, Object>> loader,
			Map<String, Object> data) {
	    // Results arriving after the fragment is detached are dropped.
	    if(!isAttch) {
	        return;
	    }
        loadFinish = true;
		// 移除网络错误消息
		mHandler.removeMessages(LOADER_NET_ERROR);
		Object obj = data.get("REQ_result_data");
		if (obj != null && obj instanceof UpdateVersionInfo) {
			info = (UpdateVersionInfo) obj;
			// The local file name is derived from the download URL and read back in
			// downloadUpdate.
			info.setFileName(FileUtils.convertUrlToFilename(info.getUpdateurl()));
			LogManager.d(TAG, "请求到的数据:" + info.toString());
			String tip = info.getUpdatetip();
			// Example: upgrade 2 with an empty tip shows the check_update_force text, sets the
			// force flag and stores the info through ConfigUtils. Any value other than 0, 1 or 2
			// does nothing, which leaves the activity waiting.
			switch (info.getUpgrade()) {
			case 0:
				mIsUpdateDownLoadDataed = true;
				mIsUpdateForce = false;
				// 自动进入到主页面
				mHandler.sendEmptyMessage(LISTEN_TO_UPDATE_FINISH);
				// Level 0 clears the stored update info. Levels 1 and 2 store it.
				ConfigUtils.setAppUpdateClear(context);
				break;
			case 1:
				mIsUpdateForce = false;
				if (TextUtils.isEmpty(tip)) {
					tip = getString(R.string.check_update_need_option);
				}
				getUpdateDialog(tip, false).show();
				ConfigUtils.setAppUpdate(context, info);
				break;
			case 2:
				mIsUpdateForce = true;
				if (TextUtils.isEmpty(tip)) {
					tip = getString(R.string.check_update_force);
				}
				getUpdateDialog(tip, true).show();
				ConfigUtils.setAppUpdate(context, info);
				break;
			default:
				break;
			}
		} else {
		    this.onNetLoadFinishedErr(URL_DATA_ERROR, loader, data);
		}
	}
    @Override
    public void onNetLoadFinishedErr(int errCode, Loader<Map<String, Object>> loader,
            Map<String, Object> data) {
        this.loadFinish = true;
        if (!this.isAttch) {
            return;
        }
        
        // All queued messages are removed first, so only the error dialog follows a failure.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(LOADER_NET_ERROR);
    }

	@Override
	public Loader<Map<String, Object>> onCreateNetLoader(Bundle args) {
		String url = URLConstants.getUpdateUrl();
		isFirstCheckUpdate = true;
		// Creating this loader arms isFirstCheckUpdate for the default handler branch.
		return new HttpDataLoader(getActivity(), url, new TypeToken<OttAPIResponse<UpdateVersionInfo>>(){}.getType(), mCacheParams) {

			@Override
			protected Map<String, Object> parse(String result, Type type) {
				LogManager.d(TAG, "升级返回结果" + result);
					Gson gson = new Gson();
					OttAPIResponse<UpdateVersionInfo> response = gson.fromJson(result, type);
					try {
					// The sleep holds the result for three seconds even when the response is
					// already parsed.
					Thread.sleep(WAIT_TIMER);
					} catch (InterruptedException e) {
					e.printStackTrace();
					}
					// Code 0 carries the UpdateVersionInfo under the result key. Any non-200
					// status, missing data or null parse gives code 1 with no data, which the
					// success callback routes to the error path.
					if (response != null  && response.getStatus() == 200 && response.getData() != null) {
						return ReqResultUtils.wrapResult(0, response.getData());
					}
					return ReqResultUtils.wrapResult(1, null);
	    	 }
	     };
	}
	
	
    @Override
    public void onMoreLoadFinishedSuccess(Loader<Map<String, Object>> loader,
            Map<String, Object> data) {
        LogManager.d(TAG, "账户自动登录。。。。");
        Object obj = data.get("REQ_result_data");
        if (obj != null && obj instanceof UserCenterLoginResponseRoot) {
            UserCenterLoginResponseRoot response = (UserCenterLoginResponseRoot) obj;
            // The inner status is separate from the HTTP-level status checked in parse. Only 0
            // counts as a successful login; any other value logs the user out.
            int status = response.getStatus();
            switch (status) {
                case 0:
                    if (response.getData() != null && response.getData().getUser() != null) {
                        LogManager.d(TAG, "账户自动登录成功。。。");
                        UserLoginInfoResponse userInfo = response.getData().getUser();
                        SohuUser mSohuUser = userInfo.getSohuUser();
                        // The profile is copied into PersonalUtils and the application only after
                        // the database save succeeds. Then loadNet chains into the update check.
                        boolean saveDB = ConfigUtils.setUserData(context, mSohuUser, mSohuUser.getPassport());
                        if (saveDB) {
                            AppContext.getInstance().setPassport(mSohuUser.getPassport());
                            PersonalUtils.setIsAutoLogin(context, true);
                            PersonalUtils.setIsLogin(context, true);
                            PersonalUtils.putLoginName(context, mSohuUser.getNickName());
                            PersonalUtils.putLoginPassport(context, mSohuUser.getPassport());
                            PersonalUtils.putLoginToken(context, mSohuUser.getToken());
                            PersonalUtils.putUserId(context, mSohuUser.getId());
                            // A non-empty VIP expiry date is treated as a VIP login.
                            if(!TextUtils.isEmpty(mSohuUser.getVip_expire_date())) {
                                PersonalUtils.putIsVipLogin(context, true);
                            } else {
                                PersonalUtils.putIsVipLogin(context, false);
                            }
                            TVControllerApplication.setSohuUser(mSohuUser);
                            this.loadNet();
                        } else {
                            LogManager.d(TAG, "登录账号保存本地数据库失败！");
                            onNetLoadFinishedErr(URL_DATA_ERROR, loader,
                                    data);
                        }
                    } else {
                        onNetLoadFinishedErr(URL_DATA_ERROR, loader, data);
                    }
                    return;
                default:
                    dologout();
                    onNetLoadFinishedErr(URL_DATA_ERROR, loader,
                            data);
                    break;
            }
        } else {
            onNetLoadFinishedErr(URL_DATA_ERROR, loader, data);
        }

    }
    
    /**
     * Clears every login value that the success branch writes, closes the XMPP connection and
     * removes the application user.
     */
    private void dologout() {
        LogManager.d(TAG, "登录账号自动登录失败");
        ConfigUtils.setLoginOut(context);
        XmppConnection.getInstance().closeConnection();
        AppContext.getInstance().setPassport("");
        PersonalUtils.setIsAutoLogin(context, false);
        PersonalUtils.setIsLogin(context, false);
        PersonalUtils.putLoginName(context, "");
        PersonalUtils.putLoginPassport(context, "");
        PersonalUtils.putLoginToken(context, "");
        PersonalUtils.putUserId(context, "");
        PersonalUtils.putIsVipLogin(context, false);
        TVControllerApplication.setSohuUser(null);
    }
    

    @Override
    public void onMoreLoadFinishedErr(int errCode, Loader<Map<String, Object>> loader,
            Map<String, Object> data) {
        // Every auto-login failure uses the same error handling as a failed update check.
        this.onNetLoadFinishedErr(URL_DATA_ERROR, loader, data);
    }

    @Override
    public Loader<Map<String, Object>> onCreateMoreLoader(Bundle args) {
        // The passport and token saved by an earlier login, plus the device GID, form the
        // auto-login request.
        String passport = ConfigUtils.getConfString(this.getActivity(), "user_passport");
        String token = ConfigUtils.getConfString(this.getActivity(), "user_token");
        String imei = DeviceConstants.getInstance().getGID();
        String url = URLContants.getAutoLoadUrl(passport, token, imei);
        return new HttpDataLoader(context, url, new TypeToken<UserCenterResponse<UserCenterLoginResponseRoot>>(){}.getType(), this.mCacheParams) {
            @Override
            protected Map<String, Object> parse(String result, Type type) {
                Gson gson = new Gson();
                UserCenterResponse<UserCenterLoginResponseRoot> response = gson
                        .fromJson(result, type);
                Map<String, Object> data = null;
                // Code 3 means the body did not parse and code 2 a non-200 status; both arrive
                // without data and end in the error dialog.
                if (response == null) {
                    data = ReqResultUtils.wrapResult(
                            3, null);
                } else if (response.getStatus() != 200) {
                    data = ReqResultUtils.wrapResult(
                            2, null);
                } else {
                    LogManager.d(TAG, "网络请求结果:" + response.getStatus());
                    data = ReqResultUtils.wrapResult(0, response.getData());
                }
                return data;
            }
        };
    }

	private void showNetErrorDialog(){
		// The dialog is built once and reused, so repeated failures never stack several dialogs.
		netErrorDialog = getNetErrorDialog();
		if(context instanceof WelcomeActivity) {
			((WelcomeActivity)context).setLoadingLogo(false);
		}
		if (!netErrorDialog.isShowing()) {
			netErrorDialog.show();
		}
	}
	
	
	private Dialog getNetErrorDialog() {
		if (netErrorDialog == null) {
			netErrorDialog = this.createDialog();
			((TextView) netErrorDialog.findViewById(R.id.okButton)).setText(R.string.retry);
			((TextView) netErrorDialog.findViewById(R.id.summaryTextView)).setText(R.string.dialog_net_error);
			netErrorDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					netErrorDialog.dismiss();
					// Retry runs the whole sequence again, including the auto-login when the user
					// is logged in.
					startLoad();
				}
			});
			netErrorDialog.findViewById(R.id.cannelButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					netErrorDialog.dismiss();
					cancelUpdate();
					mHandler.sendEmptyMessage(UPDATE_USER_CANNEL);
				}
			});
			netErrorDialog.setCancelable(false);
		}
		return this.netErrorDialog;
	}

    /**
     * Button logic for BaseDialogFragment-based prompts. It matches getUpdateDialog but reads the
     * force flag from the field instead of an argument.
     */
    BaseDialogFragment.DialogBtnClickListener dialogBtnClickListener = new BaseDialogFragment.DialogBtnClickListener() {
    	
		@Override
		public void onBtnClick(String tag ,DialogFragment dialog, View view) {
			switch (view.getId()) {
			case R.id.okButton:
				downloadUpdate();
				break;
			case R.id.cannelButton:
				if (mIsUpdateForce) {
					Activity activity = getActivity();
					if(activity != null) {
						activity.finish();
					}
				} else {
					mHandler.sendEmptyMessage(UPDATE_USER_CANNEL);
				}
				break;
			}
			
		}
	};
	

	/**
	 * Cancels the running download and the update loader, then hides the progress dialog if it is
	 * showing.
	 */
	private void cancelUpdate() {
		if (mUpdateDownloadThread != null) {
			mUpdateDownloadThread.cancel();
			mUpdateDownloadThread = null;
		}
		this.destroyByID(LoaderFragmentHelper.ID_LOADER_NET);
		if (myProgressDialog != null && myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
		}
	}

	private void downloadUpdate() {
		// The download thread gets the application context rather than the activity.
		Context context = getActivity().getApplicationContext();
		String url = info.getUpdateurl();
		String filename = info.getFileName();
		// Each listener callback becomes a handler message: 3 start with size, 6 progress, 4
		// finished path, 5 failure, so dialog work runs on the handler's thread.
		mUpdateDownloadThread = new UpdateDownloadThread(context, url, filename, new UpdateDownloadListener() {

			@Override
			public void onDownloadSize(int size) {
				Message m = new Message();
				m.what = 6;
				m.arg1 = size;
				mHandler.sendMessage(m);
			}

			@Override
			public void onDownloadStart(int filesize) {
				Message m = new Message();
				m.what = 3;
				m.arg1 = filesize;
				mHandler.sendMessage(m);
			}

			@Override
			public void onDownloadFinish(String path) {
				Message m = new Message();
				m.what = 4;
				m.obj = path;
				mHandler.sendMessage(m);
			}

			@Override
			public void onDownloadFailed(int code, String failinfo) {
				Message m = new Message();
				m.what = 5;
				m.arg1 = code;
				m.obj = failinfo;
				mHandler.sendMessage(m);
			}
		});
		mUpdateDownloadThread.start();
	}

	private UpdateProgressDialog getUpdateProgressDialog() {
		// The only button is labelled cancel. Pressing it stops the download, then either closes
		// the activity when forced or posts DEFAULT.
		UpdateProgressDialog dialog = new UpdateProgressDialog(context, getString(R.string.down_update_title), true, true) {

			@Override
			protected void onConfirmClick() {
				dismiss();
				UpdateFragment.this.cancelUpdate();
				if (mIsUpdateForce) {
					Activity activity = UpdateFragment.this.getActivity();
					if(activity != null) {
						activity.finish();
					}
				} else {
					mHandler.sendEmptyMessage(DEFAULT);
				}
			}

			@Override
			public void onBackPressed() {
				// 不作处理
			}

			// Returning true consumes every key, so the dialog can only be left through its
			// button.
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 不作处理
				return true;
			}
		};
		dialog.setConfirmBtn(R.string.cancel);
		dialog.setCancelable(false);
		return dialog;
	}
	/**
	 * 修改下载文件和目录为一般可读，然后启动安装
	 * @param filepath
	 */
	public void installAPK(String filepath) {
		File mFile = new File(filepath);
		// The parent directory is made world-traversable (755) and the APK world-readable (644) so
		// the package installer can read the file.
		FileUtils.chmod("755", mFile.getParent());
		FileUtils.chmod("644", mFile.getAbsolutePath());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required because the install intent is started from the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + mFile.getAbsolutePath()), "application/vnd.android.package-archive");
		this.context.getApplicationContext().startActivity(intent);
		if (listener != null) {
		     listener.finish();
		}
	}

	/**
	 * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment alive.
	 */
	static class MyHandler extends Handler implements 
		BaseDialogFragment.DialogBtnClickListener {

		private WeakReference<UpdateFragment> mOut;

		public MyHandler(UpdateFragment fragment) {
			super();
			if(fragment != null) {
				this.mOut = new WeakReference<UpdateFragment>(fragment);
			}
		}
		
		public void release() {
		    this.mOut.clear();
		}

		@Override
		public void handleMessage(
				Message msg) {
			UpdateFragment out = null;
			if(mOut != null) {
				out = mOut.get();
			}
			if (out != null && msg != null) {
				switch (msg.what) {
				case TIME_TO_FLUSH:
					break;
				case LISTEN_TO_UPDATE_FINISH:
				case UPDATE_USER_CANNEL:
					Activity activity = out.getActivity();
					if (activity != null) {
						// For forced updates no startup message is sent; the activity is simply
						// finished.
						if (!out.mIsUpdateForce) {
						    if(activity instanceof WelcomeActivity) {
						        WelcomeActivity welcomeActivity = (WelcomeActivity) activity;
						        if(out.isFirstStart) {
						            welcomeActivity.sendMessage(101);
						        } else {
						            welcomeActivity.sendMessage(11);
						        }
						    }
						}
						activity.finish();
					}
					break;
				case LOADER_NET_ERROR:
				    out.showNetErrorDialog();
				    break;
				/*安装升级相关*/
				case 0:
				case 2:
					break;
				// A new download start replaces any old progress dialog. The file size becomes
				// both the bar maximum and the size label.
				case 3:
					if (out.myProgressDialog != null) {
						out.myProgressDialog.dismiss();
						out.myProgressDialog = null;
					}
					out.myProgressDialog = out.getUpdateProgressDialog();
					out.myProgressDialog.setMaxProgress(msg.arg1);
					out.myProgressDialog.setTotalInfo(FileUtils.formatFileSize(msg.arg1));
					out.myProgressDialog.show();
					break;
				case 4:// 下载完毕事件
					// Installation runs only while a progress dialog exists, which code 3 creates.
					if (out.myProgressDialog != null) {
						out.myProgressDialog.dismiss();
						out.installAPK(msg.obj.toString());
					}
					out.showLoading(false);
					break;
				case 5:
					if (out.myProgressDialog != null) {
						out.myProgressDialog.dismiss();
						out.myProgressDialog = null;
					}
					out.showLoading(false);
					ToastUtil.toast(out.getActivity(), msg.obj.toString());
					// A failed download shows the reason as a toast and then offers the retry
					// dialog.
					out.showNetErrorDialog();
					break;
				case 6:
					if (out.myProgressDialog != null) {
						out.myProgressDialog.setCurrentProgress(msg.arg1);
					}
					out.showLoading(true);
					break;
				// Reached by DEFAULT from the progress dialog. Example: cancelling a non-forced
				// download after the first check sends LISTEN_TO_UPDATE_FINISH once, which leaves
				// the activity.
				default:
					out.mIsUpdateDownLoadDataed = true;
					if(out.isFirstCheckUpdate){
						out.isFirstCheckUpdate = false;
						this.sendEmptyMessage(LISTEN_TO_UPDATE_FINISH);
					}
					break;
				}
			}
		}

		@Override
		public void onBtnClick(String tag, DialogFragment dialog, View view) {
			switch (view.getId()) {
			case R.id.okButton:
				UpdateFragment out = null;
				if(mOut != null) {
					out = mOut.get();
				}
				if(out != null) {
					out.downloadUpdate();
				}
				break;
			case R.id.cannelButton:
				this.sendEmptyMessage(UPDATE_USER_CANNEL);
				break;
			}
		}
	}
	
	
	/**
	 * Carries a dialog and a force flag through its getters and setters.
	 */
	static class DialogButtonClickListener implements android.view.View.OnClickListener {

		Dialog dialog;

		boolean isForce;

		public DialogButtonClickListener() {
			super();
		}
		
		public Dialog getDialog() {
			return dialog;
		}

		public void setDialog(Dialog dialog) {
			this.dialog = dialog;
		}

		public boolean isForce() {
			return isForce;
		}

		public void setForce(boolean isForce) {
			this.isForce = isForce;
		}

		@Override
		public void onClick(View v) {
			
		}
	}
}
