/*
 * Defines 180 names as public static final int constants, with no methods or state. The names are
 * in alphabetical order and the values strictly increase with them, from 2131165225 to 2131165519,
 * so no two names here share a value. That span holds 295 numbers but only 180 appear here. The
 * other 115 fall in eight runs between name groups and have no name in this class. The whole range
 * lies above the 2130837504 to 2130837536 block in AnimatorResourceIds, so the two classes never
 * share a value.
 */
package app.resources;

/**
 * Every field is a compile-time constant, so Java compilers copy its number into each class that
 * reads it. A changed value takes effect in those classes only after they are recompiled too. The
 * constants also work as switch case labels.
 */
public final class DrawableResourceIds {
  /**
   * The abc_ group is the densest part of the class: its 79 names take every value from 2131165225
   * to 2131165303 in order, one apiece.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165225;

  public static final int abc_action_bar_item_background_material = 2131165226;

  public static final int abc_btn_borderless_material = 2131165227;

  public static final int abc_btn_check_material = 2131165228;

  public static final int abc_btn_check_material_anim = 2131165229;

  /**
   * abc_btn_check_to_on_mtrl_000 and _015 sit on neighbouring values, 2131165230 and 2131165231,
   * so a numeric suffix in a name says nothing about the spacing of values. The same holds for the
   * radio, switch and scrubber pairs below.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165230;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131165231;

  public static final int abc_btn_colored_material = 2131165232;

  public static final int abc_btn_default_mtrl_shape = 2131165233;

  public static final int abc_btn_radio_material = 2131165234;

  public static final int abc_btn_radio_material_anim = 2131165235;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165236;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165237;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165238;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165239;

  public static final int abc_cab_background_internal_bg = 2131165240;

  public static final int abc_cab_background_top_material = 2131165241;

  public static final int abc_cab_background_top_mtrl_alpha = 2131165242;

  public static final int abc_control_background_material = 2131165243;

  public static final int abc_dialog_material_background = 2131165244;

  public static final int abc_edit_text_material = 2131165245;

  public static final int abc_ic_ab_back_material = 2131165246;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165247;

  public static final int abc_ic_clear_material = 2131165248;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165249;

  public static final int abc_ic_go_search_api_material = 2131165250;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165251;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165252;

  public static final int abc_ic_menu_overflow_material = 2131165253;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165254;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165255;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131165256;

  public static final int abc_ic_search_api_material = 2131165257;

  public static final int abc_ic_voice_search_api_material = 2131165258;

  public static final int abc_item_background_holo_dark = 2131165259;

  public static final int abc_item_background_holo_light = 2131165260;

  public static final int abc_list_divider_material = 2131165261;

  public static final int abc_list_divider_mtrl_alpha = 2131165262;

  public static final int abc_list_focused_holo = 2131165263;

  public static final int abc_list_longpressed_holo = 2131165264;

  public static final int abc_list_pressed_holo_dark = 2131165265;

  public static final int abc_list_pressed_holo_light = 2131165266;

  public static final int abc_list_selector_background_transition_holo_dark = 2131165267;

  public static final int abc_list_selector_background_transition_holo_light = 2131165268;

  public static final int abc_list_selector_disabled_holo_dark = 2131165269;

  public static final int abc_list_selector_disabled_holo_light = 2131165270;

  public static final int abc_list_selector_holo_dark = 2131165271;

  public static final int abc_list_selector_holo_light = 2131165272;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165273;

  public static final int abc_popup_background_mtrl_mult = 2131165274;

  public static final int abc_ratingbar_indicator_material = 2131165275;

  public static final int abc_ratingbar_material = 2131165276;

  public static final int abc_ratingbar_small_material = 2131165277;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165278;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165279;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165280;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131165281;

  public static final int abc_scrubber_track_mtrl_alpha = 2131165282;

  public static final int abc_seekbar_thumb_material = 2131165283;

  public static final int abc_seekbar_tick_mark_material = 2131165284;

  public static final int abc_seekbar_track_material = 2131165285;

  public static final int abc_spinner_mtrl_am_alpha = 2131165286;

  public static final int abc_spinner_textfield_background_material = 2131165287;

  public static final int abc_star_black_48dp = 2131165288;

  public static final int abc_star_half_black_48dp = 2131165289;

  public static final int abc_switch_thumb_material = 2131165290;

  public static final int abc_switch_track_mtrl_alpha = 2131165291;

  public static final int abc_tab_indicator_material = 2131165292;

  public static final int abc_tab_indicator_mtrl_alpha = 2131165293;

  public static final int abc_text_cursor_material = 2131165294;

  public static final int abc_text_select_handle_left_mtrl = 2131165295;

  public static final int abc_text_select_handle_middle_mtrl = 2131165296;

  public static final int abc_text_select_handle_right_mtrl = 2131165297;

  public static final int abc_textfield_activated_mtrl_alpha = 2131165298;

  public static final int abc_textfield_default_mtrl_alpha = 2131165299;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165300;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131165301;

  public static final int abc_textfield_search_material = 2131165302;

  public static final int abc_vector_test = 2131165303;

  /**
   * Six values, 2131165304 to 2131165309, are skipped between abc_vector_test at 2131165303 and
   * avd_hide_password at 2131165310.
   */
  public static final int avd_hide_password = 2131165310;

