// Stands for ShowCaseView's DismissType: which tap closes a GuideView (outside: a tap outside its message box).
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    outside
}
