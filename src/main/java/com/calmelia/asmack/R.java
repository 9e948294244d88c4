package com.calmelia.asmack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200d6;
    }
    public static final class id {
        public static final int action_settings=0x7f0a013c;
    }
    public static final class layout {
        public static final int activity_main=0x7f03000b;
    }
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
    public static final class string {
        public static final int action_settings=0x7f06002f;
        public static final int app_name=0x7f06002e;
        public static final int hello_world=0x7f060030;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
