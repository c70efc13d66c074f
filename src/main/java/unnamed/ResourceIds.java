/*
 * Holds a fixed table of named int identifiers as public static final fields, with no methods or
 * per-instance state, so other code reads them directly by name. Most fields are compile-time
 * constants set where they are declared; a second group is declared blank and assigned once in the
 * static initializer. Across both groups the values are distinct and rise in the same order as the
 * field names, which are sorted in ASCII order, so declaration order and numeric order agree.
 */
package unnamed;

/**
 * Declared final and holding only static fields, so it cannot be subclassed and nothing here
 * depends on creating an instance.
 */
public final class ResourceIds {
    /**
     * A field with a constant initializer like this one is a compile-time constant: classes that
     * read it get the value copied in when they are compiled, so a change here reaches them only
     * after they are recompiled, and it may serve as a switch case label.
     */
    public static final int accessibility_action_clickable_span = 2131361879;
    /**
     * The 32 custom action fields hold the consecutive values 2131361880 through 2131361911.
     */
    public static final int accessibility_custom_action_0 = 2131361880;
    public static final int accessibility_custom_action_1 = 2131361881;
    /**
     * Names ending in digits sort character by character, so _10 through _19 sit between _1 and _2
     * and take the values right after _1: _1 is 2131361881 and _10 is 2131361882.
     */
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
    /**
     * For the same reason _2 follows _19, _3 follows _29, and _30 and _31 come after _3 but before
     * _4.
     */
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
     * Blank finals like this one get their value only in the static block below; Java requires
     * each to be assigned exactly once there, so adding one without an assignment, or assigning it
     * twice, fails to compile. Because they are not compile-time constants, readers see the value
     * at run time and cannot use them as switch case labels.
     */
    public static final int action_bar;
    public static final int action_bar_activity_content;
    public static final int action_bar_container;
    /**
     * Inline constants and blank finals are interleaved by name, so this value continues the
     * sequence between action_bar_container, assigned 2131361915 below, and action_bar_subtitle at
     * 2131361918.
     */
    public static final int action_bar_root = 2131361916;
    public static final int action_bar_spinner = 2131361917;
    public static final int action_bar_subtitle;
    public static final int action_bar_title;
    public static final int action_container = 2131361920;
    public static final int action_context_bar;
    /**
     * The sequence has gaps: no field of this class holds 2131361922 or 2131361924, so a value
     * cannot be assumed to be the previous field's value plus one.
     */
    public static final int action_divider = 2131361923;
    public static final int action_image = 2131361925;
    public static final int action_menu_divider = 2131361926;
    public static final int action_menu_presenter;
    public static final int action_mode_bar = 2131361928;
    public static final int action_mode_bar_stub;
    public static final int action_mode_close_button;
    public static final int action_text = 2131361931;
    public static final int actions = 2131361932;
    public static final int activity_chooser_view_content;
    public static final int add = 2131361936;
    public static final int alertTitle;
    public static final int async = 2131361971;
    public static final int blocking = 2131361985;
    public static final int buttonPanel;
    public static final int checkbox = 2131362041;
    public static final int checked = 2131362042;
    public static final int chronometer = 2131362048;
    public static final int content;
    public static final int contentPanel;
    public static final int custom;
    public static final int customPanel;
    public static final int decor_content_parent;
    public static final int default_activity_button;
    public static final int dialog_button = 2131362113;
    public static final int edit_query;
    public static final int expand_activities_button;
    public static final int expanded_menu = 2131362155;
    public static final int forever = 2131362177;
    public static final int fragment_container_view_tag = 2131362179;
    public static final int group_divider;
    public static final int home = 2131362222;
    public static final int icon;
    public static final int icon_group = 2131362229;
    public static final int image;
    public static final int info = 2131362250;
    public static final int italic = 2131362259;
    public static final int line1 = 2131362585;
    public static final int line3 = 2131362586;
    /**
     * listMode sorts before list_item because uppercase M comes before the underscore in ASCII,
     * and the values keep that order: 2131362591, then 2131362594.
     */
    public static final int listMode = 2131362591;
    public static final int list_item;
    public static final int message;
    public static final int multiply = 2131362665;
    public static final int none = 2131362684;
    public static final int normal = 2131362685;
    public static final int notification_background = 2131362687;
    public static final int notification_main_column = 2131362688;
    public static final int notification_main_column_container = 2131362689;
    public static final int off = 2131362693;
    public static final int on = 2131362695;
    public static final int parentPanel;
    public static final int progress_circular = 2131362735;
    public static final int progress_horizontal = 2131362736;
    public static final int radio = 2131362741;
    public static final int right_icon = 2131362771;
    public static final int right_side = 2131362772;
    public static final int screen = 2131362801;
    public static final int scrollIndicatorDown;
    public static final int scrollIndicatorUp;
    public static final int scrollView;
    /**
     * The search_ fields from search_badge to search_voice_btn take the ten consecutive values
     * 2131362808 to 2131362817, eight of them assigned in the static block.
     */
    public static final int search_badge = 2131362808;
    public static final int search_bar = 2131362809;
    public static final int search_button;
    public static final int search_close_btn;
    public static final int search_edit_frame;
    public static final int search_go_btn;
    public static final int search_mag_icon;
    public static final int search_plate;
    public static final int search_src_text;
    public static final int search_voice_btn;
    public static final int select_dialog_listview = 2131362819;
    public static final int shortcut;
    public static final int spacer;
    public static final int special_effects_controller_view_tag = 2131362840;
    public static final int split_action_bar;
    public static final int src_atop = 2131362846;
    public static final int src_in = 2131362847;
    public static final int src_over = 2131362848;
    public static final int submenuarrow;
    public static final int submit_area;
    public static final int tabMode = 2131362879;
    /**
     * The tag_ fields form another unbroken run, 2131362883 through 2131362895, one value per name
     * in sorted order.
     */
    public static final int tag_accessibility_actions = 2131362883;
    public static final int tag_accessibility_clickable_spans = 2131362884;
    public static final int tag_accessibility_heading = 2131362885;
    public static final int tag_accessibility_pane_title = 2131362886;
    public static final int tag_on_apply_window_listener = 2131362887;
    public static final int tag_on_receive_content_listener = 2131362888;
    public static final int tag_on_receive_content_mime_types = 2131362889;
    public static final int tag_screen_reader_focusable = 2131362890;
    public static final int tag_state_description = 2131362891;
    public static final int tag_transition_group = 2131362892;
    public static final int tag_unhandled_key_event_manager = 2131362893;
    public static final int tag_unhandled_key_listeners = 2131362894;
    public static final int tag_window_insets_animation_callback = 2131362895;
    public static final int text = 2131362901;
    public static final int text2 = 2131362902;
    public static final int textSpacerNoButtons;
    public static final int textSpacerNoTitle;
    public static final int time = 2131362929;
    public static final int title;
    public static final int titleDividerNoCustom;
    public static final int title_template;
    public static final int topPanel;
    /**
     * The values jump from topPanel's 2131362950 to 2131363398 here; the order by name still holds
     * across the jump.
     */
    public static final int unchecked = 2131363398;
    public static final int uniform = 2131363399;
    public static final int up = 2131363402;
    public static final int view_tree_lifecycle_owner = 2131363610;
    public static final int view_tree_saved_state_registry_owner = 2131363611;
    public static final int view_tree_view_model_store_owner = 2131363612;
    public static final int visible_removing_fragment_view_tag = 2131363630;
    /**
     * wrap_content is the last name in sort order and holds the largest value, 2131363641.
     */
    public static final int wrap_content = 2131363641;

