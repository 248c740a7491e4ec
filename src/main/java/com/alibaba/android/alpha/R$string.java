/*
 * Holds int identifiers for named strings as static final constants in one non-instantiable class,
 * so callers read each value by field name and never create an object; the fields share no state
 * and need no call order.
 */
package com.alibaba.android.alpha;

public final class R$string
{
    /**
     * Being private, this constructor blocks instances from outside the class, leaving the static
     * fields as the only way in.
     */
    private R$string() {
        super();
    }
    
    /**
     * Each field is a compile-time constant, so Java copies its value into any class that uses it;
     * changing a number here takes effect there only after that class is recompiled.
     */
    public final static int abc_action_bar_home_description = 0x7E130000;
    public final static int abc_action_bar_up_description = 0x7E130001;
    public final static int abc_action_menu_overflow_description = 0x7E130002;
    public final static int abc_action_mode_done = 0x7E130003;
    public final static int abc_activity_chooser_view_see_all = 0x7E130004;
    public final static int abc_activitychooserview_choose_application = 0x7E130005;
    public final static int abc_capital_off = 0x7E130006;
    public final static int abc_capital_on = 0x7E130007;
    public final static int abc_menu_alt_shortcut_label = 0x7E130008;
    public final static int abc_menu_ctrl_shortcut_label = 0x7E130009;
    public final static int abc_menu_delete_shortcut_label = 0x7E13000A;
    public final static int abc_menu_enter_shortcut_label = 0x7E13000B;
    public final static int abc_menu_function_shortcut_label = 0x7E13000C;
    public final static int abc_menu_meta_shortcut_label = 0x7E13000D;
    public final static int abc_menu_shift_shortcut_label = 0x7E13000E;
    public final static int abc_menu_space_shortcut_label = 0x7E13000F;
    public final static int abc_menu_sym_shortcut_label = 0x7E130010;
    public final static int abc_prepend_shortcut_label = 0x7E130011;
    public final static int abc_search_hint = 0x7E130012;
    public final static int abc_searchview_description_clear = 0x7E130013;
    public final static int abc_searchview_description_query = 0x7E130014;
    public final static int abc_searchview_description_search = 0x7E130015;
    public final static int abc_searchview_description_submit = 0x7E130016;
    public final static int abc_searchview_description_voice = 0x7E130017;
    public final static int abc_shareactionprovider_share_with = 0x7E130018;
    public final static int abc_shareactionprovider_share_with_application = 0x7E130019;
    public final static int abc_toolbar_collapse_description = 0x7E13001A;
    /**
     * These two values do not continue the step of one seen above, so no identifier should be
     * worked out from another by adding offsets.
     */
    public final static int search_menu_title = 0x7E130254;
    public final static int status_bar_notification_info_overflow = 0x7E130290;
}
