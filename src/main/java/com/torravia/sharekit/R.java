package com.torravia.sharekit;

public final class R {
    public static final class anim {
        public static final int abc_fade_in = 2131034112;
        public static final int abc_fade_out = 2131034113;
        public static final int abc_grow_fade_in_from_bottom = 2131034114;
        public static final int abc_popup_enter = 2131034115;
        public static final int abc_popup_exit = 2131034116;
        public static final int abc_shrink_fade_out_from_bottom = 2131034117;
        public static final int abc_slide_in_bottom = 2131034118;
        public static final int abc_slide_in_top = 2131034119;
        public static final int abc_slide_out_bottom = 2131034120;
        public static final int abc_slide_out_top = 2131034121;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131623937;
        public static final int abc_allow_stacked_button_bar = 2131623939;
        public static final int abc_config_actionMenuItemAllCaps = 2131623940;
        public static final int abc_config_closeDialogWhenTouchOutside = 2131623941;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131623942;
    }

    public static final class dimen {
        public static final int abc_action_bar_content_inset_material = 2131492907;
        public static final int abc_action_bar_content_inset_with_nav = 2131492908;
        public static final int abc_action_bar_default_height_material = 2131492867;
        public static final int abc_action_bar_default_padding_end_material = 2131492909;
        public static final int abc_action_bar_default_padding_start_material = 2131492910;
        public static final int abc_action_bar_elevation_material = 2131492960;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131492961;
        public static final int abc_action_bar_overflow_padding_end_material = 2131492962;
        public static final int abc_action_bar_overflow_padding_start_material = 2131492963;
        public static final int abc_action_bar_progress_bar_size = 2131492868;
        public static final int abc_action_bar_stacked_max_height = 2131492964;
        public static final int abc_action_bar_stacked_tab_max_width = 2131492965;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131492966;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131492967;
        public static final int abc_action_button_min_height_material = 2131492968;
        public static final int abc_action_button_min_width_material = 2131492969;
        public static final int abc_action_button_min_width_overflow_material = 2131492970;
        public static final int abc_alert_dialog_button_bar_height = 2131492866;
        public static final int abc_button_inset_horizontal_material = 2131492971;
        public static final int abc_button_inset_vertical_material = 2131492972;
        public static final int abc_button_padding_horizontal_material = 2131492973;
        public static final int abc_button_padding_vertical_material = 2131492974;
        public static final int abc_cascading_menus_min_smallest_width = 2131492975;
        public static final int abc_config_prefDialogWidth = 2131492874;
        public static final int abc_control_corner_material = 2131492976;
        public static final int abc_control_inset_material = 2131492977;
        public static final int abc_control_padding_material = 2131492978;
        public static final int abc_dialog_fixed_height_major = 2131492875;
        public static final int abc_dialog_fixed_height_minor = 2131492876;
        public static final int abc_dialog_fixed_width_major = 2131492877;
        public static final int abc_dialog_fixed_width_minor = 2131492878;
        public static final int abc_dialog_min_width_major = 2131492879;
        public static final int abc_dialog_min_width_minor = 2131492880;
        public static final int abc_dialog_padding_material = 2131492981;
        public static final int abc_dialog_padding_top_material = 2131492982;
        public static final int abc_disabled_alpha_material_dark = 2131492984;
        public static final int abc_disabled_alpha_material_light = 2131492985;
        public static final int abc_dropdownitem_icon_width = 2131492986;
        public static final int abc_dropdownitem_text_padding_left = 2131492987;
        public static final int abc_dropdownitem_text_padding_right = 2131492988;
        public static final int abc_edit_text_inset_bottom_material = 2131492989;
        public static final int abc_edit_text_inset_horizontal_material = 2131492990;
        public static final int abc_edit_text_inset_top_material = 2131492991;
        public static final int abc_floating_window_z = 2131492992;
        public static final int abc_list_item_padding_horizontal_material = 2131492993;
        public static final int abc_panel_menu_list_width = 2131492994;
        public static final int abc_progress_bar_height_material = 2131492995;
        public static final int abc_search_view_preferred_height = 2131492996;
        public static final int abc_search_view_preferred_width = 2131492997;
        public static final int abc_seekbar_track_background_height_material = 2131492998;
        public static final int abc_seekbar_track_progress_height_material = 2131492999;
        public static final int abc_select_dialog_padding_start_material = 2131493000;
        public static final int abc_switch_padding = 2131492954;
        public static final int abc_text_size_body_1_material = 2131493001;
        public static final int abc_text_size_body_2_material = 2131493002;
        public static final int abc_text_size_button_material = 2131493003;
        public static final int abc_text_size_caption_material = 2131493004;
        public static final int abc_text_size_display_1_material = 2131493005;
        public static final int abc_text_size_display_2_material = 2131493006;
        public static final int abc_text_size_display_3_material = 2131493007;
        public static final int abc_text_size_display_4_material = 2131493008;
        public static final int abc_text_size_headline_material = 2131493009;
        public static final int abc_text_size_large_material = 2131493010;
        public static final int abc_text_size_medium_material = 2131493011;
        public static final int abc_text_size_menu_header_material = 2131493012;
        public static final int abc_text_size_menu_material = 2131493013;
        public static final int abc_text_size_small_material = 2131493014;
        public static final int abc_text_size_subhead_material = 2131493015;
        public static final int abc_text_size_subtitle_material_toolbar = 2131492869;
        public static final int abc_text_size_title_material = 2131493016;
        public static final int abc_text_size_title_material_toolbar = 2131492870;
        public static final int adobe_csdk_actionBar_bottom_border_size = 2131493017;
        public static final int adobe_csdk_actionBar_text_size = 2131493018;
        public static final int adobe_csdk_action_bar_size = 2131493019;
        public static final int adobe_csdk_actionbar_text_size = 2131493020;
        public static final int adobe_csdk_assetview_dialog_button_text_size = 2131493021;
        public static final int adobe_csdk_assetview_dialog_error_margin_down = 2131493022;
        public static final int adobe_csdk_assetview_dialog_error_text_size = 2131493023;
        public static final int adobe_csdk_assetview_dialog_fragment_layout_height = 2131493024;
        public static final int adobe_csdk_assetview_dialog_margin_left = 2131493025;
        public static final int adobe_csdk_assetview_dialog_margin_right = 2131493026;
        public static final int adobe_csdk_common_error_view_padding = 2131493027;
        public static final int adobe_csdk_common_error_view_textSize = 2131493028;
        public static final int adobe_csdk_common_popup_bannerview_layout_height = 2131493029;
        public static final int adobe_csdk_common_popup_bannerview_text_size = 2131493030;
        public static final int adobe_csdk_dialog_fragment_margin_right = 2131492912;
        public static final int adobe_csdk_menuitem_text_size = 2131493031;
        public static final int adobe_csdk_theme_actionbar_bottom_borderSize = 2131493032;
        public static final int adobe_csdk_theme_actionbar_size = 2131493033;
        public static final int adobe_csdk_theme_actionbar_textSize = 2131493034;
        public static final int adobe_csdk_theme_menu_icon_minwidth = 2131493035;
        public static final int adobe_csdk_theme_menu_icon_paddingLeft = 2131493036;
        public static final int adobe_csdk_theme_menu_icon_paddingRight = 2131493037;
        public static final int adobe_csdk_theme_menu_item_textSize = 2131493038;
        public static final int disabled_alpha_material_dark = 2131493131;
        public static final int disabled_alpha_material_light = 2131493132;
        public static final int highlight_alpha_material_colored = 2131493143;
        public static final int highlight_alpha_material_dark = 2131493144;
        public static final int highlight_alpha_material_light = 2131493145;
        public static final int hint_alpha_material_dark = 2131493146;
        public static final int hint_alpha_material_light = 2131493147;
        public static final int hint_pressed_alpha_material_dark = 2131493148;
        public static final int hint_pressed_alpha_material_light = 2131493149;
        public static final int notification_action_icon_size = 2131493154;
        public static final int notification_action_text_size = 2131493155;
        public static final int notification_big_circle_margin = 2131493156;
        public static final int notification_content_margin_start = 2131492955;
        public static final int notification_large_icon_height = 2131493157;
        public static final int notification_large_icon_width = 2131493158;
        public static final int notification_main_column_padding_top = 2131492956;
        public static final int notification_media_narrow_margin = 2131492957;
        public static final int notification_right_icon_size = 2131493159;
        public static final int notification_right_side_padding_top = 2131492953;
        public static final int notification_small_icon_background_padding = 2131493160;
        public static final int notification_small_icon_size_as_large = 2131493161;
        public static final int notification_subtext_size = 2131493162;
        public static final int notification_top_pad = 2131493163;
        public static final int notification_top_pad_large_text = 2131493164;
        public static final int ttlm_default_corner_radius = 2131493170;
        public static final int ttlm_default_padding = 2131493172;
        public static final int ttlm_default_stroke_weight = 2131493173;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837913;
        public static final int common_google_signin_btn_icon_dark = 2130837914;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837915;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837916;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837917;
        public static final int common_google_signin_btn_icon_disabled = 2130837918;
        public static final int common_google_signin_btn_icon_light = 2130837919;
        public static final int common_google_signin_btn_icon_light_focused = 2130837920;
        public static final int common_google_signin_btn_icon_light_normal = 2130837921;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837922;
        public static final int common_google_signin_btn_text_dark = 2130837923;
        public static final int common_google_signin_btn_text_dark_focused = 2130837924;
        public static final int common_google_signin_btn_text_dark_normal = 2130837925;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837926;
        public static final int common_google_signin_btn_text_disabled = 2130837927;
        public static final int common_google_signin_btn_text_light = 2130837928;
        public static final int common_google_signin_btn_text_light_focused = 2130837929;
        public static final int common_google_signin_btn_text_light_normal = 2130837930;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837931;
        public static final int fb_sharekit = 2130838026;
        public static final int googleg_disabled_color_18 = 2130838055;
        public static final int googleg_standard_color_18 = 2130838056;
        public static final int insta_sharekit = 2130838078;
        public static final int installbtn = 2130838079;
        public static final int placeholder = 2130838309;
        public static final int save_sharekit = 2130838335;
        public static final int share_sharekit = 2130838342;
    }