  public static final int avd_show_password = 2131165311;

  /**
   * One value, 2131165312, is skipped before this name. The eight btn_ names that follow are
   * contiguous, from 2131165313 to 2131165320.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165313;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165314;

  public static final int btn_checkbox_unchecked_mtrl = 2131165315;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165316;

  public static final int btn_radio_off_mtrl = 2131165317;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131165318;

  public static final int btn_radio_on_mtrl = 2131165319;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131165320;

  /**
   * Here 21 values, 2131165321 to 2131165341, lie between btn_radio_on_to_off_mtrl_animation and
   * design_fab_background. The five design_ names then run from 2131165342 to 2131165346 without a
   * break.
   */
  public static final int design_fab_background = 2131165342;

  public static final int design_ic_visibility = 2131165343;

  public static final int design_ic_visibility_off = 2131165344;

  public static final int design_password_eye = 2131165345;

  public static final int design_snackbar_background = 2131165346;

  /**
   * Three values, 2131165347 to 2131165349, are skipped before the ic_ group, which is itself not
   * contiguous.
   */
  public static final int ic_arrow_back_black_24 = 2131165350;

  public static final int ic_clear_black_24 = 2131165351;

  public static final int ic_clock_black_24dp = 2131165352;

  /**
   * The values 2131165353 and 2131165354 are skipped between ic_clock_black_24dp and
   * ic_keyboard_black_24dp.
   */
  public static final int ic_keyboard_black_24dp = 2131165355;

  /**
   * The values 2131165356 and 2131165357 are skipped before this name. From here through
   * ic_search_black_24, the eight values 2131165358 to 2131165365 are contiguous.
   */
  public static final int ic_m3_chip_check = 2131165358;

  public static final int ic_m3_chip_checked_circle = 2131165359;

  public static final int ic_m3_chip_close = 2131165360;

  public static final int ic_mtrl_checked_circle = 2131165361;

  public static final int ic_mtrl_chip_checked_black = 2131165362;

  public static final int ic_mtrl_chip_checked_circle = 2131165363;

  public static final int ic_mtrl_chip_close_circle = 2131165364;

  public static final int ic_search_black_24 = 2131165365;

  /**
   * This is the widest gap in the class: 44 values, 2131165366 to 2131165409, lie between
   * ic_search_black_24 and m3_appbar_background. From here through
   * notify_panel_notification_icon_bg, every value from 2131165410 to 2131165480 is used exactly
   * once, 71 names in a row.
   */
  public static final int m3_appbar_background = 2131165410;

  public static final int m3_avd_hide_password = 2131165411;

  public static final int m3_avd_show_password = 2131165412;

  public static final int m3_password_eye = 2131165413;

  public static final int m3_popupmenu_background_overlay = 2131165414;

  public static final int m3_radiobutton_ripple = 2131165415;

  public static final int m3_selection_control_ripple = 2131165416;

  public static final int m3_tabs_background = 2131165417;

  public static final int m3_tabs_line_indicator = 2131165418;

  public static final int m3_tabs_rounded_line_indicator = 2131165419;

  public static final int m3_tabs_transparent_background = 2131165420;

