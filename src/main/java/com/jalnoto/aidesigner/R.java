package com.jalnoto.aidesigner;

public final class R {
    private R() {}

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131492864;
    }

    public static final class layout {
        private layout() {}
        public static int activity_protocol_web = 2131427356;
        public static int authsdk_dialog_layout = 2131427358;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131623964;
    }

    public static final class drawable {
        private drawable() {}
        public static int back = 2131165275;
        public static int back_small = 2131165276;
        public static int authsdk_return_bg = 2131165273;
        public static int jverify_nav_back = 2131165313;
        public static int jverify_privacy_agree_btn = 2131165314;
        public static int jverify_privacy_dialog_bg = 2131165315;
        public static int jverify_privacy_reject_btn = 2131165316;
        public static int launch_background = 2131165317;
        public static int login_btn = 2131165318;
        public static int other_login_btn = 2131165332;
    }

    public static final class id {
        private id() {}
        public static int authsdk_back_btn = 2131230790;
        public static int authsdk_progressBar = 2131230801;
        public static int authsdk_title_rl = 2131230804;
        public static int authsdk_title_tv = 2131230805;
        public static int authsdk_webview = 2131230807;
        public static int protocol_back_button = 2131230898;
        public static int protocol_nav_bar = 2131230899;
        public static int protocol_nav_content = 2131230900;
        public static int protocol_title = 2131230901;
        public static int protocol_webview = 2131230902;
    }

    public static final class style {
        private style() {}
        public static int ActivityDialogStyle = 2131689472;
        public static int LaunchTheme = 2131689637;
        public static int NormalTheme = 2131689638;
        public static int ProtocolWebTheme = 2131689680;
    }
}
