/*
 * Maps symbolic names to fixed integer Android resource ids, one public static final int per
 * entry, so other code can name a string resource with a compile-time constant instead of a raw
 * number. The class has no methods and no instance state. Its private constructor and the final
 * modifier leave the static constants as its only use. Every value shares the upper half 0x7f11
 * and differs only in the low 16 bits, which run from 0x0000 up to 0x028e. Declaration order does
 * not follow numeric order, so a name's value, not the position of its line, decides which entry
 * it refers to.
 */
package com.obsabex.oa.app;

/**
 * The dollar sign is part of this top-level class's own name, so Java source must write
 * R$string.ucrop_crop. A reference such as R.string.ucrop_crop would look for a nested type named
 * string inside a class named R, which is a different type. Being final, the class cannot be
 * subclassed. Its only members are static constants, so nothing here depends on an instance.
 */
public final class R$string {

    /**
     * No code outside the class can call this constructor, and nothing inside calls it, so no
     * instance is ever created. Without it the compiler would add a public no-argument constructor
     * and allow objects of a class that only carries constants.
     */
    private R$string() {}

    /**
     * Each field is a constant variable: static, final, primitive and initialised with a literal.
     * Because of this, javac copies the literal into every class that reads it, and those classes
     * do not load this one at run time. Changing a value here has no effect on callers that are
     * already compiled until they are rebuilt as well. The same property lets these names serve as
     * case labels in a switch statement.
     */
    public static final int ucrop_crop = 0x7f110274;

    /**
     * Under the Android id layout, the low 16 bits are the entry index within the type. Here
     * 0x7f110275 minus the shared base 0x7f110000 leaves 0x275, which is 2*256 + 7*16 + 5 = 629.
     * That is one more than ucrop_crop at 628, so consecutive lines in this first group sit at
     * consecutive indices.
     */
    public static final int ucrop_error_input_data_is_absent = 0x7f110275;

    public static final int ucrop_gif_tag = 0x7f110276;

    public static final int ucrop_label_edit_photo = 0x7f110277;

    /**
     * These first ten names are declared ahead of the abc_ group, yet their values, 0x274 through
     * 0x27d, are among the highest here. They fill exactly the numeric gap between tue at 0x273
     * and unknown_error at 0x27e. Moving or re-sorting the declarations therefore changes nothing,
     * while changing one of the numbers could collide with a neighbour's id.
     */
    public static final int ucrop_label_original = 0x7f110278;

    public static final int ucrop_menu_crop = 0x7f110279;

    /**
     * ucrop_mutate_exception_hint is 0x27a, where the last hex digit is a letter. 0x27a is 2*256 +
     * 7*16 + 10 = 634, six above ucrop_crop. Reading letter digits as gaps would wrongly suggest
     * that entries are missing between 0x279 and 0x27a.
     */
    public static final int ucrop_mutate_exception_hint = 0x7f11027a;

    public static final int ucrop_not_crop = 0x7f11027b;

    public static final int ucrop_rotate = 0x7f11027c;

    /**
     * ucrop_scale at 0x27d closes the first group. The next line drops back to 0x7f110000, the
     * lowest value in the class, so code that scans these lines cannot assume they are sorted by
     * value.
     */
    public static final int ucrop_scale = 0x7f11027d;

    /**
     * 0x7f110000 is the base of the range: its low 16 bits are zero, so this entry has index 0.
     * Every other id here equals this base plus its index. For example, app_name at 0x7f11005a is
     * 0x5a = 5*16 + 10 = 90 entries above it.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;

    public static final int abc_action_bar_up_description = 0x7f110001;

    public static final int abc_action_menu_overflow_description = 0x7f110002;

    public static final int abc_action_mode_done = 0x7f110003;

    public static final int abc_activity_chooser_view_see_all = 0x7f110004;

    public static final int abc_activitychooserview_choose_application = 0x7f110005;

    /**
     * Java matches names exactly as written. abc_capital_off and abc_capital_on are therefore
     * separate constants with ids one apart, 0x7f110006 and 0x7f110007. A reference with one wrong
     * letter fails at compile time instead of reaching run time with an unrelated number.
     */
    public static final int abc_capital_off = 0x7f110006;

    public static final int abc_capital_on = 0x7f110007;

    public static final int abc_menu_alt_shortcut_label = 0x7f110008;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

    public static final int abc_menu_function_shortcut_label = 0x7f11000c;

    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

    public static final int abc_menu_space_shortcut_label = 0x7f11000f;

    public static final int abc_menu_sym_shortcut_label = 0x7f110010;

    /**
     * The abc_ group spans 0x000 to 0x01a: 0x1a is 26, and counting index 0 gives 27 entries,
     * matching the 27 declarations. Each value is one above the line before it. Inserting a new id
     * in the middle of such a run would clash with the following value unless every later number
     * moved too.
     */
    public static final int abc_prepend_shortcut_label = 0x7f110011;

    public static final int abc_search_hint = 0x7f110012;

    public static final int abc_searchview_description_clear = 0x7f110013;

    public static final int abc_searchview_description_query = 0x7f110014;

    public static final int abc_searchview_description_search = 0x7f110015;

    public static final int abc_searchview_description_submit = 0x7f110016;

    public static final int abc_searchview_description_voice = 0x7f110017;

    public static final int abc_shareactionprovider_share_with = 0x7f110018;

    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

    public static final int abc_toolbar_collapse_description = 0x7f11001a;

    /**
     * The activity_ names continue the run at 0x01b. The last of their four entries is 0x01e.
     * Numerically, the next value, 0x01f, belongs to the block declared near the end of the class,
     * not to the next line here, which is 0x05b.
     */
    public static final int activity_im_audio_speak = 0x7f11001b;

    public static final int activity_im_audio_speak_cancel = 0x7f11001c;

    public static final int activity_location_open = 0x7f11001d;

    public static final int activity_location_send = 0x7f11001e;

    /**
     * appbar_scrolling_view_behavior at 0x05b follows app_name at 0x05a, which is the final
     * declaration in the class. The 59 ids from 0x01f to 0x059, which fall between
     * activity_location_send and app_name by value, are all declared at the bottom. From this line
     * down to tue, each line is exactly one above the previous one.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f11005b;

    /**
     * bbs and the names below it share a prefix, but the prefix is only part of each identifier.
     * Java gives such prefixes no grouping, so all of these remain flat members of this single
     * class. Code can reach them only one field at a time, not as a group.
     */
    public static final int bbs = 0x7f11005c;

