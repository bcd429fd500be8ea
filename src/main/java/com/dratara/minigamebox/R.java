package com.dratara.minigamebox;

public final class R {

    public static final class anim {
        public static final int lbmoregame_dialog_ani_enter = 2130968576;
        public static final int lbmoregame_dialog_ani_exit = 2130968577;
    }

    public static final class attr {
        public static final int adSize = 2130771974;
        public static final int adSizes = 2130771975;
        public static final int adUnitId = 2130771976;
        public static final int buttonSize = 2130771971;
        public static final int circleCrop = 2130771970;
        public static final int colorScheme = 2130771972;
        public static final int imageAspectRatio = 2130771969;
        public static final int imageAspectRatioAdjust = 2130771968;
        public static final int pwBarColor = 2130771980;
        public static final int pwBarLength = 2130771988;
        public static final int pwBarWidth = 2130771987;
        public static final int pwCircleColor = 2130771985;
        public static final int pwContourColor = 2130771989;
        public static final int pwContourSize = 2130771990;
        public static final int pwDelayMillis = 2130771984;
        public static final int pwRadius = 2130771986;
        public static final int pwRimColor = 2130771981;
        public static final int pwRimWidth = 2130771982;
        public static final int pwSpinSpeed = 2130771983;
        public static final int pwText = 2130771977;
        public static final int pwTextColor = 2130771978;
        public static final int pwTextSize = 2130771979;
        public static final int scopeUris = 2130771973;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131165200;
        public static final int common_google_signin_btn_text_dark_default = 2131165184;
        public static final int common_google_signin_btn_text_dark_disabled = 2131165185;
        public static final int common_google_signin_btn_text_dark_focused = 2131165186;
        public static final int common_google_signin_btn_text_dark_pressed = 2131165187;
        public static final int common_google_signin_btn_text_light = 2131165201;
        public static final int common_google_signin_btn_text_light_default = 2131165188;
        public static final int common_google_signin_btn_text_light_disabled = 2131165189;
        public static final int common_google_signin_btn_text_light_focused = 2131165190;
        public static final int common_google_signin_btn_text_light_pressed = 2131165191;
        public static final int common_plus_signin_btn_text_dark = 2131165202;
        public static final int common_plus_signin_btn_text_dark_default = 2131165192;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131165193;
        public static final int common_plus_signin_btn_text_dark_focused = 2131165194;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131165195;
        public static final int common_plus_signin_btn_text_light = 2131165203;
        public static final int common_plus_signin_btn_text_light_default = 2131165196;
        public static final int common_plus_signin_btn_text_light_disabled = 2131165197;
        public static final int common_plus_signin_btn_text_light_focused = 2131165198;
        public static final int common_plus_signin_btn_text_light_pressed = 2131165199;
    }

    public static final class drawable {
        public static final int button_play = 2130837504;
        public static final int common_full_open_on_phone = 2130837505;
        public static final int common_google_signin_btn_icon_dark = 2130837506;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837507;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837508;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837509;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837510;
        public static final int common_google_signin_btn_icon_light = 2130837511;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837512;
        public static final int common_google_signin_btn_icon_light_focused = 2130837513;
        public static final int common_google_signin_btn_icon_light_normal = 2130837514;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837515;
        public static final int common_google_signin_btn_text_dark = 2130837516;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837517;
        public static final int common_google_signin_btn_text_dark_focused = 2130837518;
        public static final int common_google_signin_btn_text_dark_normal = 2130837519;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837520;
        public static final int common_google_signin_btn_text_light = 2130837521;
        public static final int common_google_signin_btn_text_light_disabled = 2130837522;
        public static final int common_google_signin_btn_text_light_focused = 2130837523;
        public static final int common_google_signin_btn_text_light_normal = 2130837524;
        public static final int common_google_signin_btn_text_light_pressed = 2130837525;
        public static final int common_ic_googleplayservices = 2130837526;
        public static final int common_plus_signin_btn_icon_dark = 2130837527;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837528;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837529;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837530;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837531;
        public static final int common_plus_signin_btn_icon_light = 2130837532;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837533;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837534;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837535;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837536;
        public static final int common_plus_signin_btn_text_dark = 2130837537;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837538;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837539;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837540;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837541;
        public static final int common_plus_signin_btn_text_light = 2130837542;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837543;
        public static final int common_plus_signin_btn_text_light_focused = 2130837544;
        public static final int common_plus_signin_btn_text_light_normal = 2130837545;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837546;
        public static final int game_dialog_close = 2130837547;
        public static final int ic_launcher = 2130837548;
        public static final int icon_loading = 2130837549;
        public static final int lbmoregame_dialog_divider_v_line = 2130837550;
        public static final int lbmoregame_view_divider_h_line = 2130837551;
        public static final int listview_divider_h_line = 2130837552;
        public static final int moregame_defaultbutton = 2130837553;
        public static final int moregame_defaultbutton_text = 2130837554;
        public static final int moregame_defaultbutton_text_black = 2130837555;
        public static final int moregame_dialog_close = 2130837556;
        public static final int moregame_dialog_close2 = 2130837557;
        public static final int moregame_dialog_continue = 2130837558;
        public static final int moregame_dialog_download = 2130837559;
        public static final int moregame_dialog_get = 2130837560;
        public static final int moregame_dialog_install = 2130837561;
        public static final int moregame_dialog_open = 2130837562;
        public static final int moregame_dot_gray = 2130837563;
        public static final int moregame_dot_white = 2130837564;
        public static final int moregame_listitem_blank = 2130837565;
        public static final int splash = 2130837566;
        public static final int teaser_loading = 2130837567;
        public static final int test_510887885 = 2130837568;
    }