    static {
        // Assignments run in the same order as the declarations above, once, when the class is
        // initialized; the JVM does that on first active use, such as reading one of these
        // non-constant fields.
        action_bar = 2131361913;
        action_bar_activity_content = 2131361914;
        action_bar_container = 2131361915;
        action_bar_subtitle = 2131361918;
        action_bar_title = 2131361919;
        action_context_bar = 2131361921;
        action_menu_presenter = 2131361927;
        action_mode_bar_stub = 2131361929;
        action_mode_close_button = 2131361930;
        activity_chooser_view_content = 2131361933;
        alertTitle = 2131361940;
        buttonPanel = 2131362020;
        content = 2131362082;
        contentPanel = 2131362083;
        custom = 2131362094;
        customPanel = 2131362095;
        decor_content_parent = 2131362102;
        default_activity_button = 2131362104;
        edit_query = 2131362145;
        expand_activities_button = 2131362154;
        group_divider = 2131362199;
        icon = 2131362228;
        image = 2131362238;
        list_item = 2131362594;
        message = 2131362628;
        parentPanel = 2131362706;
        scrollIndicatorDown = 2131362803;
        scrollIndicatorUp = 2131362804;
        scrollView = 2131362805;
        search_button = 2131362810;
        search_close_btn = 2131362811;
        search_edit_frame = 2131362812;
        search_go_btn = 2131362813;
        search_mag_icon = 2131362814;
        search_plate = 2131362815;
        search_src_text = 2131362816;
        search_voice_btn = 2131362817;
        shortcut = 2131362822;
        spacer = 2131362839;
        split_action_bar = 2131362842;
        submenuarrow = 2131362865;
        submit_area = 2131362866;
        textSpacerNoButtons = 2131362904;
        textSpacerNoTitle = 2131362905;
        title = 2131362930;
        titleDividerNoCustom = 2131362931;
        title_template = 2131362932;
        // topPanel is the last blank final; once this block finishes, every field of the class
        // holds its value.
        topPanel = 2131362950;
    }
}
