// Stand-in for android-reactions' ReactionsConfig (the library is not served): the picker's icons, labels and look.
package unnamed;

public class ActionMenu {

    public interface TextProvider {
        String getText(int position);
    }

    public int[] icons = new int[0];
    public TextProvider textProvider;
    public float textSize = 14f;
    public MenuPosition alignment = MenuPosition.CENTER;
    public int popupColor = 0xFFFFFFFF;
}
