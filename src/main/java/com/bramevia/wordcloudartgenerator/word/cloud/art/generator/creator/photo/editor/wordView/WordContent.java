/*
 * Holds the settings for one word cloud: word list, font sizes, font selection, rotation, colours
 * and shape. Both constructors go through loadState, which reads each setting from
 * SharedPreferences or falls back to a default. It then builds the colour source, font selection,
 * rotation, shape and size sequence and wires them into a WordProvider. The setters for words,
 * fonts, rotation and sizes update the live objects and also write the matching preference key.
 * RenderTask uses copyFrom to rebuild a second instance from the same preferences, words, typeface
 * factory and palette.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;

import cloud.ShapeFactory;
import cloud.SizeSequence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class WordContent implements Serializable {
    private static String ALLOW_FILL_KEY = "AllowFill";
    private static String BIGGEST_SIZE_COUNT_KEY = "BiggestSizeCount";
    private static int DEFAULT_HEIGHT = 1200;
    private static int DEFAULT_WIDTH = 1200;
    private static String[] FALLBACK_SHAPES = new String[]{VerticalRectangleShape.class.getName()};
    private static String FONTS_KEY = "Fonts";
    /**
     * Shape class names shared by every instance; WordArtGlobals.selectedShape indexes into it and
     * the name goes to ShapeFactory.create.
     */
    public static ArrayList shapeNames = new ArrayList();
    private static String PALETTE_KEY = "Palette";
    private static String SIZE0_KEY = "Size0";
    private static String SIZE1_KEY = "Size1";
    private static String SIZE2_KEY = "Size2";
    private static String SIZE3_KEY = "Size3";
    private static String TEXT_KEY = "Text";
    private static String VERTICAL_KEY = "Vertical";
    private static String WORDS_KEY = "Words";
    private boolean allowFill;
    private Bitmap bitmap;
    private WordsShape shape;
    int count = 0;
    private WordProvider wordProvider;
    private TypefaceFactory typefaceFactory;
    private VerticalRotationImpl orientation;
    private FontProviderImpl selection;
    private SizeSequence sizeSequence;
    private IColorProvider source;
    /**
     * Null for the no-argument constructor, so every read falls back to defaults and every write
     * is skipped.
     */
    private SharedPreferences prefs;
    private ArrayList words;

    /**
     * Without preferences this yields sizes 100, 60, 30 and 20, three biggest words, fill allowed,
     * three preset fonts and an empty word list.
     */
    public WordContent() {
        loadState(null);
    }


    private Set getSelection() {
        return this.selection.getSelectedFonts();

    }

    private String keyForSize(int index) {
        // Maps 0 to 3 onto the Size0 to Size3 keys: keyForSize(2) gives "Size2", while
        // keyForSize(4) gives null, which setSize treats as nothing to save.
        return index != 0 ? index != 1 ? index != 2 ? index != 3 ? null : SIZE3_KEY : SIZE2_KEY : SIZE1_KEY : SIZE0_KEY;
    }

    private ArrayList getWords() {
        return this.words;
    }

    private void loadState(ArrayList initialWords) {
        Set fonts;
        System.out.println("kkkkkkkkkkkkkkkkk: wordcontent " + initialWords);

        SharedPreferences palettePrefs = this.prefs;
        String legacyText = null;
        if (palettePrefs != null) {
            palettePrefs.getString(PALETTE_KEY, null);
        }
        // Each load starts from the black palette on white; copyFrom replaces it afterwards with
        // the source content's palette.
        ColorPalette colorPalette = new ColorPalette(ColorPalettes.getBlack(), Color.WHITE);
        int rotation = this.prefs == null ? VerticalRotationImpl.DEFAULT_HORIZONTAL_TO_VERTICAL_RATIO : this.prefs.getInt(VERTICAL_KEY, VerticalRotationImpl.DEFAULT_HORIZONTAL_TO_VERTICAL_RATIO);

        int size0 = this.prefs != null ? this.prefs.getInt(SIZE0_KEY, 100) : 100;
        int size1 = this.prefs == null ? 60 : this.prefs.getInt(SIZE1_KEY, 60);

        int size2 = this.prefs == null ? 30 : this.prefs.getInt(SIZE2_KEY, 30);
        int size3 = this.prefs == null ? 20 : this.prefs.getInt(SIZE3_KEY, 20);

        SharedPreferences fontPrefs = this.prefs;
        if (fontPrefs == null) {
            fonts = null;
        } else {
            fonts = fontPrefs.getStringSet(FONTS_KEY, null);
        }
        // No saved selection means three preset fonts.
        if (fonts == null) {
            fonts = new HashSet();
            fonts.add(Fonts.getInterestingFont1().getFontName());
            fonts.add(Fonts.getInterestingFont2().getFontName());
            fonts.add(Fonts.getInterestingFont3().getFontName());
        }
        // With the default of 3, BiggestFirstSizeSequence gives the first three words size0.
        int biggestSizeCount = this.prefs == null ? 3 : this.prefs.getInt(BIGGEST_SIZE_COUNT_KEY, 3);

        this.allowFill = this.prefs != null ? this.prefs.getBoolean(ALLOW_FILL_KEY, true) : true;

        String savedWords = this.prefs == null ? null : this.prefs.getString(WORDS_KEY, null);
        if (savedWords != null) {
            if (savedWords.isEmpty()) {
                this.words = new ArrayList();
            } else {
                // saveWords joins the list with WordParser.separator, so parseWords splits it back
                // at the same character.
                this.words = WordParser.parseWords(savedWords);
            }
        }
        ArrayList currentWords = this.words;
        if (currentWords == null || currentWords.size() == 0) {
            SharedPreferences textPrefs = this.prefs;
            if (textPrefs != null) {
                legacyText = textPrefs.getString(TEXT_KEY, null);
            }
            // With no saved words, text under the older Text key is parsed by setText, which saves
            // it under Words, and the Text key is then removed so this happens once.
            if (legacyText != null && !legacyText.isEmpty()) {
                setText(legacyText);
                clearLegacyText();
            }
        }

        // Words passed in replace whatever was loaded above. With none, the loaded words stay, and
        // with none loaded either the list starts empty.
        if (initialWords != null) {
            this.words = initialWords;
        }
        System.out.println("kkkkkkkkkkkkkkkkk: wordcontent  mwords "+this.words);
        if (this.words == null) {
            this.words = new ArrayList();
        }
        this.source = new RandomColorGenerator(colorPalette);
        this.selection = new FontProviderImpl(Fonts.getFonts(), Fonts.getCommonFont());
        restoreSelection(fonts);
        this.orientation = new VerticalRotationImpl(rotation);
        // A negative selectedShape falls back to VerticalRectangleShape's class name. Otherwise
        // shapeNames must have an entry at that index.
        String shapeName = WordArtGlobals.selectedShape >= 0 ? (String) shapeNames.get(WordArtGlobals.selectedShape) : FALLBACK_SHAPES[0];
        System.out.println("ggggggggggggggggggggg:  " + this.shape + "   " + shapeName);

        this.shape = ShapeFactory.create(shapeName);
        System.out.println("ggggggggggggggggggggg:  " + this.shape + "   " + shapeName);

        this.sizeSequence = new BiggestFirstSizeSequence(biggestSizeCount, size0, size1, size2, size3);
        // The colour source, font selection, size sequence and rotation built above are all handed
        // to the provider, so they must be created first; a new size sequence also starts its
        // count at zero.
        this.wordProvider = new WordProvider(this.source, this.selection, this.sizeSequence, this.orientation);


    }

    private void clearLegacyText() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(TEXT_KEY);
            // apply writes in the background and does not report failure.
            edit.apply();
        }
    }

    private void restoreSelection(Collection collection) {
        this.selection.setSelectedFonts(collection);
    }

    private void saveWords(ArrayList newWords) {
        this.words = newWords;
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(WORDS_KEY, TextUtils.join(WordParser.separator, this.words));
            edit.apply();
        }
    }

    /**
     * prefs and the typeface factory are taken first because loadState reads the preferences. The
     * palette is copied last because loadState has just replaced the colour source with the
     * default palette. The words list passes over as the same object.
     */
    void copyFrom(WordContent wordContent) {
        this.prefs = wordContent.prefs;
        this.typefaceFactory = wordContent.getTypefaceFactory();
        loadState(wordContent.getWords());
        this.source.setColorPalette(wordContent.source.getColorPalette());
    }

    boolean isAllowFill() {
        return this.allowFill;
    }

    int getStrokeWidth() {
        // Fixed at 10, so the renderer outlines every PathShape.
        return 10;
    }


    int getHeight() {
        // Falls back to 1200 whenever the shape reports zero or less.
        return this.shape.getHeight() > 0 ? this.shape.getHeight() : DEFAULT_HEIGHT;
    }

    int getWidth() {
        return this.shape.getWidth() > 0 ? this.shape.getWidth() : DEFAULT_WIDTH;
    }


    WordProvider getWordProvider() {
        return this.wordProvider;
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    WordsShape prepareShape() {
        // The shape is always initialised at 1200 by 1200, whatever size it reports.
        this.shape.initShape(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        return shape();
    }

    public void setTypefaceFactory(TypefaceFactory provider) {
        this.typefaceFactory = provider;
    }

    public boolean isSelected(FontDetails font) {
        return this.selection.isFontSelected(font);
    }

    public void layoutWords() {
        // Pushes the current list into the provider; drawAll calls this before each render.
        this.wordProvider.setWords(this.words);
    }

    public void select(FontDetails font) {
        // Toggles the font, then saves the whole selected set.
        this.selection.selectOrUnselectFont(font);
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putStringSet(FONTS_KEY, getSelection());
            edit.apply();
        }
    }

    public void setVertical(boolean vertical) {
        // Vertical stores the default ratio; otherwise 0, meaning no rotation.
        int rotation = vertical ? VerticalRotationImpl.DEFAULT_HORIZONTAL_TO_VERTICAL_RATIO : 0;
        // Example: setVertical(false) stores 0 under Vertical, which the next load passes to
        // VerticalRotationImpl.
        this.orientation.setHorizontalToVerticalRatio(rotation);
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt(VERTICAL_KEY, rotation);
            edit.apply();
        }
    }

    public void setSize(int index, int size) {
        // The sequence is updated first, so an index outside 0 to 3 throws there before anything
        // is saved; setSize(1, 70) sets size1 and stores 70 under Size1.
        this.sizeSequence.setSize(index, size);
        if (this.prefs != null) {
            String keyForSize = keyForSize(index);
            if (keyForSize != null) {
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putInt(keyForSize, size);
                edit.apply();
            }
        }
    }

    public void setText(String text) {
        // Splits on newline, comma or semicolon: "red, green;blue" becomes red, green and blue.
        this.words = WordParser.splitWords(text, "\n,;");
        saveWords(this.words);
    }

    public WordsShape shape() {
        return this.shape;
    }

    TypefaceFactory getTypefaceFactory() {
        return this.typefaceFactory;
    }

    public WordContent(ArrayList initialWords, SharedPreferences sharedPreferences) {
        // Preferences must be set before loadState, which reads them.
        this.prefs = sharedPreferences;
        loadState(initialWords);
    }

}
