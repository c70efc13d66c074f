/*
 * Holds a flat table of named int constants and nothing else: no methods and no state beyond these
 * values. Most fields get their value where declared, while nineteen are declared blank and
 * assigned in the static initializer at the end, which changes how other classes read them. Values
 * rise strictly in declaration order, and that order is the character-code sort of the names, so
 * every uppercase name comes before every lowercase one and no two names share a value.
 */
package unnamed;

/**
 * Final with no declared constructor, so it cannot be extended but keeps the default public
 * constructor; an instance would carry no data, since every field is static.
 */
public final class ResourceIds2 {
    /**
     * Fields given a value where declared are constant variables, which javac copies into each
     * class that uses them. Changing one reaches those classes only after they are recompiled,
     * whereas the blank fields set in the static block are read through the field at run time.
     */
    public static final int AFRIKAANS = 2131361792;
    public static final int ARABIC = 2131361794;
    /**
     * Keeping the ascending order would require a name added between ARABIC (2131361794) and
     * BENGALI (2131361797) to take 2131361795 or 2131361796, the only values strictly between its
     * sorted neighbours.
     */
    public static final int BENGALI = 2131361797;
    public static final int CENTER = 2131361800;
    public static final int CHINESE_SIMPLIFIED = 2131361801;
    public static final int CHINESE_TRADITIONAL = 2131361802;
    public static final int CZECH = 2131361804;
    public static final int DANISH = 2131361805;
    public static final int DUTCH = 2131361806;
    public static final int ENGLISH = 2131361808;
    public static final int FARSI = 2131361809;
    /**
     * A name that extends another is a separate constant with its own value: FIXED_LINE is
     * 2131361811 and FIXED_LINE_OR_MOBILE is 2131361812, so an equality test against one never
     * matches the other.
     */
    public static final int FIXED_LINE = 2131361811;
    public static final int FIXED_LINE_OR_MOBILE = 2131361812;
    public static final int FRENCH = 2131361813;
    public static final int GERMAN = 2131361815;
    public static final int GREEK = 2131361816;
    public static final int GUJARATI = 2131361817;
    public static final int HEBREW = 2131361818;
    public static final int HINDI = 2131361819;
    public static final int INDONESIA = 2131361820;
    public static final int ITALIAN = 2131361821;
    public static final int JAPANESE = 2131361822;
    public static final int KAZAKH = 2131361823;
    public static final int KOREAN = 2131361824;
    public static final int LEFT = 2131361825;
    /**
     * Fifteen constants cover every ordering of one, two or three of LOCALE, NETWORK and SIM, with
     * single ones spelled with _ONLY. The order of the parts matters: LOCALE_SIM_NETWORK
     * (2131361830) and NETWORK_SIM_LOCALE (2131361839) are distinct values, and the NETWORK and
     * SIM groups sit further down in sort order.
     */
    public static final int LOCALE_NETWORK = 2131361826;
    public static final int LOCALE_NETWORK_SIM = 2131361827;
    public static final int LOCALE_ONLY = 2131361828;
    public static final int LOCALE_SIM = 2131361829;
    public static final int LOCALE_SIM_NETWORK = 2131361830;
    public static final int MARATHI = 2131361832;
    public static final int MOBILE = 2131361834;
    public static final int NETWORK_LOCALE = 2131361835;
    public static final int NETWORK_LOCALE_SIM = 2131361836;
    public static final int NETWORK_ONLY = 2131361837;
    public static final int NETWORK_SIM = 2131361838;
    public static final int NETWORK_SIM_LOCALE = 2131361839;
    public static final int PAGER = 2131361841;
    public static final int PERSONAL_NUMBER = 2131361842;
    public static final int POLISH = 2131361843;
    public static final int PORTUGUESE = 2131361844;
    public static final int PREMIUM_RATE = 2131361845;
    public static final int PUNJABI = 2131361846;
    public static final int RIGHT = 2131361847;
    public static final int RUSSIAN = 2131361848;
    public static final int SHARED_COST = 2131361849;
    public static final int SIM_LOCALE = 2131361854;
    public static final int SIM_LOCALE_NETWORK = 2131361855;
    public static final int SIM_NETWORK = 2131361856;
    public static final int SIM_NETWORK_LOCALE = 2131361857;
    public static final int SIM_ONLY = 2131361858;
    public static final int SLOVAK = 2131361859;
    public static final int SLOVENIAN = 2131361860;
    public static final int SPANISH = 2131361861;
    public static final int SWEDISH = 2131361863;
    public static final int TOLL_FREE = 2131361865;
    public static final int TURKISH = 2131361868;
    public static final int UAN = 2131361869;
    public static final int UKRAINIAN = 2131361870;
    public static final int UNKNOWN = 2131361871;
    public static final int URDU = 2131361872;
    public static final int UZBEK = 2131361873;
    public static final int VIETNAMESE = 2131361874;
    public static final int VOICEMAIL = 2131361875;
    public static final int VOIP = 2131361876;
    /**
     * Lowercase names begin here, after VOIP (2131361876), because uppercase letters have lower
     * character codes; the values keep rising across that boundary.
     */
    public static final int accessibility_action_clickable_span = 2131361879;
    /**
     * The numbered names sort as text, not as numbers, so the values follow 0, 1, 10, 11 … 19, 2,
     * 20 …. For example, accessibility_custom_action_10 is 2131361882, one above _1, while _2 is
     * 2131361892. Adding an index to the value of _0 therefore gives the wrong constant: _0 plus 2
     * lands on _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131361880;
    public static final int accessibility_custom_action_1 = 2131361881;
    public static final int accessibility_custom_action_10 = 2131361882;
    public static final int accessibility_custom_action_11 = 2131361883;
    public static final int accessibility_custom_action_12 = 2131361884;
    public static final int accessibility_custom_action_13 = 2131361885;
    public static final int accessibility_custom_action_14 = 2131361886;
    public static final int accessibility_custom_action_15 = 2131361887;
    public static final int accessibility_custom_action_16 = 2131361888;
    public static final int accessibility_custom_action_17 = 2131361889;
    public static final int accessibility_custom_action_18 = 2131361890;
    public static final int accessibility_custom_action_19 = 2131361891;
    public static final int accessibility_custom_action_2 = 2131361892;
    public static final int accessibility_custom_action_20 = 2131361893;
    public static final int accessibility_custom_action_21 = 2131361894;
    public static final int accessibility_custom_action_22 = 2131361895;
    public static final int accessibility_custom_action_23 = 2131361896;
    public static final int accessibility_custom_action_24 = 2131361897;
    public static final int accessibility_custom_action_25 = 2131361898;
    public static final int accessibility_custom_action_26 = 2131361899;
    public static final int accessibility_custom_action_27 = 2131361900;
    public static final int accessibility_custom_action_28 = 2131361901;
    public static final int accessibility_custom_action_29 = 2131361902;
    public static final int accessibility_custom_action_3 = 2131361903;
    public static final int accessibility_custom_action_30 = 2131361904;
    public static final int accessibility_custom_action_31 = 2131361905;
    public static final int accessibility_custom_action_4 = 2131361906;
    public static final int accessibility_custom_action_5 = 2131361907;
    public static final int accessibility_custom_action_6 = 2131361908;
    public static final int accessibility_custom_action_7 = 2131361909;
    public static final int accessibility_custom_action_8 = 2131361910;
    public static final int accessibility_custom_action_9 = 2131361911;
    /**
     * Sorting is by character code, with digits before '_' and '_' before lowercase letters. So
     * action0 (2131361912) precedes action_bar, and every action_ name precedes actions
     * (2131361932).
     */
    public static final int action0 = 2131361912;
    public static final int action_bar = 2131361913;
    public static final int action_bar_activity_content = 2131361914;
    public static final int action_bar_container = 2131361915;
    public static final int action_bar_root = 2131361916;
    public static final int action_bar_spinner = 2131361917;
    public static final int action_bar_subtitle = 2131361918;
    public static final int action_bar_title = 2131361919;
    public static final int action_container = 2131361920;
    public static final int action_context_bar = 2131361921;
    public static final int action_divider = 2131361923;
    public static final int action_image = 2131361925;
    public static final int action_menu_divider = 2131361926;
    public static final int action_menu_presenter = 2131361927;
    public static final int action_mode_bar = 2131361928;
    public static final int action_mode_bar_stub = 2131361929;
    public static final int action_mode_close_button = 2131361930;
    public static final int action_text = 2131361931;
    public static final int actions = 2131361932;
    public static final int activity_chooser_view_content = 2131361933;
    public static final int add = 2131361936;
    public static final int alertTitle = 2131361940;
    public static final int always = 2131361943;
    public static final int async = 2131361971;
    public static final int beginning = 2131361984;
    public static final int blocking = 2131361985;
    public static final int bottom = 2131361989;
    public static final int buttonPanel = 2131362020;
    public static final int cancel_action = 2131362026;
    public static final int checkbox = 2131362041;
    public static final int checked = 2131362042;
    public static final int chronometer = 2131362048;
    public static final int collapseActionView = 2131362055;
    public static final int content = 2131362082;
    public static final int contentPanel = 2131362083;
    /**
     * Declared without a value and assigned 2131362090 in the static initializer, so it is not a
     * compile-time constant: other classes read it at run time once this class is initialized, and
     * it cannot serve as a switch case label or annotation element, unlike its neighbour
     * contentPanel.
     */
    public static final int countryCodeHolder;
    public static final int custom = 2131362094;
    public static final int customPanel = 2131362095;
    public static final int decor_content_parent = 2131362102;
    public static final int default_activity_button = 2131362104;
    public static final int dialog_button = 2131362113;
    public static final int disableHome = 2131362116;
    public static final int editText_search;
    public static final int edit_query = 2131362145;
    public static final int end = 2131362148;
    public static final int end_padder = 2131362150;
    public static final int expand_activities_button = 2131362154;
    public static final int expanded_menu = 2131362155;
    public static final int fastscroll;
    public static final int forever = 2131362177;
    public static final int group_divider = 2131362199;
    public static final int home = 2131362222;
    public static final int homeAsUp = 2131362223;
    public static final int icon = 2131362228;
    public static final int icon_group = 2131362229;
    public static final int ifRoom = 2131362235;
    public static final int image = 2131362238;
    /**
     * Four blank fields in a row, each assigned in the static initializer. Their values
     * 2131362240, 2131362241, 2131362248 and 2131362249 still fall between image (2131362238) and
     * info (2131362250), so the ascending order holds across both styles of assignment.
     */
    public static final int imageView_arrow;
    public static final int image_flag;
    public static final int img_clear_query;
    public static final int img_dismiss;
    public static final int info = 2131362250;
    public static final int italic = 2131362259;
    public static final int item_touch_helper_previous_elevation = 2131362260;
    public static final int line1 = 2131362585;
    public static final int line3 = 2131362586;
    public static final int linear_flag_border;
    public static final int linear_flag_holder;
    public static final int listMode = 2131362591;
    public static final int list_item = 2131362594;
    public static final int media_actions = 2131362622;
    public static final int message = 2131362628;
    public static final int middle = 2131362630;
    public static final int multiply = 2131362665;
    public static final int never = 2131362680;
    public static final int none = 2131362684;
    public static final int normal = 2131362685;
    public static final int notification_background = 2131362687;
    public static final int notification_main_column = 2131362688;
    public static final int notification_main_column_container = 2131362689;
    public static final int off = 2131362693;
    public static final int on = 2131362695;
    public static final int parentPanel = 2131362706;
    public static final int preferenceDivider;
    public static final int progress_circular = 2131362735;
    public static final int progress_horizontal = 2131362736;
    public static final int radio = 2131362741;
    public static final int recycler_countryDialog;
    public static final int right_icon = 2131362771;
    public static final int right_side = 2131362772;
    /**
     * rlClickConsumer (2131362773) sorts before rl_holder because 'C' precedes '_'; the three
     * blank rl fields run 2131362773 to 2131362775, just before rl_title, which has its value
     * inline.
     */
    public static final int rlClickConsumer;
    public static final int rl_holder;
    public static final int rl_query_holder;
    public static final int rl_title = 2131362776;
    public static final int screen = 2131362801;
    public static final int scrollIndicatorDown = 2131362803;
    public static final int scrollIndicatorUp = 2131362804;
    public static final int scrollView = 2131362805;
    public static final int search_badge = 2131362808;
    public static final int search_bar = 2131362809;
    public static final int search_button = 2131362810;
    public static final int search_close_btn = 2131362811;
    public static final int search_edit_frame = 2131362812;
    public static final int search_go_btn = 2131362813;
    public static final int search_mag_icon = 2131362814;
    public static final int search_plate = 2131362815;
    public static final int search_src_text = 2131362816;
    public static final int search_voice_btn = 2131362817;
    public static final int select_dialog_listview = 2131362819;
    public static final int shortcut = 2131362822;
    public static final int showCustom = 2131362823;
    public static final int showHome = 2131362824;
    public static final int showTitle = 2131362825;
    public static final int spacer = 2131362839;
    public static final int split_action_bar = 2131362842;
    public static final int src_atop = 2131362846;
    public static final int src_in = 2131362847;
    public static final int src_over = 2131362848;
    public static final int status_bar_latest_event_content = 2131362859;
    public static final int submenuarrow = 2131362865;
    public static final int submit_area = 2131362866;
    public static final int tabMode = 2131362879;
    public static final int tag_accessibility_actions = 2131362883;
    public static final int tag_accessibility_clickable_spans = 2131362884;
    public static final int tag_accessibility_heading = 2131362885;
    public static final int tag_accessibility_pane_title = 2131362886;
    public static final int tag_screen_reader_focusable = 2131362890;
    public static final int tag_transition_group = 2131362892;
    public static final int tag_unhandled_key_event_manager = 2131362893;
    public static final int tag_unhandled_key_listeners = 2131362894;
    public static final int text = 2131362901;
    public static final int text2 = 2131362902;
    public static final int textSpacerNoButtons = 2131362904;
    public static final int textSpacerNoTitle = 2131362905;
    /**
     * Five blank fields, assigned 2131362908 through 2131362912 in the static initializer; they
     * follow textSpacerNoTitle because 'V' sorts after 'S'.
     */
    public static final int textView_code;
    public static final int textView_countryName;
    public static final int textView_noresult;
    public static final int textView_selectedCountry;
    public static final int textView_title;
    public static final int time = 2131362929;
    public static final int title = 2131362930;
    public static final int titleDividerNoCustom = 2131362931;
    public static final int title_template = 2131362932;
    public static final int top = 2131362949;
    public static final int topPanel = 2131362950;
    public static final int unchecked = 2131363398;
    public static final int uniform = 2131363399;
    public static final int up = 2131363402;
    public static final int useLogo = 2131363403;
    public static final int withText = 2131363638;
    /**
     * Last and largest value; with AFRIKAANS at 2131361792 as the smallest, every value is a
     * positive int in that span.
     */
    public static final int wrap_content = 2131363641;

    static {
        // Runs once when the class is initialized, before any of these fields can be read. It must
        // assign each blank final exactly once, or compilation fails. The order of the assignments
        // does not matter, since none reads another field.
        countryCodeHolder = 2131362090;
        editText_search = 2131362144;
        fastscroll = 2131362161;
        imageView_arrow = 2131362240;
        image_flag = 2131362241;
        img_clear_query = 2131362248;
        img_dismiss = 2131362249;
        linear_flag_border = 2131362589;
        linear_flag_holder = 2131362590;
        preferenceDivider = 2131362727;
        recycler_countryDialog = 2131362758;
        rlClickConsumer = 2131362773;
        rl_holder = 2131362774;
        rl_query_holder = 2131362775;
        textView_code = 2131362908;
        textView_countryName = 2131362909;
        textView_noresult = 2131362910;
        textView_selectedCountry = 2131362911;
        textView_title = 2131362912;
    }
}
