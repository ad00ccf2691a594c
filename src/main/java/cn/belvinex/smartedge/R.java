package cn.belvinex.smartedge;

public final class R {

    public static final class anim {
        public static final int download_confirm_dialog_slide_right_in = 2130771996;
        public static final int download_confirm_dialog_slide_up = 2130771997;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int ios_accent = 2131034206;
        public static final int ios_background_primary = 2131034207;
        public static final int ios_background_secondary = 2131034208;
        public static final int ios_background_tertiary = 2131034209;
        public static final int ios_border_light = 2131034210;
        public static final int ios_card_background = 2131034211;
        public static final int ios_card_elevated = 2131034212;
        public static final int ios_error = 2131034213;
        public static final int ios_purple_dark = 2131034214;
        public static final int ios_purple_light = 2131034215;
        public static final int ios_purple_primary = 2131034216;
        public static final int ios_purple_secondary = 2131034217;
        public static final int ios_separator = 2131034218;
        public static final int ios_success = 2131034219;
        public static final int ios_text_primary = 2131034220;
        public static final int ios_text_secondary = 2131034221;
        public static final int ios_text_tertiary = 2131034222;
        public static final int ios_warning = 2131034223;
        public static final int md_theme_dark_background = 2131034792;
        public static final int md_theme_dark_error = 2131034793;
        public static final int md_theme_dark_errorContainer = 2131034794;
        public static final int md_theme_dark_inverseOnSurface = 2131034795;
        public static final int md_theme_dark_inversePrimary = 2131034796;
        public static final int md_theme_dark_inverseSurface = 2131034797;
        public static final int md_theme_dark_onBackground = 2131034798;
        public static final int md_theme_dark_onError = 2131034799;
        public static final int md_theme_dark_onErrorContainer = 2131034800;
        public static final int md_theme_dark_onPrimary = 2131034801;
        public static final int md_theme_dark_onPrimaryContainer = 2131034802;
        public static final int md_theme_dark_onSecondary = 2131034803;
        public static final int md_theme_dark_onSecondaryContainer = 2131034804;
        public static final int md_theme_dark_onSurface = 2131034805;
        public static final int md_theme_dark_onSurfaceVariant = 2131034806;
        public static final int md_theme_dark_onTertiary = 2131034807;
        public static final int md_theme_dark_onTertiaryContainer = 2131034808;
        public static final int md_theme_dark_outline = 2131034809;
        public static final int md_theme_dark_primary = 2131034810;
        public static final int md_theme_dark_primaryContainer = 2131034811;
        public static final int md_theme_dark_secondary = 2131034812;
        public static final int md_theme_dark_secondaryContainer = 2131034813;
        public static final int md_theme_dark_shadow = 2131034814;
        public static final int md_theme_dark_surface = 2131034815;
        public static final int md_theme_dark_surfaceTint = 2131034816;
        public static final int md_theme_dark_surfaceTintColor = 2131034817;
        public static final int md_theme_dark_surfaceVariant = 2131034818;
        public static final int md_theme_dark_tertiary = 2131034819;
        public static final int md_theme_dark_tertiaryContainer = 2131034820;
        public static final int md_theme_light_background = 2131034821;
        public static final int md_theme_light_error = 2131034822;
        public static final int md_theme_light_errorContainer = 2131034823;
        public static final int md_theme_light_inverseOnSurface = 2131034824;
        public static final int md_theme_light_inversePrimary = 2131034825;
        public static final int md_theme_light_inverseSurface = 2131034826;
        public static final int md_theme_light_onBackground = 2131034827;
        public static final int md_theme_light_onError = 2131034828;
        public static final int md_theme_light_onErrorContainer = 2131034829;
        public static final int md_theme_light_onPrimary = 2131034830;
        public static final int md_theme_light_onPrimaryContainer = 2131034831;
        public static final int md_theme_light_onSecondary = 2131034832;
        public static final int md_theme_light_onSecondaryContainer = 2131034833;
        public static final int md_theme_light_onSurface = 2131034834;
        public static final int md_theme_light_onSurfaceVariant = 2131034835;
        public static final int md_theme_light_onTertiary = 2131034836;
        public static final int md_theme_light_onTertiaryContainer = 2131034837;
        public static final int md_theme_light_outline = 2131034838;
        public static final int md_theme_light_primary = 2131034839;
        public static final int md_theme_light_primaryContainer = 2131034840;
        public static final int md_theme_light_secondary = 2131034841;
        public static final int md_theme_light_secondaryContainer = 2131034842;
        public static final int md_theme_light_shadow = 2131034843;
        public static final int md_theme_light_surface = 2131034844;
        public static final int md_theme_light_surfaceTint = 2131034845;
        public static final int md_theme_light_surfaceTintColor = 2131034846;
        public static final int md_theme_light_surfaceVariant = 2131034847;
        public static final int md_theme_light_tertiary = 2131034848;
        public static final int md_theme_light_tertiaryContainer = 2131034849;
        public static final int not_quite_white = 2131034905;
        public static final int purple_200 = 2131034916;
        public static final int purple_500 = 2131034917;
        public static final int purple_700 = 2131034918;
        public static final int quite_white = 2131034919;
        public static final int seed = 2131034926;
        public static final int switch_thumb_selector = 2131034933;
        public static final int switch_track_selector = 2131034934;
        public static final int teal_200 = 2131034935;
        public static final int teal_700 = 2131034936;
        public static final int transparent = 2131034939;
        public static final int white = 2131034940;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099729;
        public static final int activity_vertical_margin = 2131099730;
        public static final int collapsed_view_h = 2131099736;
        public static final int ios_card_elevation = 2131099805;
        public static final int ios_card_margin = 2131099806;
        public static final int ios_card_padding_horizontal = 2131099807;
        public static final int ios_card_padding_vertical = 2131099808;
        public static final int ios_corner_radius_button = 2131099809;
        public static final int ios_corner_radius_large = 2131099810;
        public static final int ios_corner_radius_medium = 2131099811;
        public static final int ios_corner_radius_small = 2131099812;
        public static final int ios_spacing_lg = 2131099813;
        public static final int ios_spacing_md = 2131099814;
        public static final int ios_spacing_sm = 2131099815;
        public static final int ios_spacing_xl = 2131099816;
        public static final int ios_spacing_xs = 2131099817;
        public static final int ios_text_size_caption = 2131099818;
        public static final int ios_text_size_large = 2131099819;
        public static final int ios_text_size_medium = 2131099820;
        public static final int ios_text_size_small = 2131099821;
        public static final int ios_toolbar_collapsed_height = 2131099822;
        public static final int ios_toolbar_height = 2131099823;
        public static final int mediation_tool_layer = 2131100226;
        public static final int mediation_tool_network = 2131100227;
        public static final int splash_app_logo_width = 2131100439;
        public static final int splash_button_txt = 2131100440;
        public static final int splash_countdown_txt = 2131100441;
        public static final int splash_desc_txt = 2131100442;
        public static final int splash_holder_text_height = 2131100443;
        public static final int splash_holder_text_top = 2131100444;
        public static final int splash_holder_text_width = 2131100445;
        public static final int splash_title_txt = 2131100446;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int album_art = 2131165307;
        public static final int album_art_background = 2131165308;
        public static final int avd_pause_to_play = 2131165310;
        public static final int avd_play_to_pause = 2131165311;
        public static final int background_circle = 2131165313;
        public static final int batteryicon = 2131165314;
        public static final int blueicon = 2131165315;
        public static final int circular_progress = 2131165324;
        public static final int custom_progress_bar_horizontal = 2131165325;
        public static final int default_dot = 2131165326;
        public static final int download_confirm_background_confirm = 2131165332;
        public static final int download_confirm_background_portrait = 2131165333;
        public static final int fast_forward = 2131165334;
        public static final int fast_rewind = 2131165335;
        public static final int gdt_ic_express_close = 2131165336;
        public static final int gdt_icon = 2131165339;
        public static final int gdt_logo = 2131165340;
        public static final int gdt_logo_white = 2131165341;
        public static final int gdt_splash_holder = 2131165342;
        public static final int ic_arrow_forward_24 = 2131165344;
        public static final int ic_baseline_add_24 = 2131165345;
        public static final int ic_baseline_arrow_back_ios_24 = 2131165346;
        public static final int ic_baseline_fast_forward_24 = 2131165347;
        public static final int ic_baseline_fast_rewind_24 = 2131165348;
        public static final int ic_baseline_message_24 = 2131165349;
        public static final int ic_baseline_open_in_new_24 = 2131165350;
        public static final int ic_baseline_pause_24 = 2131165351;
        public static final int ic_baseline_play_arrow_24 = 2131165352;
        public static final int ic_baseline_remove_24 = 2131165353;
        public static final int ic_download_confirm_close = 2131165356;
        public static final int ic_outline_refresh_24 = 2131165365;
        public static final int ic_water_reminder = 2131165367;
        public static final int launcher_foreground = 2131165368;
        public static final int pause = 2131165440;
        public static final int play = 2131165441;
        public static final int purple_button_background = 2131165442;
        public static final int redbao = 2131165443;
        public static final int ripple = 2131165444;
        public static final int rounded_corner = 2131165445;
        public static final int rounded_corner_setting_bottom = 2131165446;
        public static final int rounded_corner_setting_top = 2131165447;
        public static final int selected_dot = 2131165448;
        public static final int tab_selector = 2131165449;

