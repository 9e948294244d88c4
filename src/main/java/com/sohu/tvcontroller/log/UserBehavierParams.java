/*
 * Holds int and String code constants with no methods, grouped by name prefix: TYPE_, FRAGMENT_,
 * STYPE_, CONTROLLER_FROME_, DEVICES_LIST_FROME_ and EXPAND1_. Groups reuse the same digits, and a
 * few constants inside one group share a value, so a value alone does not always identify its
 * constant.
 */
package com.sohu.tvcontroller.log;

public class UserBehavierParams {
	/**
	 * Int codes sit beside String codes with the same digits. An Integer 3 and the String "3"
	 * never compare equal, for example this constant and TYPE_VIDEO_DETAIL.
	 */
	public static final int ACTIVITY_VIDEO_DETAIL = 3;

	/**
	 * fragment 基层页面 int
	 */
	public static final int STYPE_OVERALL_SKIP = 2;
	/**
	 * Together with the int 5 below, the int values 2, 3 and 5 fill the gaps left by the String
	 * overall subtypes 1, 4, 6 and 7, so the two sets never overlap.
	 */
	public static final int STYPE_OVERALL_SLIDINGMENU = 3;
	/**
	 * 页面 基层页面 int
	 */
	public static final int STYPE_OVERALL_MESSAGE = 5;
	/**
	 * Shares the int value 5 with STYPE_OVERALL_MESSAGE, so the two cannot be told apart by value.
	 */
	public static final int TYPE_ANTHOLOGY = 5;
	public static final int TYPE_LOGIN = 6;
	public static final int TYPE_CHAT = 8;
	public static final int TYPE_REMOTE_CONTROL = 16;
	public static final String VALUE_BAD = "-5000";

	/**
	 * 一级分类，页面（大类），String 类型
	 */
	public static final String TYPE_OVERALL = "1";
	/**
	 * Several TYPE_ and FRAGMENT_ pairs hold the same string: 2, 14, 15, 11 and 12. Either name of
	 * a pair yields an identical value.
	 */
	public static final String FRAGMENT_RANKING = "2";
	public static final String FRAGMENT_LOGIN = "6";
	public static final String FRAGMENT_CONTROLLER = "16";
	/**
	 * The String "7" differs from FRAGMENT_CONTROLLER "16", whose digits match the int
	 * TYPE_REMOTE_CONTROL instead.
	 */
	public static final String TYPE_CONTROLLER = "7";// 遥控界面

	public static final String TYPE_RANKING = "2";
	public static final String TYPE_VIDEO_DETAIL = "3";
	public static final String TYPE_SEARCH = "4";
	public static final String TYPE_SCAN_LOGIN = "15";
	public static final String FRAGMENT_SCAN_LOGIN = "15";
	public static final String TYPE_SET = "14";
	public static final String FRAGMENT_SET = "14";
	public static final String TYPE_SEARCH_RESULT = "10";
	public static final String TYPE_MESSAGE = "9";
	public static final String TYPE_MENU = "13";// 导航菜单
	public static final String TYPE_COLLECT = "11";
	public static final String FRAGMENT_COLLECT = "11";
	public static final String TYPE_PLAYHISTORY = "12";
	public static final String FRAGMENT_PLAYHISTORY = "12";


	/**
	 * 控制器设备列表界面来源 String 类型
	 */
	public static final String CONTROLLER_FROME_HISTORY = "2";// 最近使用
	/**
	 * This group and the DEVICES_LIST_FROME_ group number some sources differently. Search is 4
	 * here and 5 there, video details 5 and 6, and set 6 and 7, so values cannot be copied between
	 * the groups.
	 */
	public static final String CONTROLLER_FROME_COLLECT = "3";// 我的收藏
	public static final String CONTROLLER_FROME_VIDEOINFOS = "5";// 视频详情页
	public static final String CONTROLLER_FROM_SET = "6";// 设备设置页
	public static final String CONTROLLER_FROME_SEARCH = "4";// 搜索页
	/**
	 * The 1, 2 and 3 values match the DEVICES_LIST_FROME_ group; only the higher values differ.
	 */
	public static final String CONTROLLER_FROME_RANKING = "1";

