package com.calvodex.uem.uisdk;

public final class R {
  private R() {
  }

  public static final class array {
    private array() {
    }

    public static final int com_google_android_gms_fonts_certs = 2130903041;

    public static final int com_google_android_gms_fonts_certs_dev = 2130903042;

    public static final int com_google_android_gms_fonts_certs_prod = 2130903043;

    public static final int preloaded_fonts = 2130903051;
  }

  public static final class color {
    private color() {
    }

    public static final int android_bg = 2131099694;

    public static final int app_background_default = 2131099698;

    public static final int black = 2131099710;

    public static final int blue_500 = 2131099712;

    public static final int blue_900 = 2131099713;

    public static final int button_bg_disabled = 2131099728;

    public static final int button_bg_primary = 2131099729;

    public static final int button_bg_secondary = 2131099730;

    public static final int button_text_disabled = 2131099733;

    public static final int chrome_bg = 2131099744;

    public static final int color_on_primary = 2131099749;

    public static final int color_on_secondary = 2131099750;

    public static final int color_primary_variant = 2131099752;

    public static final int common_img_indicator_bg = 2131099765;

    public static final int grey_indicator = 2131099820;

    public static final int horizontal_progressBar_green = 2131099826;

    public static final int horizontal_progressBar_red = 2131099827;

    public static final int ios_bg = 2131099835;

    public static final int key_value_color = 2131099836;

    public static final int left_icon_bg = 2131099837;

    public static final int light_grey = 2131099839;

    public static final int light_grey_2 = 2131099840;

    public static final int list_divider_color = 2131099843;

    public static final int md_theme_dark_background = 2131100414;

    public static final int md_theme_dark_error = 2131100415;

    public static final int md_theme_dark_errorContainer = 2131100416;

    public static final int md_theme_dark_inverseOnSurface = 2131100417;

    public static final int md_theme_dark_inversePrimary = 2131100418;

    public static final int md_theme_dark_inverseSurface = 2131100419;

    public static final int md_theme_dark_onBackground = 2131100420;

    public static final int md_theme_dark_onError = 2131100421;

    public static final int md_theme_dark_onErrorContainer = 2131100422;

    public static final int md_theme_dark_onPrimary = 2131100423;

    public static final int md_theme_dark_onPrimaryContainer = 2131100424;

    public static final int md_theme_dark_onSecondary = 2131100425;

    public static final int md_theme_dark_onSecondaryContainer = 2131100426;

    public static final int md_theme_dark_onSurface = 2131100427;

    public static final int md_theme_dark_onSurfaceVariant = 2131100428;

    public static final int md_theme_dark_onTertiary = 2131100429;

    public static final int md_theme_dark_onTertiaryContainer = 2131100430;

    public static final int md_theme_dark_outline = 2131100431;

    public static final int md_theme_dark_outlineVariant = 2131100432;

    public static final int md_theme_dark_primary = 2131100433;

    public static final int md_theme_dark_primaryContainer = 2131100434;

    public static final int md_theme_dark_scrim = 2131100435;

    public static final int md_theme_dark_secondary = 2131100436;

    public static final int md_theme_dark_secondaryContainer = 2131100437;

    public static final int md_theme_dark_shadow = 2131100438;

    public static final int md_theme_dark_surface = 2131100439;

    public static final int md_theme_dark_surfaceTint = 2131100440;

    public static final int md_theme_dark_surfaceVariant = 2131100441;

    public static final int md_theme_dark_tertiary = 2131100442;

    public static final int md_theme_dark_tertiaryContainer = 2131100443;

    public static final int md_theme_light_background = 2131100444;

    public static final int md_theme_light_error = 2131100445;

    public static final int md_theme_light_errorContainer = 2131100446;

    public static final int md_theme_light_inverseOnSurface = 2131100447;

    public static final int md_theme_light_inversePrimary = 2131100448;

    public static final int md_theme_light_inverseSurface = 2131100449;

