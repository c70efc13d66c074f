// Stands for ShowCaseView's Gravity: where the GuideView's message box stands (center: centred across the screen).
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    center
}
