// Stand-in for the showcase library's DismissType: what a tap must hit to dismiss the guide.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    anywhere
}
