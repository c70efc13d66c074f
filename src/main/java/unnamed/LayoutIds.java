/*
 * Integer ids for layout resources, one constant per layout name, kept as a fixed table that other
 * code reads directly instead of looking names up at run time.
 */
package unnamed;

public final class LayoutIds {
    /**
     * Each value is a compile-time constant and gets copied into the classes that read it when
     * they are compiled. A changed value reaches them only after they are rebuilt.
     */
    public static final int abc_action_bar_title_item = 0x7f0d0000;
    public static final int abc_action_bar_up_container = 0x7f0d0001;
    public static final int abc_action_menu_item_layout = 0x7f0d0002;
    public static final int abc_action_menu_layout = 0x7f0d0003;
    public static final int abc_action_mode_bar = 0x7f0d0004;
    public static final int abc_action_mode_close_item_material = 0x7f0d0005;
    public static final int abc_activity_chooser_view = 0x7f0d0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d0008;
    public static final int abc_alert_dialog_material = 0x7f0d0009;
    public static final int abc_alert_dialog_title_material = 0x7f0d000a;
    public static final int abc_cascading_menu_item_layout = 0x7f0d000b;
    public static final int abc_dialog_title_material = 0x7f0d000c;
    public static final int abc_expanded_menu_layout = 0x7f0d000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0d000e;
    public static final int abc_list_menu_item_icon = 0x7f0d000f;
    public static final int abc_list_menu_item_layout = 0x7f0d0010;
    public static final int abc_list_menu_item_radio = 0x7f0d0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d0012;
    public static final int abc_popup_menu_item_layout = 0x7f0d0013;
    public static final int abc_screen_content_include = 0x7f0d0014;
    public static final int abc_screen_simple = 0x7f0d0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0016;
    public static final int abc_screen_toolbar = 0x7f0d0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0018;
    public static final int abc_search_view = 0x7f0d0019;
    public static final int abc_select_dialog_material = 0x7f0d001a;
    public static final int abc_tooltip = 0x7f0d001b;
    /**
     * Values rise in the order listed but aren't contiguous: from custom_dialog on they jump
     * ahead, so an id can't be worked out by adding an offset to the first one.
     */
    public static final int custom_dialog = 0x7f0d0060;
    public static final int notification_action = 0x7f0d00f2;
    public static final int notification_action_tombstone = 0x7f0d00f3;
    public static final int notification_template_custom_big = 0x7f0d00fd;
    public static final int notification_template_icon_group = 0x7f0d00fe;
    public static final int notification_template_part_chronometer = 0x7f0d0102;
    public static final int notification_template_part_time = 0x7f0d0103;
    /**
     * Every value here is distinct, so a switch over these constants has no duplicate case labels.
     */
    public static final int select_dialog_item_material = 0x7f0d010c;
    public static final int select_dialog_multichoice_material = 0x7f0d010d;
    public static final int select_dialog_singlechoice_material = 0x7f0d010e;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d0110;
}
