/*
 * Maps each drawable resource name used by the program to a fixed int ID, exposed as public static
 * final constants so other code reads a name instead of writing a raw number. The class has no
 * state and no behaviour: it cannot be created or extended, and its only members are these
 * constants. Each field is a compile-time constant, so javac copies its value into every class
 * that reads it, and those callers store the number itself rather than a reference to the field.
 * The numbers start at 2131165190 and rise by one from each field to the next, ending at
 * 2131165604, so the 415 fields hold 415 distinct values.
 */
package jp.tortetor.app;

/**
 * Declared final and holding only static constants, so there is nothing to subclass or override;
 * callers write R$drawable.someName and never need an instance. Because every value is a constant
 * expression, these fields can be used as case labels in a switch over a resource ID, and two IDs
 * are compared with == as plain ints.
 */
public final class R$drawable {
  /**
   * This private constructor is the only one declared, so the compiler adds no public default and
   * code outside the class cannot write new R$drawable(); with no instance fields an object would
   * carry nothing anyway.
   */
  private R$drawable() {}

  /**
   * Lowest value in the class and the base of the sequence: the field at zero-based position k
   * holds 2131165190 + k. For example, abc_btn_check_material is at position 3, so 2131165190 + 3
   * = 2131165193, and the last field, at position 414, gets 2131165604. Since the step is always
   * one, no two fields here share a number, and a lookup from a number back to a name finds at
   * most one field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

  public static final int abc_action_bar_item_background_material = 2131165191;

  public static final int abc_btn_borderless_material = 2131165192;

  public static final int abc_btn_check_material = 2131165193;

  public static final int abc_btn_check_material_anim = 2131165194;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

  public static final int abc_btn_colored_material = 2131165197;

  public static final int abc_btn_default_mtrl_shape = 2131165198;

  public static final int abc_btn_radio_material = 2131165199;

  public static final int abc_btn_radio_material_anim = 2131165200;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

  public static final int abc_cab_background_internal_bg = 2131165205;

  public static final int abc_cab_background_top_material = 2131165206;

  public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

  public static final int abc_control_background_material = 2131165208;

  public static final int abc_dialog_material_background = 2131165209;

  public static final int abc_edit_text_material = 2131165210;

  public static final int abc_ic_ab_back_material = 2131165211;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

  public static final int abc_ic_clear_material = 2131165213;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

  public static final int abc_ic_go_search_api_material = 2131165215;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

  public static final int abc_ic_menu_overflow_material = 2131165218;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

  public static final int abc_ic_search_api_material = 2131165222;

  public static final int abc_ic_voice_search_api_material = 2131165223;

  public static final int abc_item_background_holo_dark = 2131165224;

  public static final int abc_item_background_holo_light = 2131165225;

  public static final int abc_list_divider_material = 2131165226;

  public static final int abc_list_divider_mtrl_alpha = 2131165227;

  public static final int abc_list_focused_holo = 2131165228;

  public static final int abc_list_longpressed_holo = 2131165229;

  public static final int abc_list_pressed_holo_dark = 2131165230;

  public static final int abc_list_pressed_holo_light = 2131165231;

  public static final int abc_list_selector_background_transition_holo_dark = 2131165232;

  public static final int abc_list_selector_background_transition_holo_light = 2131165233;

  public static final int abc_list_selector_disabled_holo_dark = 2131165234;

  public static final int abc_list_selector_disabled_holo_light = 2131165235;

  public static final int abc_list_selector_holo_dark = 2131165236;

  public static final int abc_list_selector_holo_light = 2131165237;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;

  public static final int abc_popup_background_mtrl_mult = 2131165239;

  public static final int abc_ratingbar_indicator_material = 2131165240;

  public static final int abc_ratingbar_material = 2131165241;

  public static final int abc_ratingbar_small_material = 2131165242;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;

  public static final int abc_scrubber_track_mtrl_alpha = 2131165247;

  public static final int abc_seekbar_thumb_material = 2131165248;

  public static final int abc_seekbar_tick_mark_material = 2131165249;

  public static final int abc_seekbar_track_material = 2131165250;

  public static final int abc_spinner_mtrl_am_alpha = 2131165251;

  public static final int abc_spinner_textfield_background_material = 2131165252;

  public static final int abc_star_black_48dp = 2131165253;

  public static final int abc_star_half_black_48dp = 2131165254;

  public static final int abc_switch_thumb_material = 2131165255;

  public static final int abc_switch_track_mtrl_alpha = 2131165256;

  public static final int abc_tab_indicator_material = 2131165257;

  public static final int abc_tab_indicator_mtrl_alpha = 2131165258;

  public static final int abc_text_cursor_material = 2131165259;

  public static final int abc_text_select_handle_left_mtrl = 2131165260;

  public static final int abc_text_select_handle_middle_mtrl = 2131165261;

  public static final int abc_text_select_handle_right_mtrl = 2131165262;

  public static final int abc_textfield_activated_mtrl_alpha = 2131165263;

  public static final int abc_textfield_default_mtrl_alpha = 2131165264;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;

  public static final int abc_textfield_search_material = 2131165267;

  /**
   * Last of the 79 fields whose names begin abc_, which span 2131165190 through 2131165268;
   * avd_hide_password continues at 2131165269 with no gap, so the groups of names share one
   * unbroken run of numbers rather than separate ranges.
   */
  public static final int abc_vector_test = 2131165268;

