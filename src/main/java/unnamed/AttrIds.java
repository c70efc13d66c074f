/*
 * Holds integer attribute resource IDs as named constants for alpha, font, font-provider and
 * coordinator-layout attributes, for code that reads these attributes by ID.
 */
package unnamed;

public final class AttrIds {

  public static final int alpha = 2130968622;

  /**
   * Assigned in the static block instead of inline, so unlike the other fields it is not a
   * compile-time constant and is read at run time instead of being copied into the code that uses
   * it.
   */
  public static final int coordinatorLayoutStyle;

  public static final int font = 2130969047;

  public static final int fontProviderAuthority = 2130969049;

  public static final int fontProviderCerts = 2130969050;

  public static final int fontProviderFetchStrategy = 2130969051;

  public static final int fontProviderFetchTimeout = 2130969052;

  public static final int fontProviderPackage = 2130969053;

  public static final int fontProviderQuery = 2130969054;

  public static final int fontStyle = 2130969056;

  public static final int fontVariationSettings = 2130969057;

  public static final int fontWeight = 2130969058;

  public static final int keylines = 2130969172;

  public static final int layout_anchor = 2130969185;

  public static final int layout_anchorGravity = 2130969186;

  public static final int layout_behavior = 2130969187;

  public static final int layout_dodgeInsetEdges = 2130969232;

  public static final int layout_insetEdge = 2130969241;

  public static final int layout_keyline = 2130969242;

  public static final int statusBarBackground = 2130969571;

  public static final int ttcIndex = 2130969727;

  static {
    coordinatorLayoutStyle = 2130968896;
  }
}
