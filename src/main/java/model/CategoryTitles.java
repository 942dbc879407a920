package model;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Titles of the word-set categories read from the downloaded JSON, the URL that JSON is fetched
 * from, and the last word-art bitmap saved by the editor.
 */
public class CategoryTitles {
    public static ArrayList<String> titles = new ArrayList<>();
    public static String categoriesUrl = "https://files.example/o/WordArt.txt?alt=media&token";
    public static Bitmap savedBitmap;
}