    public static final class id {
        public static final int adView = 2131951771;
        public static final int adjust_height = 2131951697;
        public static final int adjust_width = 2131951698;
        public static final int auto = 2131951672;
        public static final int btn_fb_layout = 2131951925;
        public static final int btn_insta_layout = 2131951916;
        public static final int btn_save_layout = 2131951922;
        public static final int btn_share_layout = 2131951919;
        public static final int custom_list = 2131951931;
        public static final int dark = 2131951707;
        public static final int fb_btn = 2131951926;
        public static final int fb_txt = 2131951927;
        public static final int icon_only = 2131951704;
        public static final int insta_txt = 2131951918;
        public static final int instagram_btn = 2131951917;
        public static final int installbtn = 2131952253;
        public static final int light = 2131951708;
        public static final int list_View = 2131952251;
        public static final int more_apps_tittle = 2131951929;
        public static final int none = 2131951653;
        public static final int photoshare = 2131951915;
        public static final int save_txt = 2131951924;
        public static final int savebtn = 2131951923;
        public static final int share_txt = 2131951921;
        public static final int sharebtn = 2131951920;
        public static final int splitLine1 = 2131951928;
        public static final int splitLine2 = 2131951930;
        public static final int standard = 2131951705;
        public static final int thumbImage = 2131952252;
        public static final int title = 2131951724;
        public static final int wide = 2131951706;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131755039;
    }