    public static final int bbs_main_collection_empty = 0x7f11005d;

    public static final int bbs_mute_reply_hint = 0x7f11005e;

    public static final int bbs_mute_send_reply_btn = 0x7f11005f;

    public static final int bbs_publish = 0x7f110060;

    public static final int bbs_publish_reply = 0x7f110061;

    public static final int bbs_publish_section_label = 0x7f110062;

    public static final int bbs_publish_subject_content_label = 0x7f110063;

    public static final int bbs_publish_subject_summary_label = 0x7f110064;

    public static final int bbs_publish_subject_title_label = 0x7f110065;

    public static final int bbs_publish_subject_type = 0x7f110066;

    public static final int bbs_publish_subject_type_label = 0x7f110067;

    public static final int bbs_reply_subject_content_label = 0x7f110068;

    public static final int bbs_reply_subject_title = 0x7f110069;

    public static final int bbs_section_cancel_collect = 0x7f11006a;

    public static final int bbs_section_collect = 0x7f11006b;

    public static final int bbs_send_reply_btn = 0x7f11006c;

    public static final int bbs_subject_attach_list = 0x7f11006d;

    public static final int bbs_view_subject_publish_time = 0x7f11006e;

    /**
     * bbs_write_reply_hint ends its prefix group at 0x06f, and the bench_top_ names pick up at
     * 0x070 with no gap. Groups here start wherever the previous one stops. No prefix owns a
     * reserved numeric block.
     */
    public static final int bbs_write_reply_hint = 0x7f11006f;

    public static final int bench_top_all = 0x7f110070;

    public static final int bench_top_read = 0x7f110071;

    public static final int bench_top_read_completed = 0x7f110072;

    public static final int bench_top_task = 0x7f110073;

    public static final int bench_top_task_completed = 0x7f110074;

    /**
     * The eight biometric_dialog_ entries take 0x075 through 0x07c. A group's size is its last
     * index minus its first plus one: 0x7c - 0x75 + 1 = 124 - 117 + 1 = 8. This gives a quick
     * check that no line was dropped or duplicated after an edit.
     */
    public static final int biometric_dialog_cancel = 0x7f110075;

    public static final int biometric_dialog_state_error = 0x7f110076;

    public static final int biometric_dialog_state_failed = 0x7f110077;

    public static final int biometric_dialog_state_normal = 0x7f110078;

    public static final int biometric_dialog_state_succeeded = 0x7f110079;

    public static final int biometric_dialog_subtitle = 0x7f11007a;

    public static final int biometric_dialog_title = 0x7f11007b;

    public static final int biometric_dialog_use_password = 0x7f11007c;

    public static final int bottom_sheet_behavior = 0x7f11007d;

    public static final int brvah_load_complete = 0x7f11007e;

    public static final int brvah_load_end = 0x7f11007f;

    /**
     * brvah_load_failed is 0x080 and the line above it is 0x07f. The step is a carry into the next
     * hex digit, not a jump: in decimal these are indices 127 and 128, still adjacent.
     */
    public static final int brvah_load_failed = 0x7f110080;

    public static final int brvah_loading = 0x7f110081;

    /**
     * The calendar group runs from 0x082 to 0x09d. In decimal that is 130 to 157, so 157 - 130 + 1
     * = 28 consecutive ids, one for each of the 28 calendar declarations.
     */
    public static final int calendar = 0x7f110082;

    public static final int calendar_all_day = 0x7f110083;

    public static final int calendar_already_follow = 0x7f110084;

    public static final int calendar_comment = 0x7f110085;

    public static final int calendar_delete_calendar = 0x7f110086;

    public static final int calendar_delete_event = 0x7f110087;

    public static final int calendar_delete_type_after = 0x7f110088;

    public static final int calendar_delete_type_all = 0x7f110089;

    public static final int calendar_delete_type_single = 0x7f11008a;

    public static final int calendar_delete_type_title = 0x7f11008b;

    public static final int calendar_event_title_hint = 0x7f11008c;

    public static final int calendar_follow = 0x7f11008d;

    public static final int calendar_is_open = 0x7f11008e;

    public static final int calendar_jump_today = 0x7f11008f;

    public static final int calendar_menu_add_calendar = 0x7f110090;

    public static final int calendar_menu_calendar_choose = 0x7f110091;

    public static final int calendar_menu_tool = 0x7f110092;

    public static final int calendar_name = 0x7f110093;

    public static final int calendar_remind_choose = 0x7f110094;

    public static final int calendar_repeat_choose = 0x7f110095;

    public static final int calendar_store = 0x7f110096;

    public static final int calendar_title_hint = 0x7f110097;

    public static final int calendar_type_choose = 0x7f110098;

    public static final int calendar_until_date = 0x7f110099;

    public static final int calendar_update_type_after = 0x7f11009a;

    public static final int calendar_update_type_all = 0x7f11009b;

    public static final int calendar_update_type_single = 0x7f11009c;

    public static final int calendar_update_type_title = 0x7f11009d;

    /**
     * cancel at 0x09e is distinct from str_cancel, picker_cancel, pickerview_cancel, ps_cancel,
     * mdtp_cancel, md_cancel_label and biometric_dialog_cancel. Names that read alike never share
     * an id here, so choosing one of these constants over another selects a different entry.
     */
    public static final int cancel = 0x7f11009e;

    public static final int character_counter_content_description = 0x7f11009f;

    public static final int character_counter_overflowed_content_description = 0x7f1100a0;

    public static final int character_counter_pattern = 0x7f1100a1;

    public static final int chip_text = 0x7f1100a2;

    public static final int choose_from_files = 0x7f1100a3;

    public static final int choose_router = 0x7f1100a4;

    public static final int clear_text_end_icon_content_description = 0x7f1100a5;

    public static final int close = 0x7f1100a6;

    /**
     * cms at 0x0a7 is a constant of its own, separate from the cms_ entries that follow from 0x0a8
     * to 0x0ae. A bare prefix name and its prefixed siblings are unrelated fields.
     */
    public static final int cms = 0x7f1100a7;

