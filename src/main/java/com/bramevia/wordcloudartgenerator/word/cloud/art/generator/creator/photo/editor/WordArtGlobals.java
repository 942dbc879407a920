/*
 * Holds static state shared by the word art screens: the current word selection, the saved word
 * map with its names and lists, palette and shape choices, and counters, plus two helpers. The
 * class is abstract and has only static members, so it is used without instances. The fields
 * declared without public are reachable only from this package, e.g. by WordArtFragment.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordColor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class WordArtGlobals {
    public static ArrayList palette;
    public static int defaultColor = Color.parseColor("#ffffff");
    public static boolean glowWords;
    public static boolean isPurchased = false;
    public static boolean isRated = false;
    public static boolean isShowingAd = false;
    public static boolean isTrial = false;
    public static int loadCount;
    /**
     * Filled from the "MyVariables" preference. selectedWordNames and selectedWordLists hold its
     * keys and values as parallel lists in the map's key order.
     */
    static HashMap savedWordMap = new HashMap();
    static ArrayList selectedWordLists = new ArrayList();
    public static Resources appResources;
    public static int selectedPaletteId = 0;
    public static int selectedIndex = 0;
    public static int lastColorIndex;
    /**
     * -1 means no shape is chosen. A tap on a "Shape AI Art" tile sets both this and shapeIndex to
     * the tile's position, and any other category resets both to -1.
     */
    public static int selectedShape = -1;
    public static int shapeIndex = -1;
    public static int wordCount = 0;
    static ArrayList selectedWordNames = new ArrayList();
    public static String pendingWord = null;
    public static int maxWords = 999;
    public static String prefsName = "PREFERENCES";
    public static ArrayList styleColors;
    public static String[] wordsArray;
    public static String currentCategory = null;
    static ArrayList selectedWords = new ArrayList();
    public static ArrayList<ArrayList<WordColor>> palettes;
    public static ArrayList wordHistory = new ArrayList();

    /**
     * Reads back the word map that the "MyVariables" preference set holds as JSON text.
     */
    public static HashMap<String, ArrayList<String>> wordMapFromJson(String text) {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(text);
            // Each key must map to a JSON array of strings, e.g. {"a":["x","y"]} gives a -> [x,
            // y]. Invalid text yields an empty map, and a non-array value stops the loop and
            // returns the keys read so far.
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray words = json.getJSONArray(key);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < words.length(); i++) {
                    list.add(words.getString(i));
                }
                map.put(key, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static int dpToPx(Context context, float dp) {
        // The result is truncated. For example, 16 dp at density 2.0 gives 32 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
