/*
 * An Android editor screen that lays text, word art and stickers over a background photo and saves
 * the result as a JPEG. onCreate binds the views, then loadCanvas fits canvasContainer to the
 * background bitmap and downloads the word art on a background thread. The download is posted back
 * to the main thread as a three-layer overlay, which the colour bars and opacity seek bars tint
 * according to colorTarget. The apply button flattens that overlay into an ImageStickerView on
 * canvasLayout. Text stickers come from the text dialog or the Messages result, and a text view
 * with a visible border counts as selected for font, colour and shadow changes. Saving captures
 * canvasContainer in SaveImageTask and opens PhotoShare, sometimes after an interstitial, with
 * state shared through static fields of DeviceUtils and SplashScreenActivity and the MyPref
 * preferences.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities;

import res.AnimRes;
import res.ColorResources;
import res.DrawableResources;
import res.ImageResources;
import res.LayoutIds;
import res.StringResources;
import res.StyleResources;
import res.StyleableResources;
import res.ViewIds;

import adapters.BackgroundAdapter;
import adapters.ShadeAdapter;
import adapters.SolidColorAdapter;
import adapters.TextStyleAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import widgets.DpUtils;
import widgets.ImageStickerView;
import widgets.StickerInfo;
import widgets.TextInfo;
import widgets.TextStickerView;

import utils.DeviceUtils;

import app.ui.ViewTransformTouchListener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Openads;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.PhotoShare;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.SplashScreenActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.AutoFitEditText;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.NewColorSeekBar;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.floating.FloatingActionButton;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers.BgGrid_Stickers;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers_activity.Sticker_Selection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is its own listener for clicks, for the background, gradient, font, shade and solid
 * colour adapters, and for both sticker view kinds. Every callback therefore arrives here and acts
 * on the shared fields below. Many of the sticker callbacks have empty bodies.
 */
public class TextonPhoto_Editpage extends AppCompatActivity implements View.OnClickListener, BackgroundAdapter.OnBackgroundClickListener, BackgroundAdapter.OnGradientClickListener, TextStickerView.StickerListener, ImageStickerView.StickerListener, TextStyleAdapter.OnFontSelectListener, TextStyleAdapter.OnFontPreviewListener, ShadeAdapter.OnShadeSelectListener, SolidColorAdapter.OnSolidColorSelectListener {

    /**
     * fontsPanel, colorsPanel and shadowPanel are the three text-styling panels. setupFontPanel
     * and the fontsTab, colorsTab and shadowTab branches of onClick make one of them visible and
     * set the other two to GONE.
     */
    LinearLayout fontsPanel, colorsPanel;

    /**
     * canvasLayout holds every TextStickerView and ImageStickerView added on this screen. The
     * border and selection loops throughout the class walk its children by index.
     */
    public RelativeLayout canvasLayout;
    LinearLayout shadowPanel;
    LinearLayout shadowToggle;
    Button shadowResetButton;
    private ProgressDialog progressDialog;

    private RecyclerView wordRecycler;
    DisplayMetrics displayMetrics;
    /**
     * fontName is static and reset to f3.ttf each time a new text is placed. applyFont overwrites
     * it with the font picked from DeviceUtils.fontFiles.
     */
    public static String fontName = "f3.ttf";

    int initialColor = Color.parseColor("#ffffff");
    int textSize = 100;
    /**
     * textColor and lastTextColor change together in applyTextColor, and only when at least one
     * text view on the canvas has its border showing.
     */
    int textColor = Color.parseColor("#ffffff");
    int lastTextColor = Color.parseColor("#ffffff");
    int strokeColor = Color.BLACK, shadowColor = Color.BLACK;
    String letterSpacing = "0";

    /**
     * textAlignment and textStyle are copied into textInfo when text is placed. Both placement
     * paths set textStyle to 2 before copying, so the field's starting value of 1 never reaches a
     * view through them.
     */
    int textAlignment = 0;

    float rotation = 0.0F;

    int textStyle = 1;

    TextInfo textInfo = null;

    private int selectedSolidColorIndex;

    /**
     * colorTarget picks which overlay layer the colour bars and opacity seeks affect: 1 is
     * overlayMainView (the word art), 2 is overlayInnerView, and 3 is overlayOuterView. Each
     * listener compares colorTarget against its own code before it tints or changes alpha.
     */
    private int colorTarget;

    /**
     * topBottomShadow and leftRightShadow hold the shadow offsets sent to the selected text views.
     * The raise methods set them to 3 and the lower methods subtract 3, so one raise followed by
     * one lower ends at 0.
     */
    private int topBottomShadow = 0;

    private int leftRightShadow = 0;
    /**
     * textOpacity starts at 255.0 but becomes value / 255 on the first textOpacitySeek change, a
     * fraction suitable for View.setAlpha. For example, progress 51 gives 0.2.
     */
    private float textOpacity = 255.0F;
    private int textOpacityProgress;

    /**
     * borderOpacity and bgOpacity hold raw seek progress, passed to ImageView.setImageAlpha as an
     * integer alpha. The sticker button sets them to 95 and 100 before opening Sticker_Selection.
     */
    private int borderOpacity;
    private int bgOpacity = 100;
    /**
     * isTextEditing, when true, makes the next applied text rewrite the last child of canvasLayout
     * instead of adding a new view. Both text paths clear it right after that rewrite.
     */
    private boolean isTextEditing = false;
    /**
     * activeStickerView refers to the most recently added ImageStickerView. Both add methods
     * replace it, and the text paths hide its border.
     */
    private ImageStickerView activeStickerView;
    private Bitmap capturedBitmap;

    public static RelativeLayout textEditPanel;

    /**
     * offsetX and offsetY are handed to every new ImageStickerView through setOffset, with offsetY
     * as the first argument.
     */
    float offsetX, offsetY;

    private int fabColorNormal;
    private int fabColorPressed;
    /**
     * containerWidth and containerHeight are captured only on the first layout pass of loadCanvas,
     * because firstLayout is false afterwards. A later loadCanvas call therefore reuses the first
     * measured size.
     */
    private int containerWidth;
    private int containerHeight;
    public static LinearLayout textEditOptionsPanel;
    LinearLayout borderColorTab;
    ImageView borderColorIcon;
    LinearLayout bgColorTab;
    ImageView bgColorIcon;
    TextView bgColorLabel;
    LinearLayout textColorTab;
    ImageView textColorIcon;
    TextView textColorLabel;
    TextView borderColorLabel;

    LinearLayout textColorPanel;
    LinearLayout bgColorPanel;
    LinearLayout borderColorPanel;
    RecyclerView solidColorRecycler;
    RecyclerView swatchRecycler;
    private int bitmapHeight;
    private int bitmapWidth;
    DisplayMetrics screenMetrics;
    private Matrix imageMatrix;
    /**
     * scale is the ratio of the laid-out canvas width to the bitmap width. For a 4000 px wide
     * bitmap shown 1080 px wide it is 0.27.
     */
    private float scale;
    private int layoutWidth;
    private int layoutHeight;
    private int blurRadius;
    /**
     * selectedBackgroundIndex indexes DeviceUtils.backgroundList and is set only for positions
     * other than 0 in onBackgroundClicked.
     */
    private int selectedBackgroundIndex;
    private Bitmap scaledBitmap;
    MyApplication myApplication = MyApplication.getInstance();

    private TextStickerView activeTextView;
    RelativeLayout overlayContainer;
    String wordArtUrl;
    /**
     * A single-thread executor runs the word art downloads one after another in submission order.
     * onDestroy calls shutdown on it, which stops it from accepting new downloads but still runs
     * downloads already queued.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * mainHandler posts results from the download thread back to the main looper, because Android
     * views may only be changed on the thread that created them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    Bitmap downloadedBitmap;
    private ImageView overlayInnerView;
    private ImageView overlayOuterView;
    private ImageView overlayMainView;
    /**
     * toast uses the custom view inflated in initToast, so initToast must run before
     * applyQuoteText or the text dialog shows a message.
     */
    private Toast toast;
    private TextView toastText;
    private Bitmap canvasBitmap;
    RelativeLayout textEditLayout;
    /**
     * firstLayout guards the container size capture in loadCanvas so only the first global layout
     * pass sets containerWidth and containerHeight.
     */
    public boolean firstLayout = true;

    /**
     * A pick from the solid list sets the text color, also writes DeviceUtils.bgColor, and swaps
     * the shade list to the shades of that color.
     */
    @Override
    public void onSolidColorSelected(int position) {

        DeviceUtils.bgColor = Color.parseColor(DeviceUtils.solidColors[position]);
        applyTextColor(Color.parseColor(DeviceUtils.solidColors[position]));
        swatchRecycler.setAdapter(new ShadeAdapter(DeviceUtils.getShades(position), this));
    }

    /**
     * ShadeAdapter.shadeColors holds the shades currently listed, so position indexes that list.
     */
    @Override
    public void onShadeSelected(int position) {

        applyTextColor(Color.parseColor(ShadeAdapter.shadeColors[position]));
    }

    /**
     * Takes a snapshot of the layout's drawing cache. The layout must already be measured and laid
     * out, or there is no cache to copy.
     */
    public Bitmap captureLayout(RelativeLayout layout) {
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        // Bitmap.createBitmap makes a separate bitmap from the cache, so the result stays valid
        // after the next line turns the cache off.
        Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Places the quote returned from Messages (quoteText) as styled text on the canvas and opens
     * the fonts panel. When quoteText is null it only shows the custom toast.
     */
    public void applyQuoteText() {
        if (quoteText != null) {
            // Hiding every text border first means the view placed or updated below is the only
            // one with a visible border. applyFont, applyTextColor and the shadow methods treat a
            // visible border as selection.
            clearTextBorders();

            setupFontPanel();

            // Style fields go back to their defaults here, so a new text never inherits the font,
            // colour, size or shadow of the previous one.
            shadowColor = Color.BLACK;
            strokeColor = Color.BLACK;
            fontName = "f3.ttf";
            textColor = Color.parseColor("#ffffff");
            textSize = 100;
            letterSpacing = "0";
            textAlignment = 0;
            textStyle = 2;
            // Line breaks become spaces, so a two-line quote such as Hello newline World is shown
            // as Hello World on one line.
            String cleanedText = quoteText.replace("\n", " ");
            // The box is 200 dp wide with its left edge 100 dp left of the canvas centre, so it is
            // centred horizontally. It is 100 dp tall with its top 100 dp above the centre, so its
            // bottom sits on the centre line. If DpUtils.toPx(this, 100) gives 300 on a 1080 px
            // wide canvas, x is 540 - 300 = 240.
            textInfo.setX(canvasLayout.getWidth() / 2 - DpUtils.toPx(this, 100));
            textInfo.setY(canvasLayout.getHeight() / 2 - DpUtils.toPx(this, 100));
            textInfo.setWidth(DpUtils.toPx(this, 200));
            textInfo.setHeight(DpUtils.toPx(this, 100));
            textInfo.setText(cleanedText);
            textInfo.setFont(fontName);
            textInfo.setTextColor(textColor);
            textInfo.setTextSize(textSize);
            textInfo.setBorderColor(strokeColor);
            textInfo.setShadowColor(shadowColor);
            textInfo.setStyle(textStyle);
            textInfo.setSpacing(letterSpacing);
            textInfo.setAlignment(textAlignment);
            textInfo.setRotation(rotation);
            textInfo.setPlaceholder("");

            // This branch casts the last child of canvasLayout to TextStickerView, so that child
            // must be a text view whenever isTextEditing is true. A sticker added later would make
            // the cast throw ClassCastException.
            if (isTextEditing) {
                ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).setTextInfo(textInfo, false);
                ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).setBorderVisibility(true);
                isTextEditing = false;
            } else {
                // The new view is added to canvasLayout before setTextInfo and gets a generated
                // id, so each text view can be told apart by id.
                activeTextView = new TextStickerView(this);
                canvasLayout.addView(activeTextView);
                activeTextView.setTextInfo(textInfo, false);
                activeTextView.setId(View.generateViewId());
                activeTextView.setListener(this);
                // The border is made visible before the shadow calls because raiseLeftRightShadow
                // and raiseTopBottomShadow only touch text views whose border is showing. This way
                // the new text gets the offset of 3.
                activeTextView.setBorderVisibility(true);
                raiseLeftRightShadow();
                raiseTopBottomShadow();
            }

            wordRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The font list is rebuilt with the sample string Abc so each row previews its font.
            // Its first argument, 0, is the position handed to TextStyleAdapter.
            wordRecycler.setAdapter(new TextStyleAdapter(0, this, "Abc", DeviceUtils.ListType.TEXT));

            // The editing layout is shown only when it is hidden. While it is open, image stickers
            // lose their border, dragging and scaling, so touches on the canvas work on text
            // instead.
            if (textEditLayout.getVisibility() == View.GONE) {
                textEditLayout.setVisibility(View.VISIBLE);
                backFab.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fabEnter));
                backFab.setVisibility(View.VISIBLE);
                titleText.setText("Choose Fonts");
                if (activeStickerView != null) {
                    activeStickerView.setBorderVisibility(false);
                }