    public static final int cms_create = 0x7f1100a8;

    public static final int cms_start_create_identity = 0x7f1100a9;

    public static final int cms_start_create_title = 0x7f1100aa;

    public static final int cms_start_create_title_hint = 0x7f1100ab;

    public static final int cms_work_form_edit = 0x7f1100ac;

    public static final int cms_work_form_publish = 0x7f1100ad;

    public static final int cms_work_form_save = 0x7f1100ae;

    /**
     * The next 23 entries, 0x0af to 0x0c5, share one long prefix. 0xc5 - 0xaf + 1 = 197 - 175 + 1
     * = 23, which matches the 23 declarations that end at 0x0c5.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f1100af;

    public static final int com_facebook_image_download_unknown_error = 0x7f1100b0;

    public static final int com_facebook_internet_permission_error_message = 0x7f1100b1;

    public static final int com_facebook_internet_permission_error_title = 0x7f1100b2;

    public static final int com_facebook_like_button_liked = 0x7f1100b3;

    public static final int com_facebook_like_button_not_liked = 0x7f1100b4;

    public static final int com_facebook_loading = 0x7f1100b5;

    public static final int com_facebook_loginview_cancel_action = 0x7f1100b6;

    public static final int com_facebook_loginview_log_in_button = 0x7f1100b7;

    public static final int com_facebook_loginview_log_in_button_continue = 0x7f1100b8;

    public static final int com_facebook_loginview_log_in_button_long = 0x7f1100b9;

    public static final int com_facebook_loginview_log_out_action = 0x7f1100ba;

    public static final int com_facebook_loginview_log_out_button = 0x7f1100bb;

    public static final int com_facebook_loginview_logged_in_as = 0x7f1100bc;

    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f1100bd;

    public static final int com_facebook_send_button_text = 0x7f1100be;

    public static final int com_facebook_share_button_text = 0x7f1100bf;

    public static final int com_facebook_smart_device_instructions = 0x7f1100c0;

    public static final int com_facebook_smart_device_instructions_or = 0x7f1100c1;

    public static final int com_facebook_smart_login_confirmation_cancel = 0x7f1100c2;

    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f1100c3;

    public static final int com_facebook_smart_login_confirmation_title = 0x7f1100c4;

    public static final int com_facebook_tooltip_default = 0x7f1100c5;

    /**
     * completed and confirm, at 0x0c6 and 0x0c7, are single-word names set between prefixed
     * groups. The same holds for edit, save, share, submit and others below. Their ids simply
     * continue the running sequence.
     */
    public static final int completed = 0x7f1100c6;

    public static final int confirm = 0x7f1100c7;

    /**
     * The contact_ entries run from 0x0c8 to 0x0d3. 0xd3 is 211 and 0xc8 is 200, so there are 12
     * ids. contact_icon_label and contact_list_name_text fall inside that range even though their
     * names differ from the picker names around them.
     */
    public static final int contact_group_picker = 0x7f1100c8;

    public static final int contact_icon_label = 0x7f1100c9;

    public static final int contact_identity_picker = 0x7f1100ca;

    public static final int contact_list_name_text = 0x7f1100cb;

    public static final int contact_my_collect = 0x7f1100cc;

    public static final int contact_my_depart = 0x7f1100cd;

    public static final int contact_org_arch = 0x7f1100ce;

    public static final int contact_org_picker = 0x7f1100cf;

    public static final int contact_org_server_not_exist = 0x7f1100d0;

    public static final int contact_person_picker = 0x7f1100d1;

    public static final int contact_picker_type_error = 0x7f1100d2;

    public static final int contact_search_hint = 0x7f1100d3;

    public static final int create_manuscript = 0x7f1100d4;

    public static final int cv_app_name = 0x7f1100d5;

    public static final int delete_work_confirm_message = 0x7f1100d6;

    /**
     * The dialog_ entries cover 0x0d7 to 0x0e6, which is 16 values: 230 - 215 + 1. This includes
     * the twelve dialog_msg_ names and the four after them that have different second words.
     */
    public static final int dialog_msg_audio_need_permission = 0x7f1100d7;

    public static final int dialog_msg_bind_to_server_fail = 0x7f1100d8;

    public static final int dialog_msg_camera_need_permission = 0x7f1100d9;

    public static final int dialog_msg_clean_cache = 0x7f1100da;

    public static final int dialog_msg_confirm_open_im_chat = 0x7f1100db;

    public static final int dialog_msg_get_o2collect_unit_list_fail = 0x7f1100dc;

    public static final int dialog_msg_go_to_set_storage_permission = 0x7f1100dd;

    public static final int dialog_msg_logout = 0x7f1100de;

    public static final int dialog_msg_need_rebind_phone_number = 0x7f1100df;

    public static final int dialog_msg_need_server_json = 0x7f1100e0;

    public static final int dialog_msg_rebind_phone = 0x7f1100e1;

    public static final int dialog_msg_root_refuse = 0x7f1100e2;

    public static final int dialog_opinion_hint = 0x7f1100e3;

    public static final int dialog_opinion_input_label = 0x7f1100e4;

    public static final int dialog_opinion_sign_label = 0x7f1100e5;

    public static final int dialog_title_sample_server = 0x7f1100e6;

    public static final int edit = 0x7f1100e7;

    public static final int error_icon_content_description = 0x7f1100e8;

    public static final int exit_click_double_back_btn = 0x7f1100e9;

    public static final int exposed_dropdown_menu_content_description = 0x7f1100ea;

    public static final int fab_transformation_scrim_behavior = 0x7f1100eb;

    public static final int fab_transformation_sheet_behavior = 0x7f1100ec;

    /**
     * The seven fgh_ entries occupy 0x0ed to 0x0f3, and the carry to 0x0f4 arrives at the next
     * line. The last hex digit runs d, e, f, 0, 1, 2, 3, which is still a straight count from 237
     * to 243.
     */
    public static final int fgh_mask_bottom = 0x7f1100ed;

    public static final int fgh_mask_top_pull = 0x7f1100ee;

    public static final int fgh_mask_top_release = 0x7f1100ef;

    public static final int fgh_text_game_over = 0x7f1100f0;

    public static final int fgh_text_loading = 0x7f1100f1;

    public static final int fgh_text_loading_failed = 0x7f1100f2;

