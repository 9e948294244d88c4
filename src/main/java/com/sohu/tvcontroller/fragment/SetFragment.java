/*
 * Settings screen: it toggles two stored switches, opens the feedback, help and about screens, and
 * runs the app update check and download. A manual check builds an HttpDataLoader in
 * onCreateNetLoader, merges the server answer into the shared response record in
 * onNetLoadFinishedSuccess, and shows an update dialog. Accepting that dialog starts an
 * UpdateDownloadThread, whose listener posts numbered messages to mHandler. mHandler then drives
 * the progress dialog, installAPK and the end of the flow. onActivityCreated must run before the
 * other steps, because it loads response and sets the new-version badge that handleMsg and the
 * loader callbacks later update.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.AboutActivity;
import com.sohu.tvcontroller.FeedbackActivity;
import com.sohu.tvcontroller.HomeActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.UserTeachActivity;
import com.sohu.tvcontroller.domain.UpdateVersionInfo;
import com.sohu.tvcontroller.fragment.dialog.LoadingDialogFragment;
import com.sohu.tvcontroller.loader.data.HttpDataLoader;
import com.sohu.tvcontroller.update.FileUtils;
import com.sohu.tvcontroller.update.CalmeLiaDialog;
import com.sohu.tvcontroller.update.UpdateDownloadListener;
import com.sohu.tvcontroller.update.UpdateDownloadThread;
import com.sohu.tvcontroller.update.UpdateProgressDialog;
import com.sohu.tvcontroller.update.UpdateResponseMesssage;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.calmelia.tv.util.ToastUtil;
import com.calmelia.tv.entity.OttAPIResponse;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.model.ReqResultUtils;
import com.calmelia.tv.util.net.MyHttpClient;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 首页-设置
 */
public class SetFragment extends BaseFragment {

	public static final String TAG = "SetFragment";
	public static final int TIME_TO_FLUSH = 60;
	// 相关网络请求
	public static final int TYPE_LOADING_PERSONAL_ICON = 401;
	/**
	 * Message code that handleMsg uses to refresh the new-version badge from a serialized
	 * UpdateResponseMesssage.
	 */
	public static final int TYPE_LOADING_SOFT_UPATE = 402;
	/**
	 * Badge that is visible when the upgrade level is 1 (optional) or 2 (forced).
	 */
	ImageView newVersionImageView;

	View remoteLayout;
	View dlnaLayout;

	/**
	 * In-memory copies of the two stored config flags; each click flips one, writes it back and
	 * redraws its switch.
	 */
	boolean isRemoteChecked = false;
	boolean isLockMessage = false;

	TextView leftLockMessageSwitchText;
	TextView rightLockMessageSwitchText;