  public static final int avd_hide_password = 2131165269;

  public static final int avd_show_password = 2131165270;

  /**
   * Opens the 19 bg_ fields, 2131165271 through 2131165289. As with every field here, the number
   * is copied into calling classes at compile time, so a caller compiled against a copy of this
   * class that held a different value keeps that old number until it is recompiled; this class and
   * its users must be rebuilt together.
   */
  public static final int bg_cancel_with_stroke = 2131165271;

  public static final int bg_circle_frame_champion = 2131165272;

  public static final int bg_circle_frame_second = 2131165273;

  public static final int bg_circle_frame_third = 2131165274;

  public static final int bg_drama_reward_champion = 2131165275;

  public static final int bg_drama_season_normal_between = 2131165276;

  public static final int bg_drama_season_normal_end = 2131165277;

  public static final int bg_drama_season_normal_left = 2131165278;

  public static final int bg_drama_season_normal_right = 2131165279;

  public static final int bg_drama_season_normal_start = 2131165280;

  public static final int bg_drama_season_selected_between = 2131165281;

  public static final int bg_drama_season_selected_end = 2131165282;

  public static final int bg_drama_season_selected_left = 2131165283;

  public static final int bg_drama_season_selected_right = 2131165284;

  public static final int bg_drama_season_selected_start = 2131165285;

  public static final int bg_red_round_corner = 2131165286;

  public static final int bg_reward_diamond = 2131165287;

  public static final int bg_round_corner_dialog = 2131165288;

  public static final int bg_wallet = 2131165289;

  public static final int bottom_btn_mini_player = 2131165290;

  public static final int brvah_sample_footer_loading = 2131165291;

  public static final int brvah_sample_footer_loading_progress = 2131165292;

  /**
   * The eight btn_ fields take 2131165293 through 2131165300, following the two brvah_ fields at
   * 2131165291 and 2131165292.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165293;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165294;

  public static final int btn_checkbox_unchecked_mtrl = 2131165295;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165296;

  public static final int btn_radio_off_mtrl = 2131165297;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131165298;

  public static final int btn_radio_on_mtrl = 2131165299;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131165300;

  public static final int cb_login_privacy_selector = 2131165301;

  public static final int common_full_open_on_phone = 2131165302;

  /**
   * First of 18 common_google_signin_btn_ fields, 2131165303 through 2131165320. Names in this run
   * differ only in their suffix, yet each has its own number, for instance 2131165303 here against
   * 2131165305 for the _normal entry two fields on, so code must pick the exact name it needs.
   */
  public static final int common_google_signin_btn_icon_dark = 2131165303;

  public static final int common_google_signin_btn_icon_dark_focused = 2131165304;