    public static final int md_theme_light_onBackground = 2131100450;

    public static final int md_theme_light_onError = 2131100451;

    public static final int md_theme_light_onErrorContainer = 2131100452;

    public static final int md_theme_light_onPrimary = 2131100453;

    public static final int md_theme_light_onPrimaryContainer = 2131100454;

    public static final int md_theme_light_onSecondary = 2131100455;

    public static final int md_theme_light_onSecondaryContainer = 2131100456;

    public static final int md_theme_light_onSurface = 2131100457;

    public static final int md_theme_light_onSurfaceVariant = 2131100458;

    public static final int md_theme_light_onTertiary = 2131100459;

    public static final int md_theme_light_onTertiaryContainer = 2131100460;

    public static final int md_theme_light_outline = 2131100461;

    public static final int md_theme_light_outlineVariant = 2131100462;

    public static final int md_theme_light_primary = 2131100463;

    public static final int md_theme_light_primaryContainer = 2131100464;

    public static final int md_theme_light_scrim = 2131100465;

    public static final int md_theme_light_secondary = 2131100466;

    public static final int md_theme_light_secondaryContainer = 2131100467;

    public static final int md_theme_light_shadow = 2131100468;

    public static final int md_theme_light_surface = 2131100469;

    public static final int md_theme_light_surfaceTint = 2131100470;

    public static final int md_theme_light_surfaceVariant = 2131100471;

    public static final int md_theme_light_tertiary = 2131100472;

    public static final int md_theme_light_tertiaryContainer = 2131100473;

    public static final int other_os_bg = 2131100534;

    public static final int percentage_text = 2131100536;

    public static final int primary_background_variant = 2131100540;

    public static final int secondary_text = 2131100556;

    public static final int seed = 2131100561;

    public static final int subtitle_color = 2131100579;

    public static final int switch_selected = 2131100582;

    public static final int switch_thumb_tint = 2131100589;

    public static final int switch_track_tint = 2131100590;

    public static final int switch_unselected = 2131100591;

    public static final int text_primary_dark = 2131100600;

    public static final int text_primary_heading = 2131100601;

    public static final int text_primary_light = 2131100602;

    public static final int text_tertiary = 2131100604;

    public static final int title_background = 2131100606;

    public static final int white = 2131100614;

    public static final int windows_bg = 2131100616;

    public static final int action_failed = 2131099678;

    public static final int action_success_text = 2131099684;

    public static final int background_arch = 2131099703;

    public static final int color_primary = 2131099751;

    public static final int dark_grey = 2131099767;

    public static final int highlight_notification = 2131099821;

    public static final int inner_arch = 2131099834;

    public static final int percentage_label = 2131100535;

    public static final int primary_background = 2131100539;

    public static final int text_primary = 2131100599;

    public static final int text_secondary = 2131100603;
  }

  public static final class dimen {
    private dimen() {
    }

    public static final int button_text_large = 2131165270;

    public static final int button_text_normal = 2131165271;

    public static final int button_text_small = 2131165272;

    public static final int radius_large = 2131165968;

    public static final int radius_medium = 2131165969;

    public static final int radius_small = 2131165970;

    public static final int spacing_large = 2131165973;

    public static final int spacing_micro = 2131165975;

    public static final int spacing_normal = 2131165976;

    public static final int spacing_normal_type1 = 2131165977;

    public static final int spacing_normal_type2 = 2131165978;

    public static final int spacing_small = 2131165979;

    public static final int text_size_h1 = 2131165981;

    public static final int text_size_h2 = 2131165982;

    public static final int text_size_h3 = 2131165983;

    public static final int text_size_h4 = 2131165984;

    public static final int text_size_h5 = 2131165985;

    public static final int text_size_h6 = 2131165986;

    public static final int text_size_large = 2131165987;

    public static final int text_size_normal = 2131165988;

    public static final int text_size_small = 2131165989;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int alert = 2131230865;

    public static final int bg_circle = 2131230881;

