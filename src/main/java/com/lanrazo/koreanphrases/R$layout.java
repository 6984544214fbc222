/*
 * Holds static int identifiers for layout resources, one non-final field per layout, in ASCII name
 * order, with values that rise down the list. Runs of consecutive values, such as the activity_
 * fields, are broken by gaps elsewhere, so no identifier can be computed from its neighbour.
 * Because the fields are not final, they are read at run time instead of being inlined, and they
 * cannot be switch case labels.
 */
package com.lanrazo.koreanphrases;

public final class R$layout {
    public static int activity_about_hangul_detail = 2131492892;
    public static int activity_calendar = 2131492893;
    public static int activity_daily_phrases_catalogue = 2131492894;
    public static int activity_daily_phrases_pronunciation_pratice = 2131492895;
    public static int activity_daily_phrases_pronunciation_settings = 2131492896;
    public static int activity_every_target = 2131492897;
    public static int activity_forgot_password_email = 2131492898;
    public static int activity_hangul_batchim = 2131492899;
    public static int activity_hangul_consonants = 2131492900;
    public static int activity_hangul_hand_writing = 2131492901;
    public static int activity_hangul_vowel_consonants_detail = 2131492902;
    public static int activity_hangul_vowels = 2131492903;
    public static int activity_language = 2131492904;
    public static int activity_lesson_detail = 2131492905;
    public static int activity_listen_cource = 2131492906;
    public static int activity_login = 2131492907;
    /**
     * Its name matches the layout MainActivity sets as its content view; that layout must hold a
     * FragmentTabHost with id android.R.id.tabhost and a container with id
     * android.R.id.tabcontent.
     */
    public static int activity_main = 2131492908;
    public static int activity_match_practice = 2131492909;
    public static int activity_play_list_setting = 2131492910;
    public static int activity_player_list = 2131492911;
    public static int activity_practice_catalogue = 2131492912;
    public static int activity_practice_finish = 2131492913;
    public static int activity_practice_no_life = 2131492914;
    public static int activity_practice_select_right_letter = 2131492915;
    public static int activity_practice_select_what_you_listen = 2131492916;
    public static int activity_practice_tap_the_pairs = 2131492917;
    public static int activity_practice_translate_this_sentence = 2131492918;
    public static int activity_practice_what_you_listen = 2131492919;
    public static int activity_privacy_agree = 2131492920;
    public static int activity_register = 2131492921;
    public static int activity_setting = 2131492922;
    public static int activity_splash = 2131492923;
    public static int activity_theme = 2131492924;
    public static int activity_user_info = 2131492925;
    public static int activity_video_list = 2131492926;
    public static int activity_vip_membership = 2131492927;
    public static int activity_web = 2131492928;
    public static int adview = 2131492929;
    /**
     * The value skips one number after adview, which is one of the gaps that break the run of
     * consecutive values.
     */
    public static int calendar_item_inner = 2131492931;
    public static int dialog_report = 2131492948;
    public static int dialog_zffs = 2131492949;
    public static int dn_item = 2131492950;
    public static int download_confirm_dialog = 2131492951;
    public static int everyday_target_item = 2131492952;
    public static int feed_list_items = 2131492953;
    /**
     * The fragment_ fields take consecutive values from fragment_classes through fragment_second,
     * and the header fields after them continue that run.
     */
    public static int fragment_classes = 2131492954;
    public static int fragment_content = 2131492955;
    public static int fragment_content_second = 2131492956;
    public static int fragment_feed = 2131492957;
    public static int fragment_first = 2131492958;
    public static int fragment_hangul = 2131492959;
    public static int fragment_lesson_detail_dialogue = 2131492960;
    public static int fragment_lesson_detail_grammar = 2131492961;
    public static int fragment_lesson_detail_words = 2131492962;
    public static int fragment_lessons_catalogue = 2131492963;
    public static int fragment_phrases = 2131492964;
    public static int fragment_player = 2131492965;
    public static int fragment_practise = 2131492966;
    public static int fragment_second = 2131492967;
    public static int hangul_batchim_header = 2131492968;
    public static int hangul_consonants_header = 2131492969;
    public static int hangul_vowels_header = 2131492970;
    public static int item_feed = 2131492971;
    public static int item_left = 2131492972;
    public static int item_practice_main_rv = 2131492973;
    public static int item_right = 2131492974;
    /**
     * Six values lie between item_right and this field, so the step between neighbours is not
     * fixed.
     */
    public static int jz_layout_standard_mp3 = 2131492980;
    public static int language_item = 2131492982;
    public static int layout_check_next = 2131492983;
    public static int layout_dialog_forgot_password_inputview = 2131492984;
    public static int layout_dialog_inputview = 2131492985;
    public static int layout_dialog_password_inputview = 2131492986;
    public static int layout_handwriting_popup = 2131492987;
    public static int layout_hangul_history_batchim_letter = 2131492988;
    public static int layout_hangul_history_consonants_letter = 2131492989;
    public static int layout_hangul_history_letter = 2131492990;
    public static int layout_hangul_history_letter_list = 2131492991;
    public static int layout_membership_rights = 2131492992;
    public static int layout_membership_rights_course = 2131492993;
    public static int layout_membership_rights_phrases = 2131492994;
    public static int layout_membership_rights_two = 2131492995;
    public static int layout_pro_version_full_lessons = 2131492996;
    public static int layout_progress_bar = 2131492997;
    public static int layout_progress_bar_handwriting = 2131492998;
    public static int layout_show_letter = 2131492999;
    public static int letter_big_item_view = 2131493000;
    public static int letter_content_view_first = 2131493001;
    public static int letter_content_view_second = 2131493002;
    public static int letter_item_view = 2131493003;
    public static int letter_item_view_second = 2131493004;
    public static int list_view_item = 2131493005;
    public static int loading_layout = 2131493006;
    /**
     * The value here is 44 above loading_layout, the largest jump in the list.
     */
    public static int nav_title = 2131493050;
    public static int nav_writing = 2131493051;
    public static int player_phrases_item = 2131493058;
    public static int privacy_policy = 2131493059;
    public static int recycler_item = 2131493060;
    public static int rv_viewholder_lesson_dialogue = 2131493061;
    public static int rv_viewholder_lesson_grammar = 2131493062;
    public static int rv_viewholder_lesson_words = 2131493063;
    public static int rv_viewholder_lessons_catalogue = 2131493064;
    public static int section_daily_phrases_item = 2131493065;
    public static int section_hangul_consonants_item = 2131493066;
    public static int section_hangul_history_item = 2131493067;
    public static int section_hangul_vowels_item = 2131493068;
    public static int section_header = 2131493069;
    public static int section_item = 2131493070;
    /**
     * text1 through text7 take seven consecutive values.
     */
    public static int text1 = 2131493085;
    public static int text2 = 2131493086;
    public static int text3 = 2131493087;
    public static int text4 = 2131493088;
    public static int text5 = 2131493089;
    public static int text6 = 2131493090;
    public static int text7 = 2131493091;
    public static int video_list_item = 2131493097;
    /**
     * Its name matches the layout that TabInfo.getIndicatorView inflates, and that method looks up
     * tab_iv_image and tab_tv_title inside it. At 2131493098 the value is still below
     * Integer.MAX_VALUE, 2147483647, so it fits a signed int.
     */
    public static int view_tab_indicator = 2131493098;

    /**
     * The constructor is private and empty, so the class cannot be instantiated and is used only
     * through its static fields.
     */
    private R$layout() {
    }
}