  public static final int common_google_signin_btn_icon_dark_normal = 2131165305;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131165306;

  public static final int common_google_signin_btn_icon_disabled = 2131165307;

  public static final int common_google_signin_btn_icon_light = 2131165308;

  public static final int common_google_signin_btn_icon_light_focused = 2131165309;

  public static final int common_google_signin_btn_icon_light_normal = 2131165310;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131165311;

  public static final int common_google_signin_btn_text_dark = 2131165312;

  public static final int common_google_signin_btn_text_dark_focused = 2131165313;

  public static final int common_google_signin_btn_text_dark_normal = 2131165314;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131165315;

  public static final int common_google_signin_btn_text_disabled = 2131165316;

  public static final int common_google_signin_btn_text_light = 2131165317;

  public static final int common_google_signin_btn_text_light_focused = 2131165318;

  public static final int common_google_signin_btn_text_light_normal = 2131165319;

  public static final int common_google_signin_btn_text_light_normal_background = 2131165320;

  /**
   * The 12 corner_ fields, 2131165321 to 2131165332, appear in string order, so
   * corner_25_solis_9646f precedes corner_4_solid_f5f5f5 because the character 2 sorts before 4;
   * the field's position, not the size of any number inside its name, decides its value.
   */
  public static final int corner_13_border_ffc118_solid_00ffc118 = 2131165321;

  public static final int corner_13_solid_f9646f = 2131165322;

  public static final int corner_13_solid_ffc118 = 2131165323;

  public static final int corner_18_stroke_1_f9646f = 2131165324;

  public static final int corner_21_solid_f9646f = 2131165325;

  public static final int corner_21_solid_white = 2131165326;

  public static final int corner_25_solis_9646f = 2131165327;

  public static final int corner_4_solid_f5f5f5 = 2131165328;

  public static final int corner_6_border_e0e0e0_solid_fafafa = 2131165329;

  public static final int corner_6_solid_fff3f4 = 2131165330;

  public static final int corner_6_solid_fffaf0 = 2131165331;

  public static final int corner_8_solid_white = 2131165332;

  /**
   * Three danmaku_ fields hold 2131165333 to 2131165335, and the six design_ fields after them
   * continue at 2131165336 through 2131165341.
   */
  public static final int danmaku_bottom_checkbox = 2131165333;

  public static final int danmaku_middle_checkbox = 2131165334;

  public static final int danmaku_top_checkbox = 2131165335;

  public static final int design_bottom_navigation_item_background = 2131165336;

  public static final int design_fab_background = 2131165337;

  public static final int design_ic_visibility = 2131165338;

  public static final int design_ic_visibility_off = 2131165339;

  public static final int design_password_eye = 2131165340;

  public static final int design_snackbar_background = 2131165341;

  public static final int dialog_bg = 2131165342;

  /**
   * Starts the 32 exo_ fields, 2131165343 to 2131165374. The similar names exo_controls_play,
   * exo_icon_play and exo_notification_play hold 2131165348, 2131165359 and 2131165370, three
   * separate IDs, so swapping one name for another changes which resource a caller gets.
   */
  public static final int exo_controls_fastforward = 2131165343;

  public static final int exo_controls_fullscreen_enter = 2131165344;

  public static final int exo_controls_fullscreen_exit = 2131165345;

  public static final int exo_controls_next = 2131165346;

  public static final int exo_controls_pause = 2131165347;

  public static final int exo_controls_play = 2131165348;

  public static final int exo_controls_previous = 2131165349;

  public static final int exo_controls_repeat_all = 2131165350;

  public static final int exo_controls_repeat_off = 2131165351;

  public static final int exo_controls_repeat_one = 2131165352;

  public static final int exo_controls_rewind = 2131165353;

  public static final int exo_controls_shuffle = 2131165354;

  public static final int exo_edit_mode_logo = 2131165355;

  public static final int exo_icon_fastforward = 2131165356;

  public static final int exo_icon_next = 2131165357;

  public static final int exo_icon_pause = 2131165358;

  public static final int exo_icon_play = 2131165359;

