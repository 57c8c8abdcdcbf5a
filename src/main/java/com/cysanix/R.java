package com.cysanix;

public final class R {
  private R() { }

  public static final class color {
    private color() { }

    public static int ic_launcher_background = 0x7f060067;

    public static int md_theme_dark_on_primary = 0x7f0602bf;

    public static int md_theme_dark_on_surface = 0x7f0602c0;

    public static int md_theme_dark_primary = 0x7f0602c1;

    public static int md_theme_dark_surface = 0x7f0602c2;

    public static int md_theme_light_on_primary = 0x7f0602c3;

    public static int md_theme_light_on_surface = 0x7f0602c4;

    public static int md_theme_light_primary = 0x7f0602c5;

    public static int md_theme_light_surface = 0x7f0602c6;
  }

  public static final class drawable {
    private drawable() { }

    public static int achivements_card = 0x7f080077;

    public static int apps = 0x7f080078;

    public static int apps_selected = 0x7f080079;

    public static int battery_10 = 0x7f08007c;

    public static int battery_100 = 0x7f08007d;

    public static int battery_20 = 0x7f08007e;

    public static int battery_40 = 0x7f08007f;

    public static int battery_50 = 0x7f080080;

    public static int battery_80 = 0x7f080081;

    public static int battery_90 = 0x7f080082;

    public static int battery_bar = 0x7f080083;

    public static int battery_charging_10 = 0x7f080084;

    public static int battery_charging_20 = 0x7f080085;

    public static int battery_charging_30 = 0x7f080086;

    public static int battery_charging_50 = 0x7f080087;

    public static int battery_charging_80 = 0x7f080088;

    public static int battery_charging_90 = 0x7f080089;

    public static int demo_list = 0x7f080092;

    public static int demo_list_selected = 0x7f080093;

    public static int friends = 0x7f0800e8;

    public static int friends_bar = 0x7f0800e9;

    public static int friends_icon = 0x7f0800ea;

    public static int friends_selected = 0x7f0800eb;

    public static int home = 0x7f0800ec;

    public static int home_selected = 0x7f0800ed;

    public static int ic_bluetooth_status = 0x7f0800ef;

    public static int ic_launcher_foreground = 0x7f0800f9;

    public static int ic_launcher_icon = 0x7f0800fa;

    public static int ic_notification_status = 0x7f080102;

    public static int ic_wifi_status = 0x7f080104;

    public static int iisu_logo_png = 0x7f080105;

    public static int inpput_guide = 0x7f080107;

    public static int lb_button = 0x7f080108;

    public static int lt_button = 0x7f080109;

    public static int media_stack_button = 0x7f08011f;

    public static int rb_button = 0x7f080153;

    public static int retro = 0x7f080154;

    public static int retro_selected = 0x7f080155;

    public static int rom = 0x7f080156;

    public static int rom_selected = 0x7f080157;

    public static int rt_button = 0x7f080158;

    public static int settings = 0x7f080159;

    public static int settings_selected = 0x7f08015a;

    public static int usericon = 0x7f08015e;
  }

  public static final class mipmap {
    private mipmap() { }

    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_foreground = 0x7f0f0001;

    public static int ic_launcher_round = 0x7f0f0002;
  }

  public static final class plurals {
    private plurals() { }

    public static int home_rom_category_games_count = 0x7f100002;
  }

  public static final class string {
    private string() { }

    public static int add_emulator_cancel = 0x7f11001b;

    public static int add_emulator_choose_folder = 0x7f11001c;

    public static int add_emulator_command_title = 0x7f11001d;

    public static int add_emulator_console_title = 0x7f11001e;

    public static int add_emulator_default_launch_ask = 0x7f11001f;

    public static int add_emulator_default_launch_external = 0x7f110020;

    public static int add_emulator_default_launch_internal = 0x7f110021;

    public static int add_emulator_default_launch_message = 0x7f110022;

    public static int add_emulator_default_launch_title = 0x7f110023;

    public static int add_emulator_delete = 0x7f110024;

    public static int add_emulator_directory_placeholder = 0x7f110025;

    public static int add_emulator_directory_title = 0x7f110026;

    public static int add_emulator_emulator_title = 0x7f110027;

    public static int add_emulator_error_dismiss = 0x7f110028;

    public static int add_emulator_loading = 0x7f110029;

    public static int add_emulator_save = 0x7f11002a;

    public static int add_emulator_select_command = 0x7f11002b;

    public static int add_emulator_select_console = 0x7f11002c;

    public static int add_emulator_select_emulator = 0x7f11002d;

    public static int add_emulator_tab_name_placeholder = 0x7f11002e;

    public static int add_emulator_tab_name_title = 0x7f11002f;

    public static int add_emulator_tab_title = 0x7f110030;

    public static int add_emulator_update = 0x7f110031;

    public static int app_name = 0x7f110033;

    public static int app_settings_close = 0x7f110034;

    public static int app_settings_linked_change = 0x7f110035;

    public static int app_settings_linked_clear = 0x7f110036;

    public static int app_settings_linked_dialog_empty = 0x7f110037;

    public static int app_settings_linked_dialog_search = 0x7f110038;

    public static int app_settings_linked_dialog_title = 0x7f110039;

    public static int app_settings_linked_enable = 0x7f11003a;

    public static int app_settings_linked_missing = 0x7f11003b;

    public static int app_settings_linked_none = 0x7f11003c;

    public static int app_settings_linked_section_message = 0x7f11003d;

    public static int app_settings_linked_section_title = 0x7f11003e;

    public static int app_settings_linked_select = 0x7f11003f;

    public static int app_settings_linked_summary = 0x7f110040;

    public static int app_settings_linked_unavailable = 0x7f110041;

    public static int app_settings_message = 0x7f110042;

