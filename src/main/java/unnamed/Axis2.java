/*
 * Lists the axis choices, where the third constant covers both directions together.
 */
package unnamed;

/**
 * Axis directions.
 */
public enum Axis2 {
  HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL
}
