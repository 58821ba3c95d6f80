package com.alvivel.android.lib;

public final class R {
    private R() {}

    public static final class anim {
        public static final int spinner = 2130837504;
        private anim() {}
    }

    public static final class attr {
        public static final int axtcolor = 2130903095;
        public static final int axtthickness = 2130903096;
        public static final int dashedGap = 2130903159;
        public static final int dashedWidth = 2130903160;
        public static final int font = 2130903192;
        public static final int fontProviderAuthority = 2130903194;
        public static final int fontProviderCerts = 2130903195;
        public static final int fontProviderFetchStrategy = 2130903196;
        public static final int fontProviderFetchTimeout = 2130903197;
        public static final int fontProviderPackage = 2130903198;
        public static final int fontProviderQuery = 2130903199;
        public static final int fontStyle = 2130903200;
        public static final int fontWeight = 2130903201;
        public static final int orientation = 2130903334;
        
        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
        
        private bool() {}
    }

    public static final class color {
        public static final int black = 2131034148;
        public static final int blue = 2131034157;
        public static final int blue_22 = 2131034158;
        public static final int blue_44 = 2131034159;
        public static final int blue_66 = 2131034160;
        public static final int blue_88 = 2131034161;
        public static final int blue_99 = 2131034162;
        public static final int blue_AA = 2131034163;
        public static final int blue_BB = 2131034164;
        public static final int blue_CC = 2131034165;
        public static final int blue_DD = 2131034166;
        public static final int blue_EE = 2131034167;
        public static final int button_text = 2131034183;
        public static final int button_text_highlight = 2131034184;
        public static final int button_text_light = 2131034185;
        public static final int gray_22 = 2131034237;
        public static final int gray_44 = 2131034238;
        public static final int gray_66 = 2131034239;
        public static final int gray_88 = 2131034240;
        public static final int gray_99 = 2131034241;
        public static final int gray_AA = 2131034242;
        public static final int gray_BB = 2131034243;
        public static final int gray_CC = 2131034244;
        public static final int gray_DD = 2131034245;
        public static final int gray_EE = 2131034246;
        public static final int green = 2131034253;
        public static final int green_1f = 2131034254;
        public static final int green_22 = 2131034255;
        public static final int green_44 = 2131034256;
        public static final int green_66 = 2131034257;
        public static final int green_88 = 2131034258;
        public static final int green_99 = 2131034259;
        public static final int green_AA = 2131034260;
        public static final int green_BB = 2131034261;
        public static final int green_CC = 2131034262;
        public static final int green_DD = 2131034263;
        public static final int green_EE = 2131034264;
        public static final int green_b1 = 2131034265;
        public static final int notification_action_color_filter = 2131034305;
        public static final int notification_icon_bg_color = 2131034306;
        public static final int notification_material_background_media_default_color = 2131034307;
        public static final int primary_text_default_material_dark = 2131034323;
        public static final int red = 2131034327;
        public static final int red_22 = 2131034328;
        public static final int red_44 = 2131034329;
        public static final int red_66 = 2131034330;
        public static final int red_88 = 2131034331;
        public static final int red_99 = 2131034332;
        public static final int red_AA = 2131034333;
        public static final int red_BB = 2131034334;
        public static final int red_CC = 2131034335;
        public static final int red_DD = 2131034336;
        public static final int red_EE = 2131034337;
        public static final int red_fc = 2131034338;
        public static final int ripple_material_light = 2131034352;
        public static final int secondary_text_default_material_dark = 2131034360;
        public static final int secondary_text_default_material_light = 2131034361;
        public static final int text = 2131034379;
        public static final int text_6c = 2131034381;
        public static final int text_a0 = 2131034383;
        public static final int text_highlight = 2131034388;
        public static final int text_hint = 2131034389;
        public static final int text_light = 2131034390;
        public static final int theme_color = 2131034394;
        public static final int transparence = 2131034403;
        public static final int white = 2131034435;
        
        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099722;
        public static final int activity_vertical_margin = 2131099723;
        public static final int compat_button_inset_horizontal_material = 2131099734;
        public static final int compat_button_inset_vertical_material = 2131099735;
        public static final int compat_button_padding_horizontal_material = 2131099736;
        public static final int compat_button_padding_vertical_material = 2131099737;
        public static final int compat_control_corner_material = 2131099738;
        public static final int dip10 = 2131099741;
        public static final int dip12 = 2131099744;
        public static final int dip14 = 2131099747;
        public static final int dip16 = 2131099750;
        public static final int dip18 = 2131099752;
        public static final int dip20 = 2131099753;
        public static final int dip5 = 2131099767;
        public static final int notification_action_icon_size = 2131099802;
        public static final int notification_action_text_size = 2131099803;
        public static final int notification_big_circle_margin = 2131099804;
        public static final int notification_content_margin_start = 2131099805;
        public static final int notification_large_icon_height = 2131099806;
        public static final int notification_large_icon_width = 2131099807;
        public static final int notification_main_column_padding_top = 2131099808;
        public static final int notification_media_narrow_margin = 2131099809;
        public static final int notification_right_icon_size = 2131099810;
        public static final int notification_right_side_padding_top = 2131099811;
        public static final int notification_small_icon_background_padding = 2131099812;
        public static final int notification_small_icon_size_as_large = 2131099813;
        public static final int notification_subtext_size = 2131099814;
        public static final int notification_top_pad = 2131099815;
        public static final int notification_top_pad_large_text = 2131099816;
        public static final int text_big = 2131099830;
        public static final int text_biger = 2131099831;
        public static final int text_normal = 2131099834;
        public static final int text_small = 2131099846;
        public static final int text_smaller = 2131099847;
        
