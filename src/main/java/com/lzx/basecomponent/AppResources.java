package com.lzx.basecomponent;

/**
 * The shell's resource ids under their own names; each is the R value of the same name.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Layout {
        public static final int act_fragment_act = R.layout.act_fragment_act;
        public static final int activity_bind_phone = R.layout.activity_bind_phone;
        public static final int login_sms_code = R.layout.login_sms_code;
    }

    public static final class Id {
        public static final int afa_container = R.id.afa_container;
        public static final int root_layout = R.id.root_layout;
        public static final int et_phone_number = R.id.et_phone_number;
        public static final int et_sms_code = R.id.et_sms_code;
        public static final int btn_send_sms_code = R.id.btn_send_sms_code;
        public static final int btn_login_sms = R.id.btn_login_sms;
        public static final int tv_switch_password_login = R.id.tv_switch_password_login;
    }

    public static final class ColorRes {
        public static final int skin_textClor_dark = R.color.skin_textClor_dark;
    }

    public static final class DrawableRes {
        public static final int lzxsdk_ic_arrow_left_dark = R.drawable.lzxsdk_ic_arrow_left_dark;
    }
}