    public static final int fgh_text_loading_finish = 0x7f1100f3;

    /**
     * fri is 0x0f4, while mon, sat, sun, thu, tue and wed sit at 0x193, 0x22b, 0x265, 0x26b, 0x273
     * and 0x282. These short names are far apart, so code that steps from one to another by adding
     * 1 to an id lands on an unrelated entry.
     */
    public static final int fri = 0x7f1100f4;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1100f5;

    public static final int hint = 0x7f1100f6;

    /**
     * Nine entries here take 0x0f7 to 0x0ff. The next line, home_bottom_title, is 0x100. The third
     * hex digit of the low half first becomes non-zero at that point, and the index becomes 256.
     */
    public static final int hms_apk_not_installed_hints = 0x7f1100f7;

    public static final int hms_bindfaildlg_message = 0x7f1100f8;

    public static final int hms_bindfaildlg_title = 0x7f1100f9;

    public static final int hms_confirm = 0x7f1100fa;

    public static final int hms_is_spoof = 0x7f1100fb;

    public static final int hms_push_channel = 0x7f1100fc;

    public static final int hms_push_google = 0x7f1100fd;

    public static final int hms_push_vmall = 0x7f1100fe;

    public static final int hms_spoof_hints = 0x7f1100ff;

    /**
     * The home_ entries span 0x100 to 0x108, indices 256 to 264. Each index is the base value
     * 0x7f110000 subtracted from the constant.
     */
    public static final int home_bottom_title = 0x7f110100;

    public static final int home_index_meeting = 0x7f110101;

    public static final int home_index_news = 0x7f110102;

    public static final int home_index_schedule = 0x7f110103;

    public static final int home_meeting_btn_title = 0x7f110104;

    public static final int home_meeting_list_title = 0x7f110105;

    public static final int home_more_content = 0x7f110106;

    public static final int home_schedule_btn_title = 0x7f110107;

    public static final int home_start_process_btn_title = 0x7f110108;

    public static final int icon_content_description = 0x7f110109;

    public static final int item_view_role_description = 0x7f11010a;

    /**
     * Four ids, 0x10b to 0x10e, share one prefix and differ only in the last word of their names.
     * The ids follow declaration order, not any order the final words might imply.
     */
    public static final int jg_channel_name_p_default = 0x7f11010b;

    public static final int jg_channel_name_p_high = 0x7f11010c;

    public static final int jg_channel_name_p_low = 0x7f11010d;

    public static final int jg_channel_name_p_min = 0x7f11010e;

    public static final int launch_network_is_not_connected = 0x7f11010f;

    public static final int listview_header_hint_normal = 0x7f110110;

    public static final int listview_header_hint_release = 0x7f110111;

    public static final int listview_header_last_time = 0x7f110112;

    public static final int listview_loading = 0x7f110113;

    public static final int loading_done = 0x7f110114;

    /**
     * The login_ group runs from 0x115 to 0x126. 294 - 277 + 1 gives 18 ids, matching the 18
     * login_ declarations. The separate message_login_ names further down have their own ids
     * between 0x167 and 0x173.
     */
    public static final int login_app_name = 0x7f110115;

    public static final int login_button_code = 0x7f110116;

    public static final int login_button_user_fallback = 0x7f110117;

    public static final int login_captcha = 0x7f110118;

    public static final int login_captcha_get_fail = 0x7f110119;

    public static final int login_code = 0x7f11011a;

    public static final int login_copy_right = 0x7f11011b;

    public static final int login_fingerprint_click = 0x7f11011c;

    public static final int login_input_code = 0x7f11011d;

    public static final int login_input_password = 0x7f11011e;

    public static final int login_reserved = 0x7f11011f;

    public static final int login_submit = 0x7f110120;

    /**
     * Digits at the end of a name do not feed into its id. login_submit_change1 is 0x121 only
     * because it follows login_submit at 0x120. Likewise, message_update_tips2 is one above
     * message_update_tips. Renaming a suffix leaves the value unchanged.
     */
    public static final int login_submit_change1 = 0x7f110121;

    public static final int login_submit_change2 = 0x7f110122;

    public static final int login_submit_change3 = 0x7f110123;

    public static final int login_username = 0x7f110124;

    public static final int login_verification_code = 0x7f110125;

    public static final int login_welcome = 0x7f110126;

    /**
     * The five main_bottom_bar_ ids, 0x127 to 0x12b, sit next to one another. meeting_bottom_bar_
     * has its own three ids at 0x154 to 0x156, so the two sets never overlap.
     */
    public static final int main_bottom_bar_bench = 0x7f110127;

    public static final int main_bottom_bar_contact = 0x7f110128;

    public static final int main_bottom_bar_home = 0x7f110129;

    public static final int main_bottom_bar_my = 0x7f11012a;

    public static final int main_bottom_bar_task = 0x7f11012b;

    public static final int material_slider_range_end = 0x7f11012c;

    public static final int material_slider_range_start = 0x7f11012d;

    public static final int md_back_label = 0x7f11012e;

    public static final int md_cancel_label = 0x7f11012f;

    public static final int md_choose_label = 0x7f110130;

    public static final int md_custom_label = 0x7f110131;

    public static final int md_done_label = 0x7f110132;

    public static final int md_error_label = 0x7f110133;

    public static final int md_presets_label = 0x7f110134;

    public static final int md_storage_perm_error = 0x7f110135;

    /**
     * The mdtp_ group is 0x136 to 0x153, 30 entries (339 - 310 + 1). Some of these names read like
     * numbers or typeface settings, but every constant here is just an int id, and nothing in this
     * class holds what the entry contains.
     */
    public static final int mdtp_ampm_circle_radius_multiplier = 0x7f110136;

    public static final int mdtp_cancel = 0x7f110137;

    public static final int mdtp_circle_radius_multiplier = 0x7f110138;

    /**
     * mdtp_circle_radius_multiplier_24HourMode keeps its mixed case. Java identifiers are
     * case-sensitive, so a reference must match it letter for letter, or it will not compile.
     */
    public static final int mdtp_circle_radius_multiplier_24HourMode = 0x7f110139;

    public static final int mdtp_day_of_week_label_typeface = 0x7f11013a;

    public static final int mdtp_day_picker_description = 0x7f11013b;

