package es.zenlelia.prodcut.android.support.compat;

/**
 * <p>Defines resource identifier constants for the support compat resources.</p>
 */
@SuppressWarnings("all")
public final class R {
    public static final class attr {
        public static final int font = 2130772410;
        public static final int fontProviderAuthority = 2130772403;
        public static final int fontProviderCerts = 2130772406;
        public static final int fontProviderFetchStrategy = 2130772407;
        public static final int fontProviderFetchTimeout = 2130772408;
        public static final int fontProviderPackage = 2130772404;
        public static final int fontProviderQuery = 2130772405;
        public static final int fontStyle = 2130772409;
        public static final int fontWeight = 2130772411;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131623937;
    }
    public static final class color {
        public static final int notification_action_color_filter = 2131755009;
        public static final int notification_icon_bg_color = 2131755182;
        public static final int ripple_material_light = 2131755204;
        public static final int secondary_text_default_material_light = 2131755212;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131493033;
        public static final int compat_button_inset_vertical_material = 2131493034;
        public static final int compat_button_padding_horizontal_material = 2131493035;
        public static final int compat_button_padding_vertical_material = 2131493036;
        public static final int compat_control_corner_material = 2131493037;
        public static final int notification_action_icon_size = 2131493124;
        public static final int notification_action_text_size = 2131493125;
        public static final int notification_big_circle_margin = 2131493126;
        public static final int notification_content_margin_start = 2131492924;
        public static final int notification_large_icon_height = 2131493127;
        public static final int notification_large_icon_width = 2131493128;
        public static final int notification_main_column_padding_top = 2131492925;
        public static final int notification_media_narrow_margin = 2131492926;
        public static final int notification_right_icon_size = 2131493129;
        public static final int notification_right_side_padding_top = 2131492922;
        public static final int notification_small_icon_background_padding = 2131493130;
        public static final int notification_small_icon_size_as_large = 2131493131;
        public static final int notification_subtext_size = 2131493132;
        public static final int notification_top_pad = 2131493133;
        public static final int notification_top_pad_large_text = 2131493134;
    }
    public static final class drawable {
        public static final int notification_action_background = 2130838076;
        public static final int notification_bg = 2130838077;
        public static final int notification_bg_low = 2130838078;
        public static final int notification_bg_low_normal = 2130838079;
        public static final int notification_bg_low_pressed = 2130838080;
        public static final int notification_bg_normal = 2130838081;
        public static final int notification_bg_normal_pressed = 2130838082;
        public static final int notification_icon_background = 2130838083;
        public static final int notification_template_icon_bg = 2130838151;
        public static final int notification_template_icon_low_bg = 2130838152;
        public static final int notification_tile_bg = 2130838084;
        public static final int notify_panel_notification_icon_bg = 2130838085;
    }
    public static final class id {
        public static final int action_container = 2131821090;
        public static final int action_divider = 2131821097;
        public static final int action_image = 2131821091;
        public static final int action_text = 2131821092;
        public static final int actions = 2131821106;
        public static final int async = 2131820663;
        public static final int blocking = 2131820664;
        public static final int chronometer = 2131821102;
        public static final int forever = 2131820665;
        public static final int icon = 2131820759;
        public static final int icon_group = 2131821107;
        public static final int info = 2131821103;
        public static final int italic = 2131820666;
        public static final int line1 = 2131820565;
        public static final int line3 = 2131820566;
        public static final int normal = 2131820610;
        public static final int notification_background = 2131821105;
        public static final int notification_main_column = 2131821099;
        public static final int notification_main_column_container = 2131821098;
        public static final int right_icon = 2131821104;
        public static final int right_side = 2131821100;
        public static final int tag_transition_group = 2131820575;
        public static final int text = 2131820576;
        public static final int text2 = 2131820577;
        public static final int time = 2131821101;
        public static final int title = 2131820580;
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131689486;
    }
    public static final class layout {
        public static final int notification_action = 2130968711;
        public static final int notification_action_tombstone = 2130968712;
        public static final int notification_template_custom_big = 2130968719;
        public static final int notification_template_icon_group = 2130968720;
        public static final int notification_template_part_chronometer = 2130968724;
        public static final int notification_template_part_time = 2130968725;
    }
    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131361919;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131558550;
        public static final int TextAppearance_Compat_Notification_Info = 2131558551;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558735;
        public static final int TextAppearance_Compat_Notification_Time = 2131558554;
        public static final int TextAppearance_Compat_Notification_Title = 2131558556;
        public static final int Widget_Compat_NotificationActionContainer = 2131558558;
        public static final int Widget_Compat_NotificationActionText = 2131558559;
    }
    public static final class styleable {
        public static final int[] FontFamily = { 0x7f0101b3, 0x7f0101b4, 0x7f0101b5, 0x7f0101b6, 0x7f0101b7, 0x7f0101b8 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x7f0101b9, 0x7f0101ba, 0x7f0101bb };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
