/*
 * Holds static int identifiers for array resources, one field per array, in ASCII name order, with
 * values that rise by one from the first field to the last. The fields are not final, so they are
 * not compile-time constants and cannot serve as switch case labels or annotation values.
 */
package com.lanrazo.koreanphrases;

public final class R$array {
    /**
     * Uppercase letters sort before lowercase ones in ASCII, which is why this field comes first.
     */
    public static int DramaPhrasesTypes = 2130903040;
    public static int hangul_history = 2130903041;
    public static int hangul_name = 2130903042;
    public static int hangul_units = 2130903043;
    public static int language_code = 2130903044;
    public static int language_name = 2130903045;
    public static int lesson_detail_title = 2130903046;
    public static int letter_title_tab = 2130903047;
    public static int letters = 2130903048;
    public static int letters_consonants = 2130903049;
    public static int letters_practice = 2130903050;
    public static int letters_two = 2130903051;
    public static int letters_vowels = 2130903052;
    public static int letters_vowels_consonants = 2130903053;
    public static int me_items = 2130903054;
    public static int most_popular_movies = 2130903055;
    public static int names = 2130903056;
    public static int news_biz = 2130903057;
    public static int news_sports = 2130903058;
    public static int news_tech = 2130903059;
    public static int news_world = 2130903060;
    public static int player_title_tab = 2130903061;
    public static int portfolio_coins = 2130903062;
    public static int settings_items = 2130903063;
    public static int top_rated_movies = 2130903064;
    public static int types = 2130903065;
    public static int watchlist_coins = 2130903066;

    private R$array() {
    }
}