    public static final int mdtp_deleted_key = 0x7f11013c;

    public static final int mdtp_done_label = 0x7f11013d;

    public static final int mdtp_from = 0x7f11013e;

    public static final int mdtp_hour_picker_description = 0x7f11013f;

    public static final int mdtp_item_is_selected = 0x7f110140;

    public static final int mdtp_minute_picker_description = 0x7f110141;

    public static final int mdtp_numbers_radius_multiplier_inner = 0x7f110142;

    public static final int mdtp_numbers_radius_multiplier_normal = 0x7f110143;

    public static final int mdtp_numbers_radius_multiplier_outer = 0x7f110144;

    public static final int mdtp_ok = 0x7f110145;

    public static final int mdtp_radial_numbers_typeface = 0x7f110146;

    public static final int mdtp_sans_serif = 0x7f110147;

    public static final int mdtp_select_day = 0x7f110148;

    public static final int mdtp_select_hours = 0x7f110149;

    public static final int mdtp_select_minutes = 0x7f11014a;

    public static final int mdtp_select_year = 0x7f11014b;

    public static final int mdtp_selection_radius_multiplier = 0x7f11014c;

    public static final int mdtp_text_size_multiplier_inner = 0x7f11014d;

    public static final int mdtp_text_size_multiplier_normal = 0x7f11014e;

    public static final int mdtp_text_size_multiplier_outer = 0x7f11014f;

    public static final int mdtp_time_placeholder = 0x7f110150;

    public static final int mdtp_time_separator = 0x7f110151;

    public static final int mdtp_to = 0x7f110152;

    public static final int mdtp_year_picker_description = 0x7f110153;

    public static final int meeting_bottom_bar_home = 0x7f110154;

    public static final int meeting_bottom_bar_invite = 0x7f110155;

    public static final int meeting_bottom_bar_room = 0x7f110156;

    public static final int meeting_start_day = 0x7f110157;

    public static final int menu_choose = 0x7f110158;

    /**
     * The message_ group is the second-largest run: 0x159 to 0x192, 402 - 345 + 1 = 58 ids.
     * Several near-duplicates sit inside it with separate values, such as message_no_pictures at
     * 0x17d and message_no_pictures_error at 0x17e.
     */
    public static final int message_arg_error = 0x7f110159;

    public static final int message_camera_file_create_error = 0x7f11015a;

    public static final int message_camera_permission_error = 0x7f11015b;

    public static final int message_can_not_scan_anything = 0x7f11015c;

    public static final int message_check_form = 0x7f11015d;

    public static final int message_data_parse_fail = 0x7f11015e;

    public static final int message_delete_fail = 0x7f11015f;

    public static final int message_delete_success = 0x7f110160;

    public static final int message_download_document_fail = 0x7f110161;

    public static final int message_form_data_empty = 0x7f110162;

    public static final int message_form_submit_fail = 0x7f110163;

    public static final int message_get_current_identity_fail = 0x7f110164;

    public static final int message_im_audio_too_short = 0x7f110165;

    public static final int message_location_permission_error = 0x7f110166;

    public static final int message_login_captcha_get_fail = 0x7f110167;

    public static final int message_login_fail = 0x7f110168;

    public static final int message_login_fail_scan = 0x7f110169;

    public static final int message_login_fail_sign = 0x7f11016a;

    public static final int message_login_fingerprint_disabled = 0x7f11016b;

    public static final int message_login_image_code_can_not_empty = 0x7f11016c;

    public static final int message_login_input_username = 0x7f11016d;

    public static final int message_login_server_error = 0x7f11016e;

    public static final int message_login_something_can_not_empty = 0x7f11016f;

    public static final int message_login_success = 0x7f110170;

    public static final int message_login_success_sign = 0x7f110171;

    public static final int message_login_username_can_not_empty = 0x7f110172;

    /**
     * message_login_validate_code_fail is 0x173 and login_captcha_get_fail is 0x119, yet
     * message_login_captcha_get_fail is a third id, 0x167. Names that overlap in wording still
     * point to separate entries.
     */
    public static final int message_login_validate_code_fail = 0x7f110173;

    public static final int message_my_info_get_fail = 0x7f110174;

    public static final int message_my_info_obj_is_null = 0x7f110175;

    public static final int message_my_info_update_fail = 0x7f110176;

    public static final int message_my_no_camera_permission = 0x7f110177;

    public static final int message_my_no_camera_storage = 0x7f110178;

    public static final int message_need_choose_decision = 0x7f110179;

    public static final int message_new_old_password_not_same = 0x7f11017a;

    public static final int message_new_password_can_not_empty = 0x7f11017b;

    public static final int message_no_person_id_error = 0x7f11017c;

    public static final int message_no_pictures = 0x7f11017d;

    public static final int message_no_pictures_error = 0x7f11017e;

    public static final int message_old_password_can_not_empty = 0x7f11017f;

    public static final int message_portal_need_id = 0x7f110180;

    public static final int message_save_image_album = 0x7f110181;

    public static final int message_save_success = 0x7f110182;

    public static final int message_scan_permission_error = 0x7f110183;

    public static final int message_select_at_least_one = 0x7f110184;

    public static final int message_select_can_not_add_more = 0x7f110185;

    public static final int message_setting_update_password_success = 0x7f110186;

    public static final int message_share_file_not_exist = 0x7f110187;

    public static final int message_start_process_fail_with_error = 0x7f110188;

    public static final int message_start_process_success = 0x7f110189;

    public static final int message_task_data_load_fail = 0x7f11018a;

    public static final int message_update_already = 0x7f11018b;

    public static final int message_update_tips = 0x7f11018c;

    public static final int message_update_tips2 = 0x7f11018d;

    public static final int message_upload_file_max_number = 0x7f11018e;

    public static final int message_use_other_application_open_file = 0x7f11018f;

    public static final int message_withdraw_fail = 0x7f110190;

    public static final int message_withdraw_success = 0x7f110191;

    public static final int message_work_info_not_exist = 0x7f110192;

    public static final int mon = 0x7f110193;