        private dimen() {}
    }

    public static final class drawable {
        public static final int error_white = 2131165512;
        public static final int icon = 2131165558;
        public static final int layout_bg = 2131165957;
        public static final int layout_bg_holo = 2131165958;
        public static final int lib_arrow_left_blue = 2131165967;
        public static final int lib_arrow_left_gray = 2131165968;
        public static final int lib_arrow_right_blue = 2131165969;
        public static final int lib_arrow_right_gray = 2131165970;
        public static final int lib_arrow_right_white = 2131165971;
        public static final int lib_circle_blue = 2131165972;
        public static final int lib_circle_dark_gray_alpha = 2131165973;
        public static final int lib_circle_green = 2131165974;
        public static final int lib_circle_light_gray_alpha = 2131165975;
        public static final int lib_circle_red = 2131165976;
        public static final int lib_effect_on_press_circle_dark_gray_alpha = 2131165977;
        public static final int lib_effect_on_press_circle_light_gray_alpha = 2131165978;
        public static final int lib_effect_on_press_rectangle_round_3dip_dark_gray_alpha = 2131165979;
        public static final int lib_effect_on_press_rectangle_round_3dip_light_gray_alpha = 2131165980;
        public static final int lib_loading = 2131165982;
        public static final int lib_loading_error = 2131165983;
        public static final int lib_progress_bar = 2131165984;
        public static final int lib_rectangle_border_1dip_gray_bg_gray = 2131165985;
        public static final int lib_rectangle_border_5dip_theme_bg_dark_alpha = 2131165986;
        public static final int lib_rectangle_dark_gray_alpha = 2131165987;
        public static final int lib_rectangle_light_gray_alpha = 2131165988;
        public static final int lib_rectangle_round_3dip_dark_gray_alpha = 2131165989;
        public static final int lib_rectangle_round_3dip_light_gray_alpha = 2131165990;
        public static final int lib_refresh_arrow = 2131165992;
        public static final int lib_refresh_loading = 2131165993;
        public static final int lib_sliding_menu_shade_bg = 2131165994;
        public static final int lib_x = 2131165995;
        public static final int loading_bkg = 2131165998;
        public static final int loading_pen_blue = 2131166011;
        public static final int loading_pen_green = 2131166012;
        public static final int notification_action_background = 2131166071;
        public static final int notification_bg = 2131166072;
        public static final int notification_bg_low = 2131166073;
        public static final int notification_bg_low_normal = 2131166074;
        public static final int notification_bg_low_pressed = 2131166075;
        public static final int notification_bg_normal = 2131166076;
        public static final int notification_bg_normal_pressed = 2131166077;
        public static final int notification_icon_background = 2131166078;
        public static final int notification_template_icon_bg = 2131166079;
        public static final int notification_template_icon_low_bg = 2131166080;
        public static final int notification_tile_bg = 2131166081;
        public static final int notify_panel_notification_icon_bg = 2131166083;
        public static final int progress_hud_bg = 2131166123;
        public static final int spinner = 2131166208;
        public static final int spinner_0 = 2131166209;
        public static final int spinner_1 = 2131166210;
        public static final int spinner_10 = 2131166211;
        public static final int spinner_11 = 2131166212;
        public static final int spinner_2 = 2131166213;
        public static final int spinner_3 = 2131166214;
        public static final int spinner_4 = 2131166215;
        public static final int spinner_5 = 2131166216;
        public static final int spinner_6 = 2131166217;
        public static final int spinner_7 = 2131166218;
        public static final int spinner_8 = 2131166219;
        public static final int spinner_9 = 2131166220;
        public static final int wheel_bg = 2131166426;
        public static final int wheel_bg_holo = 2131166427;
        public static final int wheel_val = 2131166428;
        public static final int wheel_val_holo = 2131166429;
        
