package com.sohu.util;

public final class R {
    public static final class drawable{
            public static final int ic_launcher=0x7f0200d6;
            public static final int toast_bg=0x7f020135;
    }

    public static final class id{
            public static final int toast_layout_root=0x7f0a0106;
            public static final int toast_text=0x7f0a0107;
    }

    public static final class layout{
            public static final int toast_custom_layout=0x7f03004b;
    }

    public static final class string{
        public static final int notice_title =0x7f060020;
            public static final int re_app_name=0x7f060001;
            public static final int re_search_lan=0x7f060002;
            public static final int re_toggle_debug_logging=0x7f060003;
            public static final int re_searching_lan=0x7f060004;
            public static final int re_enabling_debug_logging=0x7f060005;
            public static final int re_disabling_debug_logging=0x7f060006;
            public static final int re_registering_demo_device=0x7f060007;
            public static final int re_create_demo_failed=0x7f060008;
            public static final int re_play_in_pocketbox=0x7f060009;
            public static final int re_play=0x7f06000a;
            public static final int re_pause=0x7f06000b;
            public static final int re_previous=0x7f06000c;
            public static final int re_next=0x7f06000d;
            public static final int re_stop=0x7f06000e;
            public static final int re_clear=0x7f06000f;
            public static final int re_support_play=0x7f060010;
            public static final int re_not_support_play=0x7f060011;
            public static final int re_disable_router=0x7f060012;
            public static final int re_enable_router=0x7f060013;
            public static final int re_net_errordlg_title=0x7f060014;
            public static final int voicedlg_cancelBtn=0x7f060015;
            public static final int voicedlg_searchBtn=0x7f060016;
            public static final int voicedlg_title=0x7f060017;

        public static final int download_prompt=0x7f060018;
        public static final int download_voicesearch=0x7f060019;
        public static final int voice_input_not_support =0x7f06001a;
        public static final int sohu_tv_player=0x7f06001b;
        public static final int vip_login_desc_1=0x7f06001c;
        public static final int vip_login_desc_2=0x7f06001d;
        public static final int vip_login_desc_3=0x7f06001e;
        public static final int vip_presented_month=0x7f06001f;
        public static final int open_vip=0x7f060021;
        public static final int vip_play=0x7f060022;
        public static final int video_on_demand=0x7f060023;
        public static final int video_detail_play_expired_tips=0x7f060024;
        public static final int video_detail_play_non_viper_tips=0x7f060025;
        public static final int video_detail_play_not_login_tips=0x7f060026;
        public static final int video_detail_play_not_play_tips1=0x7f060027;
        public static final int video_detail_play_not_play_tips2=0x7f060028;
        public static final int video_detail_play_not_play_tips3=0x7f060029;
        public static final int no_authority = 0x7f06002a;
        public static final int video_detail_vip_desc = 0x7f06002b;
        public static final int original_vip_tips = 0x7f06002c;
        public static final int vip_cost_price = 0x7f06002d;
    }

    public static final class style{
            public static final int AppBaseTheme = 0x7f070000;
            public static final int AppTheme = 0x7f070001;
    }

}