    /**
     * The mtrl_ entries span 0x194 to 0x1b6, 438 - 404 + 1 = 35 ids. They follow mon at 0x193
     * directly, so the first mtrl_ value is the next integer after mon.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f110194;

    public static final int mtrl_chip_close_icon_content_description = 0x7f110195;

    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f110196;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f110197;

    public static final int mtrl_picker_a11y_next_month = 0x7f110198;

    public static final int mtrl_picker_a11y_prev_month = 0x7f110199;

    public static final int mtrl_picker_announce_current_selection = 0x7f11019a;

    public static final int mtrl_picker_cancel = 0x7f11019b;

    public static final int mtrl_picker_confirm = 0x7f11019c;

    public static final int mtrl_picker_date_header_selected = 0x7f11019d;

    public static final int mtrl_picker_date_header_title = 0x7f11019e;

    public static final int mtrl_picker_date_header_unselected = 0x7f11019f;

    public static final int mtrl_picker_day_of_week_column_header = 0x7f1101a0;

    public static final int mtrl_picker_invalid_format = 0x7f1101a1;

    public static final int mtrl_picker_invalid_format_example = 0x7f1101a2;

    public static final int mtrl_picker_invalid_format_use = 0x7f1101a3;

    public static final int mtrl_picker_invalid_range = 0x7f1101a4;

    public static final int mtrl_picker_navigate_to_year_description = 0x7f1101a5;

    public static final int mtrl_picker_out_of_range = 0x7f1101a6;

    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101a7;

    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101a8;

    public static final int mtrl_picker_range_header_selected = 0x7f1101a9;

    public static final int mtrl_picker_range_header_title = 0x7f1101aa;

    public static final int mtrl_picker_range_header_unselected = 0x7f1101ab;

    public static final int mtrl_picker_save = 0x7f1101ac;

    public static final int mtrl_picker_text_input_date_hint = 0x7f1101ad;

    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1101ae;

    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1101af;

    public static final int mtrl_picker_text_input_day_abbr = 0x7f1101b0;

    public static final int mtrl_picker_text_input_month_abbr = 0x7f1101b1;

    public static final int mtrl_picker_text_input_year_abbr = 0x7f1101b2;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1101b3;

    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1101b4;

    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1101b5;

    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1101b6;

    public static final int my_list_about = 0x7f1101b7;

    public static final int my_list_scan = 0x7f1101b8;

    public static final int my_list_setting = 0x7f1101b9;

    public static final int new_folder = 0x7f1101ba;

    public static final int next = 0x7f1101bb;

    public static final int no_title = 0x7f1101bc;

    public static final int nomore_loading = 0x7f1101bd;

    public static final int notice_setting_message_receive_help = 0x7f1101be;

    public static final int password_toggle_content_description = 0x7f1101bf;

    public static final int path_password_eye = 0x7f1101c0;

    public static final int path_password_eye_mask_strike_through = 0x7f1101c1;

    public static final int path_password_eye_mask_visible = 0x7f1101c2;

    public static final int path_password_strike_through = 0x7f1101c3;

    /**
     * picker at 0x1c4 begins nine picker names that run to 0x1cc. The pickerview_ names then take
     * 0x1cd to 0x1d4. pickerview_ does not start with picker_ followed by an underscore, so the
     * two sets are separate even though their spellings overlap.
     */
    public static final int picker = 0x7f1101c4;

    public static final int picker_cancel = 0x7f1101c5;

    public static final int picker_day = 0x7f1101c6;

    public static final int picker_hour = 0x7f1101c7;

    public static final int picker_minute = 0x7f1101c8;

    public static final int picker_month = 0x7f1101c9;

    public static final int picker_sure = 0x7f1101ca;

    public static final int picker_title = 0x7f1101cb;

    public static final int picker_year = 0x7f1101cc;

    public static final int pickerview_cancel = 0x7f1101cd;

    public static final int pickerview_day = 0x7f1101ce;

    public static final int pickerview_hours = 0x7f1101cf;

    public static final int pickerview_minutes = 0x7f1101d0;

    public static final int pickerview_month = 0x7f1101d1;

    public static final int pickerview_seconds = 0x7f1101d2;

    public static final int pickerview_submit = 0x7f1101d3;

    public static final int pickerview_year = 0x7f1101d4;

    public static final int positive = 0x7f1101d5;

    public static final int previous = 0x7f1101d6;

    /**
     * The ps_ group is the largest run of one prefix: 0x1d7 to 0x222, 546 - 471 + 1 = 76 ids, one
     * per ps_ declaration. Its values cross the 0x1ff to 0x200 boundary partway through, at
     * ps_play_audio and ps_please.
     */
    public static final int ps_all_audio = 0x7f1101d7;

    public static final int ps_audio = 0x7f1101d8;

    public static final int ps_audio_empty = 0x7f1101d9;

    public static final int ps_audio_error = 0x7f1101da;

    public static final int ps_camera = 0x7f1101db;

    public static final int ps_camera_roll = 0x7f1101dc;

    public static final int ps_camera_roll_num = 0x7f1101dd;

    public static final int ps_cancel = 0x7f1101de;

    public static final int ps_choose_limit_seconds = 0x7f1101df;

    public static final int ps_choose_max_seconds = 0x7f1101e0;

    public static final int ps_choose_min_seconds = 0x7f1101e1;

    public static final int ps_completed = 0x7f1101e2;

    public static final int ps_confirm = 0x7f1101e3;

    public static final int ps_current_month = 0x7f1101e4;

    public static final int ps_current_week = 0x7f1101e5;

    public static final int ps_data_exception = 0x7f1101e6;

    public static final int ps_data_null = 0x7f1101e7;

    public static final int ps_default_original_image = 0x7f1101e8;

    public static final int ps_done = 0x7f1101e9;

    public static final int ps_done_front_num = 0x7f1101ea;

    public static final int ps_editor = 0x7f1101eb;

    public static final int ps_empty = 0x7f1101ec;

    public static final int ps_empty_audio_title = 0x7f1101ed;

    public static final int ps_empty_title = 0x7f1101ee;

    public static final int ps_error = 0x7f1101ef;

    /**
     * ps_gif_tag at 0x1f0 and ucrop_gif_tag at 0x276 are different constants. The same holds for
     * ps_cancel against cancel, and ps_save_success against message_save_success. Each prefix
     * group keeps its own copy of similar names.
     */
    public static final int ps_gif_tag = 0x7f1101f0;

    public static final int ps_go_setting = 0x7f1101f1;

