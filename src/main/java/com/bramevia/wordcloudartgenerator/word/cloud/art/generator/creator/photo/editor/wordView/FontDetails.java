/*
 * Holds a font name and whether it is loaded from app assets or by family name; TypefaceFactory
 * uses the flag to pick the loader. Neither equals nor hashCode is overridden, so hash lookups
 * match by instance.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public class FontDetails {
    private String mFontName;
    private boolean mIsFromResource;

    public FontDetails(String fontName, boolean isFromResource) {
        setFontName(fontName);
        setIsFromResource(isFromResource);
    }

    public String getFontName() {
        return this.mFontName;
    }

    public void setFontName(String fontName) {
        this.mFontName = fontName;
    }

    public boolean getIsFromResource() {
        return this.mIsFromResource;
    }

    public void setIsFromResource(boolean isFromResource) {
        this.mIsFromResource = isFromResource;
    }
}
