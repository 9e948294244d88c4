/*
 * Scans QR codes through a camera preview and sends each decoded text down one of four paths.
 * Video links carrying vid and cid look up the album in the background and then open ChatActivity.
 * Login codes build an authorization URL, ask for confirmation in a dialog, and load that URL
 * through the fragment's net loader. Download links and any other text show a toast and restart
 * scanning. The camera opens in onResume if the surface already exists, otherwise in
 * surfaceCreated, and onPause closes it. Text passed in under "extra_data" is handled once on the
 * first resume, as if it had been scanned.
 */
package com.sohu.tvcontroller.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.barcode.core.CaptureActivityHandler;
import com.google.zxing.barcode.core.FinishListener;
import com.google.zxing.barcode.core.ICaptureListener;
import com.google.zxing.barcode.core.InactivityTimer;
import com.google.zxing.barcode.core.ViewfinderView;
import com.google.zxing.camera.CameraManager;
import com.sohu.tvcontroller.ChatActivity;
import com.sohu.tvcontroller.HomeActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.entity.AlbumDetailByVid;
import com.sohu.tvcontroller.loader.data.HttpDataLoader;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.calmelia.tv.util.ToastUtil;
import com.sohu.tvcontroller.util.URLContants;
import com.calmelia.tv.entity.OpenAPIResponse;
import com.calmelia.tv.entity.UserCenterLoginResponse;
import com.calmelia.tv.entity.UserCenterLoginResponseRoot;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.model.ReqResultUtils;
import com.calmelia.tv.util.net.HttpUtils;
import com.calmelia.tv.util.net.MyHttpClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Scans QR codes with the camera and handles video links and login
 * authorization codes.
 */