  public static final int exo_icon_previous = 2131165360;

  public static final int exo_icon_rewind = 2131165361;

  public static final int exo_icon_stop = 2131165362;

  public static final int exo_icon_vr = 2131165363;

  public static final int exo_media_action_repeat_all = 2131165364;

  public static final int exo_media_action_repeat_off = 2131165365;

  public static final int exo_media_action_repeat_one = 2131165366;

  public static final int exo_notification_fastforward = 2131165367;

  public static final int exo_notification_next = 2131165368;

  public static final int exo_notification_pause = 2131165369;

  public static final int exo_notification_play = 2131165370;

  public static final int exo_notification_previous = 2131165371;

  public static final int exo_notification_rewind = 2131165372;

  public static final int exo_notification_small_icon = 2131165373;

  public static final int exo_notification_stop = 2131165374;

  /**
   * The four fragmentation_ fields take 2131165375 to 2131165378, directly after
   * exo_notification_stop at 2131165374.
   */
  public static final int fragmentation_help = 2131165375;

  public static final int fragmentation_ic_expandable = 2131165376;

  public static final int fragmentation_ic_right = 2131165377;

  public static final int fragmentation_ic_stack = 2131165378;

  public static final int googleg_disabled_color_18 = 2131165379;

  public static final int googleg_standard_color_18 = 2131165380;

  /**
   * Begins the largest run, 115 fields prefixed ic_, from 2131165381 to 2131165495. Worked example
   * for a field further down: ic_play is the 87th entry of this run, so its value is 2131165381 +
   * 86 = 2131165467.
   */
  public static final int ic_already_bought = 2131165381;

  public static final int ic_arrow_drop_down_white_24dp = 2131165382;

  public static final int ic_back = 2131165383;

  public static final int ic_back_black = 2131165384;

  public static final int ic_back_drama_reward_info = 2131165385;

  public static final int ic_back_white = 2131165386;

  public static final int ic_bronze_medal = 2131165387;

  public static final int ic_calendar_black_24dp = 2131165388;

  public static final int ic_check_box_checked = 2131165389;

  public static final int ic_check_box_uncheck = 2131165390;

  public static final int ic_check_white_18dp = 2131165391;

  public static final int ic_clear_black_24dp = 2131165392;

  public static final int ic_close = 2131165393;

  public static final int ic_close_reward = 2131165394;

  public static final int ic_close_reward_success = 2131165395;

  public static final int ic_close_shure_dialog = 2131165396;

  public static final int ic_comment_count = 2131165397;

  public static final int ic_comment_like = 2131165398;

  public static final int ic_comment_liked = 2131165399;

  public static final int ic_danmaku_bottom_default = 2131165400;

  public static final int ic_danmaku_bottom_seletced = 2131165401;

  public static final int ic_danmaku_center_default = 2131165402;

  public static final int ic_danmaku_center_seletced = 2131165403;

  public static final int ic_danmaku_report = 2131165404;

  public static final int ic_danmaku_setting_oval = 2131165405;

  public static final int ic_danmaku_top_default = 2131165406;

  public static final int ic_danmaku_top_seletced = 2131165407;

  public static final int ic_delete = 2131165408;

  public static final int ic_down_arrow_black = 2131165409;

  public static final int ic_down_arrow_white = 2131165410;

  public static final int ic_drama_heart = 2131165411;

  public static final int ic_drama_heart_followed = 2131165412;

  public static final int ic_edit_black_24dp = 2131165413;

  public static final int ic_edit_info = 2131165414;

  public static final int ic_empty_dracula = 2131165415;

  public static final int ic_empty_zhihu = 2131165416;

  public static final int ic_episode_lock = 2131165417;

  public static final int ic_expand_close = 2131165418;

  public static final int ic_expand_open = 2131165419;

  public static final int ic_followed_drama = 2131165420;

  public static final int ic_gif = 2131165421;

  public static final int ic_gold = 2131165422;

  /**
   * ic_home_normal and ic_home_selected sit next to each other at 2131165423 and 2131165424, but
   * this class records no link between the two; each is only an independent number.
   */
  public static final int ic_home_normal = 2131165423;

