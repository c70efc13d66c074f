/*
 * Adds setters for title, visibility and colors to ChartSettings.
 */
package unnamed;

public interface ChartConfigurable extends ChartSettings {
    void setTitle(String title);

    void setVisible(boolean visible);

    void setColors(int[] colors);
}