        private drawable() {}
    }

    public static final class id {
        public static final int abc = 2131230729;
        public static final int action0 = 2131230732;
        public static final int action_container = 2131230740;
        public static final int action_divider = 2131230742;
        public static final int action_image = 2131230743;
        public static final int action_text = 2131230749;
        public static final int actions = 2131230751;
        public static final int amPm = 2131230792;
        public static final int async = 2131230803;
        public static final int blocking = 2131230840;
        public static final int cancel = 2131230877;
        public static final int cancel_action = 2131230878;
        public static final int chronometer = 2131230952;
        public static final int city_name = 2131230953;
        public static final int custom_dialog_image = 2131231114;
        public static final int custom_dialog_text = 2131231115;
        public static final int divider = 2131231151;
        public static final int end_padder = 2131231184;
        public static final int forever = 2131231267;
        public static final int horizontal = 2131231333;
        public static final int hour = 2131231336;
        public static final int icon = 2131231337;
        public static final int icon_group = 2131231342;
        public static final int info = 2131231383;
        public static final int italic = 2131231400;
        public static final int lib_base_webview = 2131231449;
        public static final int lib_base_webview_progress_bar = 2131231450;
        public static final int lib_log = 2131231451;
        public static final int lib_log_button1 = 2131231452;
        public static final int lib_log_button2 = 2131231453;
        public static final int lib_log_button3 = 2131231454;
        public static final int lib_log_button4 = 2131231455;
        public static final int lib_title_layout = 2131231456;
        public static final int lib_title_left_icon = 2131231457;
        public static final int lib_title_left_layout = 2131231458;
        public static final int lib_title_left_text = 2131231459;
        public static final int lib_title_line = 2131231460;
        public static final int lib_title_main_content_layout = 2131231461;
        public static final int lib_title_middle_layout = 2131231462;
        public static final int lib_title_middle_text = 2131231463;
        public static final int lib_title_right_icon = 2131231464;
        public static final int lib_title_right_layout = 2131231465;
        public static final int lib_title_right_text = 2131231466;
        public static final int lib_toast_text = 2131231467;
        public static final int line1 = 2131231470;
        public static final int line3 = 2131231471;
        public static final int media_actions = 2131231520;
        public static final int message = 2131231532;
        public static final int mins = 2131231551;
        public static final int minute = 2131231552;
        public static final int normal = 2131231588;
        public static final int notification_background = 2131231596;
        public static final int notification_main_column = 2131231598;
        public static final int notification_main_column_container = 2131231599;
        public static final int right_icon = 2131231810;
        public static final int right_side = 2131231816;
        public static final int spinnerImageView = 2131231937;
        public static final int status_bar_latest_event_content = 2131231956;
        public static final int text = 2131232034;
        public static final int text2 = 2131232035;
        public static final int time = 2131232067;
        public static final int timePicker = 2131232068;
        public static final int title = 2131232073;
        public static final int vertical = 2131232294;
        
        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296258;
        public static final int status_bar_notification_info_maxnum = 2131296261;
        
