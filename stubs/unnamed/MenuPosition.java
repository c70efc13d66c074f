// Stand-in for android-reactions' PopupGravity (the library is not served): where the reaction picker opens.
package unnamed;

public enum MenuPosition {
    PARENT_LEFT, CENTER
}