    public static final int bg_circle_primary = 2131230882;

    public static final int button_style_rounded = 2131230900;

    public static final int common_android_bg = 2131230923;

    public static final int common_background = 2131230924;

    public static final int common_chrome_bg = 2131230925;

    public static final int common_ios_bg = 2131230945;

    public static final int common_other_bg = 2131230946;

    public static final int common_windows_bg = 2131230947;

    public static final int grey_bg_indicator = 2131230994;

    public static final int ic_android = 2131230999;

    public static final int ic_baseline_account_circle_24 = 2131231006;

    public static final int ic_baseline_refresh_24 = 2131231011;

    public static final int ic_check_filter_icon = 2131231024;

    public static final int ic_close = 2131231030;

    public static final int ic_kiosk_enabled = 2131231059;

    public static final int ic_mobile = 2131231074;

    public static final int ic_recent_search = 2131231093;

    public static final int ic_search = 2131231115;

    public static final int ic_vector_more_actions = 2131231133;

    public static final int ic_vector_view_activites = 2131231134;

    public static final int notification_unread = 2131231235;

    public static final int action_failed = 2131230862;

    public static final int action_success = 2131230863;

    public static final int arrow_drop_down = 2131230870;

    public static final int notification_type_critical_icon = 2131231231;

    public static final int notification_type_error_icon = 2131231232;

    public static final int notification_type_info_icon = 2131231233;

    public static final int notification_type_warning_icon = 2131231234;

    public static final int rounded_corner = 2131231273;
  }

  public static final class font {
    private font() {
    }

    public static final int lato = 2131296256;
  }

  public static final class id {
    private id() {
    }

    public static final int cell_switch_right = 2131361991;

    public static final int alert_icon = 2131361896;

    public static final int imgStatus = 2131362326;

    public static final int appIcon = 2131361914;

    public static final int right_icon = 2131362721;

    public static final int left_icon = 2131362414;

    public static final int left_icon_bg = 2131362415;

    public static final int notificationTitle = 2131362565;

    public static final int selectedImage = 2131362794;

    public static final int txtTopic = 2131363009;

    public static final int txtStatus = 2131363007;

    public static final int actionsTitleTv = 2131361888;

    public static final int imgEmpty = 2131362320;

    public static final int status = 2131362875;

    public static final int message_txt = 2131362488;

    public static final int title_txt = 2131362945;

    public static final int searchFilterChips = 2131362758;

    public static final int emptyLayout = 2131362176;

    public static final int clEmptyLayout = 2131362023;

    public static final int negative_btn = 2131362546;

    public static final int positive_btn = 2131362630;

    public static final int primary_text = 2131362635;

    public static final int searchKeyValue = 2131362761;

    public static final int groupTextView = 2131362271;

    public static final int keyTextView = 2131362396;

    public static final int valueTextView = 2131363029;

    public static final int clStatus = 2131362025;

    public static final int notificationStatus = 2131362563;

    public static final int filterSearchView = 2131362220;

    public static final int recentSearchView = 2131362672;

    public static final int secondary_text = 2131362790;

    public static final int search_btn = 2131362767;

    public static final int progress = 2131362642;

    public static final int recycler_view = 2131362676;

    public static final int list_divider_view = 2131362432;

    public static final int dynamic_view = 2131362157;

    public static final int additionalView = 2131361891;

    public static final int usedStorageValue = 2131363026;

    public static final int notificationButton = 2131362558;

    public static final int refreshNotification = 2131362679;

    public static final int progressLayout = 2131362644;

    public static final int progress_text = 2131362650;

    public static final int progress_bar = 2131362645;

    public static final int retry_button = 2131362716;

    public static final int clSearchKeyValue = 2131362024;

    public static final int paddingStart = 2131362595;

    public static final int paddingEnd = 2131362594;

    public static final int paddingBottom = 2131362593;

    public static final int commonViewHolder = 2131362045;