    public static final int ps_jurisdiction = 0x7f1101f2;

    public static final int ps_know = 0x7f1101f3;

    public static final int ps_long_chart = 0x7f1101f4;

    public static final int ps_message_audio_max_num = 0x7f1101f5;

    public static final int ps_message_max_num = 0x7f1101f6;

    public static final int ps_message_video_max_num = 0x7f1101f7;

    public static final int ps_min_audio_num = 0x7f1101f8;

    public static final int ps_min_img_num = 0x7f1101f9;

    public static final int ps_min_video_num = 0x7f1101fa;

    public static final int ps_not_crop_data = 0x7f1101fb;

    public static final int ps_original_image = 0x7f1101fc;

    public static final int ps_pause_audio = 0x7f1101fd;

    public static final int ps_photograph = 0x7f1101fe;

    public static final int ps_play_audio = 0x7f1101ff;

    public static final int ps_please = 0x7f110200;

    public static final int ps_please_select = 0x7f110201;

    public static final int ps_preview = 0x7f110202;

    public static final int ps_preview_image_num = 0x7f110203;

    public static final int ps_preview_num = 0x7f110204;

    public static final int ps_prompt = 0x7f110205;

    public static final int ps_prompt_audio_content = 0x7f110206;

    public static final int ps_prompt_image_content = 0x7f110207;

    public static final int ps_prompt_video_content = 0x7f110208;

    public static final int ps_quit_audio = 0x7f110209;

    public static final int ps_record_video = 0x7f11020a;

    public static final int ps_rule = 0x7f11020b;

    public static final int ps_save_audio_error = 0x7f11020c;

    public static final int ps_save_image_error = 0x7f11020d;

    public static final int ps_save_success = 0x7f11020e;

    public static final int ps_save_video_error = 0x7f11020f;

    public static final int ps_select = 0x7f110210;

    public static final int ps_select_audio_max_second = 0x7f110211;

    public static final int ps_select_audio_min_second = 0x7f110212;

    public static final int ps_select_max_size = 0x7f110213;

    public static final int ps_select_min_size = 0x7f110214;

    public static final int ps_select_no_support = 0x7f110215;

    public static final int ps_select_video_max_second = 0x7f110216;

    public static final int ps_select_video_min_second = 0x7f110217;

    public static final int ps_send = 0x7f110218;

    public static final int ps_send_num = 0x7f110219;

    public static final int ps_stop_audio = 0x7f11021a;

    public static final int ps_take_picture = 0x7f11021b;

    public static final int ps_tape = 0x7f11021c;

    public static final int ps_use_camera = 0x7f11021d;

    public static final int ps_use_sound = 0x7f11021e;

    public static final int ps_video_error = 0x7f11021f;

    public static final int ps_video_toast = 0x7f110220;

    public static final int ps_warning = 0x7f110221;

    public static final int ps_webp_tag = 0x7f110222;

    /**
     * push_cat_body and push_cat_head take 0x223 and 0x224, right after ps_webp_tag at 0x222. This
     * closes the ps_ run without a gap.
     */
    public static final int push_cat_body = 0x7f110223;

    public static final int push_cat_head = 0x7f110224;

    public static final int read_complete_confirm_message = 0x7f110225;

    public static final int record_voice = 0x7f110226;

    public static final int refresh_done = 0x7f110227;

    public static final int refreshing = 0x7f110228;

    public static final int retract_confirm_message = 0x7f110229;

    public static final int rvs_pull_load = 0x7f11022a;

    public static final int sat = 0x7f11022b;

    public static final int save = 0x7f11022c;

    public static final int scan_login_cancel = 0x7f11022d;

    public static final int scan_login_confirm = 0x7f11022e;

    public static final int scan_login_confirm_title = 0x7f11022f;

    public static final int scan_login_desc = 0x7f110230;

    public static final int scan_login_title = 0x7f110231;

    public static final int search_cms_category = 0x7f110232;

    public static final int search_menu_title = 0x7f110233;

    public static final int search_process = 0x7f110234;

    /**
     * The setting_ entries are 0x235 to 0x23d, nine ids. Any new setting_ id placed here by number
     * would have to shift share at 0x23e and every later value to keep the run free of duplicates.
     */
    public static final int setting_account_safe = 0x7f110235;

    public static final int setting_clear_cache = 0x7f110236;

    public static final int setting_close_account = 0x7f110237;

    public static final int setting_landscape_mode = 0x7f110238;

    public static final int setting_logout = 0x7f110239;

    public static final int setting_msg_push = 0x7f11023a;

    public static final int setting_privacy_policy = 0x7f11023b;

    public static final int setting_text_size = 0x7f11023c;

    public static final int setting_user_agreement = 0x7f11023d;

    public static final int share = 0x7f11023e;

    /**
     * The srl_ group is 0x23f to 0x24f, 17 ids: eight footer names, then seven header names, with
     * srl_component_falsify and srl_content_empty at the start. Footer and header names with the
     * same last word, such as srl_footer_finish and srl_header_finish, have different ids.
     */
    public static final int srl_component_falsify = 0x7f11023f;

    public static final int srl_content_empty = 0x7f110240;

    public static final int srl_footer_failed = 0x7f110241;

    public static final int srl_footer_finish = 0x7f110242;

    public static final int srl_footer_loading = 0x7f110243;

    public static final int srl_footer_nothing = 0x7f110244;

    public static final int srl_footer_pulling = 0x7f110245;

    public static final int srl_footer_refreshing = 0x7f110246;

    public static final int srl_footer_release = 0x7f110247;

    public static final int srl_header_failed = 0x7f110248;

    public static final int srl_header_finish = 0x7f110249;

    public static final int srl_header_loading = 0x7f11024a;

    public static final int srl_header_pulling = 0x7f11024b;

    public static final int srl_header_refreshing = 0x7f11024c;

    public static final int srl_header_release = 0x7f11024d;

    public static final int srl_header_secondary = 0x7f11024e;

    public static final int srl_header_update = 0x7f11024f;

    public static final int start_process_step_two_department = 0x7f110250;

    public static final int start_process_step_two_identity = 0x7f110251;

    public static final int start_process_step_two_time = 0x7f110252;

    public static final int status_bar_notification_info_overflow = 0x7f110253;

