/*
 * Shared base for the app's screens, built on a loader fragment whose results are Maps. A static
 * factory picks the subclass by index constant; the base manages loading and message overlays,
 * connectivity checks and result dispatch. Load requests reach the loader only when the network is
 * up; otherwise they go straight to the matching Err hook with type 1 and null loader and data.
 * Finished loads are split by ReqResultUtils.isSuccess into Success or Err hooks, which are empty
 * here for subclasses to override. setMessageInfo calls made before onStart are stored and
 * replayed once the fragment starts, and onDestroy clears pending handler messages.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.BaseActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.fragment.dialog.StandardDialogFragment;
import com.sohu.tvcontroller.interfaces.IBaseActivityListener;
import com.sohu.tvcontroller.interfaces.IBaseHandlerListener;
import com.calmelia.tv.util.ToastUtil;
import com.calmelia.tv.util.fragment.LoaderFragment;
import com.calmelia.tv.util.model.ReqResultUtils;

import java.util.Map;

public abstract class BaseFragment extends LoaderFragment<Map<String, Object>> implements IBaseHandlerListener{
	
	protected static final String TAG = "BaseFragment";
	
	/**
	 * Key under which newInstances writes the index into the argument bundle.
	 */
	public static final String LABEL_INDEX = "index";
	
	public static final String EXTRA_DATA = "extra_data";
	
	/**
	 * Keys that newInstances switches on to choose the subclass to build.
	 */
	public static final int FRAGMENT_LEFT_SLIDING = 1;
	public static final int FRAGMENT_HOME = 2;
	public static final int FRAGMENT_SEARCH = 3;
	public static final int FRAGMENT_SETTING = 4;
	
	public static final int FRAGMENT_CONTROLLER = 5;
	public static final int FRAGMENT_PLAYINH = 6;
	public static final int FRAGMENT_COLLECT = 7;
	public static final int FRAGMENT_HISTORY = 8;
	public static final int FRAGMENT_ORDER = 9;
	public static final int FRAGMENT_EXHIBITION = 10;
	public static final int FRAGMENT_MESSAGE = 11;
	public static final int FRAGMENT_RANKING = 12;
	//登录
	public static final int FRAGMENT_LOGIN = 13;
	
	public static final int ACTIVITY_LOGIN = 101;
	
	public static final int  FRAGMENT_SCALE_LOGIN=14;
	public static final int  FRAGMENT_SEARCH_RESULT=15;
	
	/**
	 * Loader ids, distinct from each other; ID_LOADER_DATA1 shares its value 101 with
	 * ACTIVITY_LOGIN.
	 */
	public static final int ID_LOADER_DATA1 = 101;
	
	public static final int ID_LOADER_DATA2 = 102;
	
	public static final int TASK_CONTENT = 1;	//正常的数据
	
	public static final int TASK_NET_DATA = 2;	//网络数据
	
	public static final int TASK_RANK_DATA = 3;	//排行数据

	
	
	/**
	 * Message codes for baseHandler. handleMsg acts on HANDLER_TYPE_ERROR and
	 * HANDLER_TYPE_URL_ERROR, but has no case for HANDLER_TYPE_REQUEST_ERROR or TOAST_HANDLER,
	 * which fall to its default.
	 */
	static final int HANDLER_TYPE_ERROR = -1;
	
	static final int HANDLER_TYPE_URL_ERROR = -2;
	
	static final int HANDLER_TYPE_REQUEST_ERROR = -3;
	
	static final int TOAST_HANDLER = 10012;
	public static final int URL_DATA_ERROR=50000;
	
	/**
	 * Becomes true in onStart and is never reset in this class. While it is false, setMessageInfo
	 * stores its call instead of touching views.
	 */
	protected boolean mStarted; 
	
	/**
	 * Dismissed and cleared in onDestroy so no dialog outlives the fragment.
	 */
	protected StandardDialogFragment mToastDialog;
	
	
	/**
	 * A subclass must assign this before calling findLoadingView or findMessageView, which look up
	 * every child in it.
	 */
	protected ViewGroup rootView;
	//加载页面
	protected LinearLayout loadingLayout;
	
	protected View loadingView;
	//消息页面
	protected LinearLayout messageLayout;
	
	protected ImageView messageImageView;
	
	protected TextView messageTitleTextView;
	
	protected TextView messageSummaryTextView;
	
	protected TextView messageButtonTextView;
	
	protected boolean isRunning = false;
	
	/**
	 * True from onActivityCreated until onDestroy.
	 */
	protected boolean isAttch = false;
	
	/**
	 * Type codes for setMessageInfo's switch.
	 */
	protected  final int LAYOUT_CONTENT = 0;
	
	protected  final int LAYOUT_LOADING = 1;
	
	protected  final int LAYOUT_MESSAGE = 2;
	
	protected  final int LAYOUT_MESSAGE_BUTTON = 3;
	
	/**
	 * The host activity, captured in onActivityCreated. While it is still null, loadNet, loadMore
	 * and loadByID treat the fragment as offline.
	 */
	protected Context context;
	
	protected IBaseActivityListener listener;
	
	/**
	 * Set by setFragmentIndex; newInstances also stores the same value in the arguments under
	 * LABEL_INDEX.
	 */
	protected int index;
	
	protected LoaderManager mLoaderManager;
	
	

