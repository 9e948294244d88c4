package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The written resources as the code reads them: layouts inflate (those without custom view
 * classes or fragment tags), and the library R classes' string ids resolve.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void layoutsInflateAndLoadingViewsAnimate() {
		Context context = RuntimeEnvironment.getApplication();
		context.setTheme(R.style.AppTheme);
		int[] layouts = { R.layout.activity_about, R.layout.activity_actionbar_spinner_item,
				R.layout.activity_agreement, R.layout.activity_base_search, R.layout.activity_home,
				R.layout.activity_userteach_float, R.layout.chat_room, R.layout.chatting_item_msg_text_left,
				R.layout.chatting_item_msg_text_right, R.layout.device_list, R.layout.dialog_base,
				R.layout.dialog_loading, R.layout.fragment_exhibition_item, R.layout.fragment_feedback,
				R.layout.fragment_list_base, R.layout.fragment_login, R.layout.fragment_login_autocomplet_passport,
				R.layout.fragment_message_item, R.layout.fragment_ranking, R.layout.fragment_ranking_channel_item,
				R.layout.fragment_ranking_item_message, R.layout.fragment_ranking_item_top_message,
				R.layout.fragment_search, R.layout.fragment_search_child, R.layout.fragment_search_data_no,
				R.layout.fragment_search_group, R.layout.fragment_search_item_textview, R.layout.fragment_set,
				R.layout.fragment_slidingmenu_left, R.layout.listview_item, R.layout.listview_item_button,
				R.layout.listview_item_search, R.layout.loading_dialog, R.layout.pull_to_refresh,
				R.layout.re_dialog_model_layout, R.layout.re_editioninfo_activity, R.layout.re_update_progress_dialog,
				R.layout.re_userteach_activity, R.layout.series_controller, R.layout.time_bottom_right_dialog,
				R.layout.tv_controller_flagment, R.layout.userteacher_page_3, R.layout.video_detail,
				R.layout.video_detail_activity };
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int layout : layouts) {
			View root = inflater.inflate(layout, null);
			View loadingView = root.findViewById(R.id.loadingView);
			if (loadingView != null) {
				assertTrue(context.getResources().getResourceEntryName(layout),
						loadingView.getBackground() instanceof AnimationDrawable);
			}
		}
	}

	@Test
	public void libraryStringIdsResolveToTheMainStrings() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(context.getString(R.string.re_not_support_play),
				context.getString(com.sohu.tvremote.R.string.re_not_support_play));
		assertEquals(context.getString(R.string.voicedlg_title),
				context.getString(com.sohu.tvremote.R.string.voicedlg_title));
		assertEquals(context.getString(R.string.ok), context.getString(com.calmelia.logger.R.string.ok));
	}
}