	/**
	 * Set to true when mHandler reaches "no update needed" (case 0) or the end-of-flow default
	 * branch.
	 */
	public boolean mIsUpdateDownLoadDataed = false;
	/**
	 * Shared update record: loaded from config in onActivityCreated, replaced in handleMsg, and
	 * overwritten field by field after a successful check.
	 */
	UpdateResponseMesssage response;
	boolean hasNewsApp = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置缓存数据
		mCacheParams = new MyHttpClient.CacheParams();
		// Loader cache settings, passed to HttpDataLoader in onCreateNetLoader: a cached answer is
		// kept for 60000 ms (one minute), and the cached value is compared.
		mCacheParams.mIsCache = true;
		// 缓存一分钟
		mCacheParams.mCacheTimeOut = 60000L;
		// 需要比较缓存的值
		mCacheParams.mIsCompareCacheValue = true;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_set, container, false);
		// All four rows and both switches share itemOnClickListener, which tells them apart by
		// view id.
		rootView.findViewById(R.id.personalHelpLayout).setOnClickListener(itemOnClickListener);
		rootView.findViewById(R.id.personalCheckLayout).setOnClickListener(itemOnClickListener);
		rootView.findViewById(R.id.personalFeedbackLayout).setOnClickListener(itemOnClickListener);
		rootView.findViewById(R.id.personalAboutLayout).setOnClickListener(itemOnClickListener);

		remoteLayout = rootView.findViewById(R.id.switchRemoteShock);
		remoteLayout.setOnClickListener(itemOnClickListener);
		dlnaLayout = rootView.findViewById(R.id.switchDLNAconnectLayout);
		dlnaLayout.setOnClickListener(itemOnClickListener);

		newVersionImageView = (ImageView) rootView.findViewById(R.id.switch_check);

		return rootView;
	}

	/**
	 * 切换按钮设置为是否锁屏通知
	 */
	public void setDLNAConnectChecked(boolean check) {
		// A switch shows its state only through its background drawable, switch_on or switch_off.
		dlnaLayout.setBackgroundResource(check ? R.drawable.switch_on : R.drawable.switch_off);
	}

	/**
	 * 切换按钮设置为确定还是关闭
	 */
	public void setRemoteShockChecked(boolean check) {
		remoteLayout.setBackgroundResource(check ? R.drawable.switch_on : R.drawable.switch_off);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Reads the stored flags and draws the switches; this needs the views that onCreateView
		// bound.
		isRemoteChecked = ConfigUtils.getConfigBoolean(context, "config_reomte_controller_shock");
		setRemoteShockChecked(isRemoteChecked);
		isLockMessage = ConfigUtils.getConfigBoolean(context, "config_lock_message");
		setDLNAConnectChecked(isLockMessage);

		response = ConfigUtils.getAppUpdate(context);
		// Upgrade levels 1 and 2 show the badge, and any other value hides it. For example, level
		// 0 gives an invisible badge and hasNewsApp set to false.
		switch (response.getUpGrade()) {
		case 1:
		case 2:
			newVersionImageView.setVisibility(View.VISIBLE);
			hasNewsApp = true;
			break;
		default:
			hasNewsApp = false;
			newVersionImageView.setVisibility(View.INVISIBLE);
			break;
		}

	}

	@Override
	public void handleMsg(Message msg) {

		super.handleMsg(msg);
		switch (msg.what) {
		case TYPE_LOADING_SOFT_UPATE:
			// 软件版本检测消息
			response = null;
			// If the bundle has no value under this key, or the value has another type, response
			// stays null.
			Serializable data = msg.getData().getSerializable("UpdateResponseMesssage");
			if (data != null && data instanceof UpdateResponseMesssage) {
				response = (UpdateResponseMesssage) data;
			}
			LogManager.d(TAG, "版本检测结束：" + response);

			// Unlike onActivityCreated, a level outside 0–2 leaves the badge as it is.
			switch (response.getUpGrade()) {
			case 0:
				newVersionImageView.setVisibility(View.INVISIBLE);
				break;
			case 1:
			case 2:
				newVersionImageView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * 点击监听器
	 */
	protected View.OnClickListener itemOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.switchRemoteShock:
				// Flip, persist and redraw, in that order, so the stored flag and the drawn switch
				// always match.
				isRemoteChecked = !isRemoteChecked;
				LogManager.d(TAG, "遥控震动." + isRemoteChecked);
				// Every row reports under the same first code "14", each with its own second code.
				UserBehaviorReport.getInstance().reportUserBehavior("14", "1");
				ConfigUtils.setConf(context, "config_reomte_controller_shock", isRemoteChecked);
				setRemoteShockChecked(isRemoteChecked);
				break;
			case R.id.switchDLNAconnectLayout:
				LogManager.d(TAG, "默认链接." + isRemoteChecked);
				UserBehaviorReport.getInstance().reportUserBehavior("14", "7");
				isLockMessage = !isLockMessage;
				ConfigUtils.setConf(context, "config_lock_message", isLockMessage);
				setDLNAConnectChecked(isLockMessage);
				break;
			case R.id.personalFeedbackLayout:
				LogManager.d(TAG, "反馈");
				UserBehaviorReport.getInstance().reportUserBehavior("14", "2");
					Intent intent = new Intent(context, FeedbackActivity.class);
					startActivity(intent);
				break;
			case R.id.personalHelpLayout:
				LogManager.d(TAG, "新手帮助");
					UserBehaviorReport.getInstance().reportUserBehavior("14", "4");
					Intent teachIntent = new Intent(context, UserTeachActivity.class);
					startActivity(teachIntent);
				break;
			case R.id.personalCheckLayout:
				LogManager.d(TAG, "版本检测");
					UserBehaviorReport.getInstance().reportUserBehavior("14", "5");
					loadNet();
				break;
			case R.id.personalAboutLayout:
				LogManager.d(TAG, "版本信息");
				UserBehaviorReport.getInstance().reportUserBehavior("14", "6");
					Intent aboutIntent = new Intent(context, AboutActivity.class);
					startActivity(aboutIntent);
				break;
			default:
				break;
			}
		}
	};

	// 下载更新文件的线程
	private UpdateDownloadThread mUpdateDownloadThread;
	// 更新自定义对话框
	private UpdateProgressDialog myProgressDialog;
	// 是否强制更新
	private boolean mIsUpdateForce = false;
	private MyHttpClient.CacheParams mCacheParams;
	private boolean isFirstCheckUpdate = false;

	private final static int LISTEN_TO_UPDATE_FINISH = -2;
	private final static int DEFAULT = -1;

	/**
	 * Update state machine. Codes 0, 1 and 2 mean no update, optional update and forced update.
	 * Codes 3, 6, 4 and 5 come from the download listener: start, progress, finish and failure.
	 * The negative codes end the flow. A Handler created with no arguments runs its messages on
	 * the creating thread, so the download thread's callbacks reach the dialogs there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				// Without a bundle, url and filename stay empty strings; only cases 1 and 2 use
				// them.
				String url = "", filename = "";
				Bundle b = msg.getData();
				if (b != null) {
					url = b.getString("update_url");
					filename = b.getString("update_filename");
					@SuppressWarnings("unused")
					String tips = b.getString("update_tips");
					@SuppressWarnings("unused")
					UpdateResponseMesssage serializable = (UpdateResponseMesssage) b.getSerializable("data");
				}
				switch (msg.what) {
				// 1.非强制更新，无更新直接显示
				case 0:
					mIsUpdateDownLoadDataed = true;
					getNoUpdateDialog(getString(R.string.check_update_not_need)).show();
					break;
				// 2. 非强制更新，有更新
				case 1:
					mIsUpdateForce = false;
					getUpdateDialog(getString(R.string.check_update_need_option), url, filename, false).show();
					break;
				// 3. 强制更新，新版本
				case 2:
					mIsUpdateForce = true;
					getUpdateDialog(getString(R.string.check_update_force), url, filename, true).show();
					break;

				// 下载进度
				case 6:
					// arg1 is the downloaded size, in the same units as the file size that case 3
					// set as the maximum.
					if (myProgressDialog != null) {
						myProgressDialog.setCurrentProgress(msg.arg1);
					}
					showLoading(true);
					break;
				// 开始下载
				case 3:

					// Dismisses any earlier progress dialog first, so a repeated start message
					// leaves exactly one dialog on screen.
					if (myProgressDialog != null) {
						myProgressDialog.dismiss();
						myProgressDialog = null;
					}
					if (context != null) {
						myProgressDialog = getUpdateProgressDialog(mIsUpdateForce);
						myProgressDialog.setMaxProgress(msg.arg1);
						myProgressDialog.setTotalInfo(FileUtils.formatFileSize(msg.arg1));
						myProgressDialog.show();
					}

					break;
				// 下载完成
				case 4:
					// Installation runs only while a progress dialog exists; msg.obj holds the
					// path passed to onDownloadFinish.
					if (myProgressDialog != null) {
						myProgressDialog.dismiss();
						installAPK(msg.obj.toString());
					}
					showLoading(false);
					break;
				// 下载失败
				case 5:
					if (myProgressDialog != null) {
						myProgressDialog.dismiss();
						myProgressDialog = null;
					}
					showLoading(false);
					ToastUtil.toast(context, msg.obj.toString());
					// After a failed optional update, posting DEFAULT ends the flow; after a
					// failed forced update, it does not.
					if (!mIsUpdateForce) {
						mHandler.sendEmptyMessage(DEFAULT);
					}
					break;
				case LISTEN_TO_UPDATE_FINISH:
					onUpdateFinish();
					break;
				default:
					// 4.更新流程结束
					mIsUpdateDownLoadDataed = true;
					// Chains LISTEN_TO_UPDATE_FINISH only once, because the flag is cleared before
					// the message is posted.
					if (isFirstCheckUpdate) {
						isFirstCheckUpdate = false;
						mHandler.sendEmptyMessage(LISTEN_TO_UPDATE_FINISH);
					}
					break;
				}
			}
		}

	};

	private Dialog getUpdateDialog(String message, final String url, final String filename, final boolean isforce) {

		// The dialog from createDialog must contain summaryTextView, okButton and cannelButton,
		// which this method looks up.
		final Dialog dialog = createDialog();
		TextView summaryView = (TextView) dialog.findViewById(R.id.summaryTextView);
		summaryView.setText(message);

		dialog.findViewById(R.id.okButton).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				downloadUpdate(getActivity().getApplicationContext(), url, filename);
			}
		});
		// Cancelling stops any download. On a forced update it also closes HomeActivity; on an
		// optional one it posts DEFAULT to end the flow.
		dialog.findViewById(R.id.cannelButton).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cancelUpdate();
				if (isforce) {
					// 如果是强制更新
					if (context instanceof HomeActivity) {
						((HomeActivity) context).finish();
					}
				} else {
					// 如果不是强制更新
					mHandler.sendEmptyMessage(DEFAULT);
				}

			}
		});
		// Cannot be cancelled, so the user has to pick one of the two buttons.
		dialog.setCancelable(false);
		return dialog;
	}

	/*
	 * 关闭更新，取消下载线程
	 */
	private void cancelUpdate() {
		// Cancels the thread and clears the field, so the next download builds a new thread; the
		// progress dialog is dismissed but stays referenced.
		if (mUpdateDownloadThread != null) {
			mUpdateDownloadThread.cancel();
			mUpdateDownloadThread = null;
		}
		if (myProgressDialog != null) {
			if (myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
		}
	}

	/**
	 * 下载APK
	 */
	private void downloadUpdate(final Context context, final String url, final String filename) {
		// Each callback wraps its value in a Message for mHandler: size → 6 with arg1, file size →
		// 3 with arg1, path → 4 with obj, failure → 5 with the code in arg1 and the text in obj.
		mUpdateDownloadThread = new UpdateDownloadThread(context, url, filename, new UpdateDownloadListener() {
			// 下载进度
			@Override
			public void onDownloadSize(int size) {
				Message m = new Message();
				m.what = 6;
				m.arg1 = size;
				mHandler.sendMessage(m);
			}

			// 开始下载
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

			// 下载失败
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

	private UpdateProgressDialog getUpdateProgressDialog(final boolean isforce) {
		// The confirm button is labelled cancel and aborts the download. Back presses do nothing,
		// and onKey consumes every key, so this button is the only way to close the dialog.
		UpdateProgressDialog dialog = new UpdateProgressDialog(context, getString(R.string.down_update_title), true,
				true) {
			@Override
			protected void onConfirmClick() {
				dismiss();
				cancelUpdate();
				if (!isforce) {
					mHandler.sendEmptyMessage(DEFAULT);
				}
			}

			@Override
			public void onBackPressed() {

			}

			// Dialog拦截所有按钮事件
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return true;
			}
		};
		dialog.setConfirmBtn(R.string.cancel);
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * 安装下载好的APK
	 */
	public void installAPK(String filePath) {
		File mFile = new File(filePath);

		// Sets the directory to 755 and the file to 644, so other processes, such as the package
		// installer, can enter the directory and read the file.
		FileUtils.chmod("755", mFile.getParent());
		FileUtils.chmod("644", mFile.getAbsolutePath());

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + mFile.getAbsolutePath()),
				"application/vnd.android.package-archive");
		context.getApplicationContext().startActivity(intent);
		if (listener != null) {
			listener.finish();
		}

	}

	protected void onUpdateFinish() {
		// Posts message 11 to the base handler after one second.
		baseHandler.sendEmptyMessageDelayed(11, 1000L);
	}

	/**
	 * 出现不需要更新的对话框
	 */
	private Dialog getNoUpdateDialog(String message) {
		// Unlike the update dialogs, this one can be cancelled and only closes when confirmed.
		CalmeLiaDialog dialog = new CalmeLiaDialog(context, getString(R.string.check_update_title), message, true, true) {
			@Override
			protected void onConfirmClick() {
				dismiss();
			}
		};
		dialog.setConfirmBtn(R.string.tv_input_affirm);
		dialog.setCancelable(true);
		return dialog;
	}

	@Override
	public Loader<Map<String, Object>> onCreateNetLoader(Bundle args) {
		// The loading dialog is shown when the loader is created, and both finish callbacks
		// dismiss it by the same tag.
		LoadingDialogFragment framgent = new LoadingDialogFragment();
		framgent.setContent(getString(R.string.checking));
		showDialog("LoadingDialogFragment", framgent);
		String url = URLConstants.getUpdateUrl();
		LogManager.d("test5", "创建升级Loader");
		// The TypeToken keeps the generic type OttAPIResponse<UpdateVersionInfo> that Gson uses in
		// parse.
		return new HttpDataLoader(getActivity(), url,
				new TypeToken<OttAPIResponse<UpdateVersionInfo>>() {
				}.getType(), mCacheParams) {

			@Override
			protected Map<String, Object> parse(String result, Type responseType) {

				LogManager.d(TAG, "升级返回结果" + result);
				Gson gson = new Gson();
				OttAPIResponse<UpdateVersionInfo> response = gson.fromJson(result, responseType);
				// Only status 200 with non-null data is wrapped as result 0. For example, status
				// 200 with null data, or status 500, becomes result 1 with no data.
				if (response != null && response.getStatus() == 200 && response.getData() != null) {
					return ReqResultUtils.wrapResult(0, response.getData());
				} else {
					return ReqResultUtils.wrapResult(1, null);
				}
			}

		};
	}

	@Override
	public void onNetLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> data) {
		// Skips all UI work if the fragment is no longer attached when the result arrives.
		if (isAttch) {

			dismissDialog("LoadingDialogFragment");
			Object obj = data.get("REQ_result_data");
			if (obj != null && obj instanceof UpdateVersionInfo) {
				UpdateVersionInfo info = (UpdateVersionInfo) obj;
				LogManager.d(TAG, "请求到的数据:" + info.toString());
				// Copies the server fields onto the cached record; the file name is derived from
				// the update URL with convertUrlToFilename.
				if (response != null) {
					response.setLatesTVer(info.getLatestver());
					response.setUpdateTip(info.getUpdatetip());
					response.setUpGrade(info.getUpgrade());
					response.setUpdateUrl(info.getUpdateurl());
					response.setFileName(FileUtils.convertUrlToFilename(info.getUpdateurl()));
				}

				// An empty server tip is replaced by the default text for the level; a level
				// outside 0–2 shows nothing.
				String tip = response.getUpdateTip();
				switch (info.getUpgrade()) {
				case 0:
					// 最新版本
					if (listener != null) {
						listener.showToastDialog(null, getString(R.string.fragment_set_version_check_new), TAG);
					}
					break;
				case 1:
					// 可选更新
					if (TextUtils.isEmpty(tip)) {
						tip = getString(R.string.check_update_need_option);
					}
					getUpdateDialog(tip, response.getUpdateUrl(), response.getFileName(), false).show();
					break;
				case 2:
					// 强制更新
					if (TextUtils.isEmpty(tip)) {
						tip = getString(R.string.check_update_force);
					}
					getUpdateDialog(tip, response.getUpdateUrl(), response.getFileName(), true).show();
					break;
				}

			} else {
				// A result that is missing or has another type goes through the shared error path
				// as URL_DATA_ERROR.
				onNetLoadFinishedErr(URL_DATA_ERROR, loader, data);
			}

		}
	}

	@Override
	public void onNetLoadFinishedErr(int err, Loader<Map<String, Object>> loader, Map<String, Object> data) {

		// 统一的错误处理
		if (isAttch) {
			// Every error code leads to the same network error message.
			dismissDialog("LoadingDialogFragment");
			if (listener != null) {
				listener.showToastDialog(null, getString(R.string.base_net_error), TAG);
			}
		}

	}
}
