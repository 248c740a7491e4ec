/*
 * Holds int identifiers for Android string resources, one public static final field per string,
 * which callers pass to methods such as Context.getString or Resources.getString to get the text.
 * The class has no behaviour or mutable state. Its only members are these constants and a private
 * constructor.
 */
package com.vanniktech.emoji.googlecompat;

/**
 * Declared final with a private constructor, so it acts only as a namespace for constants and
 * cannot be subclassed or instantiated.
 */
public final class R$string {

  /**
   * These fields are compile-time constant ints, so Java copies their values into any code that
   * references them when that code is compiled; a changed value here reaches such code only after
   * it is rebuilt.
   */
  public static final int emoji_category_recent = 2115174525;

  /**
   * The eight emoji_googlecompat_category_ fields from here to emoji_googlecompat_category_flags
   * do not take values in declaration order, so reference them by name rather than by arithmetic
   * on a neighbouring value.
   */
  public static final int emoji_googlecompat_category_smileysandpeople = 2115174531;

  public static final int emoji_googlecompat_category_animalsandnature = 2115174527;

  public static final int emoji_googlecompat_category_foodanddrink = 2115174529;

  public static final int emoji_googlecompat_category_activities = 2115174526;

  public static final int emoji_googlecompat_category_travelandplaces = 2115174533;

  public static final int emoji_googlecompat_category_objects = 2115174530;

  public static final int emoji_googlecompat_category_symbols = 2115174532;

  public static final int emoji_googlecompat_category_flags = 2115174528;

  public static final int emoji_backspace = 2115174524;

  public static final int define_emoji = 2115174492;

  /**
   * The abc_ fields from here to abc_toolbar_collapse_description hold consecutive values, each
   * exactly one greater than the field before it.
   */
  public static final int abc_action_bar_home_description = 2115174400;

  public static final int abc_action_bar_up_description = 2115174401;

  public static final int abc_action_menu_overflow_description = 2115174402;

  public static final int abc_action_mode_done = 2115174403;

  public static final int abc_activity_chooser_view_see_all = 2115174404;

  public static final int abc_activitychooserview_choose_application = 2115174405;

  public static final int abc_capital_off = 2115174406;

  public static final int abc_capital_on = 2115174407;

  public static final int abc_menu_alt_shortcut_label = 2115174408;

  public static final int abc_menu_ctrl_shortcut_label = 2115174409;

  public static final int abc_menu_delete_shortcut_label = 2115174410;

  public static final int abc_menu_enter_shortcut_label = 2115174411;

  public static final int abc_menu_function_shortcut_label = 2115174412;

  public static final int abc_menu_meta_shortcut_label = 2115174413;

  public static final int abc_menu_shift_shortcut_label = 2115174414;

  public static final int abc_menu_space_shortcut_label = 2115174415;

  public static final int abc_menu_sym_shortcut_label = 2115174416;

  public static final int abc_prepend_shortcut_label = 2115174417;

  public static final int abc_search_hint = 2115174418;

  public static final int abc_searchview_description_clear = 2115174419;

  public static final int abc_searchview_description_query = 2115174420;

  public static final int abc_searchview_description_search = 2115174421;

  public static final int abc_searchview_description_submit = 2115174422;

  public static final int abc_searchview_description_voice = 2115174423;

  public static final int abc_shareactionprovider_share_with = 2115174424;

  public static final int abc_shareactionprovider_share_with_application = 2115174425;

  public static final int abc_toolbar_collapse_description = 2115174426;

  public static final int search_menu_title = 2115174996;

  public static final int status_bar_notification_info_overflow = 2115175056;

  /**
   * The ten library_emoji_ fields, like the rest, carry only an identifier; getting their text
   * needs a lookup such as getString on a Context.
   */
  public static final int library_emoji_author = 2115174674;

  public static final int library_emoji_year = 2115174683;

  public static final int library_emoji_isOpenSource = 2115174675;

  public static final int library_emoji_repositoryLink = 2115174682;

  public static final int library_emoji_libraryDescription = 2115174676;

  public static final int library_emoji_libraryVersion = 2115174678;

  public static final int library_emoji_libraryWebsite = 2115174679;

  public static final int library_emoji_libraryName = 2115174677;

  public static final int library_emoji_licenseId = 2115174680;

  public static final int library_emoji_owner = 2115174681;

  /**
   * Being private, this empty constructor blocks instantiation from outside the class, leaving the
   * static fields as the only way in.
   */
  private R$string() {
  }
}
