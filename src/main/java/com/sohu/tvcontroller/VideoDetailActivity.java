/*
 * Opens the detail screen for one video. It first takes sid, vid and cid from plain intent extras.
 * If the "data" extra holds one of six known record types, it overrides some of those ids and
 * works out the title, site, episode order, picture, tv id, year and month from that record. It
 * then hosts a VideoDetailFragment set up with these values and binds ConnectService, whose
 * instance becomes reachable through the bindService field once connected. The action bar buttons
 * go back, open the device list or open the remote control.
 */
package com.sohu.tvcontroller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.sohu.tvcontroller.entity.SearchAlbum;
import com.sohu.tvcontroller.entity.SearchVideoNew;
import com.sohu.tvcontroller.fragment.VideoDetailFragment;
import com.sohu.tvcontroller.service.ConnectService;
import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.entity.RankVideos;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionRecord;
import com.calmelia.tv.personalcenter.cloud.entity.PlayRecord;
import com.calmelia.tv.logger.util.log.LogManager;

import java.io.Serializable;

public class VideoDetailActivity extends BaseActivity {
	private static final String TAG = "VideoDetailActivity";
	public static final String VIDEO_SID = "SID";
	public static final String VIDEO_VID = "VID";
	public static final String VIDEO_CID = "CID";
	public static final String VIDEO_SOURCE = "SOURCE";
	public static final String VIDEO_TVID = "TVID";
	/**
	 * Read into the local videoSource, which goes to setVideoSouce; this is separate from the
	 * video_source field, which goes to setVideo_source.
	 */
	public static final String VIDEO_RESOURCE = "video_source";
	
