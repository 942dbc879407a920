/*
 * Supplies fixed sets of text colors, pairs each set with one extra color in a ColorPalette, and
 * makes random opaque or translucent colors. The palette getters build fresh arrays on each call,
 * while all random helpers share one static Random.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import android.graphics.Color;

import java.util.Random;

public class ColorPalettes {
    /**
     * One generator serves every random color, so values drawn by different callers come from the
     * same sequence.
     */
    static Random random = new Random();

    /**
     * Builds new palette objects on each call, so changing one result does not affect later calls.
     */
    public static ColorPalette[] getPalettes() {
        // Seven palettes in fixed order; each pairs a text-color array with WHITE, BLACK or
        // TRANSPARENT, and TRANSPARENT has alpha 0.
        return new ColorPalette[]{new ColorPalette(getBlack(), Color.WHITE), new ColorPalette(getBreakfastey(), Color.WHITE), new ColorPalette(getYellowOnBlack(), Color.BLACK), new ColorPalette(getRetro(), Color.WHITE), new ColorPalette(getBeigeCyan(), Color.TRANSPARENT), new ColorPalette(getBlueishButterfly(), Color.WHITE), new ColorPalette(getGreenPinkBlue(), Color.TRANSPARENT)};
    }

    public static int[] getBreakfastey() {
        // Color.parseColor throws IllegalArgumentException on a malformed string, so every literal
        // in these getters must stay a valid hex color.
        return new int[]{Color.parseColor("#F98639"), Color.parseColor("#B28563"), Color.parseColor("#755A52"), Color.parseColor("#EDA650"), Color.parseColor("#8DBA9B")};
    }

    public static int[] getYellowOnBlack() {
        return new int[]{Color.YELLOW, Color.parseColor("#D8FCC7")};
    }

    public static int[] getBeigeCyan() {
        return new int[]{Color.parseColor("#63A2A0"), Color.parseColor("#8392AF"), Color.parseColor("#B39E7D")};
    }

    public static int[] getBlack() {
        return new int[]{Color.BLACK};
    }

    public static int[] getBlueishButterfly() {
        return new int[]{Color.parseColor("#48657a"), Color.parseColor("#4bb2c1"), Color.parseColor("#3a8bbd"), Color.parseColor("#877d7d"), Color.parseColor("#020000")};
    }

    public static int[] getRetro() {
        return new int[]{Color.parseColor("#a4dcd0"), Color.parseColor("#f8b082"), Color.parseColor("#fdd681"), Color.parseColor("#b7d481"), Color.parseColor("#555555")};
    }

    public static int[] getGreenPinkBlue() {
        return new int[]{Color.parseColor("#53CC8F"), Color.parseColor("#F1467A"), Color.parseColor("#568FBE")};
    }

    public static int getRandomColor() {
        return getRandomColor(false);
    }

    public static int[] getRandomColors() {
        // Three independent opaque colors, any two of which may be equal.
        return new int[]{getRandomColor(), getRandomColor(), getRandomColor()};
    }

    private static int getRandomColorComponent() {
        // nextInt(256) gives 0 to 255, the full range of one ARGB channel.
        return random.nextInt(256);
    }

    /**
     * When randomAlpha is true the alpha is random too, so the color can be partly or fully transparent.
     * Otherwise alpha is 255.
     */
    public static int getRandomColor(boolean randomAlpha) {
        // Arguments are evaluated left to right, so a random alpha takes the first draw, followed
        // by red, green and blue.
        return Color.argb(randomAlpha ? getRandomColorComponent() : 255, getRandomColorComponent(), getRandomColorComponent(), getRandomColorComponent());
    }
}