        private integer() {}
    }

    public static final class layout {
        public static final int activity_main = 2131361893;
        public static final int city_holo_layout = 2131361974;
        public static final int lib_activity_base_webview = 2131362058;
        public static final int lib_activity_index = 2131362059;
        public static final int lib_activity_title_template = 2131362060;
        public static final int lib_view_console = 2131362061;
        public static final int lib_view_toast = 2131362062;
        public static final int no_previlige_to_delete_dialog = 2131362098;
        public static final int notification_action = 2131362099;
        public static final int notification_action_tombstone = 2131362100;
        public static final int notification_media_action = 2131362101;
        public static final int notification_media_cancel_action = 2131362102;
        public static final int notification_template_big_media = 2131362103;
        public static final int notification_template_big_media_custom = 2131362104;
        public static final int notification_template_big_media_narrow = 2131362105;
        public static final int notification_template_big_media_narrow_custom = 2131362106;
        public static final int notification_template_custom_big = 2131362107;
        public static final int notification_template_icon_group = 2131362108;
        public static final int notification_template_lines_media = 2131362109;
        public static final int notification_template_media = 2131362110;
        public static final int notification_template_media_custom = 2131362111;
        public static final int notification_template_part_chronometer = 2131362112;
        public static final int notification_template_part_time = 2131362113;
        public static final int progress_hud = 2131362125;
        public static final int time_picker = 2131362178;
        public static final int time_picker_dialog = 2131362179;
        public static final int time_picker_holo = 2131362180;
        public static final int wheel = 2131362259;
        
        private layout() {}
    }

    public static final class raw {
        public static final int lib_init = 2131492866;
        
        private raw() {}
    }

    public static final class string {
        public static final int action_settings = 2131558456;
        public static final int cancel = 2131558550;
        public static final int confirm = 2131558724;
        public static final int date_picker_dialog_title = 2131558784;
        public static final int date_time_done = 2131558786;
        public static final int date_time_set = 2131558788;
        public static final int hello_world = 2131558924;
        public static final int next_step = 2131559157;
        public static final int no_privilege_to_delete = 2131559177;
        public static final int status_bar_notification_info_overflow = 2131559524;
        public static final int time_picker_dialog_title = 2131559585;
        public static final int title_activity_my_date_picker_dialog = 2131559593;
        
        private string() {}
    }

    public static final class style {
        public static final int ProgressHUD = 2131624145;
        public static final int TextAppearance_Compat_Notification = 2131624223;
        public static final int TextAppearance_Compat_Notification_Info = 2131624224;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131624225;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624226;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624227;
        public static final int TextAppearance_Compat_Notification_Media = 2131624228;
        public static final int TextAppearance_Compat_Notification_Time = 2131624229;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131624230;
        public static final int TextAppearance_Compat_Notification_Title = 2131624231;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131624232;
        public static final int Widget_Compat_NotificationActionContainer = 2131624340;
        public static final int Widget_Compat_NotificationActionText = 2131624341;
        
        private style() {}
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {
            2130903194, 2130903195, 2130903196, 2130903197, 2130903198, 2130903199};
        public static final int[] FontFamilyFont = {
            2130903192, 2130903200, 2130903201};
        public static final int lineaxt_axtcolor = 0;
        public static final int lineaxt_axtthickness = 1;
        public static final int lineaxt_dashedGap = 2;
        public static final int lineaxt_dashedWidth = 3;
        public static final int lineaxt_orientation = 4;
        public static final int[] lineaxt = {
            2130903095, 2130903096, 2130903159, 2130903160, 2130903334};
        
        private styleable() {}
    }
}
