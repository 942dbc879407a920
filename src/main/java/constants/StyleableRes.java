/*
 * The shadowLay styleable attribute array, and the index of each of its attributes in that array:
 * corner radius, shadow colour, dx and dy offsets, and shadow radius. These indexes are for
 * reading the values from a TypedArray.
 */
package constants;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StyleableRes {
    public static final int[] shadowLay = R.styleable.shadowLay;
    public static final int shadowLayCornerRadius = R.styleable.shadowLay_shadowLayCornerRadius;
    public static final int shadowLayShadowColor = R.styleable.shadowLay_shadowLayShadowColor;
    public static final int shadowLayShadowDx = R.styleable.shadowLay_shadowLayShadowDx;
    public static final int shadowLayShadowDy = R.styleable.shadowLay_shadowLayShadowDy;
    public static final int shadowLayShadowRadius = R.styleable.shadowLay_shadowLayShadowRadius;
}
