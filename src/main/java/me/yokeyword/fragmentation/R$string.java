/*
 * Holds int identifiers for string resources as public static final fields, read statically
 * because the class can be neither instantiated nor subclassed. Most fields are assigned at their
 * declaration, while two are assigned in the static initializer, so every value is fixed once the
 * class is loaded.
 */
package me.yokeyword.fragmentation;

public final class R$string {
  /**
   * Initialized with a constant expression, so the compiler copies this value into any class that
   * reads it, and those readers must be recompiled if it changes.
   */
  public static final int abc_action_bar_home_description = 0x7f100003;

  public static final int abc_action_bar_up_description = 0x7f100004;

  public static final int abc_action_menu_overflow_description = 0x7f100005;

  public static final int abc_action_mode_done = 0x7f100006;

  public static final int abc_activity_chooser_view_see_all = 0x7f100007;

  public static final int abc_activitychooserview_choose_application = 0x7f100008;

  public static final int abc_capital_off = 0x7f100009;

  public static final int abc_capital_on = 0x7f10000a;

  public static final int abc_menu_alt_shortcut_label = 0x7f10000b;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000c;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000d;

  public static final int abc_menu_enter_shortcut_label = 0x7f10000e;

  public static final int abc_menu_function_shortcut_label = 0x7f10000f;

  public static final int abc_menu_meta_shortcut_label = 0x7f100010;

  public static final int abc_menu_shift_shortcut_label = 0x7f100011;

  public static final int abc_menu_space_shortcut_label = 0x7f100012;

  public static final int abc_menu_sym_shortcut_label = 0x7f100013;

  public static final int abc_prepend_shortcut_label = 0x7f100014;

  public static final int abc_search_hint = 0x7f100015;

  public static final int abc_searchview_description_clear = 0x7f100016;

  public static final int abc_searchview_description_query = 0x7f100017;

  public static final int abc_searchview_description_search = 0x7f100018;

  public static final int abc_searchview_description_submit = 0x7f100019;

  public static final int abc_searchview_description_voice = 0x7f10001a;

  public static final int abc_shareactionprovider_share_with = 0x7f10001b;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10001c;

  public static final int abc_toolbar_collapse_description = 0x7f10001d;

  /**
   * Blank final assigned in the static block, so it is not a compile-time constant: readers fetch
   * it from this class at runtime, and it cannot be a switch case label.
   */
  public static final int fragmentation_stack_help;

  /**
   * Like the field above, it gets its value only in the static initializer.
   */
  public static final int fragmentation_stack_view;

  public static final int search_menu_title = 0x7f100154;

  public static final int status_bar_notification_info_overflow = 0x7f10015e;

  static {
    // Each blank static final must be assigned exactly once here, and leaving out either
    // assignment fails compilation.
    fragmentation_stack_help = 0x7f1000c9;
    fragmentation_stack_view = 0x7f1000ca;
  }

  /**
   * The private constructor means the class is only ever used through its static fields.
   */
  private R$string() {
  }
}