  public static final int ic_home_selected = 2131165424;

  public static final int ic_input_clear = 2131165425;

  public static final int ic_input_close_eye = 2131165426;

  public static final int ic_input_edit_focused = 2131165427;

  public static final int ic_input_edit_normal = 2131165428;

  public static final int ic_input_lock_focused = 2131165429;

  public static final int ic_input_lock_normal = 2131165430;

  public static final int ic_input_mail_focused = 2131165431;

  public static final int ic_input_mail_normal = 2131165432;

  public static final int ic_input_open_eye = 2131165433;

  public static final int ic_keyboard_arrow_left_black_24dp = 2131165434;

  public static final int ic_keyboard_arrow_right_black_24dp = 2131165435;

  public static final int ic_list_item_enter = 2131165436;

  public static final int ic_m_point = 2131165437;

  public static final int ic_m_point_select = 2131165438;

  public static final int ic_menu_arrow_down_black_24dp = 2131165439;

  public static final int ic_menu_arrow_up_black_24dp = 2131165440;

  public static final int ic_message_at = 2131165441;

  public static final int ic_message_comment = 2131165442;

  public static final int ic_message_like = 2131165443;

  public static final int ic_message_reply = 2131165444;

  public static final int ic_message_system = 2131165445;

  public static final int ic_message_system_notice = 2131165446;

  public static final int ic_mi_mi_logo = 2131165447;

  public static final int ic_mini_player_play = 2131165448;

  public static final int ic_more = 2131165449;

  public static final int ic_mpoint_item = 2131165450;

  public static final int ic_mpoint_item_selected = 2131165451;

  public static final int ic_mpoint_need_pay = 2131165452;

  public static final int ic_mtrl_checked_circle = 2131165453;

  public static final int ic_mtrl_chip_checked_black = 2131165454;

  public static final int ic_mtrl_chip_checked_circle = 2131165455;

  public static final int ic_mtrl_chip_close_circle = 2131165456;

  public static final int ic_need_pay = 2131165457;

  public static final int ic_next = 2131165458;

  public static final int ic_notice = 2131165459;

  public static final int ic_notification = 2131165460;

  public static final int ic_notification_small = 2131165461;

  public static final int ic_pause = 2131165462;

  public static final int ic_person_normal = 2131165463;

  public static final int ic_person_selected = 2131165464;

  public static final int ic_photo_camera_white_24dp = 2131165465;

  public static final int ic_picture = 2131165466;

  /**
   * Position 277 counted from the first field, hence 2131165190 + 277 = 2131165467, matching the
   * value derived from the start of the ic_ run.
   */
  public static final int ic_play = 2131165467;

  public static final int ic_play_circle_outline_white_48dp = 2131165468;

  public static final int ic_play_count = 2131165469;

  public static final int ic_player_btn_danmaku_close = 2131165470;

  public static final int ic_player_btn_danmaku_open = 2131165471;

  public static final int ic_player_btn_danmaku_setting = 2131165472;

  public static final int ic_player_heart_selected = 2131165473;

  public static final int ic_playlist = 2131165474;

  public static final int ic_playlist_item_delete = 2131165475;

  public static final int ic_popup_delete = 2131165476;

  public static final int ic_popup_report = 2131165477;

  public static final int ic_preview_radio_off = 2131165478;

  public static final int ic_preview_radio_on = 2131165479;

  public static final int ic_previous = 2131165480;

  public static final int ic_repeat_mode_all = 2131165481;

  public static final int ic_repeat_mode_off = 2131165482;

  public static final int ic_repeat_mode_one = 2131165483;

  public static final int ic_repeat_mode_shuffle = 2131165484;

  public static final int ic_seek_bar_thumb = 2131165485;

  public static final int ic_seek_bar_thumb_pressed = 2131165486;

  public static final int ic_silver_medal = 2131165487;

  public static final int ic_user_clear = 2131165488;

  public static final int ic_user_data_traffic = 2131165489;

  public static final int ic_user_message = 2131165490;