    /**
     * The str_ entries run from 0x254 to 0x263, 16 ids. str_cancel and str_confirm here are
     * separate from cancel at 0x09e and confirm at 0x0c7.
     */
    public static final int str_cancel = 0x7f110254;

    public static final int str_close_light = 0x7f110255;

    public static final int str_confirm = 0x7f110256;

    public static final int str_is_new = 0x7f110257;

    public static final int str_network_error = 0x7f110258;

    public static final int str_no_data = 0x7f110259;

    public static final int str_open_light = 0x7f11025a;

    public static final int str_permission_tip = 0x7f11025b;

    public static final int str_reload = 0x7f11025c;

    public static final int str_scan_hint = 0x7f11025d;

    public static final int str_scan_title = 0x7f11025e;

    public static final int str_tip = 0x7f11025f;

    public static final int str_to_setting = 0x7f110260;

    public static final int str_upgrade_btn = 0x7f110261;

    public static final int str_upgrade_title = 0x7f110262;

    public static final int str_upgrade_version_tip = 0x7f110263;

    public static final int submit = 0x7f110264;

    public static final int sun = 0x7f110265;

    public static final int take_from_album = 0x7f110266;

    public static final int take_photo = 0x7f110267;

    public static final int task_deal_with = 0x7f110268;

    public static final int task_list_no_title = 0x7f110269;

    public static final int task_search_hint = 0x7f11026a;

    public static final int thu = 0x7f11026b;

    /**
     * The seven title_ entries take 0x26c to 0x272. tue at 0x273 is the last id in the long
     * unbroken run that began at appbar_scrolling_view_behavior.
     */
    public static final int title_activity_bbs_publish_subject = 0x7f11026c;

    public static final int title_activity_bbs_reply = 0x7f11026d;

    public static final int title_activity_bbs_section = 0x7f11026e;

    public static final int title_activity_bbs_view = 0x7f11026f;

    public static final int title_activity_work_web_view = 0x7f110270;

    public static final int title_cms_application = 0x7f110271;

    public static final int title_cms_view = 0x7f110272;

    /**
     * tue is 0x273, yet the next line holds 0x27e. The ten ids in between, 0x274 to 0x27d, are the
     * ucrop_ constants declared at the very top of the class.
     */
    public static final int tue = 0x7f110273;

    /**
     * unknown_error at 0x27e is index 638: 2*256 + 7*16 + 14. It resumes the sequence right after
     * ucrop_scale at 0x27d.
     */
    public static final int unknown_error = 0x7f11027e;

    public static final int upload_attachment = 0x7f11027f;

    public static final int upload_photo = 0x7f110280;

    public static final int web_view_work_record = 0x7f110281;

    public static final int wed = 0x7f110282;

    /**
     * The six work_form_ ids, 0x283 to 0x288, are separate from cms_work_form_save at 0x0ae and
     * from save at 0x22c. work_form_submit and work_form_submit_button also differ, at 0x287 and
     * 0x288.
     */
    public static final int work_form_delete = 0x7f110283;

    public static final int work_form_retract_button = 0x7f110284;

    public static final int work_form_save = 0x7f110285;

    public static final int work_form_set_read_button = 0x7f110286;

    public static final int work_form_submit = 0x7f110287;

    public static final int work_form_submit_button = 0x7f110288;

    /**
     * The five x_recycler_ ids span 0x289 to 0x28d. They sit next to the final unprefixed name,
     * yunpan_share_file.
     */
    public static final int x_recycler_click_load_more = 0x7f110289;

    public static final int x_recycler_data_empty = 0x7f11028a;

    public static final int x_recycler_load_error = 0x7f11028b;

    public static final int x_recycler_load_more_message = 0x7f11028c;

    public static final int x_recycler_more_not = 0x7f11028d;

    /**
     * yunpan_share_file at 0x28e holds the highest value in the class, index 2*256 + 8*16 + 14 =
     * 654. With index 0 at abc_action_bar_home_description, the values shown range over 655
     * indices.
     */
    public static final int yunpan_share_file = 0x7f11028e;

    /**
     * This block holds ids 0x01f to 0x059, which by value belong between activity_location_send
     * and app_name, even though it is declared near the end. Its long names give no hint of order:
     * only the values show where each entry falls.
     */
    public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f11001f;

    public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f110020;

    public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f110021;

    public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f110022;

    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f110023;

    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f110024;

    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f110025;

    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f110026;

    public static final int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f110027;

    public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f110028;

    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f110029;

    public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f11002a;

    public static final int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f11002b;

    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f11002c;

    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f11002d;

    public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f11002e;

    public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f11002f;

    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f110030;

    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f110031;

    /**
     * Within this block each line is exactly one above the previous. 0x7f110032 is index 50, and
     * 0x7f110033 on the next line is index 51.
     */
    public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f110032;

    public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f110033;

    public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f110034;

    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f110035;

    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f110036;

    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f110037;

    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f110038;

    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f110039;

    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f11003a;

    public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f11003b;

    public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f11003c;

    public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f11003d;

    public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f11003e;

    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f11003f;

    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f110040;

    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f110041;

    public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f110042;

    /**
     * 0x059 - 0x01f = 58, and adding one gives 59 ids, which matches the 59 agc_ declarations in
     * this block. A change to any one of them would have to keep that count and order, or it would
     * collide with app_name at 0x05a.
     */
    public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f110043;

    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f110044;

    public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f110045;

    public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f110046;

    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f110047;

    public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f110048;

    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f110049;

    public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f11004a;

    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f11004b;

    public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f11004c;

    public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f11004d;

    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f11004e;

    public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f11004f;

    public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f110050;

    public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f110051;

    public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f110052;

    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f110053;

    public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f110054;

    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f110055;

    public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f110056;

    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f110057;

    public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f110058;

    /**
     * 0x7f110059 ends this block at index 89. The following value, 0x05a, belongs to app_name on
     * the last line, which links this block back to appbar_scrolling_view_behavior at 0x05b
     * further up.
     */
    public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f110059;

    /**
     * app_name is the final declaration, but numerically it sits at index 90, between the block
     * above and appbar_scrolling_view_behavior. Like every other field here, it is a constant that
     * javac inlines into its readers.
     */
    public static final int app_name = 0x7f11005a;
}