	/**
	 * 设备列表界面来源 String 类型
	 */
	public static final String DEVICES_LIST_FROME_RANKING = "1";
	/**
	 * The values run 1 through 7 with no repeats.
	 */
	public static final String DEVICES_LIST_FROME_HISTORY = "2";
	public static final String DEVICES_LIST_FROME_COLLECT = "3";
	public static final String DEVICES_LIST_FROME_CONTROLLER = "4";
	public static final String DEVICES_LIST_FROME_SEARCH = "5";
	public static final String DEVICES_LIST_FROME_VIDEOINFOS = "6";
	public static final String DEVICES_LIST_FROME_SET = "7";

	/**
	 * 主菜单的子菜单subtype 遥控种类 String 类型
	 */
	public static final String STYPE_MENU_CONTROLLER = "5";// 遥控器
	/**
	 * The menu subtypes cover 1 through 10 exactly once each.
	 */
	public static final String STYPE_MENU_RANKING = "4";// 热播榜
	public static final String STYPE_MENU_LOGIN_OK = "2";// 未登录tv端已登录
	public static final String STYPE_MENU_LOGIN_NOT = "1";// 未登录tv端未登录
	public static final String STYPE_MENU_SCALE_LOGIN = "10";// 已经登录的
	public static final String STYPE_MENU_SCALE_LOGIN_NOT = "9";// 登录的
	public static final String STYPE_MENU_PLAYING = "3";// 正在播放
	public static final String STYPE_MENU_PLAYHISTORY = "6";// 云播放记录
	public static final String STYPE_MENU_COLLECT = "7";// 云收藏
	public static final String STYPE_MENU_SET = "8";// 设置

	/**
	 * Uses the same two values, 1 and 2, as the play history subtypes below.
	 */
	public static final String STYPE_COLLECT_PUSH = "1";// 推送视频到屏幕
	public static final String STYPE_COLLECT_VIDEOS = "2";// 我的点播(我的收藏)云收藏里的视频列表点击

	public static final String STYPE_PLAYHISTORY_PUSH = "1";// 云历史点击云历史中绑定设备推送
	public static final String STYPE_PLAYHISTORY_VIDEOS = "2";// 在云历史播放点击在点子中的点播

	/**
	 * 搜索 String 类型
	 */
	public static final String STYPE_SEARCH_RESULT_PUSH = "1";// 点击推送一word的搜索结果
	/**
	 * Shares 2 with STYPE_SEARCH_RESULT_VIDEOS. Likewise STYPE_SEARCH_RESULT_VIDEO and
	 * STYPE_SEARCH_HISTORY share 3, so each pair produces identical values.
	 */
	public static final String STYPE_SEARCH_LEN = "2";// 搜索词长
	public static final String STYPE_SEARCH_RESULT_VIDEOS = "2";// 点击视频搜索结果
	public static final String STYPE_SEARCH_RESULT_VIDEO = "3";// 点击视频搜索结果
	public static final String STYPE_SEARCH_HISTORY = "3";// 点击历史搜索词
	public static final String STYPE_SEARCH_HOTWORD = "4";// 热搜（搜索热词）
	public static final String STYPE_SEARCH_HISTORY_CLEAR = "5";// 历史搜索词清除
	public static final String STYPE_SEARCH_CANNEL = "6";
	public static final String STYPE_SEARCH_BACK = "7";

	/**
	 * 热播榜 subtype
	 */
	public static final String STYPE_RANKING_CHANNEL = "1";
	/**
	 * The ranking subtypes run 1 to 3.
	 */
	public static final String STYPE_RANKING_VIDEOS = "2";// 点击视频
	public static final String STYPE_RANKING_MESSAGES = "3";// 点击短消息