    public static final class id {
        public static final int adjust_height = 2131296256;
        public static final int adjust_width = 2131296257;
        public static final int allgames_listview = 2131296329;
        public static final int auto = 2131296262;
        public static final int categories_view = 2131296330;
        public static final int container_view = 2131296328;
        public static final int dark = 2131296263;
        public static final int game_dialog_close_button = 2131296266;
        public static final int game_dialog_description = 2131296276;
        public static final int game_dialog_description_title = 2131296275;
        public static final int game_dialog_icon = 2131296267;
        public static final int game_dialog_play = 2131296269;
        public static final int game_dialog_ratingbar = 2131296270;
        public static final int game_dialog_screenshot = 2131296274;
        public static final int game_dialog_screenshot_title = 2131296272;
        public static final int game_dialog_screenshots_scroll_view = 2131296273;
        public static final int game_dialog_title = 2131296268;
        public static final int game_list_header_lastplayed_image1 = 2131296291;
        public static final int game_list_header_lastplayed_image2 = 2131296292;
        public static final int game_list_header_lastplayed_image3 = 2131296293;
        public static final int game_list_header_lastplayed_image4 = 2131296294;
        public static final int game_list_header_lastplayed_image5 = 2131296295;
        public static final int game_list_header_lastplayed_image6 = 2131296296;
        public static final int game_list_header_lastplayed_title = 2131296289;
        public static final int game_list_header_moregames = 2131296287;
        public static final int game_list_header_parent = 2131296298;
        public static final int game_list_image1 = 2131296300;
        public static final int game_list_image2 = 2131296301;
        public static final int game_list_image3 = 2131296302;
        public static final int game_list_parent = 2131296299;
        public static final int game_list_view = 2131296281;
        public static final int game_list_view_app_icon = 2131296277;
        public static final int game_list_view_app_title = 2131296278;
        public static final int game_list_view_no_result = 2131296282;
        public static final int game_list_view_playbutton = 2131296279;
        public static final int game_list_view_ratingbar = 2131296280;
        public static final int game_new_list_view = 2131296334;
        public static final int game_play_webview_parent = 2131296303;
        public static final int gamecategories_listview = 2131296265;
        public static final int header_view = 2131296321;
        public static final int icon_only = 2131296259;
        public static final int lbmoregame_button_image = 2131296304;
        public static final int lbmoregame_button_text_image = 2131296305;
        public static final int lbmoregame_dialog_close_button = 2131296306;
        public static final int lbmoregame_dialog_listview = 2131296312;
        public static final int lbmoregame_dialog_view = 2131296307;
        public static final int lbmoregame_view_app_desc = 2131296311;
        public static final int lbmoregame_view_app_download = 2131296310;
        public static final int lbmoregame_view_app_icon = 2131296308;
        public static final int lbmoregame_view_app_title = 2131296309;
        public static final int lbmoregame_view_banner_scrollview = 2131296313;
        public static final int libiigames_error_text = 2131296317;
        public static final int libiigames_loading_retry = 2131296318;
        public static final int libiigames_loading_root = 2131296315;
        public static final int libiigames_loading_view = 2131296316;
        public static final int libiigames_root = 2131296314;
        public static final int libiigames_touch = 2131296319;
        public static final int libiigames_view = 2131296332;
        public static final int light = 2131296264;
        public static final int loading_error_text = 2131296285;
        public static final int loading_error_text_new = 2131296337;
        public static final int loading_retry = 2131296286;
        public static final int loading_retry_new = 2131296338;
        public static final int loading_root = 2131296283;
        public static final int loading_root_new = 2131296335;
        public static final int loading_view = 2131296284;
        public static final int loading_view_new = 2131296336;
        public static final int menu_bar = 2131296323;
        public static final int menu_item_allgames = 2131296324;
        public static final int menu_item_categories = 2131296325;
        public static final int menu_item_libiigames = 2131296327;
        public static final int menu_item_searchresult = 2131296326;
        public static final int none = 2131296258;
        public static final int rootView = 2131296320;
        public static final int scrollView = 2131296271;
        public static final int search_view = 2131296322;
        public static final int searchresult_listview = 2131296331;
        public static final int splash_imageview = 2131296333;
        public static final int splash_imageview_new = 2131296339;
        public static final int standard = 2131296260;
        public static final int textView = 2131296288;
        public static final int textView2 = 2131296290;
        public static final int textView3 = 2131296297;
        public static final int wide = 2131296261;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131034112;
    }