  public static final int ic_user_notice = 2131165491;

  public static final int ic_user_security = 2131165492;

  public static final int ic_user_timing = 2131165493;

  public static final int ic_user_version = 2131165494;

  /**
   * Last ic_ field at 2131165495. The icon_ names come next, at 2131165496 through 2131165499,
   * because in string order the underscore after ic sorts before the letter o of icon.
   */
  public static final int ic_wallet_mpoint = 2131165495;

  public static final int icon_login_agree_bubble = 2131165496;

  public static final int icon_login_checked = 2131165497;

  public static final int icon_login_unchecked = 2131165498;

  public static final int icon_register_agree_bubble = 2131165499;

  public static final int mimi_log = 2131165500;

  /**
   * Nine mtrl_ fields occupy 2131165501 to 2131165509, one past mimi_log at 2131165500.
   */
  public static final int mtrl_dialog_background = 2131165501;

  public static final int mtrl_dropdown_arrow = 2131165502;

  public static final int mtrl_ic_arrow_drop_down = 2131165503;

  public static final int mtrl_ic_arrow_drop_up = 2131165504;

  public static final int mtrl_ic_cancel = 2131165505;

  public static final int mtrl_ic_error = 2131165506;

  public static final int mtrl_popupmenu_background = 2131165507;

  public static final int mtrl_popupmenu_background_dark = 2131165508;

  public static final int mtrl_tabs_default_indicator = 2131165509;

  public static final int navigation_empty_icon = 2131165510;

  /**
   * Eleven notification_ fields run 2131165511 to 2131165521; notify_panel_notification_icon_bg
   * follows at 2131165522 because notifi sorts before notify, i before y at the sixth letter.
   */
  public static final int notification_action_background = 2131165511;

  public static final int notification_bg = 2131165512;

  public static final int notification_bg_low = 2131165513;

  public static final int notification_bg_low_normal = 2131165514;

  public static final int notification_bg_low_pressed = 2131165515;

  public static final int notification_bg_normal = 2131165516;

  public static final int notification_bg_normal_pressed = 2131165517;

  public static final int notification_icon_background = 2131165518;

  public static final int notification_template_icon_bg = 2131165519;

  public static final int notification_template_icon_low_bg = 2131165520;

  public static final int notification_tile_bg = 2131165521;

  public static final int notify_panel_notification_icon_bg = 2131165522;

  /**
   * Three placeholder_ fields take 2131165523 to 2131165525, with progress at 2131165526 straight
   * after.
   */
  public static final int placeholder_play_controller_cover = 2131165523;

  public static final int placeholder_rectangle = 2131165524;

  public static final int placeholder_square = 2131165525;

  public static final int progress = 2131165526;

  /**
   * Five reward_diamond_ fields, 2131165527 to 2131165531, ordered by the spelling of their
   * suffix, so reward_diamond_one at 2131165530 comes after reward_diamond_most at 2131165529.
   */
  public static final int reward_diamond_custom = 2131165527;

  public static final int reward_diamond_more = 2131165528;

  public static final int reward_diamond_most = 2131165529;

  public static final int reward_diamond_one = 2131165530;

  public static final int reward_diamond_two = 2131165531;

  public static final int seekbar_progress_drawable = 2131165532;

  /**
   * Begins 28 selector_ fields, 2131165533 through 2131165560; seekbar_progress_drawable just
   * before holds 2131165532.
   */
  public static final int selector_account_input_bg = 2131165533;

  public static final int selector_button_follow_drama = 2131165534;

  public static final int selector_check_box = 2131165535;

  public static final int selector_code_border = 2131165536;

  public static final int selector_comment_like = 2131165537;

  public static final int selector_danmaku_icon = 2131165538;

  public static final int selector_drama_heart = 2131165539;

  public static final int selector_drama_season_bg_between = 2131165540;

  public static final int selector_drama_season_bg_end = 2131165541;

  public static final int selector_drama_season_bg_left = 2131165542;

  public static final int selector_drama_season_bg_right = 2131165543;

  public static final int selector_drama_season_bg_start = 2131165544;