    public static int app_settings_option_ask = 0x7f110043;

    public static int app_settings_option_external = 0x7f110044;

    public static int app_settings_option_internal = 0x7f110045;

    public static int app_settings_title = 0x7f110046;

    public static int browser_add_tab = 0x7f11004e;

    public static int browser_hide_app = 0x7f11004f;

    public static int browser_hide_rom = 0x7f110050;

    public static int browser_layout_mode_grid = 0x7f110051;

    public static int browser_layout_mode_list = 0x7f110052;

    public static int browser_list_layout_compact = 0x7f110053;

    public static int browser_list_layout_horizontal = 0x7f110054;

    public static int browser_list_layout_toggle = 0x7f110055;

    public static int browser_list_layout_vertical = 0x7f110056;

    public static int browser_playtime_label = 0x7f110057;

    public static int browser_playtime_value_placeholder = 0x7f110058;

    public static int browser_selected_rom_placeholder = 0x7f110059;

    public static int browser_show_app = 0x7f11005a;

    public static int browser_show_rom = 0x7f11005b;

    public static int browser_total_playtime_placeholder = 0x7f11005c;

    public static int density_value_template = 0x7f11006c;

    public static int dual_detail_achievements_text = 0x7f11006e;

    public static int dual_detail_action_back = 0x7f11006f;

    public static int dual_detail_action_details = 0x7f110070;

    public static int dual_detail_action_menu = 0x7f110071;

    public static int dual_detail_action_select = 0x7f110072;

    public static int dual_detail_media_label = 0x7f110073;

    public static int dual_detail_media_preview_content_description = 0x7f110074;

    public static int dual_detail_more_profiles = 0x7f110075;

    public static int dual_detail_placeholder_coming_soon = 0x7f110076;

    public static int dual_detail_shortcut_lt = 0x7f110077;

    public static int dual_detail_shortcut_rt = 0x7f110078;

    public static int dual_detail_status_battery_charging_description = 0x7f110079;

    public static int dual_detail_status_battery_description = 0x7f11007a;

    public static int edit_mode_done = 0x7f11007b;

    public static int edit_mode_hint = 0x7f11007c;

    public static int edit_mode_title = 0x7f11007d;

    public static int exclusive_mode_hint = 0x7f110080;

    public static int gamepad_button_start = 0x7f1100ba;

    public static int gamepad_button_x = 0x7f1100bb;

    public static int gamepad_button_y = 0x7f1100bc;

    public static int home_dashboard_edit_shortcuts = 0x7f1100be;

    public static int home_dashboard_grid_list = 0x7f1100bf;

    public static int home_dashboard_grid_mode = 0x7f1100c0;

    public static int home_dashboard_jump_back = 0x7f1100c1;

    public static int home_dashboard_list_mode = 0x7f1100c2;

    public static int home_dashboard_no_recent = 0x7f1100c3;

    public static int home_dashboard_remove_shortcut = 0x7f1100c4;

    public static int home_friends_description = 0x7f1100c5;

    public static int home_friends_title = 0x7f1100c6;

    public static int home_retroachievements_description = 0x7f1100c7;

    public static int home_retroachievements_title = 0x7f1100c8;

    public static int home_rom_category_add_hint = 0x7f1100c9;

    public static int home_rom_category_no_games = 0x7f1100ca;

    public static int home_rom_category_no_preview = 0x7f1100cb;

    public static int home_rom_category_preview_title = 0x7f1100cc;

    public static int home_tab_apps = 0x7f1100cd;

    public static int home_tab_friends = 0x7f1100ce;

    public static int home_tab_home = 0x7f1100cf;

    public static int home_tab_profile = 0x7f1100d0;

    public static int home_tab_retroachievements = 0x7f1100d1;

    public static int home_tab_roms = 0x7f1100d2;

    public static int home_tab_settings = 0x7f1100d3;

    public static int launch_dialog_cancel = 0x7f1100d8;

    public static int launch_dialog_confirm = 0x7f1100d9;

    public static int launch_dialog_hint_external = 0x7f1100da;

    public static int launch_dialog_hint_internal = 0x7f1100db;

    public static int launch_dialog_hint_start = 0x7f1100dc;

    public static int launch_dialog_message = 0x7f1100dd;

    public static int launch_dialog_option_external = 0x7f1100de;

    public static int launch_dialog_option_external_named = 0x7f1100df;

    public static int launch_dialog_option_generic = 0x7f1100e0;

    public static int launch_dialog_option_internal = 0x7f1100e1;

    public static int launch_dialog_option_internal_named = 0x7f1100e2;

    public static int launch_dialog_remember = 0x7f1100e3;

    public static int launch_dialog_title = 0x7f1100e4;

    public static int launch_error = 0x7f1100e5;

    public static int rom_detail_close = 0x7f11018d;

    public static int rom_detail_command = 0x7f11018e;

    public static int rom_detail_directory = 0x7f11018f;

    public static int rom_detail_emulator = 0x7f110190;

    public static int rom_detail_last_modified = 0x7f110191;

    public static int rom_detail_launch = 0x7f110192;

    public static int rom_detail_platform = 0x7f110193;

    public static int rom_detail_size = 0x7f110194;

    public static int rom_settings_command_default = 0x7f110195;

    public static int rom_settings_command_section_message = 0x7f110196;

    public static int rom_settings_command_section_title = 0x7f110197;

    public static int rom_settings_command_selector_label = 0x7f110198;

    public static int rom_settings_message = 0x7f110199;

    public static int settings_shortcut_option = 0x7f11019f;

    public static int usage_access_required = 0x7f1101a8;
  }

  public static final class style {
    private style() { }

    public static int Theme_CysaNix = 0x7f12024f;
  }

  public static final class xml {
    private xml() { }

    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140001;
  }
}