    public static final class layout {
        public static final int game_categories_layout = 2130903040;
        public static final int game_categories_list_item = 2130903041;
        public static final int game_dialog_layout = 2130903042;
        public static final int game_list_item = 2130903043;
        public static final int game_list_layout = 2130903044;
        public static final int game_new_list_header_layout = 2130903045;
        public static final int game_new_list_item_layout = 2130903046;
        public static final int game_play_activity_layout = 2130903047;
        public static final int lbmoregame_button_layout = 2130903048;
        public static final int lbmoregame_dialog_layout = 2130903049;
        public static final int lbmoregame_view_apps_list_col_layout = 2130903050;
        public static final int lbmoregame_view_apps_list_row_layout = 2130903051;
        public static final int lbmoregame_view_layout = 2130903052;
        public static final int lbmoregame_view_top_banner_layout = 2130903053;
        public static final int libiigames_layout = 2130903054;
        public static final int main_activity_layout = 2130903055;
        public static final int main_activity_new_layout = 2130903056;
    }

    public static final class string {
        public static final int accept = 2131099679;
        public static final int app_name = 2131099685;
        public static final int common_google_play_services_api_unavailable_text = 2131099649;
        public static final int common_google_play_services_enable_button = 2131099650;
        public static final int common_google_play_services_enable_text = 2131099651;
        public static final int common_google_play_services_enable_title = 2131099652;
        public static final int common_google_play_services_install_button = 2131099653;
        public static final int common_google_play_services_install_text_phone = 2131099654;
        public static final int common_google_play_services_install_text_tablet = 2131099655;
        public static final int common_google_play_services_install_title = 2131099656;
        public static final int common_google_play_services_invalid_account_text = 2131099657;
        public static final int common_google_play_services_invalid_account_title = 2131099658;
        public static final int common_google_play_services_network_error_text = 2131099659;
        public static final int common_google_play_services_network_error_title = 2131099660;
        public static final int common_google_play_services_notification_ticker = 2131099661;
        public static final int common_google_play_services_resolution_required_text = 2131099662;
        public static final int common_google_play_services_resolution_required_title = 2131099663;
        public static final int common_google_play_services_restricted_profile_text = 2131099664;
        public static final int common_google_play_services_restricted_profile_title = 2131099665;
        public static final int common_google_play_services_sign_in_failed_text = 2131099666;
        public static final int common_google_play_services_sign_in_failed_title = 2131099667;
        public static final int common_google_play_services_unknown_issue = 2131099648;
        public static final int common_google_play_services_unsupported_text = 2131099668;
        public static final int common_google_play_services_unsupported_title = 2131099669;
        public static final int common_google_play_services_update_button = 2131099670;
        public static final int common_google_play_services_update_text = 2131099671;
        public static final int common_google_play_services_update_title = 2131099672;
        public static final int common_google_play_services_updating_text = 2131099673;
        public static final int common_google_play_services_updating_title = 2131099674;
        public static final int common_google_play_services_wear_update_text = 2131099675;
        public static final int common_open_on_phone = 2131099676;
        public static final int common_signin_button_text = 2131099677;
        public static final int common_signin_button_text_long = 2131099678;
        public static final int create_calendar_message = 2131099680;
        public static final int create_calendar_title = 2131099681;
        public static final int decline = 2131099682;
        public static final int moregame_dialog_later = 2131099687;
        public static final int moregame_dialog_playitnow = 2131099686;
        public static final int moregame_notifi_title = 2131099688;
        public static final int moregame_notifi_title_suffix = 2131099689;
        public static final int search_hint = 2131099690;
        public static final int store_picture_message = 2131099683;
        public static final int store_picture_title = 2131099684;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230723;
        public static final int AppTheme = 2131230724;
        public static final int Theme_IAPTheme = 2131230720;
        public static final int lbmoregame_dialog_anim = 2131230722;
        public static final int lbmoregame_dialog_style = 2131230721;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int ProgressWheel_pwBarColor = 3;
        public static final int ProgressWheel_pwBarLength = 11;
        public static final int ProgressWheel_pwBarWidth = 10;
        public static final int ProgressWheel_pwCircleColor = 8;
        public static final int ProgressWheel_pwContourColor = 12;
        public static final int ProgressWheel_pwContourSize = 13;
        public static final int ProgressWheel_pwDelayMillis = 7;
        public static final int ProgressWheel_pwRadius = 9;
        public static final int ProgressWheel_pwRimColor = 4;
        public static final int ProgressWheel_pwRimWidth = 5;
        public static final int ProgressWheel_pwSpinSpeed = 6;
        public static final int ProgressWheel_pwText = 0;
        public static final int ProgressWheel_pwTextColor = 1;
        public static final int ProgressWheel_pwTextSize = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int[] LoadingImageView = {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int[] ProgressWheel = {R.attr.pwText, R.attr.pwTextColor, R.attr.pwTextSize, R.attr.pwBarColor, R.attr.pwRimColor, R.attr.pwRimWidth, R.attr.pwSpinSpeed, R.attr.pwDelayMillis, R.attr.pwCircleColor, R.attr.pwRadius, R.attr.pwBarWidth, R.attr.pwBarLength, R.attr.pwContourColor, R.attr.pwContourSize};
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
    }
}