        private drawable() {
        }
    }

    public static final class id {
        public static final int add_h = 2131230788;
        public static final int add_time_button = 2131230789;
        public static final int add_w = 2131230790;
        public static final int add_x = 2131230791;
        public static final int add_y = 2131230792;
        public static final int all = 2131230795;
        public static final int app_image = 2131230799;
        public static final int app_logo_container = 2131230800;
        public static final int app_logo_landscape = 2131230801;
        public static final int app_logo_vertical = 2131230802;
        public static final int app_switch = 2131230803;
        public static final int app_title = 2131230804;
        public static final int apply_btn = 2131230805;
        public static final int artist_subtitle = 2131230807;
        public static final int author = 2131230810;
        public static final int back_play = 2131230815;
        public static final int battery_policy_btn = 2131230818;
        public static final int binded = 2131230821;
        public static final int blank_space = 2131230822;
        public static final int bluetooth_permission = 2131230824;
        public static final int bluetooth_permission_checkbox = 2131230825;
        public static final int btn_cancel = 2131230828;
        public static final int btn_close_notification = 2131230829;
        public static final int btn_edit_time_1 = 2131230830;
        public static final int btn_edit_time_2 = 2131230831;
        public static final int btn_edit_time_3 = 2131230832;
        public static final int btn_edit_time_4 = 2131230833;
        public static final int btn_edit_time_5 = 2131230834;
        public static final int btn_edit_time_6 = 2131230835;
        public static final int btn_open_notification_details = 2131230836;
        public static final int btn_save = 2131230837;
        public static final int cat_text = 2131230840;
        public static final int cb_friday = 2131230841;
        public static final int cb_monday = 2131230842;
        public static final int cb_saturday = 2131230843;
        public static final int cb_sunday = 2131230844;
        public static final int cb_thursday = 2131230845;
        public static final int cb_tuesday = 2131230846;
        public static final int cb_wednesday = 2131230847;
        public static final int collapsing_toolbar = 2131230864;
        public static final int color_option_0 = 2131230865;
        public static final int color_option_1 = 2131230866;
        public static final int color_option_2 = 2131230867;
        public static final int color_options_group = 2131230868;
        public static final int compact_progressBar = 2131230869;
        public static final int controls_holder = 2131230876;
        public static final int cover = 2131230880;
        public static final int dialog_content = 2131230897;
        public static final int download_confirm_close = 2131230904;
        public static final int download_confirm_confirm = 2131230905;
        public static final int download_confirm_content = 2131230906;
        public static final int download_confirm_holder = 2131230907;
        public static final int download_confirm_progress_bar = 2131230908;
        public static final int download_confirm_reload_button = 2131230909;
        public static final int download_confirm_root = 2131230910;
        public static final int elapsed = 2131230923;
        public static final int enable_switch = 2131230926;
        public static final int enable_switch2 = 2131230927;
        public static final int enable_text = 2131230928;
        public static final int end = 2131230929;
        public static final int expand = 2131230934;
        public static final int first_icon_reveal = 2131230942;
        public static final int is_ad_valid_button = 2131230977;
        public static final int main = 2131230993;
        public static final int mask = 2131230995;
        public static final int mini_music_cover = 2131231022;
        public static final int mini_music_progress = 2131231023;
        public static final int music_mini_bubble = 2131231055;
        public static final int next_play = 2131231064;
        public static final int next_step_btn = 2131231065;
        public static final int notification_access = 2131231069;
        public static final int notification_access_checkbox = 2131231070;
        public static final int notification_title = 2131231074;
        public static final int pause_play = 2131231088;
        public static final int permission_btn = 2131231091;
        public static final int preload_view = 2131231095;
        public static final int progressBar = 2131231097;
        public static final int record_audio = 2131231102;
        public static final int record_audio_checkbox = 2131231103;
        public static final int recycler_view = 2131231105;
        public static final int relativeLayout = 2131231106;
        public static final int relativeLayout4 = 2131231107;
        public static final int remaining = 2131231108;
        public static final int reminder_times_container = 2131231109;
        public static final int reminder_times_text = 2131231110;
        public static final int reset_btn = 2131231111;
        public static final int seekbar_h = 2131231153;
        public static final int seekbar_w = 2131231154;
        public static final int seekbar_x = 2131231155;
        public static final int seekbar_y = 2131231156;
        public static final int splash_container = 2131231173;
        public static final int splash_holder = 2131231174;
        public static final int splash_load_ad_close = 2131231175;
        public static final int splash_load_ad_display = 2131231176;
        public static final int splash_load_ad_only = 2131231177;
        public static final int splash_load_ad_refresh = 2131231178;
        public static final int splash_load_ad_status = 2131231179;
        public static final int splash_main = 2131231180;
        public static final int start = 2131231190;
        public static final int sub_h = 2131231198;
        public static final int sub_w = 2131231199;
        public static final int sub_x = 2131231200;
        public static final int sub_y = 2131231201;
        public static final int switch_time_1 = 2131231204;
        public static final int switch_time_2 = 2131231205;
        public static final int switch_time_3 = 2131231206;
        public static final int switch_time_4 = 2131231207;
        public static final int switch_time_5 = 2131231208;
        public static final int switch_time_6 = 2131231209;
        public static final int t1 = 2131231210;
        public static final int t2 = 2131231211;
        public static final int t3 = 2131231212;
        public static final int t4 = 2131231213;
        public static final int tab_layout = 2131231215;
        public static final int textView2 = 2131231236;
        public static final int text_description = 2131231237;
        public static final int text_info = 2131231238;
        public static final int text_percent = 2131231242;
        public static final int text_privacy_policy = 2131231243;
        public static final int text_user_agreement = 2131231244;
        public static final int time_picker = 2131231252;
        public static final int title = 2131231253;
        public static final int toolbar = 2131231257;
        public static final int tvAgreementContent = 2131231269;
        public static final int tvPrivacyContent = 2131231270;
        public static final int txt_time_1 = 2131231271;
        public static final int txt_time_2 = 2131231272;
        public static final int txt_time_3 = 2131231273;
        public static final int txt_time_4 = 2131231274;
        public static final int txt_time_5 = 2131231275;
        public static final int txt_time_6 = 2131231276;
        public static final int val_h = 2131231282;
        public static final int val_w = 2131231283;
        public static final int val_x = 2131231284;
        public static final int val_y = 2131231285;
        public static final int visualizer = 2131231293;
        public static final int water_icon = 2131231294;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int activity_permission = 2131427357;
        public static final int activity_privacy_policy = 2131427358;
        public static final int activity_splash = 2131427359;
        public static final int activity_user_agreement = 2131427360;
        public static final int appearence_layout = 2131427361;
        public static final int battery_layout = 2131427362;
        public static final int dialog_agreement_privacy = 2131427379;
        public static final int download_confirm_dialog = 2131427380;
        public static final int manage_notification_layout = 2131427386;
        public static final int media_session_layout = 2131427401;
        public static final int music_mini_bubble = 2131427434;
        public static final int notification_layout = 2131427437;
        public static final int overlay_layout = 2131427442;
        public static final int overlay_layout_setting_activity = 2131427443;
        public static final int setting_custom_layout = 2131427447;
        public static final int single_notification = 2131427448;
        public static final int single_notification_layout_app = 2131427449;
        public static final int toggle_setting_layout = 2131427451;
        public static final int toggle_setting_null_layout = 2131427452;
        public static final int water_reminder_notification = 2131427453;
        public static final int water_reminder_setting = 2131427454;
        public static final int water_reminder_settings = 2131427455;
        public static final int water_reminder_time_picker = 2131427456;