    public static final int commonSwipeRefreshLayout = 2131362044;

    public static final int searchRecyclerView = 2131362763;

    public static final int detailsList = 2131362123;

    public static final int notificationCell = 2131362559;

    public static final int emptyView = 2131362177;

    public static final int notificationContent = 2131362560;

    public static final int searchRecyclerPagingView = 2131362762;

    public static final int notificationIcon = 2131362561;

    public static final int progress_circular = 2131362647;

    public static final int commonRecyclerView = 2131362043;

    public static final int notificationRecyclerView = 2131362562;

    public static final int filterScrollContainer = 2131362219;

    public static final int filterAll = 2131362217;

    public static final int filterActionNeeded = 2131362216;

    public static final int notificationTime = 2131362564;

    public static final int aboutUsTv = 2131361808;

    public static final int versionTv = 2131363030;

    public static final int rateUsTv = 2131362657;

    public static final int guideline = 2131362275;

    public static final int guideline_start = 2131362285;

    public static final int guideline_end = 2131362284;
  }

  public static final class layout {
    private layout() {
    }

    public static final int layout_empty = 2131558533;

    public static final int load_state_footer = 2131558536;

    public static final int notification_cell = 2131558596;

    public static final int search_key_value_view = 2131558620;

    public static final int common_swipe_refresh_layout = 2131558460;

    public static final int common_viewholder = 2131558461;

    public static final int custom_alert_dialog = 2131558463;

    public static final int fragment_about_us = 2131558492;

    public static final int fragment_notification = 2131558512;

    public static final int common_actions_item = 2131558453;

    public static final int common_actions_status = 2131558454;

    public static final int common_filter_item = 2131558455;

    public static final int common_search_filter_view = 2131558458;

    public static final int common_storage_space_label = 2131558459;

    public static final int common_filter_sheet_layout = 2131558456;

    public static final int group_viewholder = 2131558529;

    public static final int key_value_viewholder = 2131558532;

    public static final int common_horizontal_loading_bar = 2131558457;

    public static final int fragment_device_details = 2131558502;
  }

  public static final class menu {
    private menu() {
    }

    public static final int common_search_menu = 2131689474;
  }

  public static final class string {
    private string() {
    }

    public static final int arch_progress_view_total_space = 2132017358;

    public static final int arch_progress_view_used_space = 2132017359;

    public static final int filter = 2132017475;

    public static final int action_failed = 2132017186;

    public static final int action_loading = 2132017187;

    public static final int action_success = 2132017188;

    public static final int arch_progress_view_space_used = 2132017357;

    public static final int error_list_load_error = 2132017457;

    public static final int list_icon = 2132017600;

    public static final int search = 2132018477;

    public static final int search_text = 2132018480;

    public static final int ui_sdk_about_us_content = 2132018523;

    public static final int ui_sdk_about_us_rate_us = 2132018524;

    public static final int ui_sdk_about_us_version = 2132018525;
  }

  public static final class style {
    private style() {
    }

    public static final int AlertDialog_Theme = 2132082690;

    public static final int AlertDialog_UISDK_ShapeAppearance = 2132082691;

    public static final int AlertDialog_UISDK_Style = 2132082692;

    public static final int Base_AppTheme = 2132082710;

    public static final int Widget_UISDK_DisabledButton = 2132083850;

    public static final int Widget_UISDK_PrimaryButton = 2132083851;

    public static final int Widget_UISDK_SecondaryButton = 2132083852;

    public static final int roundedImageView = 2132083870;

    public static final int NoBackgroundDialogTheme = 2132083020;

    public static final int Switch = 2132083116;

    public static final int TextAppearance_UISDK_Headline_Small = 2132083240;

    public static final int TextAppearance_UISDK_Subtitle = 2132083241;

    public static final int TextAppearance_UISDK_Title = 2132083242;

    public static final int Toolbar_UISDK_Style = 2132083466;

    public static final int Widget_UISDK_Button = 2132083849;
  }
}
