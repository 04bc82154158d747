package com.jf.share;

public final class R {

    public static final class attr {
        public static final int x_customizeMarkerEnable = 2130772599;
        public static final int x_disableEmoji = 2130772601;
        public static final int x_iOSStyleEnable = 2130772600;
        public static final int x_separator = 2130772598;
        public static final int x_showMarkerTime = 2130772602;
    }

    public static final class drawable {
        public static final int retry_btn_default = 2130837738;
        public static final int retry_btn_press = 2130837739;
        public static final int retry_btn_selector = 2130837740;
        public static final int weibosdk_common_shadow_top = 2130837782;
        public static final int weibosdk_empty_failed = 2130837783;
        public static final int x_ic_clear = 2130837784;
    }

    public static final class id {
        public static final int after_input = 2131689588;
        public static final int always = 2131689571;
        public static final int before_input = 2131689589;
    }

    public static final class string {
        public static final int app_name = 2131230741;
    }

    public static final class styleable {
        public static final int[] XEditText = {R.attr.x_separator, R.attr.x_customizeMarkerEnable, R.attr.x_iOSStyleEnable, R.attr.x_disableEmoji, R.attr.x_showMarkerTime};
        public static final int XEditText_x_customizeMarkerEnable = 1;
        public static final int XEditText_x_disableEmoji = 3;
        public static final int XEditText_x_iOSStyleEnable = 2;
        public static final int XEditText_x_separator = 0;
        public static final int XEditText_x_showMarkerTime = 4;
    }
}
