package com.zoho.assist.ui.streaming;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int hide_chatview = 2130771998;

    public static final int hide_navigation_bar = 2130771999;

    public static final int show_chatview = 2130772020;

    public static final int show_navigation_bar = 2130772021;
  }

  public static final class bool {
    private bool() {}

    public static final int isTablet = 2131034117;
  }

  public static final class color {
    private color() {}

    public static final int background_color = 2131099704;

    public static final int black = 2131099710;

    public static final int bottom_bar_color = 2131099714;

    public static final int bottom_navigation_color = 2131099715;

    public static final int colorAccent = 2131099745;

    public static final int colorPrimary = 2131099746;

    public static final int colorPrimaryDark = 2131099747;

    public static final int colorPrimaryTranslucent = 2131099748;

    public static final int divider_color = 2131099812;

    public static final int hint_text_color = 2131099825;

    public static final int inactive_color = 2131099833;

    public static final int special_key_lock = 2131100565;

    public static final int special_key_selection = 2131100566;

    public static final int toolbar_bg = 2131100607;

    public static final int transparent = 2131100610;

    public static final int white = 2131100614;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 2131165265;

    public static final int activity_vertical_margin = 2131165266;

    public static final int control_type_margin_top = 2131165284;

    public static final int gesture_message_margin_bottom = 2131165340;

    public static final int gesture_title_margin_top = 2131165341;

    public static final int list_item_spacing = 2131165354;

    public static final int list_item_spacing_half = 2131165355;

    public static final int progress_bar_size = 2131165967;

    public static final int skip_button_margin_top = 2131165971;

    public static final int switch_control_type_margin_bottom = 2131165980;
  }

  public static final class drawable {
    private drawable() {}

    public static final int android_action_bar_back = 2131230866;

    public static final int back_arrow = 2131230876;

    public static final int bg_blue = 2131230880;

    public static final int bottom_sheet_background = 2131230886;

    public static final int button_filled = 2131230898;

    public static final int button_outline = 2131230899;

    public static final int chat_icon = 2131230903;

    public static final int chat_rec_outline = 2131230904;

    public static final int chat_received_bg = 2131230905;

    public static final int chat_send = 2131230906;

    public static final int chat_sent_bg = 2131230907;

    public static final int chat_sent_outline = 2131230908;

    public static final int checked_radio_circle = 2131230909;

    public static final int circle_white = 2131230914;

    public static final int circular_down_arrow = 2131230916;

    public static final int circular_progress = 2131230917;

    public static final int color_primary_cursor = 2131230921;

    public static final int cursor_black = 2131230952;

    public static final int cursor_color_chat = 2131230953;

    public static final int cursor_white = 2131230955;

    public static final int dialog_bg = 2131230968;

    public static final int down_arrow = 2131230970;

    public static final int down_arrow_bottombar = 2131230971;

    public static final int drag_icon = 2131230972;

    public static final int expand_less_icon = 2131230978;

    public static final int expand_more_icon = 2131230979;

    public static final int file_option_icon = 2131230982;

    public static final int file_option_icon_tablet = 2131230983;

    public static final int gesture_default_dot = 2131230987;

    public static final int gesture_dot_selector = 2131230988;

    public static final int gesture_selected_dot = 2131230989;

    public static final int gradient_toolbar_background = 2131230992;

    public static final int gray_background = 2131230993;

    public static final int hamburger_menu = 2131230995;

    public static final int ic_admin_task = 2131230997;

    public static final int ic_alt = 2131230998;

    public static final int ic_arrow_drop_up_black_24dp = 2131231003;

    public static final int ic_chat = 2131231018;

    public static final int ic_chat_notification = 2131231019;

    public static final int ic_chat_with_notification = 2131231020;

    public static final int ic_chat_without_notification = 2131231021;

    public static final int ic_check_circle = 2131231022;

    public static final int ic_check_circle_gray = 2131231023;

    public static final int ic_close_black = 2131231031;

    public static final int ic_close_white = 2131231032;

    public static final int ic_controls = 2131231035;

    public static final int ic_delete = 2131231041;

    public static final int ic_disable_input_devices = 2131231043;

    public static final int ic_down = 2131231045;

    public static final int ic_enable_remote = 2131231046;

    public static final int ic_end = 2131231047;

    public static final int ic_enter = 2131231049;

    public static final int ic_esc = 2131231050;

    public static final int ic_home = 2131231052;

    public static final int ic_invite_technician = 2131231055;

    public static final int ic_keyboard_backspace = 2131231056;

    public static final int ic_keyboard_tab = 2131231058;

    public static final int ic_left = 2131231062;

    public static final int ic_page_down = 2131231083;

    public static final int ic_page_up = 2131231084;

    public static final int ic_power_option = 2131231088;

    public static final int ic_preference = 2131231089;

    public static final int ic_quick_launch = 2131231090;

    public static final int ic_rabbit = 2131231091;

    public static final int ic_receive = 2131231092;

    public static final int ic_request_control = 2131231102;

    public static final int ic_right = 2131231108;

    public static final int ic_run_as_service = 2131231111;

    public static final int ic_save_white = 2131231112;

    public static final int ic_screen_shot = 2131231114;

    public static final int ic_send = 2131231118;

    public static final int ic_send_alt_tab = 2131231119;

    public static final int ic_send_ctrl_alt_delete = 2131231120;

    public static final int ic_send_icon = 2131231121;

    public static final int ic_share_my_screen = 2131231123;

    public static final int ic_share_white = 2131231124;

    public static final int ic_shift = 2131231125;

    public static final int ic_tortoise = 2131231131;

    public static final int ic_up = 2131231132;

    public static final int ic_windows = 2131231137;

    public static final int info_icon = 2131231138;

    public static final int invite_mail_icon = 2131231139;

    public static final int keyboard_hide = 2131231141;

    public static final int keyboard_icon = 2131231142;

    public static final int left_rounded_rectangle = 2131231143;

    public static final int monitor_image = 2131231173;

    public static final int monitor_image_selected = 2131231174;

    public static final int multi_monitor_icon = 2131231214;

    public static final int multi_montitor_icon_tablet = 2131231215;

    public static final int refresh_icon = 2131231265;

    public static final int remove_view_gradient = 2131231266;

    public static final int rounded_corner_dialog_bg = 2131231274;

    public static final int screenshot_icon = 2131231280;

    public static final int screenshot_icon_tablet = 2131231281;

    public static final int screenshot_notification_icon = 2131231282;

    public static final int selected_tick_mark = 2131231285;

    public static final int semi_circle = 2131231286;

    public static final int send_arrow = 2131231287;

    public static final int send_arrow_tablet = 2131231288;

    public static final int session_info_icon = 2131231296;

    public static final int session_options_menu = 2131231297;

    public static final int share_icon_white = 2131231300;

    public static final int square_white = 2131231307;

    public static final int symbols_exit_app = 2131231310;

    public static final int toggle_back_arrow = 2131231314;

    public static final int tools_menu_icon = 2131231315;

    public static final int tools_menu_icon_tablet = 2131231316;

    public static final int touch_pad_gesture_icon = 2131231319;

    public static final int touch_pad_gesture_icon_tablet = 2131231320;

    public static final int touch_track_pad_icon = 2131231322;

    public static final int unchecked_radio_circle = 2131231324;

    public static final int view_options_menu = 2131231327;
  }

  public static final class id {
    private id() {}

    public static final int accessibility_permission = 2131361844;

    public static final int accessibility_permission_container = 2131361845;

    public static final int accessibility_permission_granted = 2131361846;

    public static final int accessibility_permission_info = 2131361847;

    public static final int action = 2131361851;

    public static final int android_action_bar = 2131361902;

    public static final int android_action_bar_toggle = 2131361903;

    public static final int android_action_divider = 2131361904;

    public static final int android_actionbar_back = 2131361905;

    public static final int android_actionbar_home = 2131361906;

    public static final int android_actionbar_recents = 2131361907;

    public static final int bottom_app_bar = 2131361952;

    public static final int bottom_app_bar_menu_list = 2131361953;

    public static final int bottom_bar_menu_icon = 2131361954;

    public static final int bottom_bar_menu_icon_holder = 2131361955;

    public static final int bottom_bar_menu_title = 2131361956;

    public static final int bottom_sheet_container = 2131361958;

    public static final int bottombar_downarrow = 2131361961;

    public static final int cancel_action = 2131361986;

    public static final int chat = 2131362002;

    public static final int chat_bottom = 2131362003;

    public static final int chat_close_button = 2131362004;

    public static final int chat_edittext = 2131362005;

    public static final int chat_layout = 2131362006;

    public static final int chat_main_layout = 2131362007;

    public static final int chat_message = 2131362008;

    public static final int chat_recyclerview = 2131362009;

    public static final int chat_send_button = 2131362010;

    public static final int chat_send_message_bar = 2131362011;

    public static final int chat_title = 2131362012;

    public static final int chat_top = 2131362013;

    public static final int child_container = 2131362016;

    public static final int close_icon = 2131362032;

    public static final int collapse_view = 2131362041;

    public static final int collapsed_pip_view = 2131362042;

    public static final int completed_animation = 2131362049;

    public static final int container = 2131362062;

    public static final int control_type = 2131362068;

    public static final int dots = 2131362143;

    public static final int drag_down_text = 2131362152;

    public static final int drag_overlay = 2131362153;

    public static final int dummy_edittext = 2131362156;

    public static final int email_input = 2131362173;

    public static final int email_input_layout = 2131362174;

    public static final int estimated_time_layout = 2131362186;

    public static final int estimated_time_remaining = 2131362187;

    public static final int estimated_time_text = 2131362188;

    public static final int expanded_container = 2131362195;

    public static final int file_size_layout = 2131362200;

    public static final int file_size_remaining = 2131362201;

    public static final int file_size_text = 2131362202;

    public static final int file_transfer_close_button = 2131362203;

    public static final int file_transfer_item = 2131362204;

    public static final int file_transfer_list = 2131362205;

    public static final int file_transfer_open_file_button = 2131362206;

    public static final int file_transfer_progress = 2131362207;

    public static final int file_transfer_title = 2131362208;

    public static final int floating_widget_detail_label = 2131362243;

    public static final int floating_widget_title_label = 2131362244;

    public static final int gestureLayout = 2131362252;

    public static final int gesture_animation = 2131362253;

    public static final int gesture_message = 2131362254;

    public static final int gesture_title = 2131362255;

    public static final int gesture_tour_layout = 2131362256;

    public static final int gesture_type_divider = 2131362257;

    public static final int gesture_type_list = 2131362258;

    public static final int gesture_type_title = 2131362259;

    public static final int gesture_type_touch_pad_option = 2131362260;

    public static final int gesture_type_track_pad_option = 2131362261;

    public static final int gesture_viewpager = 2131362262;

    public static final int heading_icon = 2131362288;

    public static final int heading_text = 2131362289;

    public static final int hide_keyboard_button = 2131362298;

    public static final int horizontal_recyclerview = 2131362304;

    public static final int info_dialog_customer_name = 2131362333;

    public static final int info_dialog_customer_title = 2131362334;

    public static final int info_dialog_duration = 2131362335;

    public static final int info_dialog_duration_title = 2131362336;

    public static final int info_dialog_session_key = 2131362337;

    public static final int info_dialog_sessionid_title = 2131362338;

    public static final int invite_action_buttons = 2131362344;

    public static final int invite_actions_bottom_guideline = 2131362345;

    public static final int invite_actions_top_guideline = 2131362346;

    public static final int invite_button = 2131362347;

    public static final int invite_card = 2131362348;

    public static final int invite_card_bottom_guideline = 2131362349;

    public static final int invite_close_button = 2131362350;

    public static final int invite_content = 2131362351;

    public static final int invite_desc = 2131362352;

    public static final int invite_desc_bottom_guideline = 2131362353;

    public static final int invite_desc_left_guideline = 2131362354;

    public static final int invite_desc_right_guideline = 2131362355;

    public static final int invite_desc_top_guideline = 2131362356;

    public static final int invite_dialog_desc = 2131362357;

    public static final int invite_dialog_session_key = 2131362358;

    public static final int invite_dialog_title = 2131362359;

    public static final int invite_exit_button = 2131362360;

    public static final int invite_icon = 2131362361;

    public static final int invite_leftguideline = 2131362362;

    public static final int invite_rightguideline = 2131362363;

    public static final int invite_session_key = 2131362364;

    public static final int invite_share_button = 2131362365;

    public static final int invite_title = 2131362366;

    public static final int invite_title_bottom_guideline = 2131362367;

    public static final int invite_title_top_guideline = 2131362368;

    public static final int invite_topguideline = 2131362369;

    public static final int invite_view = 2131362370;

    public static final int inviteicon_bottom_guideline = 2131362371;

    public static final int inviteicon_top_guideline = 2131362372;

    public static final int invitekey_bottom_guideline = 2131362373;

    public static final int invitekey_top_guideline = 2131362374;

    public static final int item_icon = 2131362379;

    public static final int item_title = 2131362380;

    public static final int keyboard = 2131362400;

    public static final int keyboard_floating_layout = 2131362401;

    public static final int label_file_transfer_file_name = 2131362403;

    public static final int label_file_transfer_file_size = 2131362404;

    public static final int label_file_transfer_mode = 2131362405;

    public static final int label_file_transfer_time_remaining = 2131362406;

    public static final int list = 2131362426;

    public static final int local_mouse_pointer = 2131362438;

    public static final int lottieImage = 2131362447;

    public static final int lottieText = 2131362448;

    public static final int main_layout = 2131362456;

    public static final int monitors_list = 2131362493;

    public static final int more_info = 2131362501;

    public static final int mouse_settings = 2131362503;

    public static final int mouse_speed_divider = 2131362504;

    public static final int mouse_speed_title = 2131362505;

    public static final int permission_details = 2131362616;

    public static final int permission_title = 2131362617;

    public static final int preferences_divider = 2131362632;

    public static final int preferences_title = 2131362633;

    public static final int progress_bar_file_item = 2131362646;

    public static final int progress_layout = 2131362649;

    public static final int quality_divider = 2131362651;

    public static final int quality_list = 2131362652;

    public static final int quality_text = 2131362653;

    public static final int quality_title = 2131362654;

    public static final int receive_file_button = 2131362664;

    public static final int refresh_lottie = 2131362680;

    public static final int refreshing_state = 2131362681;

    public static final int remote_cursor_toggle_layout = 2131362689;

    public static final int remote_mouse_pointer = 2131362690;

    public static final int remove_relativelayout = 2131362694;

    public static final int root_container = 2131362730;

    public static final int root_view = 2131362731;

    public static final int screen_recording_permission = 2131362742;

    public static final int screen_recording_permission_container = 2131362743;

    public static final int screen_recording_permission_granted = 2131362744;

    public static final int screen_recording_permission_info = 2131362745;

    public static final int screenshot_title_separator = 2131362746;

    public static final int scroll_speed_adjuster = 2131362751;

    public static final int scroll_speed_adjuster_layout = 2131362752;

    public static final int scroll_speed_max = 2131362753;

    public static final int scroll_speed_min = 2131362754;

    public static final int scroll_speed_title = 2131362755;

    public static final int search_view = 2131362775;

    public static final int selected_icon = 2131362795;

    public static final int send_file_button = 2131362800;

    public static final int send_link = 2131362802;

    public static final int sender_name = 2131362803;

    public static final int separator = 2131362804;

    public static final int session = 2131362805;

    public static final int session_icon = 2131362806;

    public static final int session_icon_holder = 2131362807;

    public static final int session_info_title = 2131362808;

    public static final int session_items = 2131362809;

    public static final int session_text = 2131362810;

    public static final int sessionlist = 2131362811;

    public static final int shortcuts_layout = 2131362832;

    public static final int show_hide_remote_cursor_text = 2131362836;

    public static final int show_hide_remote_cursor_toggle = 2131362837;

    public static final int skip_gesture_button = 2131362841;

    public static final int stream_render_view = 2131362878;

    public static final int stream_screen_container = 2131362879;

    public static final int stream_view = 2131362880;

    public static final int subtext = 2131362884;

    public static final int switch_control_type = 2131362886;

    public static final int text = 2131362906;

    public static final int timestamp = 2131362940;

    public static final int title = 2131362941;

    public static final int toggle_arrow = 2131362947;

    public static final int toolbar = 2131362948;

    public static final int toolbar_height_guideline = 2131362951;

    public static final int touchpad_icon = 2131362958;

    public static final int touchpad_text = 2131362959;

    public static final int trackpad_icon = 2131362960;

    public static final int trackpad_speed_adjuster = 2131362961;

    public static final int trackpad_speed_adjuster_layout = 2131362962;

    public static final int trackpad_speed_max = 2131362963;

    public static final int trackpad_speed_min = 2131362964;

    public static final int trackpad_speed_title = 2131362965;

    public static final int trackpad_text = 2131362966;

    public static final int transfer_path = 2131362967;

    public static final int transfer_type = 2131362968;

    public static final int transferring_file_layout = 2131362969;

    public static final int view = 2131363035;

    public static final int waiting_state = 2131363046;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_stream = 2131558439;

    public static final int bottom_app_bar_navigation = 2131558446;

    public static final int bottom_app_menu_item = 2131558447;

    public static final int bottom_bar_item = 2131558448;

    public static final int chat_row_layout = 2131558452;

    public static final int floating_widget_layout = 2131558490;

    public static final int fragment_bottom_sheet_display = 2131558497;

    public static final int fragment_chat = 2131558498;

    public static final int fragment_file_transfer = 2131558504;

    public static final int fragment_file_transfer_item = 2131558505;

    public static final int fragment_file_transfer_row_item = 2131558506;

    public static final int fragment_gesture = 2131558507;

    public static final int fragment_gesturetour = 2131558508;

    public static final int fragment_invite_dialog = 2131558509;

    public static final int fragment_multi_monitor = 2131558511;

    public static final int fragment_preferences_list_dialog = 2131558513;

    public static final int fragment_session_info_dialog = 2131558516;

    public static final int fragment_session_list_dialog = 2131558517;

    public static final int fragment_session_list_dialog_item = 2131558518;

    public static final int fragment_stream = 2131558521;

    public static final int fragment_stream_connecting = 2131558522;

    public static final int fragment_stream_keyboard_shortcut_list_item = 2131558523;

    public static final int fragment_streaming_invite = 2131558524;

    public static final int fragment_tools_list_dialog = 2131558525;

    public static final int fragment_tools_list_group_item = 2131558526;

    public static final int fragment_view_list_dialog = 2131558527;

    public static final int fragment_view_list_dialog_item = 2131558528;

    public static final int layout_empty_view = 2131558534;

    public static final int layout_footer_view = 2131558535;

    public static final int mac_os_accessibility_permissions = 2131558544;

    public static final int multi_monitor_item = 2131558593;

    public static final int remove_floating_widget_layout = 2131558618;

    public static final int session_startitems_layout = 2131558624;
  }

  public static final class menu {
    private menu() {}

    public static final int bottom_app_bar_menu = 2131689472;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int bg_blue = 2131755008;

    public static final int bg_grey = 2131755009;

    public static final int ic_launcher = 2131755010;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2132017306;

    public static final int app_session_key_expired = 2132017307;

    public static final int app_session_noPermission_ForThis_Session = 2132017308;

    public static final int common_cancel = 2132017393;

    public static final int common_ok = 2132017409;

    public static final int dummy_edittext_invisible_char = 2132017456;

    public static final int remote_support_administrator_task_cleanUpDisk = 2132018130;

    public static final int remote_support_administrator_task_configureCleanUp = 2132018131;

    public static final int remote_support_administrator_task_taskScheduler = 2132018132;

    public static final int remote_support_administrator_task_title = 2132018133;

    public static final int remote_support_administrator_task_updateGroupPolicy = 2132018134;

    public static final int remote_support_common_accept = 2132018135;

    public static final int remote_support_common_camera = 2132018136;

    public static final int remote_support_common_cancel = 2132018137;

    public static final int remote_support_common_cancelled = 2132018138;

    public static final int remote_support_common_chat = 2132018139;

    public static final int remote_support_common_chatNotificationNewMsgTitle = 2132018140;

    public static final int remote_support_common_chatNotificationSummary = 2132018141;

    public static final int remote_support_common_chatNotificationTitle = 2132018142;

    public static final int remote_support_common_close = 2132018143;

    public static final int remote_support_common_color_quality = 2132018144;

    public static final int remote_support_common_connecting = 2132018145;

    public static final int remote_support_common_connecting_text = 2132018146;

    public static final int remote_support_common_copied = 2132018147;

    public static final int remote_support_common_customerName = 2132018148;

    public static final int remote_support_common_document = 2132018149;

    public static final int remote_support_common_download = 2132018150;

    public static final int remote_support_common_downloaded = 2132018151;

    public static final int remote_support_common_downloading = 2132018152;

    public static final int remote_support_common_emailId = 2132018153;

    public static final int remote_support_common_end = 2132018154;

    public static final int remote_support_common_error_default = 2132018155;

    public static final int remote_support_common_error_generic = 2132018156;

    public static final int remote_support_common_error_invalidEmail = 2132018157;

    public static final int remote_support_common_error_invalidSessionID = 2132018158;

    public static final int remote_support_common_error_invalid_emailids = 2132018159;

    public static final int remote_support_common_error_noData = 2132018160;

    public static final int remote_support_common_error_noNetworkConnection = 2132018161;

    public static final int remote_support_common_error_noPermission = 2132018162;

    public static final int remote_support_common_error_noSearchResult = 2132018163;

    public static final int remote_support_common_error_notReachable = 2132018164;

    public static final int remote_support_common_error_somethingWentWrong = 2132018165;

    public static final int remote_support_common_exit = 2132018166;

    public static final int remote_support_common_failed = 2132018167;

    public static final int remote_support_common_files = 2132018168;

    public static final int remote_support_common_finished = 2132018169;

    public static final int remote_support_common_guest = 2132018170;

    public static final int remote_support_common_invite = 2132018171;

    public static final int remote_support_common_keyboard = 2132018172;

    public static final int remote_support_common_leave_and_start_new_session_confirmation = 2132018173;

    public static final int remote_support_common_leave_session = 2132018174;

    public static final int remote_support_common_leave_session_confirmation = 2132018175;

    public static final int remote_support_common_leave_session_item_title = 2132018176;

    public static final int remote_support_common_loading = 2132018177;

    public static final int remote_support_common_lock = 2132018178;

    public static final int remote_support_common_more = 2132018179;

    public static final int remote_support_common_multiMonitor = 2132018180;

    public static final int remote_support_common_never_show_again = 2132018181;

    public static final int remote_support_common_no = 2132018182;

    public static final int remote_support_common_ok = 2132018183;

    public static final int remote_support_common_okay = 2132018184;

    public static final int remote_support_common_open = 2132018185;

    public static final int remote_support_common_or = 2132018186;

    public static final int remote_support_common_photos = 2132018187;

    public static final int remote_support_common_please_install_a_file_manager = 2132018188;

    public static final int remote_support_common_push_notification = 2132018189;

    public static final int remote_support_common_reject = 2132018190;

    public static final int remote_support_common_reply = 2132018191;

    public static final int remote_support_common_runAsService = 2132018192;

    public static final int remote_support_common_screenshot = 2132018193;

    public static final int remote_support_common_search = 2132018194;

    public static final int remote_support_common_select_monitor = 2132018195;

    public static final int remote_support_common_send = 2132018196;

    public static final int remote_support_common_send_a_message = 2132018197;

    public static final int remote_support_common_settings = 2132018198;

    public static final int remote_support_common_share = 2132018199;

    public static final int remote_support_common_share_via = 2132018200;

    public static final int remote_support_common_start_sharing_files = 2132018201;

    public static final int remote_support_common_switch_multi_monitors_item_title = 2132018202;

    public static final int remote_support_common_timeOut = 2132018203;

    public static final int remote_support_common_tools = 2132018204;

    public static final int remote_support_common_upgrade = 2132018205;

    public static final int remote_support_common_upload = 2132018206;

    public static final int remote_support_common_uploaded = 2132018207;

    public static final int remote_support_common_uploading = 2132018208;

    public static final int remote_support_common_view = 2132018209;

    public static final int remote_support_common_views_option = 2132018210;

    public static final int remote_support_common_waiting = 2132018211;

    public static final int remote_support_common_waiting_for_remote_computer_to_join = 2132018212;

    public static final int remote_support_common_write_a_message = 2132018213;

    public static final int remote_support_common_yes = 2132018214;

    public static final int remote_support_common_zoho_assist_running = 2132018215;

    public static final int remote_support_dialog_confirmation_message = 2132018216;

    public static final int remote_support_dialog_connection_closed_message = 2132018217;

    public static final int remote_support_dialog_copy_confirmation = 2132018218;

    public static final int remote_support_dialog_copy_title = 2132018219;

    public static final int remote_support_dialog_file_send_denied = 2132018220;

    public static final int remote_support_dialog_request_control_accepted = 2132018221;

    public static final int remote_support_dialog_request_control_declined = 2132018222;

    public static final int remote_support_dialog_request_control_dialog_msg = 2132018223;

    public static final int remote_support_dialog_request_control_not_responded = 2132018224;

    public static final int remote_support_dialog_runs_as_service_dialog_msg = 2132018225;

    public static final int remote_support_dialog_runs_as_service_dialog_title = 2132018226;

    public static final int remote_support_dialog_swapscreen_rejected = 2132018227;

    public static final int remote_support_dialog_swapscreen_title = 2132018228;

    public static final int remote_support_dialog_switch_screen_dialog_msg = 2132018229;

    public static final int remote_support_dialog_switch_screen_dialog_title = 2132018230;

    public static final int remote_support_external_app_access_error = 2132018231;

    public static final int remote_support_file_alert_requestFileReceive = 2132018232;

    public static final int remote_support_file_customerRejected = 2132018233;

    public static final int remote_support_file_customerRejectedNotification = 2132018234;

    public static final int remote_support_file_customerRejectedNotification_receivefile = 2132018235;

    public static final int remote_support_file_customerRejectedNotification_sendfile = 2132018236;

    public static final int remote_support_file_deleteConfirmation = 2132018237;

    public static final int remote_support_file_downloadFailed = 2132018238;

    public static final int remote_support_file_downloadingCancelled = 2132018239;

    public static final int remote_support_file_downloadingSuccessNotification = 2132018240;

    public static final int remote_support_file_error_dataCorrupted = 2132018241;

    public static final int remote_support_file_error_fileNotValid = 2132018242;

    public static final int remote_support_file_error_fileSizeExceed = 2132018243;

    public static final int remote_support_file_error_permission_denied_dialog_msg = 2132018244;

    public static final int remote_support_file_error_permission_denied_dialog_msg_the_operation = 2132018245;

    public static final int remote_support_file_error_permission_denied_dialog_title = 2132018246;

    public static final int remote_support_file_error_sendError = 2132018247;

    public static final int remote_support_file_error_sourceError = 2132018248;

    public static final int remote_support_file_error_timeOut = 2132018249;

    public static final int remote_support_file_error_userRejectToAccept = 2132018250;

    public static final int remote_support_file_error_writeError = 2132018251;

    public static final int remote_support_file_estimated_time_left = 2132018252;

    public static final int remote_support_file_estimated_time_remaining = 2132018253;

    public static final int remote_support_file_estimating_time_left = 2132018254;

    public static final int remote_support_file_fileDownloadConfirmation = 2132018255;

    public static final int remote_support_file_fileTransfer = 2132018256;

    public static final int remote_support_file_fileTransferConcern = 2132018257;

    public static final int remote_support_file_file_upload_chooser_title = 2132018258;

    public static final int remote_support_file_files_size = 2132018259;

    public static final int remote_support_file_receive = 2132018260;

    public static final int remote_support_file_receiveFile = 2132018261;

    public static final int remote_support_file_receive_files_dialog_msg = 2132018262;

    public static final int remote_support_file_receive_files_dialog_title = 2132018263;

    public static final int remote_support_file_received_file = 2132018264;

    public static final int remote_support_file_receiving_file = 2132018265;

    public static final int remote_support_file_sending_file = 2132018266;

    public static final int remote_support_file_sending_file_title = 2132018267;

    public static final int remote_support_file_sent_file = 2132018268;

    public static final int remote_support_file_startShareAndReceiveFiles = 2132018269;

    public static final int remote_support_file_uploadFailed = 2132018270;

    public static final int remote_support_file_upload_size_limit_restriction = 2132018271;

    public static final int remote_support_file_uploadingCancel = 2132018272;

    public static final int remote_support_file_uploadingSuccessNotification = 2132018273;

    public static final int remote_support_gestureTour_keyboard_explanation = 2132018274;

    public static final int remote_support_gesture_control = 2132018275;

    public static final int remote_support_gesture_done = 2132018276;

    public static final int remote_support_gesture_keyboard_gesture_title = 2132018277;

    public static final int remote_support_gesture_mousesetting = 2132018278;

    public static final int remote_support_gesture_mousetype = 2132018279;

    public static final int remote_support_gesture_scrollSpeed = 2132018280;

    public static final int remote_support_gesture_scrollSpeedPercentage = 2132018281;

    public static final int remote_support_gesture_skip = 2132018282;

    public static final int remote_support_gesture_switchToTouchPad = 2132018283;

    public static final int remote_support_gesture_switchToTrackPad = 2132018284;

    public static final int remote_support_gesture_touchPad = 2132018285;

    public static final int remote_support_gesture_touch_pad_drag_and_drop_explanation = 2132018286;

    public static final int remote_support_gesture_touch_pad_drag_and_drop_title = 2132018287;

    public static final int remote_support_gesture_touch_pad_left_click_explanation = 2132018288;

    public static final int remote_support_gesture_touch_pad_left_click_title = 2132018289;

    public static final int remote_support_gesture_touch_pad_right_click_explanation = 2132018290;

    public static final int remote_support_gesture_touch_pad_right_click_title = 2132018291;

    public static final int remote_support_gesture_touch_pad_scroll_explanation = 2132018292;

    public static final int remote_support_gesture_touch_pad_scroll_title = 2132018293;

    public static final int remote_support_gesture_trackPad = 2132018294;

    public static final int remote_support_gesture_track_pad_drag_and_drop_explanation = 2132018295;

    public static final int remote_support_gesture_track_pad_drag_and_drop_title = 2132018296;

    public static final int remote_support_gesture_track_pad_left_click_explanation = 2132018297;

    public static final int remote_support_gesture_track_pad_left_click_title = 2132018298;

    public static final int remote_support_gesture_track_pad_right_click_explanation = 2132018299;

    public static final int remote_support_gesture_track_pad_right_click_title = 2132018300;

    public static final int remote_support_gesture_track_pad_scroll_explanation = 2132018301;

    public static final int remote_support_gesture_track_pad_scroll_title = 2132018302;

    public static final int remote_support_gesture_trackpadSpeed = 2132018303;

    public static final int remote_support_gesture_trackpadSpeedPercentage = 2132018304;

    public static final int remote_support_invite_already_invited_customer_desc = 2132018305;

    public static final int remote_support_invite_already_invited_title = 2132018306;

    public static final int remote_support_invite_enterCustomerid = 2132018307;

    public static final int remote_support_invite_enterTechnicianId = 2132018308;

    public static final int remote_support_invite_enter_email_address = 2132018309;

    public static final int remote_support_invite_error_failed = 2132018310;

    public static final int remote_support_invite_installerLinkDescription = 2132018311;

    public static final int remote_support_invite_inviteCustomerDescription = 2132018312;

    public static final int remote_support_invite_inviteCustomerTitle = 2132018313;

    public static final int remote_support_invite_inviteSentToCustomer = 2132018314;

    public static final int remote_support_invite_inviteSuccess = 2132018315;

    public static final int remote_support_invite_inviteTechnicianDescription = 2132018316;

    public static final int remote_support_invite_inviteTechnicianTitle = 2132018317;

    public static final int remote_support_invite_inviteTitle = 2132018318;

    public static final int remote_support_invite_invite_message = 2132018319;

    public static final int remote_support_invite_invite_your_customer_deployment = 2132018320;

    public static final int remote_support_invite_sendDeploymentTitle = 2132018321;

    public static final int remote_support_invite_waiting_for_remote_device_to_respond = 2132018322;

    public static final int remote_support_mac_permissions_accessibility = 2132018323;

    public static final int remote_support_mac_permissions_click_here = 2132018324;

    public static final int remote_support_mac_permissions_description = 2132018325;

    public static final int remote_support_mac_permissions_more_info = 2132018326;

    public static final int remote_support_mac_permissions_proceed = 2132018327;

    public static final int remote_support_mac_permissions_screen_recording = 2132018328;

    public static final int remote_support_mac_permissions_send_link = 2132018329;

    public static final int remote_support_mac_permissions_title = 2132018330;

    public static final int remote_support_power_options_alert_confirmation = 2132018331;

    public static final int remote_support_power_options_lockScreen = 2132018332;

    public static final int remote_support_power_options_logoff = 2132018333;

    public static final int remote_support_power_options_reboot = 2132018334;

    public static final int remote_support_power_options_safeReboot = 2132018335;

    public static final int remote_support_power_options_shutDown = 2132018336;

    public static final int remote_support_power_options_title = 2132018337;

    public static final int remote_support_quicklook_addRemovePrograms = 2132018338;

    public static final int remote_support_quicklook_commandPrompt = 2132018339;

    public static final int remote_support_quicklook_computerManagement = 2132018340;

    public static final int remote_support_quicklook_controlPanel = 2132018341;

    public static final int remote_support_quicklook_deviceManager = 2132018342;

    public static final int remote_support_quicklook_displaySettings = 2132018343;

    public static final int remote_support_quicklook_eventViewer = 2132018344;

    public static final int remote_support_quicklook_explorer = 2132018345;

    public static final int remote_support_quicklook_fileSystemManagement = 2132018346;

    public static final int remote_support_quicklook_fireWall = 2132018347;

    public static final int remote_support_quicklook_groupPolicyEditor = 2132018348;

    public static final int remote_support_quicklook_linuxCharacterMap = 2132018349;

    public static final int remote_support_quicklook_linuxFileShareProperty = 2132018350;

    public static final int remote_support_quicklook_linuxImageMounter = 2132018351;

    public static final int remote_support_quicklook_linuxLangSelector = 2132018352;

    public static final int remote_support_quicklook_linuxPowerStatics = 2132018353;

    public static final int remote_support_quicklook_linuxSessionProperty = 2132018354;

    public static final int remote_support_quicklook_linuxSoftware = 2132018355;

    public static final int remote_support_quicklook_linuxSysContact = 2132018356;

    public static final int remote_support_quicklook_linuxSysDisk = 2132018357;

    public static final int remote_support_quicklook_linuxSysHelp = 2132018358;

    public static final int remote_support_quicklook_linuxSysLog = 2132018359;

    public static final int remote_support_quicklook_linuxSysMonitor = 2132018360;

    public static final int remote_support_quicklook_linuxTerminal = 2132018361;

    public static final int remote_support_quicklook_localSecurityPolicy = 2132018362;

    public static final int remote_support_quicklook_macActivityMonitor = 2132018363;

    public static final int remote_support_quicklook_macConsole = 2132018364;

    public static final int remote_support_quicklook_macDiskUtility = 2132018365;

    public static final int remote_support_quicklook_macDisplayPreference = 2132018366;

    public static final int remote_support_quicklook_macEnergySaver = 2132018367;

    public static final int remote_support_quicklook_macNetworkPreference = 2132018368;

    public static final int remote_support_quicklook_macSecurityPrivacy = 2132018369;

    public static final int remote_support_quicklook_macSharingPreference = 2132018370;

    public static final int remote_support_quicklook_netConnection = 2132018371;

    public static final int remote_support_quicklook_nsLookup = 2132018372;

    public static final int remote_support_quicklook_performanceMonitor = 2132018373;

    public static final int remote_support_quicklook_registry = 2132018374;

    public static final int remote_support_quicklook_runWinR = 2132018375;

    public static final int remote_support_quicklook_services = 2132018376;

    public static final int remote_support_quicklook_sysProperties = 2132018377;

    public static final int remote_support_quicklook_systemInfo = 2132018378;

    public static final int remote_support_quicklook_taskManager = 2132018379;

    public static final int remote_support_quicklook_title = 2132018380;

    public static final int remote_support_refresh_screen = 2132018381;

    public static final int remote_support_role_gw_reject = 2132018382;

    public static final int remote_support_role_time_out = 2132018383;

    public static final int remote_support_role_user_reject = 2132018384;

    public static final int remote_support_session_alert_clipBoardConcern = 2132018385;

    public static final int remote_support_session_alert_clipBoardConcern_from_external_app = 2132018386;

    public static final int remote_support_session_alert_free_session = 2132018387;

    public static final int remote_support_session_alert_gesture_tour_skip_alert = 2132018388;

    public static final int remote_support_session_alert_runAsService = 2132018389;

    public static final int remote_support_session_alert_sessionEndConfirmation = 2132018390;

    public static final int remote_support_session_alert_swapScreenRequest = 2132018391;

    public static final int remote_support_session_blankScreen = 2132018392;

    public static final int remote_support_session_cant_control_device = 2132018393;

    public static final int remote_support_session_connecting = 2132018394;

    public static final int remote_support_session_ctrlAltDel = 2132018395;

    public static final int remote_support_session_disableInput = 2132018396;

    public static final int remote_support_session_enableInput = 2132018397;

    public static final int remote_support_session_error_customer_denied_control = 2132018398;

    public static final int remote_support_session_error_customer_denied_screensharing = 2132018399;

    public static final int remote_support_session_error_defaultError = 2132018400;

    public static final int remote_support_session_error_invalidKey = 2132018401;

    public static final int remote_support_session_error_licenseError = 2132018402;

    public static final int remote_support_session_error_permission_denied = 2132018403;

    public static final int remote_support_session_error_rejectToTakeScreenShot = 2132018404;

    public static final int remote_support_session_error_rejectedScreenShare = 2132018405;

    public static final int remote_support_session_error_remote_control_not_available_title = 2132018406;

    public static final int remote_support_session_error_runAsService = 2132018407;

    public static final int remote_support_session_error_screenShotImageNIL = 2132018408;

    public static final int remote_support_session_error_sessionExpired = 2132018409;

    public static final int remote_support_session_error_uacScreenError = 2132018410;

    public static final int remote_support_session_file_already_exists = 2132018411;

    public static final int remote_support_session_giveUpControl = 2132018412;

    public static final int remote_support_session_need_storage_permission = 2132018413;

    public static final int remote_support_session_physicalKeyboardDetected = 2132018414;

    public static final int remote_support_session_preference = 2132018415;

    public static final int remote_support_session_requestControl = 2132018416;

    public static final int remote_support_session_runAsService = 2132018417;

    public static final int remote_support_session_screenshot_captured = 2132018418;

    public static final int remote_support_session_screenshot_captured_msg = 2132018419;

    public static final int remote_support_session_screenshot_captured_title = 2132018420;

    public static final int remote_support_session_sendAltTab = 2132018421;

    public static final int remote_support_session_sendCmdTab = 2132018422;

    public static final int remote_support_session_sendCtrlAltDel = 2132018423;

    public static final int remote_support_session_session = 2132018424;

    public static final int remote_support_session_sessionClosed = 2132018425;

    public static final int remote_support_session_sessionDetail = 2132018426;

    public static final int remote_support_session_sessionDuration = 2132018427;

    public static final int remote_support_session_sessionID = 2132018428;

    public static final int remote_support_session_shareScreen = 2132018429;

    public static final int remote_support_session_share_start_message = 2132018430;

    public static final int remote_support_session_ss_not_saved = 2132018431;

    public static final int remote_support_session_startConversation = 2132018432;

    public static final int remote_support_session_stoppedsharing = 2132018433;

    public static final int remote_support_session_take_screenshot = 2132018434;

    public static final int remote_support_session_toast_agentConnected = 2132018435;

    public static final int remote_support_session_toast_agentDown = 2132018436;

    public static final int remote_support_session_toast_agentLost = 2132018437;

    public static final int remote_support_session_toast_customerRejectedAssistSession = 2132018438;

    public static final int remote_support_session_toast_demoSessionControlAccepted = 2132018439;

    public static final int remote_support_session_toast_demoSessionControlRejected = 2132018440;

    public static final int remote_support_session_toast_inProgress = 2132018441;

    public static final int remote_support_session_toast_participantJoined = 2132018442;

    public static final int remote_support_session_toast_shareStop = 2132018443;

    public static final int remote_support_session_toast_ss_saved_to_device = 2132018444;

    public static final int remote_support_session_toast_waitingForAgentConfirmation = 2132018445;

    public static final int remote_support_session_unblankScreen = 2132018446;

    public static final int remote_support_session_ursHandheldsPausedContent = 2132018447;

    public static final int remote_support_session_ursHandheldsScreenShareRejected = 2132018448;

    public static final int remote_support_session_ursHandheldsUnenrolledContent = 2132018449;

    public static final int remote_support_session_ursHandheldsWaitingForScreenShareNotification = 2132018450;

    public static final int remote_support_session_ursconfirmation_accept = 2132018451;

    public static final int remote_support_session_ursconfirmation_pending = 2132018452;

    public static final int remote_support_session_ursconfirmation_reject = 2132018453;

    public static final int remote_support_session_ursconfirmation_time_out = 2132018454;

    public static final int remote_support_session_waitingForDemoSession = 2132018455;

    public static final int remote_support_session_waitingForJoin = 2132018456;

    public static final int remote_support_session_waitingForURSAgent = 2132018457;

    public static final int remote_support_time_x_hrs_y_mins = 2132018458;

    public static final int remote_support_time_x_mins = 2132018459;

    public static final int remote_support_time_x_mins_y_secs = 2132018460;

    public static final int remote_support_time_x_secs = 2132018461;

    public static final int remote_support_toast_service_mode_enabled_message = 2132018462;

    public static final int remote_support_view_automatic = 2132018463;

    public static final int remote_support_view_bestSpeed = 2132018464;

    public static final int remote_support_view_betterQuality = 2132018465;

    public static final int remote_support_view_betterSpeed = 2132018466;

    public static final int remote_support_view_colorQuality = 2132018467;

    public static final int remote_support_view_fullQuality = 2132018468;

    public static final int remote_support_view_hideRemoteCursor = 2132018469;

    public static final int remote_support_view_showRemoteCursor = 2132018470;
  }

  public static final class style {
    private style() {}

    public static final int AssistSwitch = 2132082704;

    public static final int BaseBottomSheetDialog = 2132082978;

    public static final int BaseBottomSheetDialogWithoutBackground = 2132082979;

    public static final int BottomSheet = 2132082980;

    public static final int BottomSheetDialogTheme = 2132082981;

    public static final int BottomSheetDialogWithoutBackgroundTheme = 2132082982;

    public static final int BottomSheetWithoutBackground = 2132082983;

    public static final int DialogAnimation = 2132082990;

    public static final int FullScreenChatDialogStyle = 2132082995;

    public static final int FullScreenDialogStyle = 2132082996;
  }

  public static final class xml {
    private xml() {}

    public static final int data_extraction_rules = 2132213762;

    public static final int filepaths = 2132213763;
  }
}