public class CaptureFragment extends BaseFragment implements SurfaceHolder.Callback,
		ICaptureListener {
	public static final int TIME_TO_FLUSH = 1;

	public static final String TAG = "CaptureFragment";

	/**
	 * Equals 1401, built from TIME_TO_FLUSH.
	 */
	public static final int HANDLER_RESCAN = 1400 + TIME_TO_FLUSH;

	/**
	 * Message codes 3035 and 3036 for barcode parse success and failure.
	 */
	static final int PARSE_BARCODE_SUC = 3000 + 35;
	static final int PARSE_BARCODE_FAIL = 3000 + 36;

	/**
	 * onResume always sets source to NONE, and onKeyDown treats both values the same way.
	 */
	enum IntentSource
	{
		ZXING_LINK,
		NONE
	}

	private CameraManager cameraManager;
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
	 * camera at once or must wait for the surface callback.
	 */
	private boolean hasSurface;
	private Collection<BarcodeFormat> decodeFormats;
	private String characterSet;
	private IntentSource source;

	private InactivityTimer inactivityTimer;

	protected MyHttpClient.CacheParams mCacheParams;

	View rootView;

	/**
	 * Text handed in through the arguments; onResume processes it and then clears it, so a later
	 * resume does not repeat it.
	 */
	String result;

	private static final String TV_CONTROLLER_NAME_EN = "tvcontroller";// 英文名字
	private static final String TV_CONTROLLER_NAME_CN = "搜狐视频TV助手";// 中文名字
	String photoPath;

	/**
	 * Built on the first login scan and reused after that; while it is showing, handleDecode drops
	 * every new result.
	 */
	Dialog dialog;
	TextView summaryView;

	/**
	 * 授权地址
	 */
	String mAuthorizeUrl = "";

	/**
	 * The scanned video's lookup; cancelled in onDestroy so it never ends on a detached fragment.
	 */
	GetDataInfoTask tast;

	public CaptureFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Caching is off, so each authorization scan sends a fresh request instead of reusing a
		// stored reply.
		mCacheParams = new MyHttpClient.CacheParams();
		mCacheParams.mIsCache = false;
		mCacheParams.mCacheTimeOut = 1000L;
		mCacheParams.mIsCompareCacheValue = false;

		characterSet = "UTF-8";
		// Only QR codes are decoded, and their text is read as UTF-8; both values go to
		// CaptureActivityHandler in initCamera.
		decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);

		Bundle args = this.getArguments();
		if (args != null)
			result = args.getString("extra_data");
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_capture, container, false);
		viewfinderView = (ViewfinderView) rootView
				.findViewById(R.id.viewfinder_view);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(getActivity());
		cameraManager = new CameraManager(getActivity().getApplication());
		viewfinderView.setCameraManager(cameraManager);
		if (listener != null)
			listener.setTitleValue(getString(R.string.scale_login));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the handler makes initCamera build a new CaptureActivityHandler for this
		// resume, because onPause quit the previous one.
		handler = null;
		viewfinderView.setVisibility(View.VISIBLE);
		SurfaceView surfaceView = (SurfaceView) rootView
				.findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera can open now; otherwise surfaceCreated
		// calls initCamera once the surface exists.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		inactivityTimer.onResume();
		source = IntentSource.NONE;

		// The preset text is fed in after camera setup; for example, "…?vid=5&cid=2" goes straight
		// to the video lookup.
		if (!TextUtils.isEmpty(result)) {
			Result data = new Result(result, null, null, BarcodeFormat.QR_CODE);
			handleDecode(data, null);
			result = null;
		}
	}

	@Override
	public void onPause() {
		// The decode handler is stopped before the driver closes, so no decode runs against a
		// closed camera.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		cameraManager.closeDriver();
		// When a surface exists, the callback stays registered so that surfaceDestroyed can still
		// reset hasSurface.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) rootView
					.findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cancels a pending video lookup so its onPostExecute does not run after the fragment is
		// gone.
		if (tast != null)
			tast.cancel(true);
		inactivityTimer.shutdown();
		cameraManager.closeDriver();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Once onResume has set source, the back key is always consumed here to restart
			// scanning and never reaches super.
			if (source == IntentSource.NONE
					|| source == IntentSource.ZXING_LINK) {
				restartPreviewAfterDelay(0L);
				return true;
			}
			break;
		// The volume keys switch the torch: down turns it off, up turns it on.
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			cameraManager.setTorch(false);
			return true;
		case KeyEvent.KEYCODE_VOLUME_UP:
			cameraManager.setTorch(true);
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The restart runs as an R.id.restart_preview message on the decode handler; with no handler
	 * (camera not open), only the viewfinder is shown again.
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
		}
		viewfinderView.setVisibility(View.VISIBLE);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
	}

	public void handleDecode(Result result, Bitmap barcode) {
		if (null != inactivityTimer)
			inactivityTimer.onActivity();
		String resultString = result.getText();

		if (dialog == null || !dialog.isShowing()) {
			if (!TextUtils.isEmpty(resultString)) {
				if (viewfinderView != null) {
					viewfinderView.setVisibility(View.GONE);
				}
				if (resultString.contains("vid=")
						&& resultString.contains("cid=")) {// 二维码链接
					try {
						String[] tmpStr = resultString.split("\\?");
						if (tmpStr != null) {
							tmpStr = tmpStr[tmpStr.length - 1].split("&");// 获取串联参数
						} else {
							throw new Exception(
									"this url not contains params."
											+ resultString);
						}

						Map<String, String> params = new HashMap<String, String>();
						for (String str : tmpStr) {
							String[] tmpStr2 = str.split("=");
							if(tmpStr2.length == 2){
								params.put(tmpStr2[0], tmpStr2[1]);
							}
						}
						// A missing or non-numeric vid or cid throws NumberFormatException, which
						// the catch turns into a rescan after one second.
						long vid = Long.parseLong(params.get("vid"));
						int cid = Integer.parseInt(params.get("cid"));

						// A lookup started here does not restart the preview in this method;
						// GetDataInfoTask's completion decides what happens next.
						if (vid != 0) {
							if (listener != null)
								listener.showLoadingDialog("",
										TAG);
							tast = new GetDataInfoTask();
							tast.execute(String.valueOf(vid), 
									String.valueOf(cid));
						}
						return;
					} catch (Exception e) {
						restartPreviewAfterDelay(1000);
					}
				} else if (resultString.contains("/v2/qrcode/login")
						&& resultString.contains("gid=")) {// 授权
					// This is empty when the user is not logged in, which leads to the permission
					// toast below.
					mAuthorizeUrl = this.getAuthorizeUrl(resultString);
					// 登录按钮处理
					// 弹出框处理
					if (!TextUtils.isEmpty(mAuthorizeUrl)) {
						// The dialog and its summary view are looked up only once; the button
						// listeners are attached again on every show.
						if (dialog == null) {
							dialog = new Dialog(context, R.style.dialog);
							dialog.setContentView(R.layout.dialog_base);
							summaryView = (TextView) dialog
									.findViewById(R.id.summaryTextView);
						}
						LogManager.d(TAG, "已生成授权地址");
						summaryView.setText(R.string.fragment_captrue_dialog_content);
						dialog.findViewById(R.id.okButton).setOnClickListener(
								onClickListener);
						dialog.findViewById(R.id.cannelButton)
								.setOnClickListener(onClickListener);
						dialog.show();
					} else {
						if (listener != null)
							listener.showToastDialog(null,
									getString(R.string.login_permission),
									TAG);

						restartPreviewAfterDelay(2000L);
					}
				} else if (resultString.contains(TV_CONTROLLER_NAME_EN)
						|| resultString.contains(TV_CONTROLLER_NAME_CN)) {// 下载链接，提示进入应用
					if (listener != null)
						listener.showToastDialog(null,
								getString(R.string.scale_result_download),
								TAG);
					restartPreviewAfterDelay(2000L);
				} else {// 错误提示
					if (listener != null)
						listener.showToastDialog(null,
								getString(R.string.scale_result_error),
								TAG);
					restartPreviewAfterDelay(2000L);
				}
			} else {
				// Empty text restarts scanning with no delay.
				restartPreviewAfterDelay(0L);
			}
		}
	}

	/**
	 * Throws on a null holder and does nothing if the camera is already open; the handler is
	 * created only after openDriver succeeds.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		if (cameraManager.isOpen()) {
			LogManager
					.d(TAG,
							"initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats,
						characterSet, cameraManager);
			}
		} catch (IOException ioe) {
			LogManager.e(TAG, "initCamera error", ioe);
			// Any failure to open shows a dialog; both its button and a cancel finish the activity
			// through FinishListener.
			displayFrameworkBugMessageAndExit();
		} catch (RuntimeException e) {
			LogManager.e(TAG, "Unexpected error initializing camera", e);
			displayFrameworkBugMessageAndExit();
		}
	}

	private void displayFrameworkBugMessageAndExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		builder.setPositiveButton(R.string.confirm, new FinishListener(
				getActivity()));
		builder.setOnCancelListener(new FinishListener(getActivity()));
		builder.show();
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public void setResult(int resultCode, Intent intent) {

	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * The flag guard means repeated create callbacks open the camera only once.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 请求扫码授权
	 */
	@Override
	public Loader<Map<String, Object>> onCreateNetLoader(Bundle args) {
		// Reached after the dialog's OK button calls loadNet; it requests the mAuthorizeUrl built
		// in handleDecode.
		LogManager.d(TAG, "请求授权");
		if (listener != null) {
			listener.showLoadingDialog("", TAG);
		}
		return new HttpDataLoader(getActivity(), mAuthorizeUrl,
				new TypeToken<UserCenterLoginResponseRoot>() {
				}.getType(), mCacheParams) {
			@Override
			protected Map<String, Object> parse(String result, Type responseType) {
				Gson gson = new Gson();
				UserCenterLoginResponseRoot response = gson.fromJson(result,
						UserCenterLoginResponseRoot.class);
				LogManager.d(CaptureFragment.TAG, "授权返回结果:"+result);
				// Status 0 with a user present wraps the data with code 0 after a three-second
				// sleep on the loader's thread; a null response or any other status wraps null
				// with code 1.
				if (response != null) {
					int status = response.getStatus();
					if (status == 0 && response.getData() != null
							&& response.getData().getUser() != null) {

						// 成功
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return ReqResultUtils.wrapResult(0,
								response.getData());
					} else {
						// 失败
						return ReqResultUtils
								.wrapResult(1, null);
					}
				}

				return ReqResultUtils.wrapResult(1, null);
			}
		};
	}

	@Override
	public void onNetLoadFinishedSuccess(Loader<Map<String, Object>> loader,
			Map<String, Object> data) {
		// Any value that is not a UserCenterLoginResponse, including null, is routed to the error
		// handler with code 3.
		Object obj = data.get("REQ_result_data");
		dismissDialog(TAG);
		// Toasts and the preview restart happen only while the fragment is attached; the loading
		// dialog is dismissed either way.
		if (isAttch) {
			if (obj != null && obj instanceof UserCenterLoginResponse) {
				// 授权成功
				UserCenterLoginResponse datas = (UserCenterLoginResponse) obj;
				if (datas.getUser() != null) {
					UserBehaviorReport.getInstance().reportUserBehavior("15", "1");
					restartPreviewAfterDelay(0L);
					ToastUtil.toast(getActivity(),
							R.string.fragment_capture_authorize_ok);
				} else {
					ToastUtil.toast(getActivity(),
							R.string.fragment_capture_authorize_error);
					restartPreviewAfterDelay(0L);
				}
			} else {
				onNetLoadFinishedErr(3, loader, data);
			}
		}
	}

	@Override
	public void onNetLoadFinishedErr(int err,
			Loader<Map<String, Object>> loader, Map<String, Object> data) {
		// Every failure shows the network-error toast and resumes scanning after two seconds.
		dismissDialog(TAG);
		if (listener != null)
			listener.showToastDialog("",
					getString(R.string.fragment_capture_net_error),
					TAG);
		restartPreviewAfterDelay(2000L);
	}

	/**
	 * Takes vid and cid as strings in params[0] and params[1]. It returns a map of data, cid and
	 * vid only when the response status is 200 and the data is present; any other response or
	 * exception yields null.
	 */
	class GetDataInfoTask extends AsyncTask<String, Void, Map<Object, Object>> {

		public GetDataInfoTask() {

		}

		@Override
		protected Map<Object, Object> doInBackground(String... params) {
			Map<Object, Object> result = null;
			try {
				String url = URLContants.getAlbumDetailByVidAPI(Long
						.parseLong(params[0]));

				Gson gson = new Gson();
				OpenAPIResponse<AlbumDetailByVid> datas = gson.fromJson(
								HttpUtils.getHttpStr(getActivity(), url),
								new TypeToken<OpenAPIResponse<AlbumDetailByVid>>() {
								}.getType());

				if (datas != null && datas.getStatus() == 200
						&& datas.getData() != null) {
					result = new HashMap<Object, Object>();
					AlbumDetailByVid data = datas.getData();
					result.put("data", data);
					result.put("cid", params[1]);
					result.put("vid", params[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<Object, Object> result) {
			// A null result shows the network error and rescans after two seconds; otherwise the
			// album fields and the scanned vid and cid go to ChatActivity as extras.
			dismissDialog(TAG);
			if (result == null) {
				dismissDialog(TAG);
				if (listener != null)
					listener.showToastDialog("",
							getString(R.string.fragment_capture_net_error),
							TAG);
				restartPreviewAfterDelay(2000L);
			} else {
				AlbumDetailByVid info = (AlbumDetailByVid) result.get("data");
				// Tells HomeActivity to show the ranking fragment when it resumes, before
				// ChatActivity is opened.
				if (context instanceof HomeActivity) {
					((HomeActivity) context)
							.setResumeShowFragment(FRAGMENT_RANKING);
				}

				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("TVID",
						String.valueOf(info.getTv_id()));
				intent.putExtra("SOURCE",
						String.valueOf(info.getSite()));
				intent.putExtra("NAME", info.getVideo_title());
				intent.putExtra("SID", Long.parseLong(info.getSid()));
				intent.putExtra("VID",
						Long.parseLong(result.get("vid").toString()));
				intent.putExtra("CID",
						Integer.parseInt(result.get("cid").toString()));
				startActivity(intent);
				LogManager.d(TAG, "扫描进入聊天室");
			}

		}
	}

	/**
	 * Cancel closes the dialog and resumes scanning at once; OK closes it and calls loadNet, which
	 * reaches onCreateNetLoader with mAuthorizeUrl.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cannelButton:
				dialog.cancel();
				restartPreviewAfterDelay(0L);
				break;

			case R.id.okButton:
				dialog.cancel();
				// 进行登录
				loadNet();
				break;

			default:
				break;
			}

		}
	};
	
	/**
	 * 得到授权链接
	 * @param scanResult
	 * @return
	 */
	public String getAuthorizeUrl(String scanResult){
		// Returns "" unless the user is logged in and the text holds the login path; otherwise it
		// combines the scanned text with the stored passport and password settings.
		String authorizeUrl = "";
		if(ConfigUtils.isLogin(context) && scanResult.contains("/v2/qrcode/login")){
			String passport = ConfigUtils.getConfString(context, "user_passport");
			String password = ConfigUtils.getConfString(context, "user_password");
			
			authorizeUrl = URLContants.getAuthorizerUrl(scanResult,passport,password);
						
		}
		return authorizeUrl;
	}
}