                ViewGroup layout = canvasLayout;
                if (layout != null) {
                    int count = layout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = canvasLayout.getChildAt(i);
                        if (child instanceof ImageStickerView) {
                            ImageStickerView stickerView = (ImageStickerView) child;
                            stickerView.setBorderVisibility(false);
                            stickerView.setDraggable(false);
                            stickerView.setScalable(false);
                        }
                    }
                }
            }
        } else {
            // toast was built in initToast. Its duration and gravity are set again before each use
            // because the same Toast object is shared.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toastText.setText("Please Add Message");
            toast.show();
        }
    }

    /**
     * Opens a full-screen, untitled dialog that edits containerText. On save, a non-blank entry is
     * placed on the canvas the same way applyQuoteText places a quote.
     */
    public void showTextDialog(final String containerText) {
        final Dialog dialog = new Dialog(this);
        // Window.requestFeature must be called before setContentView, which comes a few lines
        // below. Calling it afterwards throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().windowAnimations = StyleResources.dialogAnimation;
        // A dim amount of 0 keeps the screen behind the dialog at full brightness, and the
        // ColorDrawable(0) background a few lines down makes the window itself transparent.
        dialog.getWindow().getAttributes().dimAmount = 0.0f;
        // With both cancel options off, the dialog closes only through its buttons or the key
        // listener attached after show.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(LayoutIds.textDialog);
        // textInput is an activity field, so hideKeyboard and the key listener read the dialog's
        // current edit box through it.
        textInput = (AutoFitEditText) dialog.findViewById(ViewIds.textInput);
        CardView cancelButton = (CardView) dialog.findViewById(ViewIds.dialogCancelButton);
        CardView saveButton = (CardView) dialog.findViewById(ViewIds.dialogDoneButton);
        RelativeLayout textDialog = (RelativeLayout) dialog.findViewById(ViewIds.dialogRoot);

        textInput.setText(containerText);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                dialog.dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed length must be above zero, so input made only of spaces or line
                // breaks shows the please-enter-text toast and keeps the dialog open.
                if (textInput.getText().toString().trim().length() > 0) {
                    clearTextBorders();

                    hideKeyboard();
                    dialog.dismiss();

                    setupFontPanel();

                    shadowColor = Color.BLACK;
                    strokeColor = Color.BLACK;
                    fontName = "f3.ttf";
                    textColor = Color.parseColor("#ffffff");
                    textSize = 100;
                    letterSpacing = "0";
                    textAlignment = 0;
                    textStyle = 2;
                    // The raw text, not the trimmed text, is placed, so leading and trailing
                    // spaces survive while line breaks become spaces.
                    String cleanedText = textInput.getText().toString().replace("\n", " ");
                    textInfo.setX(canvasLayout.getWidth() / 2 - DpUtils.toPx(TextonPhoto_Editpage.this, 100));
                    textInfo.setY(canvasLayout.getHeight() / 2 - DpUtils.toPx(TextonPhoto_Editpage.this, 100));
                    textInfo.setWidth(DpUtils.toPx(TextonPhoto_Editpage.this, 200));
                    textInfo.setHeight(DpUtils.toPx(TextonPhoto_Editpage.this, 100));
                    textInfo.setText(cleanedText);
                    textInfo.setFont(fontName);
                    textInfo.setTextColor(textColor);
                    textInfo.setTextSize(textSize);
                    textInfo.setBorderColor(strokeColor);
                    textInfo.setShadowColor(shadowColor);
                    textInfo.setStyle(textStyle);
                    textInfo.setSpacing(letterSpacing);
                    textInfo.setAlignment(textAlignment);
                    textInfo.setRotation(rotation);
                    textInfo.setPlaceholder("");

                    // As in applyQuoteText, an edit rewrites the last canvas child, and a new
                    // entry adds a fresh view that gets the default shadow of 3.
                    if (TextonPhoto_Editpage.this.isTextEditing) {
                        ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).setTextInfo(textInfo, false);
                        ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).setBorderVisibility(true);
                        isTextEditing = false;
                    } else {
                        TextonPhoto_Editpage.this.activeTextView = new TextStickerView(TextonPhoto_Editpage.this);
                        TextonPhoto_Editpage.this.canvasLayout.addView(TextonPhoto_Editpage.this.activeTextView);
                        TextonPhoto_Editpage.this.activeTextView.setTextInfo(textInfo, false);
                        TextonPhoto_Editpage.this.activeTextView.setId(View.generateViewId());
                        TextonPhoto_Editpage.this.activeTextView.setListener(TextonPhoto_Editpage.this);
                        TextonPhoto_Editpage.this.activeTextView.setBorderVisibility(true);

                        TextonPhoto_Editpage.this.raiseLeftRightShadow();
                        TextonPhoto_Editpage.this.raiseTopBottomShadow();
                    }

                    TextonPhoto_Editpage.this.wordRecycler.setLayoutManager(new LinearLayoutManager(TextonPhoto_Editpage.this, LinearLayoutManager.HORIZONTAL, false));
                    TextonPhoto_Editpage.this.wordRecycler.setAdapter(new TextStyleAdapter(0, TextonPhoto_Editpage.this, "Abc", DeviceUtils.ListType.TEXT));

                    // Unlike applyQuoteText, this branch does not set the title or lock image
                    // stickers when it opens the editing layout. It only shows the layout and the
                    // back button and hides activeStickerView's border.
                    if (TextonPhoto_Editpage.this.textEditLayout.getVisibility() == View.GONE) {
                        TextonPhoto_Editpage.this.textEditLayout.setVisibility(View.VISIBLE);
                        TextonPhoto_Editpage.this.backFab.startAnimation(AnimationUtils.loadAnimation(TextonPhoto_Editpage.this.getApplicationContext(), AnimRes.fabEnter));
                        TextonPhoto_Editpage.this.backFab.setVisibility(View.VISIBLE);
                        if (activeStickerView != null) {
                            activeStickerView.setBorderVisibility(false);
                        }

                    }
                } else {
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toastText.setText("Please enter text here.");
                    toast.show();
                }
            }
        });

        dialog.show();
        // The key listener is attached after show. It consumes only a completed, uncancelled Back
        // key release, which closes the dialog and clears focus and composing text. Other keys
        // return false and go on to the default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dialog.dismiss();
                    textInput.clearFocus();
                    textInput.clearComposingText();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Creates the single TextInfo that both text paths reuse for every placement. It must run
     * before any text is applied, so onCreate calls it early. It also binds the font-tab views and
     * styles the back button.
     */
    private void initViews() {
        textInfo = new TextInfo();
        backFab = (FloatingActionButton) findViewById(ViewIds.backButton);
        // The FAB colours come from the FloatingActionButton style attributes. The same fallback
        // colour is used for normal and pressed when an attribute is missing.
        TypedArray attributeArray = obtainStyledAttributes(FloatingActionButton.defaultAttrs, StyleableResources.fabAttrs, FloatingActionButton.defaultStyle, 0);
        fabColorNormal = attributeArray.getColor(StyleableResources.fabColorNormal, -13780478);
        fabColorPressed = attributeArray.getColor(StyleableResources.fabColorPressed, -13780478);
        backFab.setColorNormal(fabColorNormal);
        backFab.setColorPressed(fabColorPressed);
        backFab.setOnClickListener(this);
        fontsPanel = (LinearLayout) findViewById(ViewIds.fontsPanel);
        colorsPanel = (LinearLayout) findViewById(ViewIds.colorsPanel);
        shadowPanel = (LinearLayout) findViewById(ViewIds.shadowPanel);
        shadowToggle = (LinearLayout) findViewById(ViewIds.shadowToggle);
        shadowResetButton = (Button) findViewById(ViewIds.shadowResetButton);
        canvasLayout = (RelativeLayout) findViewById(ViewIds.canvasLayout);
        this.textEditLayout = (RelativeLayout) findViewById(ViewIds.textEditLayout);
        enterAnimation = DeviceUtils.loadEnterAnimation(this);
        exitAnimation = DeviceUtils.loadExitAnimation(this);
        spacingTabIcon = (ImageView) findViewById(ViewIds.spacingTabIcon);
        fontTabIcon = (ImageView) findViewById(ViewIds.fontTabIcon);
        sizeTabIcon = (ImageView) findViewById(ViewIds.sizeTabIcon);
        fontTabLabel = (TextView) findViewById(ViewIds.fontTabLabel);
        sizeTabLabel = (TextView) findViewById(ViewIds.sizeTabLabel);
        spacingTabLabel = (TextView) findViewById(ViewIds.spacingTabLabel);
        fontsTab = (LinearLayout) findViewById(ViewIds.fontsTab);
        shadowTab = (LinearLayout) findViewById(ViewIds.shadowTab);
        colorsTab = (LinearLayout) findViewById(ViewIds.colorsTab);
        wordRecycler = (RecyclerView) findViewById(ViewIds.wordRecycler);
        int[] colors = new int[DeviceUtils.solidColors.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(DeviceUtils.solidColors[i]);
        }
    }

    /**
     * Inflates the custom toast layout with toastRoot as its parent lookup and wraps it in one
     * Toast that is reused for every message on this screen.
     */
    private void initToast() {
        LayoutInflater inflater = getLayoutInflater();
        View toastView = inflater.inflate(LayoutIds.toastLayout, (ViewGroup) findViewById(ViewIds.toastRoot));
        toastText = (TextView) toastView.findViewById(ViewIds.toastText);
        toast = new Toast(getApplicationContext());
        toast.setView(toastView);
    }

    /**
     * Rebinds the solid-colour and shade lists to their starting data, shows the fonts panel and
     * hides the colours and shadow panels. It marks the fonts tab as active with a white
     * background, while the other two tabs get #112E4E. It also hides mainPanel so the bottom bar
     * does not overlap the panel.
     */
    private void setupFontPanel() {
        solidColorRecycler = (RecyclerView) findViewById(ViewIds.solidColorRecycler);
        solidColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        solidColorRecycler.setAdapter(new SolidColorAdapter(DeviceUtils.solidColors, this));
        swatchRecycler = (RecyclerView) findViewById(ViewIds.swatchRecycler);
        swatchRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The shade list starts with DeviceUtils.bgSwatchColors, and onSolidColorSelected later
        // replaces it with the shades of the picked colour.
        swatchRecycler.setAdapter(new ShadeAdapter(DeviceUtils.bgSwatchColors, this));
        colorsPanel.setVisibility(View.GONE);
        fontsPanel.setVisibility(View.VISIBLE);
        shadowPanel.setVisibility(View.GONE);
        mainPanel.setVisibility(View.INVISIBLE);
        titleText.setText("Choose Fonts");
        fontTabIcon.setImageResource(ImageResources.fontTabSelected);
        sizeTabIcon.setImageResource(ImageResources.colorTabNormal);
        spacingTabIcon.setImageResource(ImageResources.shadowIcon);
        fontTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
        sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
        spacingTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
        fontsTab.setBackgroundColor(Color.parseColor("#ffffff"));
        colorsTab.setBackgroundColor(Color.parseColor("#112E4E"));
        shadowTab.setBackgroundColor(Color.parseColor("#112E4E"));
    }

    /**
     * Requests a new interstitial and stores it in SplashScreenActivity.interstitialAd for the
     * next save or sticker open. A failed load leaves the field null, and the callers check for
     * null and navigate straight on.
     */
    private void loadInterstitial() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(StringResources.interstitialAdUnitId), SplashScreenActivity.adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        SplashScreenActivity.interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        storeAd(interstitialAd);
                    }

                    public void storeAd(InterstitialAd ad) {
                        SplashScreenActivity.interstitialAd = ad;
                    }
                });
    }

    private void openMessages() {
        try {
            // Request code 111 brings the chosen quote back through onActivityResult as the QUOTE
            // extra. Any exception from the start is only logged.
            startActivityForResult(new Intent(this, Messages.class), 111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the vertical shadow offset to 3 and applies it only to text views whose border is
     * showing, which are the selected ones.
     */
    private void raiseTopBottomShadow() {
        topBottomShadow = 3;
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) child;
                if (textView.getBorderVisibility()) {
                    textView.setTopBottomShadow(topBottomShadow);
                }
            }
        }
    }

    /**
     * Lowers the vertical offset by 3 from its current value and applies it to the selected text
     * views. Starting from 3, it gives 0.
     */
    private void lowerTopBottomShadow() {
        topBottomShadow -= 3;
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) child;
                if (textView.getBorderVisibility()) {
                    textView.setTopBottomShadow(topBottomShadow);
                }
            }
        }
    }

    /**
     * Sets the horizontal shadow offset to 3 for selected text views, the counterpart of
     * raiseTopBottomShadow.
     */
    private void raiseLeftRightShadow() {
        leftRightShadow = 3;
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) child;
                if (textView.getBorderVisibility()) {
                    textView.setLeftRightShadow(leftRightShadow);
                }
            }
        }
    }

    /**
     * Lowers the horizontal offset by 3 for selected text views. After a raise, it brings the
     * offset back to 0.
     */
    private void lowerLeftRightShadow() {
        leftRightShadow -= 3;
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) child;
                if (textView.getBorderVisibility()) {
                    textView.setLeftRightShadow(leftRightShadow);
                }
            }
        }
    }

    /**
     * Stores the font name and sets it on every selected text view. onFontSelected and
     * onFontPreviewSelected both route here with DeviceUtils.fontFiles[position].
     */
    private void applyFont(String font) {
        fontName = font;
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) child;
                if (textView.getBorderVisibility()) {
                    textView.setTextFont(fontName);
                }
            }
        }
    }

    /**
     * Colours every selected text view and records the colour in textColor and lastTextColor. With
     * no text view selected, the views and both fields stay as they were.
     */
    private void applyTextColor(int color) {
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textView = (TextStickerView) child;
                if (textView.getBorderVisibility()) {
                    textView.setTextColor(color);
                    textColor = color;
                    lastTextColor = color;
                }
            }
        }
    }

    ImageView fontTabIcon, sizeTabIcon, spacingTabIcon;
    TextView fontTabLabel, sizeTabLabel, spacingTabLabel;
    LinearLayout fontsTab, shadowTab, colorsTab;
    /**
     * prefs and prefsEditor point at the MyPref file, whose keys Normal, Gradient, Color and
     * Subcolor hold the selected row of each background list. The value 1000 is written for a list
     * with no current pick.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    LinearLayout quotesButton;
    LinearLayout addTextButton;
    LinearLayout stickersButton;
    Animation enterAnimation;
    Animation exitAnimation;
    ImageView shadowToggleIcon;
    ImageView quotesIcon;
    TextView quotesLabel;
    LinearLayout quotesPanel;
    TextView saveLabel;
    /**
     * backFab is the back button on the text-editing layout. It is animated in whenever that
     * layout opens, and its click calls onBackPressed.
     */
    FloatingActionButton backFab;
    FloatingActionButton closeFab;
    TextView titleText;
    LinearLayout messagesButton;
    LinearLayout stickerButton;
    LinearLayout mainPanel;
    LinearLayout backgroundTab;
    LinearLayout gradientTab;
    LinearLayout colorTab;
    RecyclerView backgroundRecycler;
    RecyclerView colorRecycler;
    RecyclerView subColorRecycler;
    LinearLayout bgOptionsRow;
    ImageView backgroundIcon;
    TextView backgroundLabel;
    ImageView gradientIcon;
    TextView gradientLabel;
    ImageView colorIcon;
    TextView colorLabel;
    /**
     * The three NewColorSeekBar fields tint the three overlay layers, and the two plain SeekBars
     * below set the image alpha of the background and border layers.
     */
    NewColorSeekBar textColorBar;
    SeekBar textOpacitySeek;
    NewColorSeekBar bgColorBar;
    NewColorSeekBar borderColorBar;
    SeekBar bgOpacitySeek;
    SeekBar borderOpacitySeek;
    public AutoFitEditText textInput;
    FloatingActionButton applyFab;

    /**
     * Lists the solid background colours on the colour tab. A tap paints the preview with that
     * colour and rebuilds the shade list under it. selectedPosition marks the checked row, and it
     * comes from the Color preference, which is 1000 when nothing is stored.
     */
    class ColorAdapter extends RecyclerView.Adapter {
        private int selectedPosition;
        private LayoutInflater inflater;
        String[] colors;

        public ColorAdapter(String[] colors, int selectedPosition) {
            this.selectedPosition = selectedPosition;
            inflater = LayoutInflater.from(getApplicationContext());
            this.colors = colors;
        }

        @Override
        public int getItemCount() {
            return this.colors.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindColor((ColorViewHolder) viewHolder, position);
        }

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Item views are inflated without a parent, so bindColor sets each swatch's size
            // itself.
            return new ColorViewHolder(inflater.inflate(LayoutIds.colorItem, null));
        }

        public void bindColor(ColorViewHolder colorViewHolder, final int position) {
            try {
                // Each swatch and its border are squares one tenth of the screen width. On a 1080
                // px wide screen that is 108 px.
                colorViewHolder.swatch.getLayoutParams().width = displayMetrics.widthPixels / 10;
                colorViewHolder.swatch.getLayoutParams().height = displayMetrics.widthPixels / 10;
                colorViewHolder.border.getLayoutParams().width = displayMetrics.widthPixels / 10;
                colorViewHolder.border.getLayoutParams().height = displayMetrics.widthPixels / 10;
                // SRC_ATOP paints the colour only where the swatch drawable is opaque, so the
                // swatch keeps its shape.
                colorViewHolder.swatch.setColorFilter(Color.parseColor(this.colors[position]), PorterDuff.Mode.SRC_ATOP);
                colorViewHolder.swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap switches backgroundMode to 3 and stores this row as Color with
                        // shade 0, resetting Normal and Gradient to 1000. The next time the
                        // background, gradient or colour tab opens, only this list shows a pick.
                        TextonPhoto_Editpage.this.selectedSolidColorIndex = position;
                        DeviceUtils.backgroundMode = 3;
                        TextonPhoto_Editpage.this.prefsEditor.putInt("Normal", 1000).commit();
                        TextonPhoto_Editpage.this.prefsEditor.putInt("Gradient", 1000).commit();
                        TextonPhoto_Editpage.this.prefsEditor.putInt("Color", position).commit();
                        TextonPhoto_Editpage.this.prefsEditor.putInt("Subcolor", 0).commit();
                        ColorAdapter.this.selectedPosition = position;
                        // notifyDataSetChanged rebinds every row, so the check mark moves from the
                        // old row to this one.
                        ColorAdapter.this.notifyDataSetChanged();
                        DeviceUtils.bgColor = Color.parseColor(DeviceUtils.solidColors[position]);

                        TextonPhoto_Editpage.this.applyBackgroundColor(DeviceUtils.bgColor);

                        TextonPhoto_Editpage.this.previewImage.setImageBitmap(null);
                        TextonPhoto_Editpage.this.previewImage.setBackgroundColor(DeviceUtils.bgColor);
                        // The shade list is rebuilt for the tapped colour with its first shade
                        // marked, which matches the Subcolor value of 0 stored above.
                        TextonPhoto_Editpage.this.subColorRecycler.setAdapter(new SubColorAdapter(DeviceUtils.getShades(position), 0));
                    }
                });
                // Rows are recycled, so a row that is not selected must have its check mark,
                // border and border background cleared explicitly. Otherwise it would keep the
                // look of an earlier selected row. The return skips that clearing for the selected
                // row.
                if (this.selectedPosition == position) {
                    colorViewHolder.checkMark.setVisibility(View.VISIBLE);
                    colorViewHolder.border.setVisibility(View.VISIBLE);
                    colorViewHolder.border.setBackgroundResource(DrawableResources.colorSelectedBorder);
                    return;
                }
                colorViewHolder.checkMark.setVisibility(View.GONE);
                colorViewHolder.border.setVisibility(View.GONE);
                colorViewHolder.border.setBackgroundResource(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class ColorViewHolder extends RecyclerView.ViewHolder {
            private final ImageView checkMark;
            private final ImageView swatch;
            private final ImageView border;

            ColorViewHolder(View view) {
                super(view);
                this.checkMark = (ImageView) view.findViewById(ViewIds.checkMark);
                this.swatch = (ImageView) view.findViewById(ViewIds.swatch);
                this.border = (ImageView) view.findViewById(ViewIds.swatchBorder);
            }
        }
    }

    /**
     * Lists the shades of the chosen solid colour. A tap sets DeviceUtils.bgColor, paints the
     * preview and stores the shade as Subcolor, with selectedSolidColorIndex as Color.
     */
    public class SubColorAdapter extends RecyclerView.Adapter {
        private int selectedPosition;
        private LayoutInflater inflater;
        public String[] colors;

        public SubColorAdapter(String[] colors, int selectedPosition) {
            this.colors = colors;
            this.selectedPosition = selectedPosition;
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindSubColor((SubColorViewHolder) viewHolder, position);
        }

        @Override
        public SubColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new SubColorViewHolder(inflater.inflate(LayoutIds.subColorItem, null));
        }

        public void bindSubColor(SubColorViewHolder subColorViewHolder, final int position) {
            try {
                subColorViewHolder.swatch.setColorFilter(Color.parseColor(colors[position]), PorterDuff.Mode.SRC_ATOP);
                subColorViewHolder.swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextonPhoto_Editpage.this.prefsEditor.putInt("Normal", 1000).commit();
                        TextonPhoto_Editpage.this.prefsEditor.putInt("Gradient", 1000).commit();
                        // Color is written from selectedSolidColorIndex, which ColorAdapter sets
                        // on a tap. Reopening the colour tab then rebuilds the shade list for that
                        // same colour.
                        TextonPhoto_Editpage.this.prefsEditor.putInt("Color", TextonPhoto_Editpage.this.selectedSolidColorIndex).commit();
                        TextonPhoto_Editpage.this.prefsEditor.putInt("Subcolor", position).commit();
                        SubColorAdapter.this.selectedPosition = position;
                        SubColorAdapter.this.notifyDataSetChanged();
                        DeviceUtils.bgColor = Color.parseColor(SubColorAdapter.this.colors[position]);
                        TextonPhoto_Editpage.this.applyBackgroundColor(DeviceUtils.bgColor);
                        TextonPhoto_Editpage.this.previewImage.setBackgroundColor(DeviceUtils.bgColor);
                    }
                });
                // As in ColorAdapter, recycled rows are reset when they are not the selected one.
                // Here only the border marks selection.
                if (this.selectedPosition == position) {
                    subColorViewHolder.border.setVisibility(View.VISIBLE);
                    subColorViewHolder.border.setBackgroundResource(DrawableResources.subColorSelectedBorder);
                    return;
                }
                subColorViewHolder.border.setVisibility(View.GONE);
                subColorViewHolder.border.setBackgroundResource(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class SubColorViewHolder extends RecyclerView.ViewHolder {
            private final ImageView checkMark;
            private final ImageView swatch;
            private final ImageView border;

            SubColorViewHolder(View view) {
                super(view);
                this.checkMark = (ImageView) view.findViewById(ViewIds.checkMark);
                this.swatch = (ImageView) view.findViewById(ViewIds.swatch);
                this.border = (ImageView) view.findViewById(ViewIds.swatchBorder);
            }
        }
    }

    /**
     * Clears the preview's image before setting the background colour, so the colour is not hidden
     * behind a photo. It also stores the colour in DeviceUtils.bgColor.
     */
    private void applyBackgroundColor(int color) {
        DeviceUtils.bgColor = color;
        previewImage.setImageBitmap(null);
        previewImage.setBackgroundColor(DeviceUtils.bgColor);
    }

    /**
     * Builds the activity's spinner dialog with the progress theme and a please-wait message.
     */
    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(this, StyleResources.progressDialogTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
    }

    /**
     * blurLevel is the last blur seek value plus 1. onBackgroundClicked reads it to decide whether
     * a newly chosen background is blurred with blurRadius.
     */
    private int blurLevel;

    /**
     * Binds every view, shows or hides the banner, loads the background bitmap, starts loadCanvas
     * and registers the colour, opacity, blur and click listeners. The whole body is in one try
     * block, so an exception partway through leaves the later listeners unregistered.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        try {
            // requestWindowFeature must come before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(LayoutIds.activityEditor);

            adContainer = (FrameLayout) findViewById(ViewIds.adContainer);
            adLayout = (RelativeLayout) findViewById(ViewIds.adLayout);

            // The banner is loaded only when a network is connected or connecting and
            // MyApplication allows ads. In every other case both ad containers are GONE and take
            // no space.
            if (isNetworkAvailable() && myApplication != null) {
                if (myApplication.shouldShowAds()) {
                    loadBannerAd();
                    adContainer.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                } else {
                    adContainer.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);

                }
            } else {
                adContainer.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);

            }
            Intent intent = getIntent();
            // wordart_url is the image address loaded by loadCanvas. If the extra is missing, new
            // URL(null) throws MalformedURLException, an IOException that the download task only
            // logs.
            wordArtUrl = intent.getStringExtra("wordart_url");
            displayMetrics = getResources().getDisplayMetrics();
            screenMetrics = getResources().getDisplayMetrics();
            // Mode 1 means the normal background list is active. The background tab uses it to
            // decide whether bgOptionsRow is shown.
            DeviceUtils.backgroundMode = 1;
            setupProgressDialog();
            // initViews creates textInfo and the font-tab views and initToast builds the shared
            // toast. Both run before anything that shows text or messages.
            initViews();
            initToast();
            // Mode 0 is Context.MODE_PRIVATE, so MyPref is readable only by this app.
            prefs = getApplicationContext().getSharedPreferences("MyPref", 0);
            prefsEditor = prefs.edit();
            backLayout = (RelativeLayout) findViewById(ViewIds.backLayout);
            previewImage = (ImageView) findViewById(ViewIds.previewImage);
            quotesButton = (LinearLayout) findViewById(ViewIds.quotesButton);
            addTextButton = (LinearLayout) findViewById(ViewIds.addTextButton);
            stickersButton = (LinearLayout) findViewById(ViewIds.stickersButton);
            canvasLayout = (RelativeLayout) findViewById(ViewIds.canvasLayout);
            textEditLayout = (RelativeLayout) findViewById(ViewIds.textEditLayout);
            quotesPanel = (LinearLayout) findViewById(ViewIds.quotesPanel);
            closeFab = (FloatingActionButton) findViewById(ViewIds.closeFab);

            saveLabel = (TextView) findViewById(ViewIds.saveLabel);
            shadowToggle = (LinearLayout) findViewById(ViewIds.shadowToggle);
            shadowToggleIcon = (ImageView) findViewById(ViewIds.shadowToggleIcon);
            quotesIcon = (ImageView) findViewById(ViewIds.quotesIcon);
            quotesLabel = (TextView) findViewById(ViewIds.quotesLabel);
            titleText = (TextView) findViewById(ViewIds.titleText);
            canvasContainer = (RelativeLayout) findViewById(ViewIds.canvasContainer);
            mainPanel = (LinearLayout) findViewById(ViewIds.mainPanel);
            stickerButton = (LinearLayout) findViewById(ViewIds.stickerButton);
            messagesButton = (LinearLayout) findViewById(ViewIds.messagesButton);
            backgroundTab = (LinearLayout) findViewById(ViewIds.backgroundTab);
            gradientTab = (LinearLayout) findViewById(ViewIds.gradientTab);
            colorTab = (LinearLayout) findViewById(ViewIds.colorTab);
            colorListPanel = (LinearLayout) findViewById(ViewIds.colorListPanel);
            backgroundListPanel = (LinearLayout) findViewById(ViewIds.backgroundListPanel);
            bgOptionsRow = (LinearLayout) findViewById(ViewIds.bgOptionsRow);
            backgroundIcon = (ImageView) findViewById(ViewIds.backgroundIcon);
            backgroundLabel = (TextView) findViewById(ViewIds.backgroundLabel);
            gradientIcon = (ImageView) findViewById(ViewIds.gradientIcon);
            gradientLabel = (TextView) findViewById(ViewIds.gradientLabel);
            colorIcon = (ImageView) findViewById(ViewIds.colorIcon);
            colorLabel = (TextView) findViewById(ViewIds.colorLabel);
            backgroundRecycler = (RecyclerView) findViewById(ViewIds.backgroundRecycler);
            textOpacitySeek = (SeekBar) findViewById(ViewIds.textOpacitySeek);

            textColorBar = (NewColorSeekBar) findViewById(ViewIds.textColorBar);
            applyFab = (FloatingActionButton) findViewById(ViewIds.applyFab);
            TypedArray typedArray = obtainStyledAttributes(FloatingActionButton.defaultAttrs, StyleableResources.fabAttrs, FloatingActionButton.defaultStyle, 0);
            fabColorNormal = typedArray.getColor(StyleableResources.fabColorNormal, -13780478);
            fabColorPressed = typedArray.getColor(StyleableResources.fabColorPressed, -13780478);
            applyFab.setColorNormal(fabColorNormal);
            applyFab.setColorPressed(fabColorPressed);
            textEditPanel = (RelativeLayout) findViewById(ViewIds.textEditPanel);
            overlayContainer = (RelativeLayout) findViewById(ViewIds.overlayContainer);

            textColorTab = (LinearLayout) findViewById(ViewIds.textColorTab);
            bgColorTab = (LinearLayout) findViewById(ViewIds.bgColorTab);
            borderColorTab = (LinearLayout) findViewById(ViewIds.borderColorTab);
            textColorIcon = (ImageView) findViewById(ViewIds.textColorIcon);
            textColorLabel = (TextView) findViewById(ViewIds.textColorLabel);

            borderColorIcon = (ImageView) findViewById(ViewIds.borderColorIcon);
            bgColorIcon = (ImageView) findViewById(ViewIds.bgColorIcon);
            bgColorLabel = (TextView) findViewById(ViewIds.bgColorLabel);
            borderColorLabel = (TextView) findViewById(ViewIds.borderColorLabel);
            textColorPanel = (LinearLayout) findViewById(ViewIds.textColorPanel);
            bgColorPanel = (LinearLayout) findViewById(ViewIds.bgColorPanel);
            borderColorPanel = (LinearLayout) findViewById(ViewIds.borderColorPanel);
            bgOpacitySeek = (SeekBar) findViewById(ViewIds.bgOpacitySeek);
            borderOpacitySeek = (SeekBar) findViewById(ViewIds.borderOpacitySeek);
            bgColorBar = (NewColorSeekBar) findViewById(ViewIds.bgColorBar);
            borderColorBar = (NewColorSeekBar) findViewById(ViewIds.borderColorBar);
            textEditOptionsPanel = (LinearLayout) findViewById(ViewIds.textEditOptionsPanel);
            blurSeek = (SeekBar) findViewById(ViewIds.blurSeek);
            adLayoutRow = (LinearLayout) findViewById(ViewIds.adLayoutRow);

            // The background comes from the static ImageActivity.sourceBitmap and is shared
            // through DeviceUtils.backgroundBitmap. The blur and background handlers read it from
            // there.
            DeviceUtils.backgroundBitmap = ImageActivity.sourceBitmap;

            previewImage.setImageBitmap(DeviceUtils.backgroundBitmap);

            System.out.println("hhhhhhhhhhhhhhhhhhhhhh:  " + wordArtUrl);

            // loadCanvas is given the background bitmap so it can size canvasContainer to the
            // bitmap's aspect ratio once layout has run.
            loadCanvas(DeviceUtils.backgroundBitmap, canvasContainer);
            backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            backgroundRecycler.setAdapter(new BackgroundAdapter(this, DeviceUtils.backgroundList, DeviceUtils.ListType.NORMAL, 0));
            solidColorRecycler = (RecyclerView) findViewById(ViewIds.solidColorRecycler);
            solidColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            solidColorRecycler.setAdapter(new SolidColorAdapter(DeviceUtils.solidColors, this));
            swatchRecycler = (RecyclerView) findViewById(ViewIds.swatchRecycler);
            swatchRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            swatchRecycler.setAdapter(new ShadeAdapter(DeviceUtils.bgSwatchColors, this));

            // The text colour bar starts at position 83 and the background bar at 98. The sticker
            // button restores these same positions before it opens Sticker_Selection.
            textColorBar.setColorBarPosition(83);

            textColorBar.setOnColorChangeListener(new NewColorSeekBar.OnColorChangeListener() {
                @Override
                public void onColorChanged(int colorBarPosition, int alphaBarPosition, int color) {
                    System.out.println("barposition     " + colorBarPosition + " nn  " + alphaBarPosition + "  ccc  " + color);
                    // A callback with colour bar position 0 is ignored. Otherwise the word art
                    // layer is tinted only when colorTarget is 1. Clearing the filter first
                    // replaces any earlier tint rather than stacking on it.
                    if (colorBarPosition != 0) {
                        if (colorTarget == 1) {

                            overlayMainView.setColorFilter(null);
                            overlayMainView.setColorFilter(color);

                            // When the bar's opacity mode is on and textOpacity is exactly 0.0,
                            // the user is asked to raise the text opacity, because the tint would
                            // not be visible.
                            if (NewColorSeekBar.opacityEnabled) {

                                if (textOpacity == 0.0F) {

                                    System.out.println("tttttttt     ");
                                    Toast.makeText(TextonPhoto_Editpage.this, "Please choose text opacity", Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                    }
                }
            });

            bgColorBar.setColorBarPosition(98);

            bgColorBar.setOnColorChangeListener(new NewColorSeekBar.OnColorChangeListener() {
                @Override
                public void onColorChanged(int colorBarPosition, int alphaBarPosition, int color) {

                    // Same pattern for the background layer. It acts only when colorTarget is 2
                    // and warns when bgOpacity is 0 with the opacity mode on.
                    if (colorBarPosition != 0) {
                        if (colorTarget == 2) {

                            overlayInnerView.setColorFilter(null);
                            overlayInnerView.setColorFilter(color);

                            if (NewColorSeekBar.opacityEnabled) {

                                System.out.println("nnnnn");
                                if (bgOpacity == 0) {

                                    System.out.println("tttttttt  bbbbbbbbb    ");

                                    Toast.makeText(TextonPhoto_Editpage.this, "Please choose bg opacity", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            });

            borderColorBar.setOnColorChangeListener(new NewColorSeekBar.OnColorChangeListener() {
                @Override
                public void onColorChanged(int colorBarPosition, int alphaBarPosition, int color) {
                    System.out.println("cccccccc   " + colorBarPosition + "   " + alphaBarPosition);
                    // In this listener, the zero-opacity warning runs whatever colorTarget is,
                    // while the border tint is applied only when colorTarget is 3.
                    if (colorBarPosition != 0) {
                        System.out.println("cccccccc  11111 " + colorBarPosition);

                        if (NewColorSeekBar.opacityEnabled) {

                            if (borderOpacity == 0) {

                                System.out.println("tttttttt  bbbbbbbbb  ccccccccccccc  ");

                                Toast.makeText(TextonPhoto_Editpage.this, "Please choose border opacity", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (colorTarget == 3) {
                            overlayOuterView.setColorFilter(null);
                            overlayOuterView.setColorFilter(color);
                        }
                    }
                }
            });
            textOpacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

                    // Progress is divided by 255 because View.setAlpha takes 0 to 1. For example,
                    // progress 128 gives about 0.5. The word art view changes only when
                    // colorTarget is 1.
                    textOpacityProgress = seekBar.getProgress();
                    textOpacity = value / 255.0f;

                    if (colorTarget == 1) {
                        overlayMainView.setAlpha(textOpacity);

                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // setProgress(0) runs before the listener is attached, so no callback fires and
            // bgOpacity keeps its starting value of 100 until the user moves the bar.
            bgOpacitySeek.setProgress(0);
            bgOpacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

                    bgOpacity = value;

                    int progress = seekBar.getProgress();

                    System.out.println("bbbbbbbbbbbbbbb 111111111111 " + progress);

                    if (colorTarget == 2) {

                        // setImageAlpha takes an integer alpha, so bgOpacity is passed without
                        // scaling.
                        overlayInnerView.setImageAlpha(bgOpacity);

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // As with the background bar, the border bar is zeroed before its listener exists, so
            // borderOpacity is not changed by this call.
            borderOpacitySeek.setProgress(0);
            borderOpacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

                    int progress = seekBar.getProgress();

                    System.out.println("bbbbbbbbbbbbbbb " + progress);

                    borderOpacity = value;

                    if (colorTarget == 3) {
                        overlayOuterView.setImageAlpha(borderOpacity);

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Touching the canvas background hides every text and image border while the
            // text-editing layout is closed, which clears the current selection. Returning false
            // lets the click listener on the same view still receive the tap.
            canvasContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (textEditLayout.getVisibility() == View.GONE) {
                        clearTextBorders();
                        clearImageBorders();
                    }
                    return false;
                }
            });

            // With a maximum of 20, level runs from 1 at progress 0 to 21 at progress 20.
            // blurBitmap returns its input unchanged for radius 1, so progress 0 shows the
            // unblurred background.
            blurSeek.setMax(20);
            blurSeek.setProgress(0);

            blurSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

                    int level = value + 1;
                    blurRadius = level;
                    blurLevel = level;
                    if (level <= 0) {
                        if (DeviceUtils.backgroundBitmap != null) {

                            previewImage.setImageBitmap(DeviceUtils.backgroundBitmap);

                        }
                        previewImage.invalidate();
                    } else {
                        try {
                            // Each change blurs a copy scaled to 0.3 of the background. A 1000 by
                            // 800 bitmap is blurred at 300 by 240, and the ImageView scales it
                            // back up. A failure leaves the previous preview in place.
                            scaledBitmap = blurBitmap(DeviceUtils.backgroundBitmap, 0.3F, level);

                            previewImage.setImageBitmap(scaledBitmap);
                            previewImage.invalidate();
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Every control sends its clicks to onClick, which dispatches on the view id.
            backLayout.setOnClickListener(this);
            canvasContainer.setOnClickListener(this);
            mainPanel.setOnClickListener(this);
            quotesButton.setOnClickListener(this);
            addTextButton.setOnClickListener(this);
            closeFab.setOnClickListener(this);
            backgroundTab.setOnClickListener(this);
            gradientTab.setOnClickListener(this);
            colorTab.setOnClickListener(this);
            stickerButton.setOnClickListener(this);
            applyFab.setOnClickListener(this);
            bgColorTab.setOnClickListener(this);
            textColorTab.setOnClickListener(this);
            borderColorTab.setOnClickListener(this);
            textEditPanel.setOnClickListener(this);
            fontsPanel.setOnClickListener(this);
            colorsPanel.setOnClickListener(this);
            shadowToggle.setOnClickListener(this);
            shadowResetButton.setOnClickListener(this);
            backgroundListPanel.setOnClickListener(this);
            messagesButton.setOnClickListener(this);
            stickersButton.setOnClickListener(this);
            adLayoutRow.setOnClickListener(this);
            shadowPanel.setOnClickListener(this);
            fontsTab.setOnClickListener(this);
            colorsTab.setOnClickListener(this);
            shadowTab.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fits the container to the bitmap's aspect ratio, then downloads and shows the word art overlay
    public void loadCanvas(final Bitmap bitmap, final RelativeLayout container) {
        // The work runs in a global layout listener because the container's width and height are 0
        // until the first layout pass.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (TextonPhoto_Editpage.this.firstLayout) {
                    containerWidth = container.getWidth();
                    containerHeight = container.getHeight();
                }
                TextonPhoto_Editpage.this.firstLayout = false;
                if (bitmap != null) {
                    bitmapWidth = bitmap.getWidth();
                    bitmapHeight = bitmap.getHeight();
                }
                // The listener removes itself on its first call, so the sizing and the download
                // happen once for each loadCanvas call.
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The canvas keeps the bitmap's aspect ratio inside the container, and integer
                // division rounds down. In a 1080 by 1500 container, a 4000 by 3000 bitmap gives
                // 1080 by 810. A 3000 by 4000 bitmap first gives 1125 by 1500, which is too wide,
                // so it is clamped to 1080 by 1440. If bitmap is null, both sizes stay 0 and the
                // square branch runs.
                if (bitmapWidth > bitmapHeight) {
                    layoutWidth = containerWidth;
                    layoutHeight = containerWidth * bitmapHeight / bitmapWidth;
                } else if (bitmapWidth < bitmapHeight) {
                    layoutWidth = containerHeight * bitmapWidth / bitmapHeight;
                    layoutHeight = containerHeight;
                    if (layoutWidth > containerWidth) {
                        layoutWidth = containerWidth;
                        layoutHeight = containerWidth * bitmapHeight / bitmapWidth;
                    }
                } else {
                    int size = containerWidth;
                    layoutHeight = size;
                    layoutWidth = size;
                }

                System.out.println("lay    " + layoutHeight + "nkkkkkkkkkk " + layoutHeight);

                // The container gets the computed size and is centred in its parent, so any
                // leftover space splits evenly on both sides.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.setLayoutParams(layoutParams);
                scale = (float) layoutWidth / bitmapWidth;
                imageMatrix = new Matrix();
                imageMatrix.setScale(scale, scale);
                // values[2] and values[5] are the translate entries of the matrix. After setScale
                // around the origin both are 0, so imageMatrix ends as a pure scale by scale.
                float[] values = new float[9];
                imageMatrix.getValues(values);
                imageMatrix.postTranslate(-values[2], -values[5]);
                container.invalidate();
                // The final canvas size is published in DeviceUtils.canvasWidth and canvasHeight
                // for other code that reads the static fields.
                DeviceUtils.canvasWidth = layoutWidth;
                DeviceUtils.canvasHeight = layoutHeight;

                // The download runs on backgroundExecutor because Android forbids network access
                // on the main thread. BitmapFactory.decodeStream returns null when the bytes are
                // not an image.
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL url = new URL(wordArtUrl);
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();

                            downloadedBitmap = BitmapFactory.decodeStream(input);
                            input.close();
                            connection.disconnect();

                            // Views are built in a Runnable posted to mainHandler, since the
                            // executor thread may not touch them.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("hhhhhhhhhhhhhhhhhhhhhh:  " + downloadedBitmap);

                                    overlayBitmap = downloadedBitmap;

                                    // The overlay is built only when the overlay colour panel is
                                    // closed. Otherwise the new bitmap is kept in overlayBitmap
                                    // and the current overlay stays on screen.
                                    if (textEditPanel.getVisibility() == View.GONE) {

                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inJustDecodeBounds = true;
                                        Bitmap innerCircleBitmap;
                                        try {
                                            innerCircleBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.overlayBackground);
                                        } catch (OutOfMemoryError e) {
                                            innerCircleBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.overlayBackground, options);
                                            e.printStackTrace();
                                        }

                                        Bitmap outerCircleBitmap;
                                        try {
                                            outerCircleBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.overlayBorder);
                                        } catch (Exception e) {
                                            innerCircleBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.overlayBorder, options);

                                            e.printStackTrace();
                                            outerCircleBitmap = null;
                                        }

                                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        rl.addRule(RelativeLayout.CENTER_IN_PARENT);

                                        // Each layer is 150 dp square. At density 3.0 that is 450
                                        // px, and all three are centred in textOverlayLayout.
                                        float density = getResources().getDisplayMetrics().density;
                                        int w = (int) (density * 150.0F);
                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
                                        params.addRule(RelativeLayout.CENTER_IN_PARENT);

                                        textOverlayLayout = new RelativeLayout(getApplicationContext());

                                        overlayInnerView = new ImageView(getApplicationContext());
                                        overlayOuterView = new ImageView(getApplicationContext());
                                        overlayMainView = new ImageView(getApplicationContext());
                                        overlayMainView.setImageBitmap(overlayBitmap);

                                        overlayInnerView.setImageBitmap(innerCircleBitmap);
                                        overlayOuterView.setImageBitmap(outerCircleBitmap);

                                        // The two shape layers start at view alpha 0 with a black
                                        // tint, while the word art is tinted white. The colour
                                        // bars change these tints later.
                                        overlayInnerView.setAlpha(0);
                                        overlayOuterView.setAlpha(0);

                                        overlayInnerView.setColorFilter(Color.BLACK);
                                        overlayOuterView.setColorFilter(Color.BLACK);
                                        overlayMainView.setColorFilter(Color.WHITE);

                                        overlayInnerView.setLayoutParams(params);
                                        overlayOuterView.setLayoutParams(params);
                                        overlayMainView.setLayoutParams(params);
                                        textOverlayLayout.setLayoutParams(rl);

                                        // Children are drawn in the order added: the inner shape
                                        // at the bottom, then the outer shape, then the word art
                                        // on top.
                                        textOverlayLayout.addView(overlayInnerView);
                                        textOverlayLayout.addView(overlayOuterView);
                                        textOverlayLayout.addView(overlayMainView);

                                        // removeAllViews leaves only the newest overlay in
                                        // overlayContainer, so a second download replaces the
                                        // first rather than stacking on it.
                                        overlayContainer.removeAllViews();
                                        overlayContainer.addView(textOverlayLayout);

                                        // ViewTransformTouchListener lets the user move the
                                        // overlay. Its static touching and saved coordinates are
                                        // read by addStickerAtPosition when the overlay is
                                        // applied.
                                        textOverlayLayout.setOnTouchListener(new ViewTransformTouchListener());

                                        // The screen switches to overlay colouring: the text
                                        // colour panel is shown, mainPanel is hidden, and
                                        // colorTarget is set to 1 so the first bar moves tint the
                                        // word art.
                                        titleText.setText("Text Color");
                                        mainPanel.setVisibility(View.INVISIBLE);
                                        textEditPanel.setVisibility(View.VISIBLE);
                                        textEditOptionsPanel.setVisibility(View.VISIBLE);

                                        colorTarget = 1;
                                    }

                                }
                            });

                        } catch (IOException e) {

                            // A failed connection or read is only logged, and no overlay appears.
                            e.printStackTrace();

                        }
                    }
                });

            }
        });
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is hidden explicitly. The add-text button calls
     * this just before showing the text dialog.
     */
    public void toggleKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    ImageView previewImage;

    LinearLayout adLayoutRow;
    SeekBar blurSeek;

    // Stack blur applied to a downscaled copy of the bitmap
    public Bitmap blurBitmap(Bitmap bitmap, float scaleFactor, int radius) {
        // A radius of 1 or less returns the same bitmap object with no scaled copy, so the caller
        // must not expect a new bitmap in that case.
        if (radius <= 1) {
            return bitmap;
        }
        // Rounding the scaled size means a 1001 px wide bitmap at 0.3 becomes 300 px. A bitmap
        // small enough to round to 0 width or height makes createScaledBitmap throw.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scaleFactor), Math.round(bitmap.getHeight() * scaleFactor), false);
        // copy(..., true) gives a mutable bitmap, which setPixels at the end requires.
        Bitmap copy = scaled.copy(scaled.getConfig(), true);
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        Log.e("pix", width + " " + height + " " + pixelCount);
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        // With radius r the window holds 2r + 1 pixels weighted 1, 2 and so on up to r + 1 and
        // back down. For r = 2 the weights are 1, 2, 3, 2, 1, which add up to 9.
        int diameter = radius + radius;
        int stackSize = diameter + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        // limits is shared by both passes. The horizontal pass stores clamped x positions, and the
        // vertical pass stores clamped row offsets. Each pass fills it on its first row or column
        // and reuses it after that.
        int[] limits = new int[Math.max(width, height)];
        // half is (2r + 2) >> 1, which equals r + 1, and divisor is its square, the sum of the
        // weights. For r = 2, half is 3 and divisor is 9.
        int half = diameter + 2 >> 1;
        int divisor = half * half;
        // divTable replaces a division per channel per pixel with a lookup. It has divisor times
        // 256 entries, for example 2304 when r = 2. The largest possible weighted sum, 255 times 9
        // = 2295, stays inside the table.
        int tableSize = divisor * 256;
        int[] divTable = new int[tableSize];
        for (int i = 0; i < tableSize; i++) {
            divTable[i] = i / divisor;
        }
        // stack is a ring buffer of the 2r + 1 pixels in the window, each split into red, green
        // and blue.
        int[][] stack = new int[stackSize][3];
        // weightBase is r + 1, the weight of the centre pixel. A pixel at distance d from the
        // centre gets r + 1 - d.
        int weightBase = radius + 1;
        int index = 0;
        int rowOffset = 0;
        // The horizontal pass blurs each row into reds, greens and blues, keeping running sums so
        // each step costs the same whatever the radius.
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOut = 0;
            int greenOut = 0;
            int blueOut = 0;
            int redIn = 0;
            int greenIn = 0;
            int blueIn = 0;
            for (int i = -radius; i <= radius; i++) {
                // Positions left of the row start are clamped to 0, so the first pixel is repeated
                // to fill the left half of the window.
                int pixel = pixels[index + Math.min(maxX, Math.max(i, 0))];
                int[] entry = stack[i + radius];
                // Only the RGB channels are extracted here. Alpha is restored from the original
                // pixels in the vertical pass.
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = weightBase - Math.abs(i);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                // The out sums cover the centre and left side of the window (i at most 0) and the
                // in sums cover the right side. The weighted sum falls by the out sum and rises by
                // the in sum on each step.
                if (i > 0) {
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                } else {
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                }
            }
            int stackPointer = radius;
            // For each pixel: write the weighted average, drop the left side's share, overwrite
            // the oldest stack slot with the pixel entering at x + r + 1, then advance the
            // pointer. The new centre pixel moves from the in sum to the out sum.
            for (int x = 0; x < width; x++) {
                reds[index] = divTable[redSum];
                greens[index] = divTable[greenSum];
                blues[index] = divTable[blueSum];
                redSum -= redOut;
                greenSum -= greenOut;
                blueSum -= blueOut;
                // Counting stackSize back from the pointer, this slot holds the pixel leaving the
                // window. Adding stackSize keeps the index from going negative before the modulo.
                int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                redOut -= entry[0];
                greenOut -= entry[1];
                blueOut -= entry[2];
                if (y == 0) {
                    // limits[x] is computed only on row 0, because the clamped column of the
                    // entering pixel is the same for every row. Near the right edge it stays at
                    // the last column.
                    limits[x] = Math.min(x + radius + 1, maxX);
                }
                int pixel = pixels[rowOffset + limits[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                redIn += entry[0];
                greenIn += entry[1];
                blueIn += entry[2];
                redSum += redIn;
                greenSum += greenIn;
                blueSum += blueIn;
                stackPointer = (stackPointer + 1) % stackSize;
                int[] next = stack[stackPointer % stackSize];
                redOut += next[0];
                greenOut += next[1];
                blueOut += next[2];
                redIn -= next[0];
                greenIn -= next[1];
                blueIn -= next[2];
                index++;
            }
            rowOffset += width;
        }
        // The vertical pass runs down each column over the horizontal results and writes the final
        // colours back into pixels.
        for (int x = 0; x < width; x++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOut = 0;
            int greenOut = 0;
            int blueOut = 0;
            int redIn = 0;
            int greenIn = 0;
            int blueIn = 0;
            // rowStart begins r rows above row 0. Math.max(0, rowStart) clamps those taps to row
            // 0, so the top pixel fills the upper half of the window.
            int rowStart = -radius * width;
            for (int i = -radius; i <= radius; i++) {
                int source = Math.max(0, rowStart) + x;
                int[] entry = stack[i + radius];
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                int weight = weightBase - Math.abs(i);
                redSum += reds[source] * weight;
                greenSum += greens[source] * weight;
                blueSum += blues[source] * weight;
                if (i > 0) {
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                } else {
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                }
                if (i < maxY) {
                    rowStart += width;
                }
            }
            int target = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++) {
                // The original alpha byte is kept by masking with ~0xffffff, and the three
                // averaged channels are ORed in below it.
                pixels[target] = pixels[target] & ~0xffffff | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                redSum -= redOut;
                greenSum -= greenOut;
                blueSum -= blueOut;
                int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                redOut -= entry[0];
                greenOut -= entry[1];
                blueOut -= entry[2];
                if (x == 0) {
                    // limits[y] holds the row offset of the pixel entering the window, row y + r +
                    // 1 clamped to the last row. It is computed once on column 0 and reused for
                    // every column.
                    limits[y] = Math.min(y + weightBase, maxY) * width;
                }
                int source = limits[y] + x;
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                redIn += entry[0];
                greenIn += entry[1];
                blueIn += entry[2];
                redSum += redIn;
                greenSum += greenIn;
                blueSum += blueIn;
                stackPointer = (stackPointer + 1) % stackSize;
                int[] next = stack[stackPointer];
                redOut += next[0];
                greenOut += next[1];
                blueOut += next[2];
                redIn -= next[0];
                greenIn -= next[1];
                blueIn -= next[2];
                target += width;
            }
        }
        // The returned bitmap has the reduced size from the start of the method, so callers
        // display a smaller image than the source.
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    /**
     * Uses textInput's window token, so textInput must already be set by showTextDialog. Before
     * that it is null.
     */
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
    }

    /**
     * Writes to Pictures/Word Art Generator in shared external storage and returns the file's
     * absolute path, or null when the write fails.
     */
    private String saveBitmapToStorage(Bitmap bitmap) {
        File photoStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Images go into a Word Art Generator folder inside the public Pictures directory, which
        // is created when it is not already a directory.
        File storepath = new File(photoStorageDir.getAbsolutePath() + "/Word Art Generator/");
        if (!storepath.isDirectory()) {
            storepath.mkdirs();
        }

        // The file name uses the current time in milliseconds, so two saves in the same
        // millisecond share a name, and the existing file is deleted first.
        String fileName = "WordArt" + System.currentTimeMillis() + ".jpg";
        File file = new File(storepath, fileName);
        if (file.exists()) {
            file.delete();
        }

        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so transparent areas of the capture are saved as opaque.
            // 90 is the quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The media scan makes the new file visible to gallery apps. Its completion callback does
        // nothing.
        MediaScannerConnection.scanFile(this, new String[] { file.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

        return file.getAbsolutePath();
    }

    /**
     * Captures canvasContainer, writes it as a JPEG, then opens PhotoShare with the saved path.
     * After a successful write, every branch in onPostExecute ends in that PhotoShare start, either
     * directly or from a callback; a failed write shows a toast instead.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * savingDialog is a separate progress dialog created in onPreExecute and dismissed in
         * onPostExecute, on the main thread both times.
         */
        ProgressDialog savingDialog;
        private String savedPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            savingDialog = new ProgressDialog(TextonPhoto_Editpage.this);
            savingDialog.setMessage("Saving....");
            savingDialog.show();
            // The capture happens in onPreExecute because it reads views, which must happen on the
            // main thread. doInBackground only compresses and writes the bitmap.
            canvasBitmap = captureLayout(canvasContainer);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                savedPath = saveBitmapToStorage(canvasBitmap);
                // The saved JPEG is decoded again into DeviceUtils.savedBitmap for other screens.
                // Any exception here is logged and leaves savedPath as it was.
                DeviceUtils.savedBitmap = BitmapFactory.decodeFile(savedPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {

                savingDialog.dismiss();
                // A null savedPath means the write failed, so the user gets a toast and no screen
                // is opened.
                if (savedPath == null) {
                    Toast.makeText(TextonPhoto_Editpage.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    if (myApplication.shouldShowAds()) {
                        if (SplashScreenActivity.interstitialAd != null) {
                            // The callback is attached before the branch below, so it is in place
                            // whenever SplashScreenActivity.interstitialAd.show runs. Dismissed and
                            // failed-to-show both count up and forward to PhotoShare; showed only
                            // clears the stored object.
                            SplashScreenActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Openads.isAdShowing = false;
                                    SplashScreenActivity.adShowCount++;

                                    // The dismissed and failed paths both restart splashTimer and
                                    // request a new interstitial before opening PhotoShare.
                                    SplashScreenActivity.splashTimer.start();
                                    loadInterstitial();
                                    Intent intent = new Intent(TextonPhoto_Editpage.this, PhotoShare.class);
                                    intent.putExtra("path", savedPath);
                                    startActivity(intent);
                                    overridePendingTransition(AnimRes.shareEnter, AnimRes.shareExit);

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    SplashScreenActivity.adShowCount++;

                                    SplashScreenActivity.splashTimer.start();
                                    loadInterstitial();

                                    Intent intent = new Intent(TextonPhoto_Editpage.this, PhotoShare.class);
                                    intent.putExtra("path", savedPath);
                                    startActivity(intent);
                                    overridePendingTransition(AnimRes.shareEnter, AnimRes.shareExit);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    SplashScreenActivity.interstitialAd = null;
                                }
                            });

                        }

                        // && binds tighter than ||. With timerFinished false, this branch runs only
                        // while adShowCount is 0. With timerFinished true, it runs only once
                        // adShowCount is above 0. The counter grows only in the dismissed and
                        // failed-to-show callbacks.
                        if (!SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount == 0 || SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount > 0) {
                            if (SplashScreenActivity.interstitialAd != null) {
                                // When the ad is shown, navigation waits for its dismissed or
                                // failed callback. Openads.isAdShowing is set so other code can
                                // tell an interstitial is on screen.
                                SplashScreenActivity.interstitialAd.show(TextonPhoto_Editpage.this);
                                Openads.isAdShowing = true;
                            } else {

                                // With no ad loaded, a new one is requested for later and
                                // PhotoShare opens at once.
                                loadInterstitial();
                                Intent intent = new Intent(TextonPhoto_Editpage.this, PhotoShare.class);
                                intent.putExtra("path", savedPath);
                                startActivity(intent);
                                overridePendingTransition(AnimRes.shareEnter, AnimRes.shareExit);

                            }
                        } else {
                            // Outside the condition above, no ad is shown and PhotoShare opens
                            // directly with the saved path.
                            Intent intent = new Intent(TextonPhoto_Editpage.this, PhotoShare.class);
                            intent.putExtra("path", savedPath);
                            startActivity(intent);
                            overridePendingTransition(AnimRes.shareEnter, AnimRes.shareExit);

                        }
                    } else {
                        Intent intent = new Intent(TextonPhoto_Editpage.this, PhotoShare.class);
                        intent.putExtra("path", savedPath);
                        startActivity(intent);
                        overridePendingTransition(AnimRes.shareEnter, AnimRes.shareExit);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check covers
     * offline devices. A connecting network counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private FrameLayout adContainer;
    RelativeLayout adLayout;

    /**
     * Builds an adaptive banner whose width in dp is the screen width in pixels divided by
     * density. For example, 1080 px at density 3 gives 360 dp. The view is added to adContainer
     * before the ad loads.
     */
    public void loadBannerAd() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringResources.bannerAdUnitId));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(TextonPhoto_Editpage.this, adWidth));
        adView.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {

        // These branches are empty on purpose. Setting a click listener makes the panels
        // clickable, so taps on a panel's background stop there and do not reach the views
        // underneath.
        if (view.getId() == ViewIds.fontsPanel || view.getId() == ViewIds.shadowPanel || view.getId() == ViewIds.adLayoutRow) {

        } else if (view.getId() == ViewIds.messagesButton) {
            openMessages();
        } else if (view.getId() == ViewIds.backgroundListPanel || view.getId() == ViewIds.colorsPanel) {

        } else if (view.getId() == ViewIds.shadowToggle) {
            // Each tap flips the selected state. Turning it on raises both offsets of the selected
            // text views to 3, and turning it off lowers both by 3.
            shadowToggle.setSelected(!shadowToggle.isSelected());
            if (shadowToggle.isSelected()) {
                shadowToggleIcon.setImageResource(ImageResources.shadowToggleOn);
                shadowToggle.setBackgroundResource(DrawableResources.shadowToggleOn);
                raiseLeftRightShadow();
                raiseTopBottomShadow();
            } else {
                shadowToggleIcon.setImageResource(ImageResources.shadowIcon);
                shadowToggle.setBackgroundResource(DrawableResources.shadowToggleOff);
                lowerLeftRightShadow();
                lowerTopBottomShadow();
            }
        } else if (view.getId() == ViewIds.shadowResetButton) {
            // Reset puts both offsets back to 3 for the selected text views and shows the toggle
            // as off. It does not change shadowToggle's selected state.
            shadowToggle.setBackgroundResource(DrawableResources.shadowToggleOff);
            shadowResetButton.setBackgroundResource(DrawableResources.shadowResetSelected);
            raiseLeftRightShadow();
            raiseTopBottomShadow();
        } else if (view.getId() == ViewIds.textEditPanel) {

        } else if (view.getId() == ViewIds.textColorTab) {

            // The text colour tab points the colour controls at the word art layer. It fades out
            // whichever of the other two colour panels is visible and fades the text panel in when
            // that animation ends. If neither is visible, the text panel is left as it is.
            colorTarget = 1;

            titleText.setText("Text Color");

            if (bgColorPanel.getVisibility() == View.VISIBLE) {

                Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeOut);
                bgColorPanel.startAnimation(fadeOutAnimation);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {

                    }

                    public void onAnimationEnd(Animation animation) {
                        bgColorPanel.setVisibility(View.INVISIBLE);
                        bgColorPanel.clearAnimation();

                        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
                        textColorPanel.startAnimation(fadeInAnimation);
                        textColorPanel.setVisibility(View.VISIBLE);

                    }
                });
            }

            if (borderColorPanel.getVisibility() == View.VISIBLE) {

                Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeOut);
                borderColorPanel.startAnimation(fadeOutAnimation);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {

                    }

                    public void onAnimationEnd(Animation animation) {
                        borderColorPanel.setVisibility(View.INVISIBLE);
                        borderColorPanel.clearAnimation();

                        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
                        textColorPanel.startAnimation(fadeInAnimation);
                        textColorPanel.setVisibility(View.VISIBLE);

                    }
                });

            }

            textColorTab.setBackgroundResource(DrawableResources.tabSelected);
            textColorIcon.setImageResource(ImageResources.colorIconSelected);
            textColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
            bgColorTab.setBackgroundResource(DrawableResources.tabNormal);
            bgColorIcon.setImageResource(DrawableResources.bgColorIconNormal);
            bgColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
            borderColorTab.setBackgroundResource(DrawableResources.tabNormal);
            borderColorIcon.setImageResource(DrawableResources.borderColorIconNormal);
            borderColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));

        } else if (view.getId() == ViewIds.bgColorTab) {

            // Same switch for the background layer, colorTarget 2. Whichever of the text or border
            // panels is visible fades out before the background panel fades in.
            colorTarget = 2;

            titleText.setText("Bg Color");

            if (textColorPanel.getVisibility() == View.VISIBLE) {

                Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeOut);
                textColorPanel.startAnimation(fadeOutAnimation);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {

                    }

                    public void onAnimationEnd(Animation animation) {
                        textColorPanel.setVisibility(View.INVISIBLE);
                        textColorPanel.clearAnimation();

                        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
                        bgColorPanel.startAnimation(fadeInAnimation);
                        bgColorPanel.setVisibility(View.VISIBLE);

                    }
                });
            }

            if (borderColorPanel.getVisibility() == View.VISIBLE) {

                Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeOut);
                borderColorPanel.startAnimation(fadeOutAnimation);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {

                    }

                    public void onAnimationEnd(Animation animation) {
                        borderColorPanel.setVisibility(View.INVISIBLE);
                        borderColorPanel.clearAnimation();

                        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
                        bgColorPanel.startAnimation(fadeInAnimation);
                        bgColorPanel.setVisibility(View.VISIBLE);

                    }
                });

            }

            textColorTab.setBackgroundResource(DrawableResources.tabNormal);
            textColorIcon.setImageResource(ImageResources.colorIconNormal);
            textColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));

            bgColorTab.setBackgroundResource(DrawableResources.tabSelected);
            bgColorIcon.setImageResource(DrawableResources.bgColorIconSelected);
            bgColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));

            borderColorTab.setBackgroundResource(DrawableResources.tabNormal);
            borderColorIcon.setImageResource(DrawableResources.borderColorIconNormal);
            borderColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));

        } else if (view.getId() == ViewIds.borderColorTab) {

            // Same switch for the border layer, colorTarget 3, fading out whichever of the
            // background or text panels is visible.
            colorTarget = 3;

            titleText.setText("Border Color");

            if (bgColorPanel.getVisibility() == View.VISIBLE) {

                Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeOut);
                bgColorPanel.startAnimation(fadeOutAnimation);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {

                    }

                    public void onAnimationEnd(Animation animation) {
                        bgColorPanel.setVisibility(View.INVISIBLE);
                        bgColorPanel.clearAnimation();

                        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
                        borderColorPanel.startAnimation(fadeInAnimation);
                        borderColorPanel.setVisibility(View.VISIBLE);

                    }
                });

            }

            if (textColorPanel.getVisibility() == View.VISIBLE) {

                Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeOut);
                textColorPanel.startAnimation(fadeOutAnimation);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {

                    }

                    public void onAnimationEnd(Animation animation) {
                        textColorPanel.setVisibility(View.INVISIBLE);
                        textColorPanel.clearAnimation();

                        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
                        borderColorPanel.startAnimation(fadeInAnimation);
                        borderColorPanel.setVisibility(View.VISIBLE);

                    }
                });

            }

            borderColorTab.setBackgroundResource(DrawableResources.tabSelected);
            borderColorIcon.setImageResource(DrawableResources.borderColorIconSelected);
            borderColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));

            textColorTab.setBackgroundResource(DrawableResources.tabNormal);
            textColorIcon.setImageResource(ImageResources.colorIconNormal);
            textColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));

            bgColorTab.setBackgroundResource(DrawableResources.tabNormal);
            bgColorIcon.setImageResource(DrawableResources.bgColorIconNormal);
            bgColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));

        } else if (view.getId() == ViewIds.applyFab) {

            // Applying works only while the overlay panel is open. It closes the panel, captures
            // textOverlayLayout with its current tints, and adds the capture as an image sticker
            // where the overlay was dragged. Then it resets the colour tabs to the text layer for
            // the next overlay.
            if (textEditPanel.getVisibility() == View.VISIBLE) {
                textEditPanel.setVisibility(View.GONE);
                textEditOptionsPanel.setVisibility(View.GONE);

                capturedBitmap = captureLayout(textOverlayLayout);

                // Alpha 255 and shadow 0 are passed into the StickerInfo of the new sticker.
                addStickerAtPosition("", "", capturedBitmap, 255, 0);

                titleText.setText("Quotes Art");

                mainPanel.setVisibility(View.VISIBLE);
                colorTarget = 1;

                textColorTab.setBackgroundResource(DrawableResources.tabSelected);
                textColorIcon.setImageResource(ImageResources.colorIconSelected);
                textColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
                bgColorTab.setBackgroundResource(DrawableResources.tabNormal);
                bgColorIcon.setImageResource(DrawableResources.bgColorIconNormal);
                bgColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
                borderColorTab.setBackgroundResource(DrawableResources.tabNormal);
                borderColorIcon.setImageResource(DrawableResources.borderColorIconNormal);
                borderColorLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));

                if (bgColorPanel.getVisibility() == View.VISIBLE) {
                    Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeOut);
                    bgColorPanel.startAnimation(fadeOutAnimation);
                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            bgColorPanel.setVisibility(View.INVISIBLE);
                            bgColorPanel.clearAnimation();

                            Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
                            textColorPanel.startAnimation(fadeInAnimation);
                            textColorPanel.setVisibility(View.VISIBLE);
                        }
                    });
                }

                if (borderColorPanel.getVisibility() == View.VISIBLE) {

                    Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeOut);
                    borderColorPanel.startAnimation(fadeOutAnimation);
                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            borderColorPanel.setVisibility(View.INVISIBLE);
                            borderColorPanel.clearAnimation();

                            Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
                            textColorPanel.startAnimation(fadeInAnimation);
                            textColorPanel.setVisibility(View.VISIBLE);
                        }
                    });

                }

            }
        } else if (view.getId() == ViewIds.closeFab) {
            // closeFab runs the back logic and then forces mainPanel visible and resets the title,
            // even if onBackPressed left them otherwise.
            onBackPressed();
            mainPanel.setVisibility(View.VISIBLE);
            titleText.setText("Quotes Art");

        } else if (view.getId() == ViewIds.backgroundTab) {

            mainPanel.setVisibility(View.INVISIBLE);
            titleText.setText("Choose Backgrounds");

            // bgOptionsRow is shown for the normal background list (mode 1) and hidden after a
            // gradient or solid colour was chosen (modes 2 and 3).
            if (DeviceUtils.backgroundMode == 1) {
                if (bgOptionsRow.getVisibility() == View.GONE) {
                    bgOptionsRow.setVisibility(View.VISIBLE);
                }
            } else if (DeviceUtils.backgroundMode == 2 || DeviceUtils.backgroundMode == 3) {
                if (bgOptionsRow.getVisibility() == View.VISIBLE) {
                    bgOptionsRow.setVisibility(View.GONE);
                }
            }

            backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The list is rebuilt with the stored Normal pick, which is 1000 when another kind of
            // background was chosen last.
            backgroundRecycler.setAdapter(new BackgroundAdapter(this, DeviceUtils.backgroundList, DeviceUtils.ListType.NORMAL, prefs.getInt("Normal", 1000)));

            colorListPanel.setVisibility(View.GONE);
            backgroundListPanel.setVisibility(View.VISIBLE);
            backgroundTab.setBackgroundResource(DrawableResources.tabSelected);
            backgroundIcon.setImageResource(ImageResources.backgroundIconSelected);
            backgroundLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
            gradientTab.setBackgroundResource(DrawableResources.tabNormal);
            gradientIcon.setImageResource(ImageResources.gradientIconNormal);
            gradientLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
            colorTab.setBackgroundResource(DrawableResources.tabNormal);
            colorIcon.setImageResource(ImageResources.colorIconNormal);
            colorLabel.setTextColor(getResources().getColor(ColorResources.panelTextNormal));

        } else if (view.getId() == ViewIds.gradientTab) {

            mainPanel.setVisibility(View.INVISIBLE);
            titleText.setText("Choose Gradient ");

            if (bgOptionsRow.getVisibility() == View.VISIBLE) {
                bgOptionsRow.setVisibility(View.GONE);
            }

            backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The gradient list marks the stored Gradient pick. The options row is always hidden
            // for gradients.
            backgroundRecycler.setAdapter(new BackgroundAdapter(this, DeviceUtils.gradientList, DeviceUtils.ListType.GRADIENTS, prefs.getInt("Gradient", 1000)));

            backgroundListPanel.setVisibility(View.VISIBLE);
            colorListPanel.setVisibility(View.GONE);
            backgroundTab.setBackgroundResource(DrawableResources.tabNormal);
            backgroundIcon.setImageResource(DrawableResources.backgroundIconNormal);
            backgroundLabel.setTextColor(getResources().getColor(ColorResources.panelTextNormal));
            gradientTab.setBackgroundResource(DrawableResources.tabSelected);
            gradientIcon.setImageResource(ImageResources.gradientIconSelected);
            gradientLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
            colorTab.setBackgroundResource(DrawableResources.tabNormal);
            colorIcon.setImageResource(ImageResources.colorIconNormal);
            colorLabel.setTextColor(getResources().getColor(ColorResources.panelTextNormal));

        } else if (view.getId() == ViewIds.colorTab) {

            mainPanel.setVisibility(View.INVISIBLE);
            titleText.setText("Choose Color ");

            colorRecycler = (RecyclerView) findViewById(ViewIds.colorRecycler);
            colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Both colour lists are rebuilt from the stored Color and Subcolor picks. The shade
            // list is built with DeviceUtils.getShades for the stored Color value, and both values
            // are 1000 when nothing is stored.
            colorRecycler.setAdapter(new ColorAdapter(DeviceUtils.solidColors, prefs.getInt("Color", 1000)));
            subColorRecycler = (RecyclerView) findViewById(ViewIds.subColorRecycler);
            subColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            subColorRecycler.setAdapter(new SubColorAdapter(DeviceUtils.getShades(prefs.getInt("Color", 1000)), prefs.getInt("Subcolor", 1000)));
            backgroundListPanel.setVisibility(View.GONE);
            colorListPanel.setVisibility(View.VISIBLE);
            backgroundTab.setBackgroundResource(DrawableResources.tabNormal);
            backgroundIcon.setImageResource(DrawableResources.backgroundIconNormal);
            backgroundLabel.setTextColor(getResources().getColor(ColorResources.panelTextNormal));
            gradientTab.setBackgroundResource(DrawableResources.tabNormal);
            gradientIcon.setImageResource(ImageResources.gradientIconNormal);
            gradientLabel.setTextColor(getResources().getColor(ColorResources.panelTextNormal));
            colorTab.setBackgroundResource(DrawableResources.tabSelected);
            colorIcon.setImageResource(ImageResources.colorIconSelected);
            colorLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));

        } else if (view.getId() == ViewIds.quotesButton) {

            // The quotes panel slides in over the canvas and mainPanel is hidden. onBackPressed
            // closes the panel first when it is open.
            clearTextBorders();
            titleText.setText("Choose Backgrounds");
            mainPanel.setVisibility(View.INVISIBLE);
            quotesPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.panelSlideIn));
            quotesPanel.setVisibility(View.VISIBLE);

        } else if (view.getId() == ViewIds.stickersButton) {

            // The sticker grid opens behind the same interstitial gating as saving. The
            // destination is BgGrid_Stickers with request code 200, whose result onActivityResult
            // turns into a centred image sticker.
            try {
                if (myApplication.shouldShowAds()) {

                    if (SplashScreenActivity.interstitialAd != null) {
                        SplashScreenActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Openads.isAdShowing = false;
                                SplashScreenActivity.adShowCount++;

                                SplashScreenActivity.splashTimer.start();
                                loadInterstitial();
                                Intent intent = new Intent(TextonPhoto_Editpage.this, BgGrid_Stickers.class);
                                startActivityForResult(intent, 200);

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                SplashScreenActivity.adShowCount++;

                                SplashScreenActivity.splashTimer.start();
                                loadInterstitial();
                                Intent intent = new Intent(TextonPhoto_Editpage.this, BgGrid_Stickers.class);
                                startActivityForResult(intent, 200);

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                                SplashScreenActivity.interstitialAd = null;
                            }
                        });

                    }

                    // Same condition as in SaveImageTask: the first time only when timerFinished is
                    // false, or from the second time on when it is true.
                    if (!SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount == 0 || SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount > 0) {
                        if (SplashScreenActivity.interstitialAd != null) {
                            SplashScreenActivity.interstitialAd.show(TextonPhoto_Editpage.this);
                            Openads.isAdShowing = true;

                        } else {

                            loadInterstitial();
                            Intent intent = new Intent(TextonPhoto_Editpage.this, BgGrid_Stickers.class);
                            startActivityForResult(intent, 200);

                        }
                    } else {
                        Intent intent = new Intent(TextonPhoto_Editpage.this, BgGrid_Stickers.class);
                        startActivityForResult(intent, 200);

                    }
                } else {
                    Intent intent = new Intent(TextonPhoto_Editpage.this, BgGrid_Stickers.class);
                    startActivityForResult(intent, 200);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == ViewIds.addTextButton) {

            // The quotes button's styling is reset before the keyboard is forced open and an empty
            // text dialog is shown.
            quotesButton.setBackgroundResource(ColorResources.quotesButtonBackground);
            quotesIcon.setImageResource(ImageResources.quotesIconNormal);
            quotesLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
            toggleKeyboard();
            showTextDialog("");

        } else if (view.getId() != ViewIds.canvasContainer) {
            if (view.getId() == ViewIds.backButton) {
                onBackPressed();

            } else if (view.getId() == ViewIds.fontsTab) {

                colorsPanel.setVisibility(View.GONE);
                fontsPanel.setVisibility(View.VISIBLE);
                shadowPanel.setVisibility(View.GONE);
                mainPanel.setVisibility(View.INVISIBLE);
                titleText.setText("Choose Fonts");
                fontTabIcon.setImageResource(ImageResources.fontTabSelected);
                sizeTabIcon.setImageResource(ImageResources.colorTabNormal);
                spacingTabIcon.setImageResource(ImageResources.shadowIcon);
                fontTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
                sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
                spacingTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
                fontsTab.setBackgroundColor(Color.parseColor("#ffffff"));
                this.colorsTab.setBackgroundColor(Color.parseColor("#112E4E"));
                shadowTab.setBackgroundColor(Color.parseColor("#112E4E"));

            } else if (view.getId() == ViewIds.colorsTab) {

                mainPanel.setVisibility(View.INVISIBLE);
                titleText.setText("Choose Color");
                fontsPanel.setVisibility(View.GONE);
                colorsPanel.setVisibility(View.VISIBLE);
                shadowPanel.setVisibility(View.GONE);
                fontTabIcon.setImageResource(ImageResources.fontTabNormal);
                sizeTabIcon.setImageResource(ImageResources.colorTabSelected);
                spacingTabIcon.setImageResource(ImageResources.shadowIcon);
                fontTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
                sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
                spacingTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
                fontsTab.setBackgroundColor(Color.parseColor("#112E4E"));
                this.colorsTab.setBackgroundColor(Color.parseColor("#ffffff"));
                shadowTab.setBackgroundColor(Color.parseColor("#112E4E"));

            } else if (view.getId() == ViewIds.shadowTab) {

                mainPanel.setVisibility(View.INVISIBLE);
                titleText.setText("Choose Shadow");
                fontsPanel.setVisibility(View.GONE);
                colorsPanel.setVisibility(View.GONE);
                shadowPanel.setVisibility(View.VISIBLE);
                fontTabIcon.setImageResource(ImageResources.fontTabNormal);
                sizeTabIcon.setImageResource(ImageResources.colorTabNormal);
                spacingTabIcon.setImageResource(ImageResources.shadowTabSelected);
                fontTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
                sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
                spacingTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
                fontsTab.setBackgroundColor(Color.parseColor("#112E4E"));
                this.colorsTab.setBackgroundColor(Color.parseColor("#112E4E"));
                shadowTab.setBackgroundColor(Color.parseColor("#ffffff"));

            } else if (view.getId() == ViewIds.backLayout) {
                onBackPressed();

            } else if (view.getId() == ViewIds.mainPanel) {
                clearTextBorders();
                clearImageBorders();

                // Borders are hidden before saving so the selection frames are not drawn into the
                // captured image.
                new SaveImageTask().execute();

            } else if (view.getId() == ViewIds.stickerButton) {
                try {
                    clearTextBorders();

                    if (activeStickerView != null && activeStickerView.getBorderVisibility()) {
                        activeStickerView.setBorderVisibility(false);
                    }
                    // The sticker screen opens only after the click animation ends. Until then the
                    // colour bars and opacities keep their current values.
                    Animation clickAnimation = AnimationUtils.loadAnimation(TextonPhoto_Editpage.this, AnimRes.buttonClick);
                    stickerButton.startAnimation(clickAnimation);
                    clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        public void onAnimationEnd(Animation animation) {

                            try {

                                textColorBar.setColorBarPosition(83);
                                bgColorBar.setColorBarPosition(98);
                                borderColorBar.setColorBarPosition(98);

                                // setProgress(0) calls the seek listeners only when a bar is not
                                // already at 0, and in that case they set bgOpacity and
                                // borderOpacity to 0. When the bars are already at 0, the values
                                // 100 and 95 set just above stay.
                                bgOpacity = 100;
                                borderOpacity = 95;

                                bgOpacitySeek.setProgress(0);
                                borderOpacitySeek.setProgress(0);

                                Intent intent = new Intent(TextonPhoto_Editpage.this, Sticker_Selection.class);
                                intent.putExtra("request_from", "editactivity");
                                // Request code 7 returns a wordart_url extra that onActivityResult
                                // downloads as a new overlay. The request_from extra is passed
                                // along with the request.
                                startActivityForResult(intent, 7);

                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * quoteText is set only from the QUOTE extra of the Messages result and read by
     * applyQuoteText.
     */
    private String quoteText;
    private Bitmap overlayBitmap;
    /**
     * textOverlayLayout is static and rebuilt on each download. The apply button captures
     * whichever layout it currently refers to.
     */
    public static RelativeLayout textOverlayLayout;
    RelativeLayout backLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 7) {
                titleText.setText("Text Words");
                // The new word art is fetched only when the overlay panel is closed. The posted
                // Runnable checks again because the panel may have opened during the download.
                if (textEditPanel.getVisibility() == View.GONE) {

                    colorTarget = 1;

                    // Clearing touching makes addStickerAtPosition use the default position unless
                    // the new overlay is dragged before it is applied.
                    ViewTransformTouchListener.touching = false;

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // The word art address is replaced with the one returned by Sticker_Selection,
                    // and the download below reads this field on the executor thread.
                    wordArtUrl = intent.getStringExtra("wordart_url");

                    backgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                URL url = new URL(wordArtUrl);
                                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                connection.setDoInput(true);
                                connection.connect();
                                InputStream input = connection.getInputStream();

                                downloadedBitmap = BitmapFactory.decodeStream(input);
                                input.close();
                                connection.disconnect();

                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        System.out.println("hhhhhhhhhhhhhhhhhhhhhh:  " + downloadedBitmap);

                                        overlayBitmap = downloadedBitmap;

                                        if (textEditPanel.getVisibility() == View.GONE) {

                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inJustDecodeBounds = true;
                                            Bitmap innerCircleBitmap;
                                            try {
                                                innerCircleBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.overlayBackground);
                                            } catch (OutOfMemoryError e) {
                                                innerCircleBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.overlayBackground, options);
                                                e.printStackTrace();
                                            }

                                            Bitmap outerCircleBitmap;
                                            try {
                                                outerCircleBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.overlayBorder);
                                            } catch (Exception e) {
                                                innerCircleBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.overlayBorder, options);

                                                e.printStackTrace();
                                                outerCircleBitmap = null;
                                            }

                                            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                            rl.addRule(RelativeLayout.CENTER_IN_PARENT);

                                            float density = getResources().getDisplayMetrics().density;
                                            int w = (int) (density * 150.0F);
                                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
                                            params.addRule(RelativeLayout.CENTER_IN_PARENT);

                                            textOverlayLayout = new RelativeLayout(getApplicationContext());

                                            overlayInnerView = new ImageView(getApplicationContext());
                                            overlayOuterView = new ImageView(getApplicationContext());
                                            overlayMainView = new ImageView(getApplicationContext());
                                            overlayMainView.setImageBitmap(overlayBitmap);

                                            overlayInnerView.setImageBitmap(innerCircleBitmap);
                                            overlayOuterView.setImageBitmap(outerCircleBitmap);

                                            overlayInnerView.setAlpha(0);
                                            overlayOuterView.setAlpha(0);

                                            overlayInnerView.setColorFilter(Color.BLACK);
                                            overlayOuterView.setColorFilter(Color.BLACK);
                                            overlayMainView.setColorFilter(Color.WHITE);

                                            overlayInnerView.setLayoutParams(params);
                                            overlayOuterView.setLayoutParams(params);
                                            overlayMainView.setLayoutParams(params);
                                            textOverlayLayout.setLayoutParams(rl);

                                            textOverlayLayout.addView(overlayInnerView);
                                            textOverlayLayout.addView(overlayOuterView);
                                            textOverlayLayout.addView(overlayMainView);

                                            overlayContainer.removeAllViews();
                                            overlayContainer.addView(textOverlayLayout);

                                            textOverlayLayout.setOnTouchListener(new ViewTransformTouchListener());

                                            titleText.setText("Text Color");
                                            mainPanel.setVisibility(View.INVISIBLE);
                                            textEditPanel.setVisibility(View.VISIBLE);
                                            textEditOptionsPanel.setVisibility(View.VISIBLE);

                                            colorTarget = 1;
                                        }

                                    }
                                });

                            } catch (IOException e) {

                                e.printStackTrace();

                            }
                        }
                    });

                }

            } else if (requestCode == 111) {
                // The quote may be null if the extra is missing, in which case applyQuoteText
                // shows its please-add-message toast.
                quoteText = intent.getStringExtra("QUOTE");

                System.out.println("mmmmmmmddddddddd  " + quoteText);

                applyQuoteText();
            } else if (requestCode == 200) {
                // Index into DeviceUtils.stickers. A missing extra gives 0, the first sticker.
                int stickerPosition = intent.getIntExtra("sticker_position", 0);

                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeResource(getResources(), DeviceUtils.stickers[stickerPosition]);
                } catch (OutOfMemoryError e) {
                    // After an out-of-memory error the sticker is decoded again through
                    // decodeResourceSafely, starting from sample size 1.
                    bitmap = decodeResourceSafely(getResources(), DeviceUtils.stickers[stickerPosition], 1);
                }

                addStickerAtCenter("", "", bitmap, 255, 0);
            }
        }
    }

    /**
     * Decodes a resource with the given sample size. On an out-of-memory error it retries with 2
     * raised to that size: 1 becomes 2, then 4, then 16. Other exceptions are logged and the
     * method returns null.
     */
    public Bitmap decodeResourceSafely(Resources res, int resId, int inSampleSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            return BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError e) {
            return decodeResourceSafely(res, resId, (int) Math.pow(2, inSampleSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        if (quotesPanel.getVisibility() == View.VISIBLE) {
            quotesPanel.setVisibility(View.GONE);
            quotesButton.setBackgroundResource(ColorResources.quotesButtonBackground);
            quotesIcon.setImageResource(ImageResources.quotesIconNormal);
            quotesLabel.setTextColor(getResources().getColor(ColorResources.tabTextNormal));
            if (mainPanel.getVisibility() == View.INVISIBLE) {
                mainPanel.setVisibility(View.VISIBLE);
            }
            titleText.setText("Quotes Art");

        } else if (this.textEditLayout.getVisibility() == View.VISIBLE) {
            this.textEditLayout.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            titleText.setText("Quotes Art");
            clearTextBorders();

            // Closing the text-editing layout hides every text border and lets image stickers be
            // dragged again.
            ViewGroup layout = canvasLayout;
            if (layout != null) {
                int count = layout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        ((TextStickerView) child).setBorderVisibility(false);
                    }
                    if (child instanceof ImageStickerView) {
                        ((ImageStickerView) child).setDraggable(true);
                    }
                }
            }

        } else if (textEditPanel.getVisibility() == View.VISIBLE) {
            // Closing the overlay colour panel this way discards the overlay without adding it as
            // a sticker.
            textEditPanel.setVisibility(View.GONE);
            textEditOptionsPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            titleText.setText("Quotes Art");

        } else {
            super.onBackPressed();
            overridePendingTransition(AnimRes.backEnter, AnimRes.backExit);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        prefsEditor.putInt("Normal", 1000).commit();
        prefsEditor.putInt("Gradient", 1000).commit();
        prefsEditor.putInt("Color", 1000).commit();
        prefsEditor.putInt("Subcolor", 1000).commit();
        backgroundExecutor.shutdown();
    }

    @Override
    public void onFontSelected(int position) {
        applyFont(DeviceUtils.fontFiles[position]);
    }

    LinearLayout backgroundListPanel;

    LinearLayout colorListPanel;

    @Override
    public void onFontPreviewSelected(int position) {
        applyFont(DeviceUtils.fontFiles[position]);
    }

    RelativeLayout canvasContainer;

    @Override
    public void onBackgroundClicked(int position, ImageView imageView) {

        DeviceUtils.backgroundMode = 1;

        prefsEditor.putInt("Normal", position).commit();
        prefsEditor.putInt("Gradient", 1000).commit();
        prefsEditor.putInt("Color", 1000).commit();
        prefsEditor.putInt("Subcolor", 1000).commit();

        if (bgOptionsRow.getVisibility() == View.GONE) {
            bgOptionsRow.setVisibility(View.VISIBLE);
        }
        // Row 0 takes the photo from ImageActivity.sourceBitmap. If that is null, the preview
        // shows whatever DeviceUtils.backgroundBitmap already holds.
        if (position == 0) {

            if (blurLevel <= 0) {
                Bitmap sourceBitmap = ImageActivity.sourceBitmap;
                if (sourceBitmap != null) {

                    try {
                        DeviceUtils.backgroundBitmap = sourceBitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                previewImage.setImageBitmap(DeviceUtils.backgroundBitmap);
                previewImage.invalidate();
            } else {
                try {
                    DeviceUtils.backgroundBitmap = ImageActivity.sourceBitmap;
                    scaledBitmap = blurBitmap(DeviceUtils.backgroundBitmap, 0.3F, blurRadius);

                    previewImage.setImageBitmap(scaledBitmap);
                    previewImage.invalidate();
                } catch (Exception e) {

                }
            }

        } else {

            // Without blur, a library background replaces the current one only while
            // DeviceUtils.backgroundBitmap is not null.
            if (blurLevel <= 0) {
                if (DeviceUtils.backgroundBitmap != null) {
                    selectedBackgroundIndex = position;
                    DeviceUtils.backgroundBitmap = BitmapFactory.decodeResource(getResources(), DeviceUtils.backgroundList[selectedBackgroundIndex]);
                    previewImage.setImageBitmap(DeviceUtils.backgroundBitmap);
                    previewImage.invalidate();
                }
            } else {
                try {
                    selectedBackgroundIndex = position;

                    DeviceUtils.backgroundBitmap = BitmapFactory.decodeResource(getResources(), DeviceUtils.backgroundList[selectedBackgroundIndex]);
                    scaledBitmap = blurBitmap(DeviceUtils.backgroundBitmap, 0.3F, blurRadius);

                    previewImage.setImageBitmap(scaledBitmap);
                    previewImage.invalidate();
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onGradientClicked(int position, ImageView imageView) {

        DeviceUtils.backgroundMode = 2;

        prefsEditor.putInt("Normal", 1000).commit();
        prefsEditor.putInt("Gradient", position).commit();
        prefsEditor.putInt("Color", 1000).commit();
        prefsEditor.putInt("Subcolor", 1000).commit();

        DeviceUtils.selectedGradient = DeviceUtils.gradientList[position];
        previewImage.setImageBitmap(null);
        previewImage.setBackgroundDrawable(null);
        previewImage.setBackgroundResource(DeviceUtils.selectedGradient);

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onTouchDown(View view) {
        clearTextBorders();
        clearImageBorders();

        if (textEditLayout.getVisibility() == View.VISIBLE) {
            ViewGroup layout = canvasLayout;
            if (layout != null) {
                int count = layout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        ((TextStickerView) child).setBorderVisibility(false);
                    }
                    if (child instanceof ImageStickerView) {
                        ImageStickerView stickerView = (ImageStickerView) child;
                        stickerView.setBorderVisibility(false);
                        stickerView.setDraggable(false);
                        stickerView.setScalable(false);
                    }
                }
            }

        }

        if (textEditLayout.getVisibility() == View.GONE) {
            ViewGroup layout = canvasLayout;
            if (layout != null) {
                int count = layout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof ImageStickerView) {
                        ((ImageStickerView) child).setDraggable(true);

                    }
                }
            }

        }

    }

    @Override
    public void onTouchMove(View view) {

    }

    @Override
    public void onTouchUp(View view) {
    }

    @Override
    public void onDelete(View view) {
        if (view instanceof TextStickerView) {
            ((TextStickerView) view).setBorderVisibility(false);

            if (textEditLayout.getVisibility() == View.VISIBLE) {
                this.textEditLayout.setVisibility(View.GONE);
                mainPanel.setVisibility(View.VISIBLE);
                titleText.setText("Quotes Art");
                clearTextBorders();

                ViewGroup layout = canvasLayout;
                if (layout != null) {
                    int count = layout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = canvasLayout.getChildAt(i);
                        if (child instanceof TextStickerView) {
                            ((TextStickerView) child).setBorderVisibility(false);
                        }
                        if (child instanceof ImageStickerView) {
                            ((ImageStickerView) child).setDraggable(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onEdit(View view) {
        if (textEditLayout.getVisibility() == View.GONE) {
            ViewGroup layout = canvasLayout;
            if (layout != null) {
                int count = layout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof ImageStickerView) {
                        ImageStickerView stickerView = (ImageStickerView) child;
                        stickerView.setBorderVisibility(false);
                        stickerView.setDraggable(false);
                        stickerView.setScalable(false);

                    }
                }
            }

            this.textEditLayout.setVisibility(View.VISIBLE);
            backFab.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fabEnter));
            backFab.setVisibility(View.VISIBLE);
            this.titleText.setText("Choose Fonts");
            mainPanel.setVisibility(View.INVISIBLE);

            if (quotesPanel.getVisibility() == View.VISIBLE) {
                quotesPanel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTouchDown_Word(View view) {
        clearImageBorders();
        ViewGroup layout = canvasLayout;

        if (layout != null) {
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof TextStickerView) {
                    ((TextStickerView) child).setBorderVisibility(false);
                }
            }
        }
        if (view instanceof ImageStickerView) {
            ((ImageStickerView) view).setBorderVisibility(false);
        }
    }

    @Override
    public void onTouchMove_Word(View view) {

    }

    @Override
    public void onTouchUp_Word(View view) {
        if (view instanceof ImageStickerView) {
            ((ImageStickerView) view).setBorderVisibility(true);
        }
    }

    /**
     * Hides the border of every TextStickerView on the canvas. Since the styling methods act only
     * on bordered text views, this also deselects all text.
     */
    public void clearTextBorders() {
        ViewGroup layout = canvasLayout;
        if (layout != null) {
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof TextStickerView) {
                    ((TextStickerView) child).setBorderVisibility(false);
                }
            }
        }
    }

    /**
     * Hides the border of every ImageStickerView on the canvas without changing whether it can be
     * dragged or scaled.
     */
    public void clearImageBorders() {
        ViewGroup layout = canvasLayout;
        if (layout != null) {
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = canvasLayout.getChildAt(i);
                if (child instanceof ImageStickerView) {
                    ((ImageStickerView) child).setBorderVisibility(false);
                }
            }
        }
    }

    @Override
    public void onDelete_Word(View view) {

    }

    public void onEdit_Word(View view) {

    }

    @Override
    public void onScaleDown(View view) {

    }

    @Override
    public void onScaleMove(View view) {

    }

    @Override
    public void onScaleUp(View view) {

    }

    @Override
    public void onScaleDown_Word(View view) {

    }

    @Override
    public void onScaleMove_Word(View view) {

    }

    @Override
    public void onScaleUp_Word(View view) {

    }

    @Override
    public void onRotateDown(View view) {

    }

    @Override
    public void onRotateMove(View view) {

    }

    @Override
    public void onRotateUp(View view) {

    }

    @Override
    public void onRotateDown_Word(View view) {

    }

    @Override
    public void onRotateMove_Word(View view) {

    }

    @Override
    public void onRotateUp_Word(View view) {

    }

    public void onSticker_EditClick(View view) {

    }

    public void onSticker_FlipClick(View view) {

    }

    private String stickerType;

    /**
     * Adds a 150 dp square image sticker with x and y both set to half the screen width minus 70
     * dp. For example, with a 1080 px screen width and DpUtils.toPx(this, 70) giving 210, both
     * coordinates are 540 - 210 = 330. Any exception is swallowed and no sticker is added.
     */
    private void addStickerAtCenter(String category, String type, Bitmap bitmap, int alpha, int shadow) {
        try {
            stickerType = "colored";
            StickerInfo sticker = new StickerInfo();
            sticker.setX(((displayMetrics.widthPixels / 2) - DpUtils.toPx(this, 70)));
            sticker.setY(((displayMetrics.widthPixels / 2) - DpUtils.toPx(this, 70)));
            sticker.setWidth(DpUtils.toPx(this, 150));
            sticker.setHeight(DpUtils.toPx(this, 150));
            sticker.setRotation(0.0f);
            sticker.setText(category);
            sticker.setBitmap(bitmap);
            sticker.setType(stickerType);
            sticker.setCategory("STICKER");
            sticker.setAlpha(alpha);
            sticker.setShadow(shadow);
            sticker.setSource(type);
            sticker.setCoordinates("0,0");
            activeStickerView = new ImageStickerView(this);
            activeStickerView.setOffset(offsetY, offsetX);
            // The sticker receives the current size of canvasContainer, which loadCanvas has set
            // to the fitted canvas size.
            activeStickerView.setContainerSize(canvasContainer.getWidth(), canvasContainer.getHeight());

            activeStickerView.setComponentInfo(sticker);

            activeStickerView.setId(View.generateViewId());
            canvasLayout.addView(activeStickerView);
            activeStickerView.setListener(this);
            activeStickerView.setBorderVisibility(true);
        } catch (Exception e) {
        }
    }

    /**
     * Same as addStickerAtCenter except for position: when ViewTransformTouchListener.touching is
     * set, the sticker takes the saved x and y of the dragged overlay, so the applied art stays
     * where the user left it.
     */
    private void addStickerAtPosition(String category, String type, Bitmap bitmap, int alpha, int shadow) {
        try {
            stickerType = "colored";
            StickerInfo sticker = new StickerInfo();
            if (ViewTransformTouchListener.touching) {
                sticker.setX(ViewTransformTouchListener.savedX);
                sticker.setY(ViewTransformTouchListener.savedY);
            } else {
                sticker.setX(((displayMetrics.widthPixels / 2) - DpUtils.toPx(this, 70)));
                sticker.setY(((displayMetrics.widthPixels / 2) - DpUtils.toPx(this, 70)));
            }
            sticker.setWidth(DpUtils.toPx(this, 150));
            sticker.setHeight(DpUtils.toPx(this, 150));
            sticker.setRotation(0.0f);
            sticker.setText(category);
            sticker.setBitmap(bitmap);
            sticker.setType(stickerType);
            sticker.setCategory("STICKER");
            sticker.setAlpha(alpha);
            sticker.setShadow(shadow);
            sticker.setSource(type);
            sticker.setCoordinates("0,0");
            activeStickerView = new ImageStickerView(this);
            activeStickerView.setOffset(offsetY, offsetX);
            activeStickerView.setContainerSize(canvasContainer.getWidth(), canvasContainer.getHeight());

            activeStickerView.setComponentInfo(sticker);

            activeStickerView.setId(View.generateViewId());
            canvasLayout.addView(activeStickerView);
            activeStickerView.setListener(this);
            activeStickerView.setBorderVisibility(true);
        } catch (Exception e) {
        }
    }

    /**
     * Pointer capture changes are ignored on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