/**===========================================初始化=====================================**/
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		isAttch = true;
		animationLoading = AnimationUtils.loadAnimation(getActivity(), R.anim.loading);
	}
	/**
	 * 获得index
	 * @return
	 */
	public int getFragmentIndex() {
		return index;
	}
	/**
	 * 设置index和loaderManager
	 * @param index
	 * @param loadManager
	 */
	public void setFragmentIndex(int index,LoaderManager loadManager) {
		this.index = index;
		mLoaderManager = loadManager;
	}
	/**
	 * 设置listener
	 * @param listener
	 */
	public void setBaseActivityListener(IBaseActivityListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Builds the subclass for index, then attaches the listener, arguments and loader manager. A
	 * caller's bundle is modified in place; a null bundle is replaced by a new one. Example: index
	 * 7 gives a CollectFragment whose arguments hold index=7.
	 */
	public static BaseFragment newInstances(IBaseActivityListener listener,int index,Bundle bundle,LoaderManager loadManager) {//根据index实例化fragment
		BaseFragment fragment = null;
		if(bundle == null) {
			bundle = new Bundle();
		}
		bundle.putInt(LABEL_INDEX, index);
		
		switch (index) {
		case FRAGMENT_LEFT_SLIDING:
			fragment = new LeftSlidingFragment();
			break;
		case FRAGMENT_SEARCH:
			fragment = new SearchFragment();
			break;
		case FRAGMENT_SETTING:
			fragment = new SetFragment();
			break;
		case FRAGMENT_CONTROLLER:
			fragment = new TVControllerFragment();
			break;
		case FRAGMENT_PLAYINH:
			fragment = new VideoDetailFragment();
			break;

		case FRAGMENT_COLLECT:
			fragment = new CollectFragment();
			break;
		case FRAGMENT_HISTORY:
			fragment = new PlayHistoryFragment();
			break;
		case FRAGMENT_ORDER:
			fragment = new OrderFragment();
			break;
		case FRAGMENT_EXHIBITION:
			fragment = new ExhibitionFragment();
			break;
		case FRAGMENT_MESSAGE:
			fragment = new MessageFragment();
			break;
		case FRAGMENT_RANKING:
			fragment = new RankingFragment();
			break;
		case FRAGMENT_LOGIN:
			fragment = new LoginFragment();
			break;
		case FRAGMENT_SCALE_LOGIN:
			fragment = new CaptureFragment();
			break;
		default:
			break;
		}
		fragment.setBaseActivityListener(listener);
		// Arguments go on before the fragment is added, as Android requires of setArguments.
		fragment.setArguments(bundle);
		fragment.setFragmentIndex(index, loadManager);
		return fragment;
	}
	
	/**
	 * Sizes the loading spinner from the window width. For width 720: side 720*18/72 = 180, bottom
	 * margin 180*3/11 = 49, text 180*5/22 = 40 px. Multiplying before dividing keeps integer
	 * division from dropping precision early.
	 */
	protected void findLoadingView() {
		loadingLayout = (LinearLayout)rootView.findViewById(R.id.loadingLayout);
		loadingView = rootView.findViewById(R.id.loadingView);
		TextView loadingTextView = (TextView)rootView.findViewById(R.id.loadingTextView);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)loadingView.getLayoutParams();
		int windowWidth = getWindowWidth();
		layoutParams.width = windowWidth*18/72;
		layoutParams.height = layoutParams.width;
		layoutParams.setMargins(0, 0, 0, layoutParams.height*3/11);
		loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutParams.height*5/22);
	}
	
	/**
	 * Finds the message views and scales them to the window width. For width 720: icon 324 px,
	 * title 35.06 px, summary 30.02 px. The button retries through startLoadData, which does
	 * nothing unless a subclass overrides it.
	 */
	protected void findMessageView() {
		messageLayout = (LinearLayout)rootView.findViewById(R.id.messageLayout);
		
		messageImageView = (ImageView)rootView.findViewById(R.id.messageImageView);
		
		messageTitleTextView = (TextView)rootView.findViewById(R.id.titleTextView);
		
		messageSummaryTextView = (TextView)rootView.findViewById(R.id.summaryTextView);
		
		messageButtonTextView = (TextView)rootView.findViewById(R.id.summarybuttonTextView);
		
		int windowWidth = getWindowWidth();
		
		int iconSize = (int)(windowWidth*0.45F);
		
		float titleSize = windowWidth*0.0487F;
		
		float summarySize = windowWidth*0.0417F;
		messageTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		
		messageSummaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summarySize);
		
		ViewGroup.LayoutParams iconParams = messageImageView.getLayoutParams();
		iconParams.width = iconSize;
		iconParams.height = iconSize;
		
		messageButtonTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startLoadData();
			}
		});
	}
	/**
	 * 设置各种状态
	 * @param type
	 * @param imageId
	 * @param title
	 * @param summary
	 */
	public void setMessageInfo(int type,int imageId,CharSequence title,CharSequence summary) {
		// Before onStart, the call is stored as a Runnable and replayed from onStart. Each
		// deferred call overwrites the last one, so only the latest survives.
		if(!mStarted) {
			// Final copies are needed because the anonymous Runnable can only capture final
			// locals.
			final int m = type;
			final int iid = imageId;
			final CharSequence t = title;
			final CharSequence s = summary;
			mMessageInfoRunnable = new Runnable() {
				
				@Override
				public void run() {
					setMessageInfo(m, iid, t, s);
				}
			};
			return;
		}
		switch (type) {
		// The button variant hides the summary and falls back to an empty title when the title is
		// null or empty.
		case LAYOUT_MESSAGE_BUTTON://有按钮
			showLoading(false);
			messageButtonTextView.setVisibility(View.VISIBLE);
			messageSummaryTextView.setVisibility(View.GONE);

			messageLayout.setVisibility(View.VISIBLE);
			messageImageView.setImageResource(imageId);
			if(!TextUtils.isEmpty(title)) {
				messageTitleTextView.setText(title);
			}
			else {
				messageTitleTextView.setText("");
			}
			break;
		case LAYOUT_MESSAGE://显示消息
			showLoading(false);
			messageLayout.setVisibility(View.VISIBLE);
			messageButtonTextView.setVisibility(View.GONE);
			messageImageView.setImageResource(imageId);
			messageTitleTextView.setText(title);
			messageSummaryTextView.setText(summary);
			messageSummaryTextView.setVisibility(View.VISIBLE);
			break;
		// The spinner appears only after 500 ms, when handleMsg receives LOADER_LOADING. Any
		// showLoading(false) inside that window removes the pending message, so fast loads never
		// flash the spinner.
		case LAYOUT_LOADING://加载中
			messageLayout.setVisibility(View.GONE);
			baseHandler.sendEmptyMessageDelayed(LOADER_LOADING,500);
			break;
		// Hides the message overlay and resets its image to R.drawable.transform, so a later
		// message starts from that image.
		case LAYOUT_CONTENT://显示内容
			messageLayout.setVisibility(View.GONE);
			messageImageView.setImageResource(R.drawable.transform);
			messageTitleTextView.setText(title);
			messageSummaryTextView.setText(summary);
			showLoading(false);
			break;
		default:
			break;
		}
	}
	/**
	 * 加载动画
	 */
	
	public static final int LOADER_LOADING = 20034;
	
	/**
	 * First cancels any pending delayed LOADER_LOADING, so an earlier delayed show cannot undo
	 * this call. It does nothing more unless findLoadingView found both views and loadingView's
	 * background is a non-null AnimationDrawable. Hiding uses INVISIBLE, which keeps the layout
	 * space.
	 */
	protected void showLoading(boolean visibility) {
		baseHandler.removeMessages(LOADER_LOADING);
		if(loadingView != null&&loadingLayout!=null) {
			AnimationDrawable ad = (AnimationDrawable)loadingView.getBackground();
			if(ad != null) {
				if(visibility) {
					ad.start();
					loadingLayout.setVisibility(View.VISIBLE);
				}
				else {
					ad.stop();
					loadingLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
		
    	
	}
/**===============================laoder回调=========================**/
	@Override
	public void onIDLoadFinished(Loader<Map<String, Object>> loader, Map<String, Object> data) {
		super.onIDLoadFinished(loader, data);
		// On success, the subclass hook runs before onFinishLoadSuccess. On failure, the result
		// type comes from ReqResultUtils.getResultType.
		if(ReqResultUtils.isSuccess(data)) {
			onIDLoadFinishedSuccess(loader, data);
			onFinishLoadSuccess(loader);
		}
		else {
			onIDLoadFinishedErr(ReqResultUtils.getResultType(data), loader, data);
		}
	}
	//处理子fragment的内容
	public void onIDLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> data) {
		
	}
	/**
	 * Type 1 with null loader and data arrives from loadByID when there is no network, so
	 * overrides must allow nulls.
	 */
	public void onIDLoadFinishedErr(int type,Loader<Map<String, Object>> loader, Map<String, Object> data) {
		
	}
	
	@Override
	public void onNetLoadFinished(Loader<Map<String, Object>> loader, Map<String, Object> data) {
		if(ReqResultUtils.isSuccess(data)) {
			onNetLoadFinishedSuccess(loader, data);
			onFinishLoadSuccess(loader);
		}
		else {
			onNetLoadFinishedErr(ReqResultUtils.getResultType(data), loader, data);
		}
	}
	
	@Override
	public void onMoreLoadFinished(Loader<Map<String, Object>> loader, Map<String, Object> data) {
		super.onMoreLoadFinished(loader, data);
		if(ReqResultUtils.isSuccess(data)) {
			onMoreLoadFinishedSuccess(loader, data);
			onFinishLoadSuccess(loader);
		}
		else {
			onMoreLoadFinishedErr(ReqResultUtils.getResultType(data), loader, data);
		}
	}
	public void onMoreLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> data) {
		
	}
	/**
	 * Also called with type 1 and nulls when loadMore finds no network.
	 */
	public void onMoreLoadFinishedErr(int type,Loader<Map<String, Object>> loader, Map<String, Object> data) {
		
	}
	
	public void onNetLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> data) {
		
	}
	/**
	 * Also called with type 1 and nulls when loadNet finds no network.
	 */
	public void onNetLoadFinishedErr(int type,Loader<Map<String, Object>> loader, Map<String, Object> data) {
		
	}
	
	@Override
	public void handleMsg(Message msg) {
		// Both error codes toast only when context is set, and notify the listener only when it is
		// set.
		switch (msg.what) {
		case HANDLER_TYPE_ERROR:
			if(null!=context) {
				ToastUtil.toast(context, R.string.loading_error);
			}
			if(null!=listener) {
				listener.loadFinish(3, true);
			}
			break;
		case HANDLER_TYPE_URL_ERROR:
			if(null!=context) {
				ToastUtil.toast(context, R.string.loading_url_error);
			}
			if(null!=listener) {
				listener.loadFinish(3, true);
			}
			break;
		case LOADER_LOADING:
			showLoading(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Does nothing if the host is not a BaseActivity, including when the fragment is detached and
	 * getActivity returns null.
	 */
	public void showDialog(String tag,DialogFragment dialogFragment) {
		Activity activity = getActivity();
		if(activity instanceof BaseActivity) {
			((BaseActivity)getActivity()).showDialog(tag, dialogFragment);;
		}
		
	}
	
	/**
	 * getString needs an attached fragment; without a listener, nothing is shown.
	 */
	public void showTastDialog(int resId,String tag) {
		if(listener!=null) {
			listener.showToastDialog(null, getString(resId), tag);
		}
	}
	
	public void dismissDialog(String tag) {
		Activity activity = getActivity();
		if(activity instanceof BaseActivity) {
			((BaseActivity)getActivity()).dismissDialog(tag);;
		}
	}

	/**
	 * The deferred setMessageInfo call runs here once, then is cleared so a later onStart does not
	 * repeat it.
	 */
	@Override
	public void onStart() {
		super.onStart();
		mStarted = true;
		if (mMessageInfoRunnable != null) {
			mMessageInfoRunnable.run();
			mMessageInfoRunnable = null;
		}
	}
	
	private Runnable mMessageInfoRunnable;
	
	protected StandardDialogFragment createDialog(String title,String content,String tag) {
		StandardDialogFragment dialog = StandardDialogFragment.newInstance();
		dialog.setFragmentTag(tag);
		dialog.setContent(title, content, null, null,true);
		return dialog;
	}
	
	/**
	 * Sizes a custom dialog from the window width. For width 720: padding 72, vertical padding 86,
	 * button height 100, text 35 px, dialog width 576.
	 */
	protected Dialog createDialog() {
		Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.setContentView(R.layout.dialog_base);
		LinearLayout dialogLayout = (LinearLayout)dialog.findViewById(R.id.contentLayout);
		
		int windowWidth = getWindowWidth();
		int padding = (int)(windowWidth*0.1F);
		int paddingV = (int)(windowWidth*0.12F);
		int buttonSize = (int)(windowWidth*0.14F);
		
		float contentSize = buttonSize*0.35F;
		
		dialogLayout.getLayoutParams().width = (int)(windowWidth*0.8F);
		TextView summaryTextView = (TextView)dialog.findViewById(R.id.summaryTextView);
		summaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
		summaryTextView.setPadding(padding, paddingV, padding, paddingV);
		
		TextView okButton = (TextView)dialog.findViewById(R.id.okButton);
		TextView cannelButton = (TextView)dialog.findViewById(R.id.cannelButton);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
		okButton.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams okButtonParams = (LinearLayout.LayoutParams)okButton.getLayoutParams();
		okButtonParams.height = buttonSize;
		
		cannelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
		cannelButton.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams cannelButtonParams = (LinearLayout.LayoutParams)cannelButton.getLayoutParams();
		cannelButtonParams.height = buttonSize;
		
		return dialog;
	}
	
	
	@Override
	public void loadNet() {
		// Passes to the loader only when context is set and the network is connected. Otherwise it
		// reports type 1 through the Err hook.
		if(null!=context&&isConnect(context))
			super.loadNet();
		else {		onNetLoadFinishedErr(1, null, null);}
	}
	@Override
	public void loadMore() {
		if(null!=context&&isConnect(context))
			super.loadMore();
		else {		onMoreLoadFinishedErr(1, null, null);}
	}
	@Override
	public void loadByID(int id) {
		if(null!=context&&isConnect(context))
			super.loadByID(id);
		else {		onIDLoadFinishedErr(1, null, null);}
	}
	/**
	 * Returns true only when the active network reports both isConnected and state CONNECTED. A
	 * missing service, no active network or any exception gives false.
	 */
	public boolean isConnect(Context context){
		try{
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null){
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isConnected()){
			if (info.getState() == NetworkInfo.State.CONNECTED){
			return true;
			}
			}
			}
			}catch (Exception e) {
			}
		return false;
		}
	
	public void onDialogExit(String tag) {
		
	}
	
	/**
	 * Clears every pending message and callback before release, so no delayed LOADER_LOADING or
	 * error message reaches handleMsg after destroy.
	 */
	@Override
	public void onDestroy() {
		isAttch = false;
		if(null!=mToastDialog) {
			mToastDialog.dismiss();
			mToastDialog = null;
		}
		baseHandler.removeCallbacksAndMessages(null);
		baseHandler.release();
		showLoading(false);
		super.onDestroy();
	}
	
	/**
	 * Empty hook, called by the message button in findMessageView.
	 */
	protected void startLoadData() {
		
	}
	/**============================工具类===============================*/
	protected int getWindowWidth() {
		Activity activity = getActivity();
		if(activity instanceof BaseActivity) {
			return ((BaseActivity)getActivity()).getWindowWidth();
		}
		return 240;
	}

	/**
	 * A loader's cursor for a reader that closes what it reads: the loader owns the cursor and may
	 * deliver it again, so the wrapper's close leaves it open. Null stays null.
	 */
	protected static Cursor keptOpen(Cursor cursor) {
		return cursor == null ? null : new CursorWrapper(cursor) {
			@Override
			public void close() {
			}
		};
	}
	
	
	/**
	 * Loaded in onActivityCreated.
	 */
	Animation animationLoading=null;
	/**
	 * Created with the fragment, so setMessageInfo and showLoading can use it before
	 * onActivityCreated. It receives this fragment, whose handleMsg handles LOADER_LOADING and the
	 * error codes.
	 */
	protected BaseHandler baseHandler = new BaseHandler(this);
	

}
