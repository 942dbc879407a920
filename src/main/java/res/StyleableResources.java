/*
 * fabAttrs is the attribute array passed to obtainStyledAttributes. The two ints are indexes into
 * the returned TypedArray, not resource ids.
 */
package res;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StyleableResources {
    public static final int[] fabAttrs = R.styleable.fabAttrs;
    public static final int fabColorNormal = R.styleable.fabAttrs_fabColorNormal;
    public static final int fabColorPressed = R.styleable.fabAttrs_fabColorPressed;
}