  public static final int selector_drama_season_text = 2131165545;

  public static final int selector_ic_drama_heart = 2131165546;

  public static final int selector_ic_expand = 2131165547;

  public static final int selector_ic_home = 2131165548;

  public static final int selector_ic_person = 2131165549;

  public static final int selector_ic_play = 2131165550;

  public static final int selector_input_clear = 2131165551;

  public static final int selector_input_edit = 2131165552;

  public static final int selector_input_lock = 2131165553;

  public static final int selector_input_mail = 2131165554;

  public static final int selector_item_mpoint = 2131165555;

  public static final int selector_seek_bar_thumb = 2131165556;

  public static final int selector_switch_bg = 2131165557;

  public static final int selector_wallet_item_num = 2131165558;

  public static final int selector_wallet_item_price = 2131165559;

  public static final int selector_white = 2131165560;

  /**
   * Seventeen shape_ fields run 2131165561 through 2131165577.
   */
  public static final int shape_account_input_focused = 2131165561;

  public static final int shape_account_input_normal = 2131165562;

  public static final int shape_bottom_indicator = 2131165563;

  public static final int shape_button_danmaku_setting = 2131165564;

  public static final int shape_button_follow_drama = 2131165565;

  public static final int shape_button_followed_drama = 2131165566;

  public static final int shape_button_login = 2131165567;

  public static final int shape_button_register = 2131165568;

  public static final int shape_code_input_border_focus = 2131165569;

  public static final int shape_code_input_border_normal = 2131165570;

  public static final int shape_dot_bg = 2131165571;

  public static final int shape_input_eye = 2131165572;

  public static final int shape_login_btn_bg = 2131165573;

  public static final int shape_play_box_buy = 2131165574;

  public static final int shape_seek_bar_background = 2131165575;

  public static final int shape_switch_close = 2131165576;

  public static final int shape_switch_open = 2131165577;

  /**
   * The seven fields from here through top_corner_10_solid_10 cover 2131165578 to 2131165584,
   * filling the range between the shape_ and ucrop_ runs without a gap.
   */
  public static final int test_custom_background = 2131165578;

  public static final int test_level_drawable = 2131165579;

  public static final int text_recharge_status = 2131165580;

  public static final int text_user_reward_coin = 2131165581;

  public static final int tooltip_frame_dark = 2131165582;

  public static final int tooltip_frame_light = 2131165583;

  public static final int top_corner_10_solid_10 = 2131165584;

  /**
   * Nineteen ucrop_ fields take 2131165585 to 2131165603.
   */
  public static final int ucrop_crop = 2131165585;

  public static final int ucrop_ic_angle = 2131165586;

  public static final int ucrop_ic_crop = 2131165587;

  public static final int ucrop_ic_crop_unselected = 2131165588;

  public static final int ucrop_ic_cross = 2131165589;

  public static final int ucrop_ic_done = 2131165590;

  public static final int ucrop_ic_next = 2131165591;

  public static final int ucrop_ic_reset = 2131165592;

  public static final int ucrop_ic_rotate = 2131165593;

  public static final int ucrop_ic_rotate_unselected = 2131165594;

  public static final int ucrop_ic_scale = 2131165595;

  public static final int ucrop_ic_scale_unselected = 2131165596;

  public static final int ucrop_rotate = 2131165597;

  public static final int ucrop_scale = 2131165598;

  public static final int ucrop_shadow_upside = 2131165599;

  public static final int ucrop_vector_ic_crop = 2131165600;

  public static final int ucrop_vector_loader = 2131165601;

  public static final int ucrop_vector_loader_animated = 2131165602;

  public static final int ucrop_wrapper_controls_shape = 2131165603;

  /**
   * Highest value in the class, 2131165604, which is 414 above the first field and still 16318043
   * below Integer.MAX_VALUE (2147483647), so every constant here is a positive int. None equals 0,
   * the value Resources.getIdentifier returns for a name it cannot find, so a 0 from such a lookup
   * never matches any field here.
   */
  public static final int web_view_progrss_bg = 2131165604;
}
