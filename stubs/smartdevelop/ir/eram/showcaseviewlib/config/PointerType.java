// Stand-in for the showcase library's PointerType: how the target is pointed at.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum PointerType {
    arrow
}