	/**
	 * 打开视频详情页来自 String
	 */
	public static final String STYPE_VIDEO_DETAIL_CHATROOM = "2";// 评论
	/**
	 * The detail subtypes 2, 4 and 10 are not contiguous.
	 */
	public static final String STYPE_VIDEO_DETAIL_PLAY = "4";// 播放某个视频
	public static final String STYPE_VIDEO_DETAIL_PUSH = "10";

	/**
	 * 发消息
	 */
	public static final String STYPE_MESSAGE_SENDTEXT = "4";// 发消息

	/**
	 * 扫一扫登录 扫码确认授权
	 */
	public static final String STYPE_SCAN_LOGIN_AUTHORIZE = "1";

	/**
	 * 遥控
	 */
	public static final String STYPE_CONTROLLER_REFERSH = "5"; // 遥控下拉刷新电视状态

	/**
	 * 设置界面 包括:反馈 检查更新 版本信息 string
	 */
	public static final String STYPE_SET_REMOTESHOCK = "1";
	/**
	 * The set subtypes cover 1 through 7 once each.
	 */
	public static final String STYPE_SET_FEEDBACK = "2";
	public static final String STYPE_SET_FEEDBACK_SUBMIT = "3";
	public static final String STYPE_SET_USER_TEACH = "4";
	public static final String STYPE_SET_CHECK_VERSION = "5";
	public static final String STYPE_SET_VERSION_INFO = "6";
	public static final String STYPE_SET_DLNA_CONNECT = "7"; // 设置界面搜索dlna设备

	/**
	 * 整体下来共通的类型 String
	 */
	public static final String STYPE_OVERALL_SEARCH = "1";
	/**
	 * Together with the int overall subtypes above, these complete 1 through 7.
	 */
	public static final String STYPE_OVERALL_VIDEO_SOURCE = "4";
	public static final String STYPE_OVERALL_DEVICE_LIST = "6";
	public static final String STYPE_OVERALL_CONTROLLER = "7";

	/**
	 * 扩展一 string
	 */
	public static final String EXPAND1_SEARCH_RESULT_LEN = "2";
	/**
	 * The search result extras use 2 through 6 once each. Only 2 collides with STYPE_SEARCH_LEN,
	 * which has the same value.
	 */
	public static final String EXPAND1_SEARCH_RESULT_HISTORY = "3";// 搜索界面，搜索词来源于
	// 历史搜索词
	public static final String EXPAND1_SEARCH_RESULT_HOTWORD = "5";// 搜索界面，搜索词来源于
	// 搜索热词
	public static final String EXPAND1_SEARCH_RESULT_CUSTOM = "4";// 搜索界面，搜索词：用户自定义
	public static final String EXPAND1_SEARCH_RESULT_NO_DATA = "6";// 有搜索词，但是为断网状况或者没有网络请求返回数据。

	/**
	 * The video source extras cover 1 through 6 once each.
	 */
	public static final String EXPAND1_OVERALL_VIDEO_SOURCE_RANKING = "6";// 搜索界面
	// 来源于热播榜页面
	// 的搜索栏
	public static final String EXPAND1_OVERALL_VIDEO_SOURCE_PLAYHISTORY = "4";// 搜索界面
	// 来源于云播放记录
	// 页面的搜索栏
	public static final String EXPAND1_OVERALL_VIDEO_SOURCE_COLLECT = "5";// 搜索界面
	// 来源于我的收藏页面
	public static final String EXPAND1_OVERALL_VIDEO_SOURCE_SEARCH_HISTORY = "2";
	public static final String EXPAND1_OVERALL_VIDEO_SOURCE_SEARCH_CUSTOM = "1";
	public static final String EXPAND1_OVERALL_VIDEO_SOURCE_SEARCH_HOTWORD = "3";

	/**
	 * These reuse 1 and 2, values already taken by several other groups.
	 */
	public static final String EXPAND1_SEARCH_HAS = "1";// 有搜索词，有返回数据

	public static final String EXPAND1_SEARCH_HAS_NOT = "2";// 没搜索词，热搜，历史搜索，没数据

}
