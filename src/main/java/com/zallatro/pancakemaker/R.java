package com.zallatro.pancakemaker;

public final class R {

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int badgeTextColor = 2130771987;
        public static final int cameraBearing = 2130771972;
        public static final int cameraTargetLat = 2130771973;
        public static final int cameraTargetLng = 2130771974;
        public static final int cameraTilt = 2130771975;
        public static final int cameraZoom = 2130771976;
        public static final int cuDisplayOptions = 2130771986;
        public static final int mapType = 2130771971;
        public static final int placementTag = 2130771985;
        public static final int uiCompass = 2130771977;
        public static final int uiRotateGestures = 2130771978;
        public static final int uiScrollGestures = 2130771979;
        public static final int uiTiltGestures = 2130771980;
        public static final int uiZoomControls = 2130771981;
        public static final int uiZoomGestures = 2130771982;
        public static final int useViewLifecycle = 2130771983;
        public static final int zOrderOnTop = 2130771984;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131034121;
        public static final int common_signin_btn_dark_text_default = 2131034112;
        public static final int common_signin_btn_dark_text_disabled = 2131034114;
        public static final int common_signin_btn_dark_text_focused = 2131034115;
        public static final int common_signin_btn_dark_text_pressed = 2131034113;
        public static final int common_signin_btn_default_background = 2131034120;
        public static final int common_signin_btn_light_text_default = 2131034116;
        public static final int common_signin_btn_light_text_disabled = 2131034118;
        public static final int common_signin_btn_light_text_focused = 2131034119;
        public static final int common_signin_btn_light_text_pressed = 2131034117;
        public static final int common_signin_btn_text_dark = 2131034122;
        public static final int common_signin_btn_text_light = 2131034123;
    }

    public static final class dimen {
        public static final int padding_large = 2131361794;
        public static final int padding_medium = 2131361793;
        public static final int padding_small = 2131361792;
    }

    public static final class drawable {
        public static final int adcrossingbtn = 2130837504;
        public static final int bg = 2130837505;
        public static final int booboodialog = 2130837506;
        public static final int close = 2130837507;
        public static final int common_signin_btn_icon_dark = 2130837508;
        public static final int common_signin_btn_icon_disabled_dark = 2130837509;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837510;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837511;
        public static final int common_signin_btn_icon_disabled_light = 2130837512;
        public static final int common_signin_btn_icon_focus_dark = 2130837513;
        public static final int common_signin_btn_icon_focus_light = 2130837514;
        public static final int common_signin_btn_icon_light = 2130837515;
        public static final int common_signin_btn_icon_normal_dark = 2130837516;
        public static final int common_signin_btn_icon_normal_light = 2130837517;
        public static final int common_signin_btn_icon_pressed_dark = 2130837518;
        public static final int common_signin_btn_icon_pressed_light = 2130837519;
        public static final int common_signin_btn_text_dark = 2130837520;
        public static final int common_signin_btn_text_disabled_dark = 2130837521;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837522;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837523;
        public static final int common_signin_btn_text_disabled_light = 2130837524;
        public static final int common_signin_btn_text_focus_dark = 2130837525;
        public static final int common_signin_btn_text_focus_light = 2130837526;
        public static final int common_signin_btn_text_light = 2130837527;
        public static final int common_signin_btn_text_normal_dark = 2130837528;
        public static final int common_signin_btn_text_normal_light = 2130837529;
        public static final int common_signin_btn_text_pressed_dark = 2130837530;
        public static final int common_signin_btn_text_pressed_light = 2130837531;
        public static final int dontliked = 2130837532;
        public static final int dontlikedboo = 2130837533;
        public static final int dontlikeoff = 2130837534;
        public static final int dontlikeon = 2130837535;
        public static final int dontlikeonboo = 2130837536;
        public static final int f11 = 2130837537;
        public static final int f12 = 2130837538;
        public static final int f21 = 2130837539;
        public static final int f22 = 2130837540;
        public static final int f31 = 2130837541;
        public static final int f32 = 2130837542;
        public static final int f41 = 2130837543;
        public static final int f42 = 2130837544;
        public static final int f51 = 2130837545;
        public static final int f52 = 2130837546;
        public static final int f61 = 2130837547;
        public static final int f62 = 2130837548;
        public static final int f71 = 2130837549;
        public static final int f72 = 2130837550;
        public static final int f81 = 2130837551;
        public static final int f82 = 2130837552;
        public static final int facebook_icon = 2130837553;
        public static final int feedlandbooboo = 2130837554;
        public static final int feedlandgss = 2130837555;
        public static final int feedlandtl = 2130837556;
        public static final int feedpotbooboo = 2130837557;
        public static final int feedpotgss = 2130837558;
        public static final int feedpottl = 2130837559;
        public static final int gssbgdialog = 2130837560;
        public static final int ic_action_search = 2130837561;
        public static final int ic_launcher = 2130837562;
        public static final int ic_launcher2 = 2130837563;
        public static final int ic_plusone_medium_off_client = 2130837564;
        public static final int ic_plusone_small_off_client = 2130837565;
        public static final int ic_plusone_standard_off_client = 2130837566;
        public static final int ic_plusone_tall_off_client = 2130837567;
        public static final int image2 = 2130837568;
        public static final int likeitd = 2130837569;
        public static final int likeitdboo = 2130837570;
        public static final int likeoff = 2130837571;
        public static final int likeon = 2130837572;
        public static final int likeonboo = 2130837573;
        public static final int menu = 2130837574;
        public static final int menu2 = 2130837575;
        public static final int notif_icon = 2130837576;
        public static final int notnowd = 2130837577;
        public static final int notnowdboo = 2130837578;
        public static final int notnowoff = 2130837579;
        public static final int notnowon = 2130837580;
        public static final int notnowonboo = 2130837581;
        public static final int offerm1 = 2130837582;
        public static final int offerm2 = 2130837583;
        public static final int offerm3 = 2130837584;
        public static final int offerm4 = 2130837585;
        public static final int offerm5 = 2130837586;
        public static final int offerm6 = 2130837587;
        public static final int offerm7 = 2130837588;
        public static final int offerm8 = 2130837589;
        public static final int ok = 2130837590;
        public static final int pcdialog = 2130837591;
        public static final int playhaven = 2130837592;
        public static final int playhaven_badge = 2130837593;
        public static final int playhaven_overlay = 2130837594;
        public static final int points = 2130837595;
        public static final int push_icon = 2130837596;
        public static final int rate = 2130837597;
        public static final int rate2 = 2130837598;
        public static final int rewards = 2130837599;
        public static final int rewardsoff = 2130837600;
        public static final int rewardson = 2130837601;
        public static final int tenlogix = 2130837602;
        public static final int tenlogixbgdialog = 2130837603;
    }

    public static final class id {
        public static final int adcrossingbtn = 2131099658;
        public static final int adslayout = 2131099657;
        public static final int animation = 2131099655;
        public static final int auto = 2131099653;
        public static final int com_playhaven_android_view_Exit = 2131099670;
        public static final int com_playhaven_android_view_Exit_button = 2131099671;
        public static final int com_playhaven_android_view_LoadingAnimation = 2131099672;
        public static final int com_playhaven_android_view_Overlay = 2131099673;
        public static final int dialogmainlayout = 2131099664;
        public static final int dontlikeitb = 2131099666;
        public static final int gsssdkmainframelayout = 2131099662;
        public static final int hybrid = 2131099652;
        public static final int imageView2 = 2131099686;
        public static final int likeitb = 2131099665;
        public static final int linearlayout = 2131099676;
        public static final int linearparent = 2131099674;
        public static final int list = 2131099660;
        public static final int menu_settings = 2131099688;
        public static final int msg = 2131099659;
        public static final int none = 2131099648;
        public static final int normal = 2131099649;
        public static final int notnowb = 2131099667;
        public static final int offer1 = 2131099679;
        public static final int offer2 = 2131099680;
        public static final int offer3 = 2131099681;
        public static final int offer4 = 2131099682;
        public static final int offer5 = 2131099683;
        public static final int offer6 = 2131099685;
        public static final int offer7 = 2131099684;
        public static final int offer8 = 2131099678;
        public static final int ok = 2131099663;
        public static final int overlay = 2131099654;
        public static final int parentlo = 2131099675;
        public static final int pg = 2131099661;
        public static final int playhaven_activity_view = 2131099668;
        public static final int playhaven_dialog_view = 2131099669;
        public static final int satellite = 2131099650;
        public static final int scrollview = 2131099677;
        public static final int terrain = 2131099651;
        public static final int totals = 2131099687;
        public static final int xmllayoutRenderSurfaceView = 2131099656;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131230720;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int decorationads = 2130903041;
        public static final int friends_list_layout = 2130903042;
        public static final int fryinggl = 2130903043;
        public static final int gssfeedback = 2130903044;
        public static final int gssratedialog = 2130903045;
        public static final int mainmenuads = 2130903046;
        public static final int mixingads = 2130903047;
        public static final int playhaven_activity = 2130903048;
        public static final int playhaven_dialog = 2130903049;
        public static final int playhaven_exit = 2130903050;
        public static final int playhaven_loadinganim = 2130903051;
        public static final int playhaven_overlay = 2130903052;
        public static final int store = 2130903053;
    }

    public static final class menu {
        public static final int activity_main = 2131427328;
    }

    public static final class raw {
        public static final int eat = 2130968576;
    }

    public static final class string {
        public static final int achievement_eat_your_pan_cake = 2131165235;
        public static final int achievement_make_five_pan_cakes = 2131165226;
        public static final int achievement_make_ten_pan_cakes = 2131165227;
        public static final int achievement_make_twenty_pan_cakes = 2131165228;
        public static final int achievement_make_your_first_pan_cake = 2131165225;
        public static final int achievement_unlock_cookies = 2131165232;
        public static final int achievement_unlock_fruits = 2131165236;
        public static final int achievement_unlock_holiday_items = 2131165234;
        public static final int achievement_unlock_icings = 2131165230;
        public static final int achievement_unlock_more_items = 2131165233;
        public static final int achievement_unlock_syrups = 2131165229;
        public static final int achievement_unlock_toppings = 2131165231;
        public static final int airbop_message = 2131165252;
        public static final int airbop_server_reg_failed = 2131165269;
        public static final int airbop_server_reg_failed_401 = 2131165270;
        public static final int airbop_server_reg_failed_timeout = 2131165271;
        public static final int airbop_service_registration_complete = 2131165275;
        public static final int airbop_service_unregistration_complete = 2131165276;
        public static final int already_registered = 2131165272;
        public static final int android_test_purchased = 2131165247;
        public static final int app_id = 2131165224;
        public static final int app_name = 2131165219;
        public static final int auth_client_needs_enabling_title = 2131165205;
        public static final int auth_client_needs_installation_title = 2131165206;
        public static final int auth_client_needs_update_title = 2131165207;
        public static final int auth_client_play_services_err_notification_msg = 2131165208;
        public static final int auth_client_requested_by_msg = 2131165209;
        public static final int auth_client_using_bad_version_title = 2131165204;
        public static final int common_google_play_services_enable_button = 2131165190;
        public static final int common_google_play_services_enable_text = 2131165189;
        public static final int common_google_play_services_enable_title = 2131165188;
        public static final int common_google_play_services_install_button = 2131165187;
        public static final int common_google_play_services_install_text_phone = 2131165185;
        public static final int common_google_play_services_install_text_tablet = 2131165186;
        public static final int common_google_play_services_install_title = 2131165184;
        public static final int common_google_play_services_invalid_account_text = 2131165196;
        public static final int common_google_play_services_invalid_account_title = 2131165195;
        public static final int common_google_play_services_network_error_text = 2131165194;
        public static final int common_google_play_services_network_error_title = 2131165193;
        public static final int common_google_play_services_unknown_issue = 2131165197;
        public static final int common_google_play_services_unsupported_date_text = 2131165200;
        public static final int common_google_play_services_unsupported_text = 2131165199;
        public static final int common_google_play_services_unsupported_title = 2131165198;
        public static final int common_google_play_services_update_button = 2131165201;
        public static final int common_google_play_services_update_text = 2131165192;
        public static final int common_google_play_services_update_title = 2131165191;
        public static final int common_signin_button_text = 2131165202;
        public static final int common_signin_button_text_long = 2131165203;
        public static final int error_config = 2131165248;
        public static final int gamehelper_app_misconfigured = 2131165221;
        public static final int gamehelper_license_failed = 2131165222;
        public static final int gamehelper_sign_in_failed = 2131165220;
        public static final int gamehelper_unknown_error = 2131165223;
        public static final int gc100 = 2131165240;
        public static final int gc1000 = 2131165242;
        public static final int gc2000 = 2131165243;
        public static final int gc400 = 2131165241;
        public static final int gc5000 = 2131165244;
        public static final int gc7000 = 2131165245;
        public static final int gcm_deleted = 2131165256;
        public static final int gcm_error = 2131165253;
        public static final int gcm_recoverable_error = 2131165255;
        public static final int gcm_register_attempt = 2131165254;
        public static final int gcm_registered = 2131165250;
        public static final int gcm_unregistered = 2131165251;
        public static final int getting_location = 2131165277;
        public static final int got_current_location = 2131165279;
        public static final int got_last_location = 2131165278;
        public static final int hello_world = 2131165237;
        public static final int location_client_powered_by_google = 2131165210;
        public static final int menu_settings = 2131165238;
        public static final int options_clear = 2131165264;
        public static final int options_exit = 2131165265;
        public static final int options_register = 2131165262;
        public static final int options_unregister = 2131165263;
        public static final int options_unregister_airbop = 2131165274;
        public static final int options_unregister_gcm = 2131165273;
        public static final int playhaven_public_api_server = 2131165211;
        public static final int playhaven_request_content = 2131165214;
        public static final int playhaven_request_event = 2131165218;
        public static final int playhaven_request_iap_tracking = 2131165216;
        public static final int playhaven_request_open_v3 = 2131165212;
        public static final int playhaven_request_open_v4 = 2131165213;
        public static final int playhaven_request_push = 2131165217;
        public static final int playhaven_request_subcontent = 2131165215;
        public static final int reg_thread_running = 2131165266;
        public static final int request_error = 2131165249;
        public static final int server_register_error = 2131165260;
        public static final int server_registered = 2131165258;
        public static final int server_registering = 2131165257;
        public static final int server_unregister_error = 2131165261;
        public static final int server_unregistered = 2131165259;
        public static final int title_activity_main = 2131165239;
        public static final int unlockall = 2131165246;
        public static final int unreg_thread_running = 2131165267;
        public static final int unregister_device = 2131165268;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296259;
        public static final int AppTheme = 2131296260;
        public static final int Theme_AdLoopTheme = 2131296258;
        public static final int com_playhaven_android_view_LoadingAnimation_indicator = 2131296257;
        public static final int com_playhaven_android_view_LoadingAnimation_layout = 2131296256;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] MapAttrs = {R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.uiCompass, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop};
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] com_playhaven_android_view_Badge = {R.attr.placementTag, R.attr.badgeTextColor};
        public static final int com_playhaven_android_view_Badge_badgeTextColor = 1;
        public static final int com_playhaven_android_view_Badge_placementTag = 0;
        public static final int[] com_playhaven_android_view_PlayHavenView = {R.attr.placementTag, R.attr.cuDisplayOptions};
        public static final int com_playhaven_android_view_PlayHavenView_cuDisplayOptions = 1;
        public static final int com_playhaven_android_view_PlayHavenView_placementTag = 0;
    }
}