  public static final int material_cursor_drawable = 2131165421;

  public static final int material_ic_calendar_black_24dp = 2131165422;

  public static final int material_ic_clear_black_24dp = 2131165423;

  public static final int material_ic_edit_black_24dp = 2131165424;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165425;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165426;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165427;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165428;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131165429;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131165430;

  public static final int mtrl_bottomsheet_drag_handle = 2131165431;

  /**
   * The mtrl_checkbox_button names take 2131165432 to 2131165441 in plain alphabetical order
   * rather than grouped by kind. As a result, mtrl_checkbox_button_unchecked_checked lands after
   * the six _icon_ variants instead of next to mtrl_checkbox_button_checked_unchecked.
   */
  public static final int mtrl_checkbox_button = 2131165432;

  public static final int mtrl_checkbox_button_checked_unchecked = 2131165433;

  public static final int mtrl_checkbox_button_icon = 2131165434;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131165435;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131165436;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131165437;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165438;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131165439;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165440;

  public static final int mtrl_checkbox_button_unchecked_checked = 2131165441;

  public static final int mtrl_dialog_background = 2131165442;

  public static final int mtrl_dropdown_arrow = 2131165443;

  public static final int mtrl_ic_arrow_drop_down = 2131165444;

  public static final int mtrl_ic_arrow_drop_up = 2131165445;

  public static final int mtrl_ic_cancel = 2131165446;

  public static final int mtrl_ic_check_mark = 2131165447;

  public static final int mtrl_ic_checkbox_checked = 2131165448;

  public static final int mtrl_ic_checkbox_unchecked = 2131165449;

  public static final int mtrl_ic_error = 2131165450;

  public static final int mtrl_ic_indeterminate = 2131165451;

  public static final int mtrl_navigation_bar_item_background = 2131165452;

  public static final int mtrl_popupmenu_background = 2131165453;

  public static final int mtrl_popupmenu_background_overlay = 2131165454;

  /**
   * The ten mtrl_switch_thumb names follow the same alphabetical rule across 2131165455 to
   * 2131165464. The two mtrl_switch_track names continue directly at 2131165465 and 2131165466.
   */
  public static final int mtrl_switch_thumb = 2131165455;

  public static final int mtrl_switch_thumb_checked = 2131165456;

  public static final int mtrl_switch_thumb_checked_pressed = 2131165457;

  public static final int mtrl_switch_thumb_checked_unchecked = 2131165458;

  public static final int mtrl_switch_thumb_pressed = 2131165459;

  public static final int mtrl_switch_thumb_pressed_checked = 2131165460;

  public static final int mtrl_switch_thumb_pressed_unchecked = 2131165461;

  public static final int mtrl_switch_thumb_unchecked = 2131165462;

  public static final int mtrl_switch_thumb_unchecked_checked = 2131165463;

  public static final int mtrl_switch_thumb_unchecked_pressed = 2131165464;

  public static final int mtrl_switch_track = 2131165465;

  public static final int mtrl_switch_track_decoration = 2131165466;

  public static final int mtrl_tabs_default_indicator = 2131165467;

  public static final int navigation_empty_icon = 2131165468;

  public static final int notification_action_background = 2131165469;

  public static final int notification_bg = 2131165470;

  public static final int notification_bg_low = 2131165471;

  public static final int notification_bg_low_normal = 2131165472;

  public static final int notification_bg_low_pressed = 2131165473;

  public static final int notification_bg_normal = 2131165474;

  public static final int notification_bg_normal_pressed = 2131165475;

  public static final int notification_icon_background = 2131165476;

  public static final int notification_template_icon_bg = 2131165477;

  public static final int notification_template_icon_low_bg = 2131165478;

  public static final int notification_tile_bg = 2131165479;

  public static final int notify_panel_notification_icon_bg = 2131165480;

  /**
   * The last gap is 36 values, 2131165481 to 2131165516, between notify_panel_notification_icon_bg
   * and test_level_drawable. The final three names then take 2131165517 to 2131165519, and
   * 2131165519 is the highest value in the class.
   */
  public static final int test_level_drawable = 2131165517;

  public static final int tooltip_frame_dark = 2131165518;

  public static final int tooltip_frame_light = 2131165519;
}