	private long sid;
	private long vid;
	private int cid;
	private String video_source;
	private int videoShow;
	private String video_name;
	private String pic_url;
	private String tv_id;
	public static final String VIDEO_SHOW="video_Show";//默认是0
	public static final String VIDEO_DATA = "data";
	/**
	 * Null until onServiceConnected runs, and that runs only after the bind started at the end of
	 * onCreate; any code that reads this field must expect null.
	 */
	public ConnectService bindService;
	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast holds only when ConnectService hands back its own ConnectBinder, as it does
			// for an in-process bind.
			ConnectService.ConnectBinder binder = (ConnectService.ConnectBinder) service;
			bindService = binder.getService();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_detail_activity);
		registDeviceConnectionReceiver();
		setTitleValue("  ");
  
		Intent intent = getIntent();
		// Each id defaults to 0 when its extra is missing; the data branches below may overwrite
		// these values.
		sid = intent.getLongExtra(VIDEO_SID, 0);
		vid = intent.getLongExtra(VIDEO_VID, 0);
		cid = intent.getIntExtra(VIDEO_CID, 0);
		String videoSource = intent.getStringExtra(VIDEO_RESOURCE);
		videoShow = intent.getIntExtra(VIDEO_SHOW, 0);
		LogManager.v(TAG, "getVideoInfo sid:"+sid+"vid:"+vid+"cid"+cid + " video_show:"+videoShow);
		// These defaults (0 and empty strings) reach the fragment for any record type that does
		// not set them.
		int video_order = 0;
		String year = "";
		String month = "";
		Serializable data = intent.getSerializableExtra(VIDEO_DATA);
		// A NumberFormatException from any parse in a branch skips the rest of that branch, but
		// the values set before it stay, and the fragment is still built.
		try{
			if (data instanceof SearchAlbum) {
				sid = Long.parseLong(((SearchAlbum) data).getAlbum_id());
				// An album record resets vid to 0, so no single episode is chosen.
				vid = 0;
				cid =  ((SearchAlbum) data).getCid();
			} else if (data instanceof SearchVideoNew) {
				sid = Long.parseLong(((SearchVideoNew) data).getAlbumId());
				vid = Long.parseLong(((SearchVideoNew) data).getVideo_id());
				cid =   ((SearchVideoNew) data).getCid();
				video_order = ((SearchVideoNew) data).getVideo_order();
				year = ((SearchVideoNew) data).getYear();
				month = ((SearchVideoNew) data).getMonth();
				tv_id =  String.valueOf(((SearchVideoNew) data).getTv_id());
				// Naming rule for cid 7, repeated in the branches below: a period that already
				// holds 第 is appended as is; otherwise it is wrapped, so album "Show" with period
				// "12" gives "Show第12期"; an empty period falls back to the video title.
				if ((cid == 7)) {// 综艺视频播放时标题为 xxx xxx期
					if (((SearchVideoNew) data).getAlbumTitle() != null && ((SearchVideoNew) data).getVideo_period() != null) {
						if(((SearchVideoNew) data).getVideo_period().contains("第")){
							video_name = ((SearchVideoNew) data).getAlbumTitle() + ((SearchVideoNew) data).getVideo_period();
						}else if(((SearchVideoNew) data).getVideo_period() != null && !((SearchVideoNew) data).getVideo_period().equals("")){
							video_name = ((SearchVideoNew) data).getAlbumTitle() + "第" + ((SearchVideoNew) data).getVideo_period() + "期";
						}else{
							video_name = ((SearchVideoNew) data).getVideo_title();
						}
					} else {
						video_name = ((SearchVideoNew) data).getVideo_title();
					}
				} else if(cid == 76){
					video_name = ((SearchVideoNew) data).getVideo_title();
				}else {
					// Other channels: with an album title and a non-zero order, cids 25, 13, 1300,
					// 1 and 8 use the video title, and the rest build "Drama第3集" from album
					// "Drama" and order 3.
					if (((SearchVideoNew) data).getAlbumTitle() != null && ((SearchVideoNew) data).getVideo_order() != 0) {
						if(cid == 25 || cid == 13 || cid == 1300 || cid == 1 || cid == 8 ) {
							//这些频道直接显示video_title
							video_name = ((SearchVideoNew) data).getVideo_title();
						}else{
							//其它的标题显示xxx第几集
							video_name = ((SearchVideoNew) data).getAlbumTitle() + "第" 
							+ ((SearchVideoNew) data).getVideo_order() + "集";
						}
					} else {
						video_name = ((SearchVideoNew) data).getVideo_title();
					}
				}
				video_source = String.valueOf(((SearchVideoNew) data).getSite());
			} else if (data instanceof CollectionRecord) {
				((CollectionRecord) data).getPeriod();
				// cid here still comes from the intent extra, because this branch reads no cid
				// from the record; the same holds for the PlayRecord, Collect and PlayHistory
				// branches.
				year = ((CollectionRecord) data).getYear();
				month = ((CollectionRecord) data).getMonth();
				tv_id = String.valueOf(((CollectionRecord) data).getTv_id());
				if ((cid == 7)) {// 综艺视频播放时标题为 xxx xxx期
					if (((CollectionRecord) data).getAlbum().getAlbum_title() != null && ((CollectionRecord) data).getPeriod() != null) {
						if(((CollectionRecord) data).getPeriod().contains("第")){
							video_name = ((CollectionRecord) data).getAlbum().getAlbum_title() + ((CollectionRecord) data).getPeriod();
						}else if(((CollectionRecord) data).getPeriod() != null && !((CollectionRecord) data).getPeriod().equals("")){
							video_name = ((CollectionRecord) data).getAlbum().getAlbum_title() + "第" + ((CollectionRecord) data).getPeriod() + "期";
						}else{
							video_name = ((CollectionRecord) data).getVideo_title();
						}
					} else {
						video_name = ((CollectionRecord) data).getVideo_title();
					}
				} else if(cid == 76){
					video_name = ((CollectionRecord) data).getVideo_title();
				}else {
					if (((CollectionRecord) data).getAlbum().getAlbum_title() != null && ((CollectionRecord) data).getEpisode() != null) {
						if(cid == 25 || cid == 13 || cid == 1300 || cid == 1 || cid == 8 ) {
							video_name = ((CollectionRecord) data).getVideo_title();
						}else{
							video_name = ((CollectionRecord) data).getAlbum().getAlbum_title() 
									+ "第" + ((CollectionRecord) data).getEpisode() + "集";
						}
					} else {
						video_name = ((CollectionRecord) data).getVideo_title();
					}
				}
				video_source = String.valueOf(((CollectionRecord) data).getSite());
				// The episode is parsed after the title is chosen, so an episode such as "第3期"
				// throws here; the title is kept, but pic_url below is then not set.
				video_order = Integer.parseInt(((CollectionRecord) data).getEpisode());
				pic_url = ((CollectionRecord) data).getHor_big_pic();
			} else if (data instanceof PlayRecord) {
				((PlayRecord) data).getPeriod();
				year = ((PlayRecord) data).getYear();
				month = ((PlayRecord) data).getMonth();
				tv_id = String.valueOf(((PlayRecord) data).getTv_id());
				if ((cid == 7)) {// 综艺视频播放时标题为 xxx xxx期
					if (((PlayRecord) data).getAlbum().getAlbum_title() != null && ((PlayRecord) data).getPeriod() != null) {
						if(((PlayRecord) data).getPeriod().contains("第")){
							video_name = ((PlayRecord) data).getAlbum().getAlbum_title() + ((PlayRecord) data).getPeriod();
						}else if(((PlayRecord) data).getPeriod() != null && !((PlayRecord) data).getPeriod().equals("")){
							video_name = ((PlayRecord) data).getAlbum().getAlbum_title() + "第" + ((PlayRecord) data).getPeriod() + "期";
						}else{
							video_name = ((PlayRecord) data).getVideo_title();
						}
					} else {
						video_name = ((PlayRecord) data).getVideo_title();
					}
				}  else if(cid == 76){
					video_name = ((PlayRecord) data).getVideo_title();
				} else{
					if (((PlayRecord) data).getAlbum().getAlbum_title() != null && ((PlayRecord) data).getEpisode() != null) {
						if(cid == 25 || cid == 13 || cid == 1300 || cid == 1 || cid == 8 ) {
							video_name = ((PlayRecord) data).getVideo_title();
						}else{
							video_name = ((PlayRecord) data).getAlbum().getAlbum_title() + "第" 
									+ ((PlayRecord) data).getEpisode() + "集";
						}
					} else {
						video_name = ((PlayRecord) data).getVideo_title();
					}
				}
				video_source = String.valueOf(((PlayRecord) data).getSite());
				// Same order as in the collection branch: a non-numeric episode stops the branch
				// before pic_url is set.
				video_order = Integer.parseInt(((PlayRecord) data).getEpisode());
				pic_url = ((PlayRecord) data).getVideo_hor_pic();
			}else if(data instanceof RankVideos){
				//从话题榜点过来的
				LogManager.v(TAG, "从话题榜点击过来的数据");
				// A rank entry supplies no sid, vid, cid, order, year or month, so those keep
				// their intent values or defaults.
				tv_id = ((RankVideos) data).getTv_id();
				video_name = ((RankVideos) data).getVideo_title();
				video_source = String.valueOf(((RankVideos) data).getSite());
				pic_url = ((RankVideos) data).getVer_43_pic();
			}else if (data instanceof Collect) {
				
				// In this branch the parse comes first, so a non-numeric episode leaves the title,
				// site and picture all unset.
				if(((Collect) data).getEpisode() != null){
					video_order = Integer.parseInt(((Collect) data).getEpisode());
					String video_period = ((Collect) data).getEpisode();
					LogManager.d("VideoDetailFragment", video_period);
				}
				year = ((Collect) data).getYear();
				month = ((Collect) data).getMonth();
				tv_id = ((Collect) data).getTv_id();
				if ((cid == 7)) {// 综艺视频播放时标题为 xxx xxx期
					if (((Collect) data).getName() != null && ((Collect) data).getEpisode() != null) {
						if(((Collect) data).getEpisode().contains("第")){
							video_name = ((Collect) data).getName() + ((Collect) data).getEpisode();
						}else if(((Collect) data).getEpisode() != null && !((Collect) data).getEpisode().equals("")){
							video_name = ((Collect) data).getName() + "第" + ((Collect) data).getEpisode() + "期";
						}else{
							video_name = ((Collect) data).getSubjectTitle();
						}
					} else {
						video_name = ((Collect) data).getSubjectTitle();
					}
				} else if(cid == 76){
					video_name = ((Collect) data).getSubjectTitle();
				} else {
					if (((Collect) data).getName() != null && ((Collect) data).getEpisode() != null) {
						if(cid == 25 || cid == 13 || cid == 1300 || cid == 1 || cid == 8 ) {
							video_name = ((Collect) data).getSubjectTitle();
							// For these channels the order comes from getOrder, replacing the
							// value parsed from the episode above.
							video_order = ((Collect) data).getOrder();
						}else{
							video_name = ((Collect) data).getName() + "第" + ((Collect) data).getEpisode() + "集";
						}
						
					} else {
						video_name = ((Collect) data).getSubjectTitle();
					}
				}
				video_source = String.valueOf(((Collect) data).getSite());
				pic_url = ((Collect) data).getCollectPic();
			} else if (data instanceof PlayHistory) {
				// The order is taken from getRealPlayOrder, while the naming test below checks
				// getOrder.
				video_order = ((PlayHistory) data).getRealPlayOrder();
				((PlayHistory) data).getEpisode();
				year = ((PlayHistory) data).getYear();
				month = ((PlayHistory) data).getMonth();
				tv_id = ((PlayHistory) data).getTv_id();
				if ((cid == 7)) {// 综艺视频播放时标题为 xxx xxx期
					if (((PlayHistory) data).getDes() != null && ((PlayHistory) data).getEpisode() != null) {
						if(((PlayHistory) data).getEpisode().contains("第")){
							video_name = ((PlayHistory) data).getDes() + ((PlayHistory) data).getEpisode();
						}else if(((PlayHistory) data).getEpisode() != null && !((PlayHistory) data).getEpisode().equals("")){
							video_name = ((PlayHistory) data).getDes() + "第" + ((PlayHistory) data).getEpisode() + "期";
						}else{
							video_name = ((PlayHistory) data).getTitle();
						}
					} else {
						video_name = ((PlayHistory) data).getTitle();
					}
				} else if(cid == 76){
					video_name = ((PlayHistory) data).getTitle();
				} else {
					if (((PlayHistory) data).getDes() != null && ((PlayHistory) data).getOrder() != 0) {
						if(cid == 25 || cid == 13 || cid == 1300 || cid == 1 || cid == 8 ) {
							video_name = ((PlayHistory) data).getTitle();
						}else{
							video_name = ((PlayHistory) data).getDes() + "第" + ((PlayHistory) data).getOrder() + "集";
						}
					} else {
						video_name = ((PlayHistory) data).getTitle();
					}
				}
				video_source = String.valueOf(((PlayHistory) data).getSite());
				pic_url = ((PlayHistory) data).getPicPath();
				LogManager.d(TAG, "VideoDetailActivity year:"+year + " month:"+month);
			} else if (data == null){
				tv_id = intent.getStringExtra(VIDEO_TVID);
				video_source = intent.getStringExtra(VIDEO_SOURCE);
			}
		}catch (NumberFormatException e) {
			LogManager.e(TAG, "解析 video_order period error ", e);
		}
		FragmentManager fragmentManager =  getSupportFragmentManager();
		FragmentTransaction t = fragmentManager.beginTransaction();
		fragment = new VideoDetailFragment();
		fragment.setVideoSouce(videoSource);
		fragment.setBaseActivityListener(this);
		fragment.setCurrentSid(sid);
		fragment.setCurrentVid(vid);
		fragment.setCurrentCid(cid);
		fragment.setVideo_name(video_name);
		fragment.setVideo_source(video_source);
		fragment.setPic_url(pic_url);
		fragment.setTv_id(tv_id);
		// With cid 76, setVideo_order is never called, so the fragment keeps its own default
		// order.
		if (cid != 76) {
			fragment.setVideo_order(video_order);
		}
		fragment.setIsShow(videoShow);
		fragment.setYear(year);
		// Pads a one-digit month: "3" becomes "03"; null, empty and two-digit values pass through
		// unchanged.
		if(month != null && month.length() == 1){
			month = "0" + month;
		}
		fragment.setMonth(month);
		t.replace(R.id.fragment_container, fragment);
		// commitAllowingStateLoss lets the commit go ahead even if the activity state was already
		// saved, at the risk of losing this change on restore.
		t.commitAllowingStateLoss();

		// BIND_AUTO_CREATE starts ConnectService if it is not running; the binding lasts until
		// onDestroy.
		bindService();
	}

	VideoDetailFragment fragment;

	 

	private void bindService() {
		Intent intent = new Intent(this, ConnectService.class);
		bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the bind that onCreate always makes, so conn is registered by the time this
		// runs.
		unbindService(conn);
		super.onDestroy();

	}

	@Override
	protected void initActionBarClick() {
		// Only the left back icon and the two right icons react; each right icon reports a fixed
		// behavior code before it opens its screen.
		actionBarClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.actionbarLeftImageView) {

					// 返回
					VideoDetailActivity.this.finish();

				} else if (v.getId() == R.id.actionbarRight1ImageView) {
					UserBehaviorReport
					.getInstance()
					.reportUserBehavior(
							"1",
							"6", "6");
					// 跳转至设备连接界面

					Intent intent1 = new Intent(VideoDetailActivity.this,
							DeviceListActivity.class);
					startActivity(intent1);
				} else if (v.getId() == R.id.actionbarRight2ImageView) {
					// 跳转至遥控器界面
					UserBehaviorReport.getInstance().reportUserBehavior("1", "7", "5");
					Intent intent = new Intent(VideoDetailActivity.this,
							TVControlActivity.class);
					startActivity(intent);
				}

			}
		};

	}

	@Override
	protected void initActionBarContent() {
		super.initActionBarContent();
		// Gives the second right icon the controller image, which matches its jump to
		// TVControlActivity.
		actionBarRight2ImageView.setImageResource(R.drawable.button_bg_actionbar_controller);
		setActionBarLayout(true, false, true, true, false);
		// Stretches the title view to the full width of its parent.
		actionBarTitleTextView.getLayoutParams().width = LayoutParams.FILL_PARENT;

	}


}
