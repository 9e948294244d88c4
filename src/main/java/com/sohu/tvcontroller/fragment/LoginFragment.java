/*
 * Drives a screen with three panels (a login form, a registration form with a captcha image, and a
 * signed-in profile view) plus a loading state, and switches among them through showLayout. A
 * login click validates the fields, shows loading and calls loadNet, which pairs with
 * onCreateNetLoader and the onNetLoadFinished callbacks; on success the user is saved to config,
 * preferences and the application object, a cloud sync starts on a background thread, and the
 * profile panel appears. Registration runs the same way through loadMore and the "More" loader
 * callbacks, and a successful registration goes straight into loadNet to log in with the same
 * userInfo. The userInfo field carries the input from the click handlers to the loader factories,
 * so it must be filled before either load starts. Logout undoes the stored login state after a
 * confirmation dialog.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.AgreementActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.TVControllerApplication;
import com.sohu.tvcontroller.domain.UserInfo;
import com.sohu.tvcontroller.loader.data.HttpDataLoader;
import com.sohu.tvcontroller.loader.image.AvatarImageLoader;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.calmelia.tv.util.ToastUtil;
import com.sohu.tvcontroller.util.XmppConnection;
import com.calmelia.tv.db.CollectContentProvider;
import com.calmelia.tv.db.PlayHistoryContentProvider;
import com.calmelia.tv.db.SohuUserContentProvider;
import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.entity.LoginInfo;
import com.calmelia.tv.entity.UserCenterLoginResponseRoot;
import com.calmelia.tv.entity.UserLoginInfoResponse;
import com.calmelia.tv.personalcenter.cloud.CloudCallbackImpl;
import com.calmelia.tv.personalcenter.cloud.UserCenterResponse;
import com.calmelia.tv.personalcenter.utils.CheckImgLoader;
import com.calmelia.tv.personalcenter.utils.PersonalUtils;
import com.calmelia.tv.util.CloudUtils;
import com.calmelia.tv.util.MD5Utils;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.util.constant.DeviceConstants;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.util.db.DatabaseObservable;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.model.ReqResultUtils;
import com.calmelia.tv.util.net.MyHttpClient;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFragment extends BaseFragment {
	private static final String TAG = "LoginFragment";
	private SohuUser mSohuUser;
	/**
	 * Modes passed to showLayout; it handles TYPE_LOGIN, TYPE_REGIST, TYPE_LOADING and
	 * TYPE_LOGINED, and any other value (TYPE_DEFAULT included) only updates currentLayout.
	 */
	private static final int TYPE_LOADING = 13;
	private static final int TYPE_LOGIN = 11;
	private static final int TYPE_REGIST = 12;
	private static final int TYPE_LOAD_ICON_RELAY = 16;
	public static final int TIME_TO_FLUSH = 1;
	public static final int TYPE_DEFAULT = 10;
	public static final int TYPE_LOGINED = 16;
	AutoCompleteTextView userNameEditText;
	EditText passwordEditText;
	LinearLayout loginLayout;
	RelativeLayout registLinearLayout;
	LinearLayout loginedLayout;
	ImageView userIconImageView;
	TextView userNameTextView;
	TextView userSummaryTextView;
	protected MyHttpClient.CacheParams mCacheParams;
	private CheckImgLoader checkImageLoader;
	ImageView captchaImageView;
	Bitmap captchaBitmap;
	EditText registPassportEditText;
	EditText registPasswordEditText;
	EditText registRePasswordEditText;
	EditText captchaCodeEditText;
	CheckBox agreementCheckBox;
	/**
	 * Filled by a click handler just before a load starts and read by both loader factories and
	 * the login parser; the factories change it in place by appending the domain suffix to
	 * passport and, for login, replacing password with its hash.
	 */
	UserInfo userInfo;
	private SohuUserContentProvider sohuUserContentProvider;
	private PlayHistoryContentProvider playHistoryContentProvider;
	/**
	 * Holds the last mode passed to showLayout.
	 */
	private int currentLayout;
	private static final int STATUS_HTTP_ERROR = -11;
	private static final int STATUS_REQUEST_DATA_ERROR = -12;

	/**
	 * One listener for every clickable view in the layout, dispatching on the view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.loginView:
				// A fresh UserInfo for each attempt; the login form has a single password field,
				// so repassword mirrors it.
				userInfo = new UserInfo();
				userInfo.passport = userNameEditText.getText().toString();
				userInfo.password = passwordEditText.getText().toString();
				userInfo.repassword = passwordEditText.getText().toString();
				String loginCheckInfo = checkLoginSubmit(userInfo);
				if (TextUtils.isEmpty(loginCheckInfo)) {
					// Loading is shown before the request starts so the form is hidden and cannot
					// be resubmitted while the request runs.
					showLayout(TYPE_LOADING);
					hideSystemKeyBoard(context, userNameEditText);
					loadNet();
				} else {
					ToastUtil.toast(context, loginCheckInfo);
				}
				break;
			case R.id.registView:
				// showLayout(TYPE_REGIST) also clears the captcha field and fetches a new captcha
				// image; the other registration fields are cleared here.
				showLayout(TYPE_REGIST);
				registPassportEditText.setText("");
				registPasswordEditText.setText("");
				registRePasswordEditText.setText("");
				break;
			case R.id.captchaImageView:
				// Tapping the captcha image fetches a new one.
				startLoadCaptcha();
				break;
			case R.id.registView1:
				userInfo = new UserInfo();
				userInfo.passport = registPassportEditText.getText().toString();
				userInfo.password = registPasswordEditText.getText().toString();
				userInfo.repassword = registRePasswordEditText.getText()
						.toString();
				userInfo.checkCode = captchaCodeEditText.getText().toString();
				// An empty string means every check passed; otherwise the first failing rule's
				// message is shown and no request is sent.
				String registCheckInfo = checkRegisterSubmit(userInfo);
				if (TextUtils.isEmpty(registCheckInfo)) {
					showLayout(TYPE_LOADING);
					hideSystemKeyBoard(context, captchaCodeEditText);
					// loadMore sends the registration request; its reply comes back through
					// onMoreLoadFinishedSuccess or onMoreLoadFinishedErr.
					loadMore();
				} else {
					ToastUtil.toast(context, registCheckInfo);
				}
				break;
			case R.id.agreementTextView:

				Intent intent = new Intent(context, AgreementActivity.class);
				startActivity(intent);
				LogManager.d(TAG, "点击用户协议");
				break;
			case R.id.loginView1:
				// Returning from registration to login starts with empty credential fields.
				userNameEditText.setText("");
				passwordEditText.setText("");
				showLayout(TYPE_LOGIN);
				break;
			case R.id.loginOutTextView:
				final Dialog dialog = createDialog();
				TextView summaryTextView = (TextView) dialog
						.findViewById(R.id.summaryTextView);
				summaryTextView
						.setText(R.string.dialog_logout);

				dialog.findViewById(R.id.okButton)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Logout goes ahead only when ConfigUtils.setLoginOut reports
								// success; otherwise nothing is cleared, a log line is written,
								// and the dialog still closes.
								if (ConfigUtils.setLoginOut(context)) {
									XmppConnection.getInstance()
											.closeConnection();
									AppContext.getInstance().setPassport("");
									com.calmelia.tv.logger.util.constant.AppContext
											.getInstance().setPassport("");
									passwordEditText.setText("");
									// The held user is dropped, then every stored login preference
									// is reset to empty or false, and local play history is
									// deleted with deleteAll(null).
									mSohuUser = null;
									showLayout(TYPE_LOGIN);
									PersonalUtils.setIsAutoLogin(context, false);
									PersonalUtils.setIsLogin(context, false);
									PersonalUtils.putLoginName(context, "");
									PersonalUtils.putLoginPassport(context, "");
									PersonalUtils.putLoginToken(context, "");
									PersonalUtils.putUserId(context, "");
									PersonalUtils.putIsVipLogin(context, false);
									com.calmelia.tv.logger.util.constant.AppContext
											.getInstance().setPassport("");
									playHistoryContentProvider.deleteAll(null);
									// The host is told the user is now logged out.
									if (null != listener) {
										listener.onUserLogin(false);
									}
								} else {
									LogManager.d(TAG, "用户推出登陆访问数据保存失败");
								}

								dialog.dismiss();
							}
						});

				dialog.findViewById(R.id.cannelButton)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				dialog.show();
				break;
			}
		}
	};

	public LoginFragment() {
		// Tags this fragment with the base class's login index.
		index = FRAGMENT_LOGIN;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shared by both loaders: caching on, a timeout of 1000 in the units MyHttpClient uses,
		// and comparison of cached values turned on.
		mCacheParams = new MyHttpClient.CacheParams();
		mCacheParams.mIsCache = true;
		mCacheParams.mCacheTimeOut = 1000;
		mCacheParams.mIsCompareCacheValue = true;		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_login,
				container, false);
		// findViews reads rootView, so rootView must be assigned first.
		findViews();
		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The providers are created here rather than in onCreateView, and before showLayout,
		// because showLayout(TYPE_LOGIN) queries sohuUserContentProvider for autocomplete names.
		sohuUserContentProvider = new SohuUserContentProvider(context);
		playHistoryContentProvider = new PlayHistoryContentProvider(context);
		checkImageLoader = CheckImgLoader.getInstance(context, null);
		
		// The starting panel depends on the stored login state; when logged in, the saved user is
		// loaded first so the profile panel can show it.
		if (ConfigUtils.isLogin(context)) {
			mSohuUser = ConfigUtils.getUserData(context);
			showLayout(TYPE_LOGINED);
		} else {
			showLayout(TYPE_LOGIN);
		}
		LogManager.d(TAG, "onActivityCreated");
	}

	@Override
	public void onDestroyView() {
		// When the view goes away, the avatar image is replaced with a placeholder and the captcha
		// image is released.
		userIconImageView
				.setImageResource(R.drawable.transform);

		recycleCheckCode();
		super.onDestroyView();
	}

	/**
	 * @方法名：findViews
	 * @描 述：初始化UI
	 */
	private void findViews() {
		// The base class's loading view is looked up first, before the panels that showLayout
		// toggles.
		findLoadingView();
		userNameEditText = (AutoCompleteTextView) rootView
				.findViewById(R.id.usernameView);
		passwordEditText = (EditText) rootView
				.findViewById(R.id.passwordView);
		loginLayout = (LinearLayout) rootView
				.findViewById(R.id.loginLinearLayout);

		registLinearLayout = (RelativeLayout) rootView
				.findViewById(R.id.registLinearLayout);

		loginedLayout = (LinearLayout) rootView
				.findViewById(R.id.loginedLinearLayout);
		// The profile widgets are looked up inside loginedLayout rather than rootView.
		userIconImageView = (ImageView) loginedLayout
				.findViewById(R.id.iconUserRoundImageView);
		userNameTextView = (TextView) loginedLayout
				.findViewById(R.id.personalView);
		userSummaryTextView = (TextView) loginedLayout
				.findViewById(R.id.personalSummaryView);

		captchaImageView = (ImageView) rootView
				.findViewById(R.id.captchaImageView);
		registPassportEditText = (EditText) rootView
				.findViewById(R.id.usernameView1);
		registPasswordEditText = (EditText) rootView
				.findViewById(R.id.passwordView1);
		registRePasswordEditText = (EditText) rootView
				.findViewById(R.id.repasswordView1);
		captchaCodeEditText = (EditText) rootView
				.findViewById(R.id.captchaView);

		rootView.findViewById(R.id.loginOutTextView).setOnClickListener(
				onClickListener);
		rootView.findViewById(R.id.loginView)
				.setOnClickListener(onClickListener);
		rootView.findViewById(R.id.loginView1).setOnClickListener(
				onClickListener);
		rootView.findViewById(R.id.registView).setOnClickListener(
				onClickListener);
		rootView.findViewById(R.id.registView1).setOnClickListener(
				onClickListener);
		rootView.findViewById(R.id.agreementTextView).setOnClickListener(
				onClickListener);
		captchaImageView.setOnClickListener(onClickListener);

		agreementCheckBox = (CheckBox) rootView
				.findViewById(R.id.agreementCheckBox);
		// The agreement box starts checked, so registration passes the agreement check unless the
		// user clears it.
		agreementCheckBox.setChecked(true);
	}

	/**
	 * @方法名：startLoadCaptcha
	 * @描 述：开始加载验证码
	 */
	public void startLoadCaptcha() {

		// The captcha URL depends on the device GID; no load is attempted if the view is missing
		// or the URL is empty.
		String captchaUrl = URLConstants.getAuthcodeUrl(DeviceConstants
				.getInstance().getGID());

		if (captchaImageView != null && !TextUtils.isEmpty(captchaUrl)) {
			checkImageLoader.loadImage(captchaUrl, captchaImageView);
		}
	}

	/**
	 * Sets the visibility of the three panels and the loading indicator for the given mode,
	 * updates the host title through listener when one is set, and records the mode in
	 * currentLayout.
	 */
	public void showLayout(int type) {
		currentLayout = type;
		switch (type) {
		case TYPE_LOGIN:
			loginLayout.setVisibility(View.VISIBLE);
			registLinearLayout.setVisibility(View.INVISIBLE);
			loginedLayout.setVisibility(View.INVISIBLE);
			userIconImageView
					.setImageResource(R.drawable.personal_default_photo);
			showLoading(false);

			// Autocomplete suggestions come from stored login names: a null list gives an empty
			// array, and a list of two entries gives a two-element array in list order.
			List<LoginInfo> loginInfoList = sohuUserContentProvider
					.getLoginInfoList();
			String[] loginArray = new String[] {};
			if (null != loginInfoList) {
				loginArray = new String[loginInfoList.size()];
				int i = 0;
				for (LoginInfo info : loginInfoList) {
					loginArray[i] = info.getLoginName();
					i++;
				}
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), R.layout.fragment_login_autocomplet_passport,
					loginArray);
			userNameEditText.setAdapter(adapter);

			if (null != listener) {
				listener.setTitleValue(getString(R.string.login_label));
			}

			// Leaving the loading state cancels its animation; if none was created, the event is
			// only logged.
			if (null != animationLoading) {
				animationLoading.cancel();
				loadingView.setAnimation(null);
			} else {
				LogManager.d(TAG, "animation is null!");
			}
			break;

		case TYPE_REGIST:
			loginLayout.setVisibility(View.INVISIBLE);
			loginedLayout.setVisibility(View.INVISIBLE);
			showLoading(false);
			registLinearLayout.setVisibility(View.VISIBLE);
			captchaCodeEditText.setText("");
			startLoadCaptcha();
			if (null != listener) {
				listener.setTitleValue(getString(R.string.regist_label));
			}

			if (null != animationLoading) {
				animationLoading.cancel();
				loadingView.setAnimation(null);
			} else {
				LogManager.d(TAG, "animation is null!");
			}
			break;

		case TYPE_LOADING:
			loginLayout.setVisibility(View.INVISIBLE);
			registLinearLayout.setVisibility(View.INVISIBLE);
			loginedLayout.setVisibility(View.INVISIBLE);
			showLoading(true);
			break;

		case TYPE_LOGINED:
			showLoading(false);
			registLinearLayout.setVisibility(View.INVISIBLE);
			loginLayout.setVisibility(View.INVISIBLE);
			loginedLayout.setVisibility(View.VISIBLE);
			if (null != listener) {
				listener.setTitleValue(getString(R.string.user_label));
			}
			if (null != mSohuUser) {
				userNameTextView.setText(mSohuUser.getNickName());

				String endTime = mSohuUser.getVip_expire_date();
				// Only the first 10 characters of the expiry value are kept, so a 19-character
				// value is cut to 10 while shorter values are kept whole; a null value stays null.
				if (null != endTime && endTime.length() > 10) {
					endTime = endTime.substring(0, 10);
				}
				
				// The level decides the badge: "1" and "6" show different VIP icons plus expiry
				// text when the trimmed date is not empty, while "0" and every other value show an
				// empty summary with the transform drawable.
				String type0 = mSohuUser.getLevel();
				if (("0").equals(type0)) {
					Drawable d = getResources().getDrawable(R.drawable.transform);
					userSummaryTextView.setText("");
					userSummaryTextView.setCompoundDrawablesWithIntrinsicBounds(
							d,
							null, null, null); // 设置左图标
				} else if (("1").equals(type0)) {
					Drawable d = getResources().getDrawable(
							R.drawable.logo_vip_senior);
					userSummaryTextView.setCompoundDrawablesWithIntrinsicBounds(
							d, null, null, null); // 设置左图标
					if (!TextUtils.isEmpty(endTime))
						userSummaryTextView
								.setText(getString(
										R.string.fragment_login_date_expire_label,
										endTime));
					else
						LogManager.d(TAG, "vip date is null or date Length <10");
				} else if (("6").equals(type0)) {
					Drawable d = getResources().getDrawable(R.drawable.logo_vip);
					userSummaryTextView.setCompoundDrawablesWithIntrinsicBounds(
							d, null, null, null); // 设置左图标
					if (!TextUtils.isEmpty(endTime))
						userSummaryTextView
								.setText(getString(
										R.string.fragment_login_date_expire_label,
										endTime));
					else
						LogManager.d(TAG, "vip date is null or date Length <10");
				} else {
					Drawable d = getResources().getDrawable(R.drawable.transform);
					d.setBounds(0, 0, 1, 1);
					userSummaryTextView.setText("");
					userSummaryTextView.setCompoundDrawablesWithIntrinsicBounds(
							d,
							null, null, null); // 设置左图标
				}

				// The round avatar loads with the default photo as its placeholder.
				AvatarImageLoader.getInstance(getActivity().getApplicationContext(),
						R.drawable.personal_default_photo)
						.loadRoundImage(mSohuUser.getSmallPhoto(),
								userIconImageView);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Puts the loading placeholder back in the captcha view and recycles captchaBitmap when one is
	 * held.
	 */
	private void recycleCheckCode() {
		captchaImageView.setImageResource(R.drawable.loading12);
		if (null != captchaBitmap) {
			captchaBitmap.recycle();
		}
	}

	/**
	 * Returns "" when registration input is valid, otherwise the message for the first failing
	 * rule. The passport must be non-null and must not contain "@", because the user types only
	 * the name part; then the agreement box must be checked, the passport must be non-empty and at
	 * least 6 characters long, the suffixed address must match checkEmailUserName, and the
	 * password must be non-empty, equal to the repeat and at least 6 characters, with a non-empty
	 * captcha. Example: "abc" fails on length; "abcdef" gets the suffix written into ui.passport
	 * before the email check.
	 */
	private String checkRegisterSubmit(UserInfo ui) {
		String content = "";

		if (null != ui.passport && !ui.passport.contains("@")) {
			if (null != agreementCheckBox && agreementCheckBox.isChecked()) {
				if (TextUtils.isEmpty(ui.passport)) {
					content = context.getString(R.string.fragment_login_passport_no);
				} else if (ui.passport.length() < 6) {
					content = context.getString(R.string.fragment_login_passport_length_error);
				} else {
					// This appends the suffix to ui.passport itself, so onCreateMoreLoader later
					// finds "@" already present and does not add it again.
					if (!ui.passport.endsWith("@sohu.com")) {
						ui.passport = ui.passport.concat("@sohu.com");
					}
					if (!checkEmailUserName(ui.passport)) {
						content = context.getString(R.string.fragment_login_passport_email_error);
					} else if (TextUtils.isEmpty(ui.password)) {
						content = context.getString(R.string.fragment_login_password_no);
					} else if (!ui.password.equals(ui.repassword)) {
						content = context.getString(R.string.fragment_login_password_inconsistent);
					} else if (ui.password.length() < 6) {
						content = context.getString(R.string.fragment_login_password_short);
					} else if (TextUtils.isEmpty(ui.checkCode)) {
						content = context.getString(R.string.fragment_login_catecode_no);
					}
				}
			} else {
				content = getString(R.string.fragment_login_agreement_error);
			}
		} else {
			content = context.getString(R.string.regist_failed_wrong_user_name);
		}
		return content;
	}

	/**
	 * 验证邮箱
	 */
	public boolean checkEmailUserName(String email) {
		String check = "^[a-z0-9A-Z_-]([|\\.]?[a-z0-9A-Z_-])+@([a-z0-9A-Z_+]+(-[a-z0-9A-Z_+]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}

	/**
	 * Login checks only that both fields are non-empty and returns the first missing one's
	 * message, or "" when both are present.
	 */
	private String checkLoginSubmit(UserInfo ui) {
		String content = "";

		if (TextUtils.isEmpty(ui.passport)) {
			content = context.getString(R.string.fragment_login_passport_no);
		} else if (TextUtils.isEmpty(ui.password)) {
			content = context.getString(R.string.fragment_login_password_no);
		}
		return content;
	}

	@Override
	public Loader<Map<String, Object>> onCreateMoreLoader(Bundle args) {

		String gid = DeviceConstants.getInstance().getGID();

		// With no userInfo the URL stays empty.
		String url = "";
		if (null != userInfo) {
			if (!userInfo.passport.contains("@")) {
				userInfo.passport = userInfo.passport.concat("@sohu.com");
			}
			url = URLConstants.getRegisterUrl(userInfo.passport,
					userInfo.password, userInfo.checkCode, gid);
			LogManager.d(TAG, "注册 Url 已生成");
		}

		Type type = new TypeToken<UserCenterResponse<UserCenterLoginResponseRoot>>() {
		}.getType();
		return new HttpDataLoader(getActivity(), url,
				type, mCacheParams) {

			@Override
			protected Map<String, Object> parse(String jsonStr, Type type) {
				LogManager.d(TAG, "注册网络请求结果:" + jsonStr);
				Gson gson = new Gson();
				UserCenterResponse<UserCenterLoginResponseRoot> response = gson
						.fromJson(jsonStr, type);
				Map<String, Object> result;
				// The result codes are 3 when the JSON parses to null, 2 when the response status
				// is not 200, and 0 with the response's data, which onMoreLoadFinishedSuccess
				// expects to be a UserCenterLoginResponseRoot.
				if (response == null) {
					result = ReqResultUtils.wrapResult(3, null);
				} else if (response.getStatus() != 200) {
					result = ReqResultUtils.wrapResult(2, null);
				} else {
					LogManager.d(TAG,
							"注册网络请求状态:" + response.getStatus());
					result = ReqResultUtils.wrapResult(0,
							response.getData());
				}
				return result;
			}
		};
	}

	@Override
	public Loader<Map<String, Object>> onCreateNetLoader(Bundle args) {

		if (!userInfo.passport.contains("@")) {
			userInfo.passport = userInfo.passport.concat("@sohu.com");
		}
		// The hash is written back into userInfo.password; the parser below stores that hashed
		// value on the saved user.
		userInfo.password = MD5Utils.crypt(userInfo.password);
		String url = URLConstants.getLoginUrl(userInfo.passport,
				userInfo.password, DeviceConstants.getInstance().getGID());
		LogManager.d(TAG, "登录Url 已生成");
		Type type = new TypeToken<UserCenterResponse<UserCenterLoginResponseRoot>>() {
		}.getType();
		return new HttpDataLoader(getActivity(), url,
				type, mCacheParams) {

			@Override
			protected Map<String, Object> parse(String jsonStr, Type type) {
				LogManager.d(TAG, "网络请求结果已返回");
				Gson gson = new Gson();
				UserCenterResponse<UserCenterLoginResponseRoot> response = gson
						.fromJson(jsonStr, type);
				Map<String, Object> result;
				if (response == null) {
					result = ReqResultUtils.wrapResult(3, null);
				} else if (response.getStatus() != 200) {
					result = ReqResultUtils.wrapResult(2, null);
				} else {
					LogManager.d(TAG,
							"网络请求结果:" + response.getStatus());
					UserCenterLoginResponseRoot responseRoot = response.getData();
					// Code 3 is the default, so a 200 response whose data is null still yields 3.
					// An inner status of 0 yields the parsed user with code 0; any other inner
					// status yields that status as an Integer with code 0, which
					// onNetLoadFinishedSuccess turns into a login error toast.
					result = ReqResultUtils.wrapResult(3, null);
					if (responseRoot != null) {
						if (responseRoot.getStatus() == 0) {
							UserLoginInfoResponse userInfo = responseRoot.getData().getUser();
							SohuUser user = userInfo.getSohuUser();
							user.setPassword(LoginFragment.this.userInfo.password);
							// The user is saved or updated without waiting; on success, observers
							// are notified under "SohuUserAccessUpdate", and errors or no-data
							// results are ignored, so the parse result does not depend on the
							// database write.
							sohuUserContentProvider.addOrUpdate(user,
									new OnOperateListener() {
										@Override
										public void onSuccess(Object obj) {
											DatabaseObservable
													.getInstance()
													.DatabaseObservableNotify(
															"SohuUserAccessUpdate");
										}

										@Override
										public void onError(String err) {

										}

										@Override
										public void onNoData() {

										}
									});
							result = ReqResultUtils.wrapResult(0, user);
						} else {
							result = ReqResultUtils.wrapResult(0,
									responseRoot.getStatus());
						}

					}
				}
				return result;
			}
		};
	}

	@Override
	public void onMoreLoadFinishedSuccess(
			Loader<Map<String, Object>> loader, Map<String, Object> result) {
		// The payload under "REQ_result_data" must be a UserCenterLoginResponseRoot; anything else
		// is treated as a generic registration failure.
		Object o = result
				.get("REQ_result_data");
		if (null == o || !(o instanceof UserCenterLoginResponseRoot)) {
			ToastUtil.toast(context, R.string.fragment_login_regist_error);
			showLayout(TYPE_REGIST);
			return;
		}
		UserCenterLoginResponseRoot response = (UserCenterLoginResponseRoot) o;

		int status = response.getStatus();
		// Status 0 logs in at once through loadNet with the same userInfo, whose passport already
		// carries the suffix; 101, 1 or 3, 4 and 100 each show their own message; any other value
		// shows the generic error. Every failure returns to the registration form, which also
		// reloads the captcha.
		switch (status) {
		case 0:
			LogManager.d(TAG, "注册成功");
			loadNet();
			break;
		case 101:
			ToastUtil.toast(context, R.string.regist_failed_checkcode);
			showLayout(TYPE_REGIST);
			break;
		case 1:
		case 3:
			ToastUtil.toast(context, R.string.regist_failed_wrong_user_name);
			showLayout(TYPE_REGIST);
			break;
		case 4:
			ToastUtil.toast(context, R.string.regist_failed_user_name_existing);
			showLayout(TYPE_REGIST);
			break;
		case 100:
			ToastUtil.toast(context, R.string.regist_outtimed_checkcode);
			showLayout(TYPE_REGIST);
			break;
		default:
			ToastUtil.toast(context, R.string.fragment_login_regist_error);
			showLayout(TYPE_REGIST);
			break;
		}
	}


	@Override
	public void onMoreLoadFinishedErr(int err_type,
			Loader<Map<String, Object>> loader, Map<String, Object> result) {
		// Going back to the registration form also fetches a new captcha.
		showLayout(TYPE_REGIST);
		ToastUtil.toast(context, R.string.fragment_login_net_error);
	}

	@Override
	public void onNetLoadFinishedSuccess(Loader<Map<String, Object>> loader,
			Map<String, Object> result) {
		Object o = result
				.get("REQ_result_data");
		// The payload decides the outcome: a SohuUser means success, an Integer (a non-zero inner
		// status from the parser) returns to the login form with an error, and anything else, null
		// included, is handled as a data error through onNetLoadFinishedErr.
		if (null == o || !(o instanceof SohuUser)) {
			if (null == o || !(o instanceof Integer)) {
				onNetLoadFinishedErr(URL_DATA_ERROR, loader, result);
			} else {
				showLayout(TYPE_LOGIN);
				ToastUtil.toast(context,
						R.string.fragment_login_error);
			}
			return;
		}
		mSohuUser = (SohuUser) o;
		// All login state is stored only when ConfigUtils.setUserData succeeds; otherwise the user
		// sees a login error and the login form again.
		if (ConfigUtils.setUserData(context, mSohuUser,
				mSohuUser.getPassport())) {
			TVControllerApplication.setSohuUser(mSohuUser);
			AppContext.getInstance().setPassport(mSohuUser.getPassport());
			// 调用日志组件
			com.calmelia.tv.logger.util.constant.AppContext.getInstance().setPassport(
					mSohuUser.getPassport());
			PersonalUtils.setIsAutoLogin(context, false);
			PersonalUtils.setIsLogin(context, true);
			PersonalUtils.putLoginName(context, mSohuUser.getNickName());
			PersonalUtils.putLoginPassport(context, mSohuUser.getPassport());
			PersonalUtils.putLoginToken(context, mSohuUser.getToken());
			PersonalUtils.putUserId(context, mSohuUser.getId());
			// The VIP flag follows the expiry date alone: true when it is non-empty, false
			// otherwise.
			if (!TextUtils.isEmpty(mSohuUser.getVip_expire_date())) {
				PersonalUtils.putIsVipLogin(context, true);
			} else {
				PersonalUtils.putIsVipLogin(context, false);
			}
			// The application context is captured before the thread starts, so the background work
			// does not hold the activity; local records are uploaded first, then cloud play
			// history is fetched.
			final Context appContext = getActivity().getApplicationContext();
			new Thread(new Runnable() {
				@Override
				public void run() {
					CloudUtils
							.getInstance(appContext)
							.uploadLocalRecords();
					CloudUtils.getInstance(
									appContext)
							.getCloudPlayHistoryWithDelay();
				}
			}).start();
			// The XMPP connection is closed here, as on logout.
			XmppConnection.getInstance().closeConnection();
			showLayout(TYPE_LOGINED);
			AvatarImageLoader.getInstance(getActivity().getApplicationContext(),
					R.drawable.personal_default_photo)
					.loadRoundImage(mSohuUser.getSmallPhoto(),
							userIconImageView);
			// The host is told that a user is now logged in.
			if (null != listener) {
				listener.onUserLogin(true);
			}
		} else {
			LogManager.d(TAG, "保存本地数据库失败！");
			ToastUtil.toast(context, R.string.login_error);
			showLayout(TYPE_LOGIN);
		}
	}

	public void hideSystemKeyBoard(Context mcontext, View et) {
		// The keyboard is hidden using the window token of the given view, so the view must be
		// attached to a window.
		InputMethodManager imm = (InputMethodManager) mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(),
				0);
	}

	@Override
	public void onNetLoadFinishedErr(int err_type,
			Loader<Map<String, Object>> loader, Map<String, Object> result) {
		// Any login network failure returns to the login form with a network error toast.
		showLayout(TYPE_LOGIN);
		ToastUtil.toast(context, R.string.fragment_login_net_error);
	}

	@Override
	public void onIDLoadFinished(Loader<Map<String, Object>> loader,
			Map<String, Object> datas) {

	}

	@Override
	public Loader<Map<String, Object>> onCreateIDLoader(int id,
			Bundle args) {
		// ID loaders are left to the base class.
		return super.onCreateIDLoader(id, args);
	}

	/**
	 * When a cloud add succeeds and asks for a reset, every local collection record is deleted; a
	 * failed add leaves them untouched.
	 */
	private final CloudCallbackImpl callback = new CloudCallbackImpl() {

		@Override
		public void addRecord(boolean isNeedReset, boolean isSuccess,
				Object data) {
			if (isSuccess) {
				if (isNeedReset) {
					CollectContentProvider dao = new CollectContentProvider(
							context);
					dao.deleteAll(null);
				}
			}
		}
	};
}