        private layout() {
        }
    }

    public static final class menu {
        public static final int notifications_top_bar_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int water_reminder_sound = 2131755008;
        public static final int wxredbao = 2131755009;

        private raw() {
        }
    }

    public static final class string {
        public static final int access_description = 2131820571;
        public static final int accessibility_service_title = 2131820572;
        public static final int agree = 2131820573;
        public static final int agreement_privacy_content = 2131820574;
        public static final int agreement_privacy_title = 2131820575;
        public static final int all = 2131820576;
        public static final int app_name = 2131820578;
        public static final int app_settings = 2131820579;
        public static final int appearance_settings = 2131820581;
        public static final int apply = 2131820582;
        public static final int back = 2131820583;
        public static final int bar_settings = 2131820584;
        public static final int battery_policy = 2131820585;
        public static final int battery_policy_tip = 2131820586;
        public static final int bluetooth_permission = 2131820587;
        public static final int bluetooth_permission_text = 2131820588;
        public static final int calendar_permission = 2131820595;
        public static final int calendar_permission_text = 2131820596;
        public static final int cancel = 2131820597;
        public static final int changeing = 2131820598;
        public static final int click_to_skip = 2131820603;
        public static final int color_hex = 2131820604;
        public static final int color_theme_blue = 2131820605;
        public static final int color_theme_dark = 2131820606;
        public static final int color_theme_light = 2131820607;
        public static final int confirm = 2131820608;
        public static final int copy_crash_logs = 2131820609;
        public static final int cover = 2131820610;
        public static final int draw_over_other_apps = 2131820611;
        public static final int enable_hardware_acceleration = 2131820612;
        public static final int enable_on_lockscreen = 2131820613;
        public static final int enable_plugin = 2131820614;
        public static final int enable_smart_edge = 2131820615;
        public static final int height_of_overlay_when_shrinked = 2131820621;
        public static final int invert_long_press = 2131820624;
        public static final int later = 2131820626;
        public static final int manage_notifications = 2131820642;
        public static final int media_control_access = 2131820665;
        public static final int minimum_width_of_overlay_when_closed = 2131820666;
        public static final int needed_to_control_media_playback = 2131820729;
        public static final int needed_to_show_notifications_and_media_sessions = 2131820730;
        public static final int needed_to_show_song_visualizer_never_to_be_used_for_recording_mic_audio = 2131820731;
        public static final int new_update_available = 2131820732;
        public static final int next = 2131820733;
        public static final int next_step = 2131820734;
        public static final int notification_access = 2131820735;
        public static final int notification_service_disabled_message = 2131820736;
        public static final int notification_service_disabled_title = 2131820737;
        public static final int notification_service_killed_message = 2131820738;
        public static final int notification_service_killed_title = 2131820739;
        public static final int notification_service_restarted = 2131820740;
        public static final int notifications = 2131820741;
        public static final int overlay_position = 2131820742;
        public static final int pause_play = 2131820748;
        public static final int permission_already_enabled = 2131820749;
        public static final int please_select_smart_edge = 2131820750;
        public static final int plugin_settings = 2131820751;
        public static final int privacy_policy = 2131820752;
        public static final int provide_install_access = 2131820753;
        public static final int read_privacy_policy = 2131820754;
        public static final int read_user_agreement = 2131820755;
        public static final int record_audio_from_apps = 2131820756;
        public static final int reject = 2131820757;
        public static final int required_permissions = 2131820758;
        public static final int reset = 2131820759;
        public static final int selectLindongdao = 2131820764;
        public static final int select_applications_to_allow = 2131820765;
        public static final int select_color_theme = 2131820766;
        public static final int select_color_to_apply_to_background = 2131820767;
        public static final int setting2 = 2131820768;
        public static final int space_between_icons_when_overlay_is_shrinked = 2131820771;
        public static final int splash_loading = 2131820772;
        public static final int to_get_started_the_app_needs_some_required_permissions = 2131820774;
        public static final int update_message = 2131820775;
        public static final int update_now = 2131820776;
        public static final int updating_background = 2131820777;
        public static final int user_agreement = 2131820778;
        public static final int version_display = 2131820779;
        public static final int wechat_red_packet_reminder = 2131820780;
        public static final int welcome = 2131820781;
        public static final int why_to_use_accessibility = 2131820782;
        public static final int x_offset = 2131820783;
        public static final int y_offset = 2131820784;

        private string() {
        }
    }

    public static final class style {
        public static final int DownloadConfirmDialogAnimationRight = 2131886367;
        public static final int DownloadConfirmDialogAnimationUp = 2131886368;
        public static final int DownloadConfirmDialogFullScreen = 2131886369;
        public static final int ShapeAppearanceOverlay_App_circleImageView = 2131886461;
        public static final int ShapeAppearanceOverlay_App_roundedImageView = 2131886462;
        public static final int ShapeAppearanceOverlay_App_roundedImageViewCircle = 2131886463;
        public static final int Style_App_circleImageView = 2131886483;
        public static final int Style_App_roundImageView = 2131886484;
        public static final int TextAppearance_iOS_Body = 2131886605;
        public static final int TextAppearance_iOS_Caption = 2131886606;
        public static final int TextAppearance_iOS_Title_Large = 2131886607;
        public static final int TextAppearance_iOS_Title_Medium = 2131886608;
        public static final int Theme_SmartEdge = 2131886711;
        public static final int Widget_iOS_Card = 2131887197;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int global_action_bar_service = 2132017155;
        public static final int overlay_layout_scene = 2132017156;
        public static final int provider_paths = 2132017157;

        private xml() {
        }
    }

    private R() {
    }
}