    public static final class layout {
        public static final int activity_photo_share = 2130968610;
        public static final int list_row_layout = 2130968781;
    }

    public static final class string {
        public static final int accept = 2131427347;
        public static final int app_name = 2131427651;
        public static final int banner = 2131427653;
        public static final int common_google_play_services_enable_button = 2131427348;
        public static final int common_google_play_services_enable_text = 2131427349;
        public static final int common_google_play_services_enable_title = 2131427350;
        public static final int common_google_play_services_install_button = 2131427351;
        public static final int common_google_play_services_install_text = 2131427352;
        public static final int common_google_play_services_install_title = 2131427353;
        public static final int common_google_play_services_notification_ticker = 2131427354;
        public static final int common_google_play_services_unknown_issue = 2131427355;
        public static final int common_google_play_services_unsupported_text = 2131427356;
        public static final int common_google_play_services_update_button = 2131427357;
        public static final int common_google_play_services_update_text = 2131427358;
        public static final int common_google_play_services_update_title = 2131427359;
        public static final int common_google_play_services_updating_text = 2131427360;
        public static final int common_google_play_services_wear_update_text = 2131427361;
        public static final int common_open_on_phone = 2131427362;
        public static final int common_signin_button_text = 2131427363;
        public static final int common_signin_button_text_long = 2131427364;
        public static final int create_calendar_message = 2131427365;
        public static final int create_calendar_title = 2131427366;
        public static final int debug_menu_ad_information = 2131427367;
        public static final int debug_menu_creative_preview = 2131427368;
        public static final int debug_menu_title = 2131427369;
        public static final int debug_menu_troubleshooting = 2131427370;
        public static final int decline = 2131427371;
        public static final int inter = 2131427674;
        public static final int store_picture_message = 2131427374;
        public static final int store_picture_title = 2131427375;
        public static final int title_photo_share = 2131427694;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131558842;
    }

    public static final class xml {
        public static final int adobe_csdk_adobeid_authenticator_description = 2131296256;
    }

    public static final class color {
        public static final int bgColor = 2131820584;
        public static final int common_google_signin_btn_text_dark = 2131820748;
        public static final int common_google_signin_btn_text_dark_default = 2131820632;
        public static final int common_google_signin_btn_text_dark_disabled = 2131820633;
        public static final int common_google_signin_btn_text_dark_focused = 2131820634;
        public static final int common_google_signin_btn_text_dark_pressed = 2131820635;
        public static final int common_google_signin_btn_text_light = 2131820749;
        public static final int common_google_signin_btn_text_light_default = 2131820636;
        public static final int common_google_signin_btn_text_light_disabled = 2131820637;
        public static final int common_google_signin_btn_text_light_focused = 2131820638;
        public static final int common_google_signin_btn_text_light_pressed = 2131820639;
        public static final int common_google_signin_btn_tint = 2131820750;
        public static final int hint_foreground_material_dark = 2131820662;
        public static final int hint_foreground_material_light = 2131820663;
        public static final int link_text_material_light = 2131820664;
        public static final int very_dark_gray = 2131820722;
    }

    public static final class attr {
        public static final int adSize = 2130772089;
        public static final int adSizes = 2130772090;
        public static final int adUnitId = 2130772091;
        public static final int buttonSize = 2130772351;
        public static final int circleCrop = 2130772313;
        public static final int colorScheme = 2130772352;
        public static final int imageAspectRatio = 2130772312;
        public static final int imageAspectRatioAdjust = 2130772311;
        public static final int scopeUris = 2130772353;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
