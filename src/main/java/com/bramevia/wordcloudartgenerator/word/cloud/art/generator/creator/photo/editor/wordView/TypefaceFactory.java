/*
 * Loads Typefaces and caches them per FontDetails instance. Asset fonts are read from the fonts/
 * folder by file name, and other fonts are created by family name. A null result falls back to one
 * lazily created common typeface, which is not cached under that key, so the same font is loaded
 * again on every call.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceFactory {
    private AssetManager mAssetManager;
    private Typeface mCommonTypeface;
    private HashMap<FontDetails, Typeface> mTypefaces = new HashMap();

    public TypefaceFactory(AssetManager assetManager) {
        this.mAssetManager = assetManager;
    }

    public Typeface getTypeface(FontDetails fontDetails) {
        // FontDetails uses identity equality, so two separate objects with the same name are
        // loaded separately.
        if (this.mTypefaces.containsKey(fontDetails)) {
            return this.mTypefaces.get(fontDetails);
        }
        Typeface font;
        if (fontDetails.getIsFromResource()) {
            // createFromAsset throws a RuntimeException when the asset is missing rather than
            // returning null.
            font = Typeface.createFromAsset(this.mAssetManager, "fonts/" + fontDetails.getFontName());
        } else {
            font =Typeface.create(fontDetails.getFontName(), Typeface.NORMAL);

        }
        if (font == null) {
            if (this.mCommonTypeface == null) {
                this.mCommonTypeface = Typeface.create(Fonts.getCommonFont().getFontName(), Typeface.NORMAL);
            }
            return this.mCommonTypeface;
        }
        this.mTypefaces.put(fontDetails, font);
        return font;
    }
}
