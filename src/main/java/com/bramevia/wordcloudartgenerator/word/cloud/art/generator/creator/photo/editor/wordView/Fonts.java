/*
 * Defines the fixed font catalogue as shared static FontDetails instances. The named getters
 * return the same instances that appear in the list, so identity-based lookups such as
 * FontProviderImpl's selection set match them.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public class Fonts {
    /**
     * Marked as not from resource, so TypefaceFactory passes its name to Typeface.create instead
     * of loading it from assets.
     */
    private static FontDetails mCommonFont = new FontDetails("dancing.ttf", false);
    private static FontDetails mFontAmaticSCRegular = new FontDetails("fon1.ttf", true);
    private static FontDetails mFontCaptureIt = new FontDetails("font5.ttf", true);
    private static FontDetails mFontJournal = new FontDetails("font6.ttf", true);
    private static FontDetails[] mFonts = new FontDetails[]{mFontAmaticSCRegular, new FontDetails("normal2.ttf", true), mFontCaptureIt, new FontDetails("Amatic.ttf", true), new FontDetails("cuttt.ttf", true), mFontJournal, new FontDetails("f49.ttf", true), new FontDetails("jose.ttf", true), new FontDetails("fon2.ttf", true), new FontDetails("f3.ttf", true), new FontDetails("f2.ttf", true), new FontDetails("f12.ttf", true), new FontDetails("f48.ttf", true), mCommonFont};

    public static FontDetails[] getFonts() {
        // Returns the shared array itself; writing to it changes the catalogue for every caller.
        return mFonts;
    }

    public static FontDetails getCommonFont() {
        return mCommonFont;
    }

    public static FontDetails getInterestingFont1() {
        return mFontAmaticSCRegular;
    }

    public static FontDetails getInterestingFont2() {
        return mFontCaptureIt;
    }

    public static FontDetails getInterestingFont3() {
        return mFontJournal;
    }
}
