package utils;

import res.AnimRes;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

import java.util.ArrayList;

/**
 * State and lists shared between screens, as plain statics.
 */
public class DeviceUtils {

    public enum ListType { NORMAL, GRADIENTS, TEXT }

    // Tabs of the word-art gallery, filled by StartActivity from the categories JSON.
    public static ArrayList<String> tabNames = new ArrayList<>();
    public static ArrayList<String> selectedTabIconUrls = new ArrayList<>();
    public static ArrayList<String> unselectedTabIconUrls = new ArrayList<>();

    // The picked photo, handed to the crop screen.
    public static Bitmap sharedBitmap;
    // Thumbnail side in px, set by the photo-pick screen.
    public static int thumbnailSize;
    // The quotes database opened by Quotes_retriving.
    public static String databaseName = "quotes.db";
    // The last saved work.
    public static Bitmap savedBitmap;

    // Editor background: 1 picture, 2 gradient, 3 solid colour.
    public static Bitmap backgroundBitmap;
    public static int backgroundMode = 1;
    public static int bgColor = Color.WHITE;
    public static int selectedGradient;
    public static int canvasWidth, canvasHeight;

    // Position 0 stands for the user's own photo.
    public static int[] backgroundList = {R.drawable.bg_photo, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4};
    public static int[] gradientList = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3, R.drawable.gradient_4};
    public static int[] stickers = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4};

    public static String[] fontFiles = {"f3.ttf", "f2.ttf", "f12.ttf", "f48.ttf", "f49.ttf"};

    public static String[] solidColors = {"#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#00BCD4", "#4CAF50", "#FFEB3B", "#FF9800", "#795548"};
    public static String[] bgSwatchColors = {"#FFFFFF", "#E0E0E0", "#C0C0C0", "#A0A0A0", "#808080", "#606060",
            "#404040", "#202020", "#000000"};

    /**
     * Nine shades of solidColors[colorIndex], from a light tint through the colour itself to a dark one.
     * An index outside the list (1000 = nothing chosen) has no shades.
     */
    public static String[] getShades(int colorIndex) {
        if (colorIndex < 0 || colorIndex >= solidColors.length) {
            return new String[0];
        }
        int color = Color.parseColor(solidColors[colorIndex]);
        String[] shades = new String[9];
        for (int k = 0; k < 9; k++) {
            // k 0..3 blend towards white, 4 is the colour, 5..8 blend towards black.
            int target = k < 4 ? 255 : 0;
            float t = Math.abs(k - 4) / 5f;
            int r = Math.round(Color.red(color) + (target - Color.red(color)) * t);
            int g = Math.round(Color.green(color) + (target - Color.green(color)) * t);
            int b = Math.round(Color.blue(color) + (target - Color.blue(color)) * t);
            shades[k] = String.format("#%02X%02X%02X", r, g, b);
        }
        return shades;
    }

    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static Animation loadEnterAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, AnimRes.enterAnimation);
    }

    public static Animation loadExitAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, AnimRes.exitAnimation);
    }
}
