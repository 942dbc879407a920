// Stand-in for the showcase library's Gravity: where the message box sits relative to the target.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    center
}
