/*
 * Shows a picture in a square crop view and passes the cropped result on to the editor screen.
 * onCreate reads the launch extras: a "datafrom" source tag, a word-art URL and file paths. It
 * decodes the gallery ("startgallery1") or camera ("CamImage") file into the crop view. Back,
 * rotate and next share one click listener that acts only when a press animation ends. Next shows
 * a progress dialog and, for those two sources, goes through showInterstitialOrEdit, which may
 * first show an interstitial held in static fields of SplashScreenActivity. openEditor then saves
 * the crop in the static sourceBitmap and starts TextonPhoto_Editpage.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities;

import res.AnimRes;
import res.ViewIds;
import res.LayoutIds;
import res.StringRes;
import res.StyleRes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import callback.CropCallback;
import callback.DecodeCallback;
import callback.SaveCallback;

import cropper.CropUtils;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Openads;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.SplashScreenActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.simplecropview.CropImageView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ImageActivity extends AppCompatActivity {
    /**
     * Set to SQUARE mode in onCreate; openEditor takes the cropped bitmap from this view, and
     * onActivityResult can load new content into it.
     */
    private CropImageView cropView;
    /**
     * Written by openEditor just before the editor starts; being static, it outlives this activity
     * instance.
     */
    public static Bitmap sourceBitmap;
    /**
     * Static bitmap that onActivityResult puts into the crop view for request code 1; nothing in
     * this class assigns it.
     */
    public static Bitmap galleryBitmap;
    /**
     * Set to true on every Next press and never reset in this class; being static, the value
     * persists after this activity finishes.
     */
    public static Boolean galleryRequested = false;
    /**
     * dataFrom picks the picture source and decides whether Next moves on; wordArtUrl is forwarded
     * unchanged to the editor; imagePath is decoded only for the gallery source.
     */
    String imagePath, dataFrom, wordArtUrl;
    /**
     * Filled from the MediaStore DATA column of the first row returned for a request-code-1
     * result.
     */
    static String galleryImagePath;
    LinearLayout backLayout, rotateLayout, nextLayout,closeLayout;
    TextView titleView;
    /**
     * Built in onCreate by initProgressDialog; it must exist before Next is pressed, because the
     * Next animation shows it.
     */
    private ProgressDialog progressDialog;
    MyApplication myApplication = MyApplication.getInstance();

    /**
     * One listener for the back, rotate and next buttons; each action runs in onAnimationEnd, so
     * the press animation finishes before the screen closes, rotates or moves on.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; an id other than the three button ids does
            // nothing.
            int viewId = v.getId();
            if (viewId == ViewIds.cropBack) {
                Animation a = AnimationUtils.loadAnimation(ImageActivity.this, AnimRes.buttonPress);
                backLayout.startAnimation(a);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Closes only after the animation ends, so the press effect stays visible.
                        finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            } else if (viewId == ViewIds.cropNext) {
                // Set before the animation starts, so it is true even when the source is neither
                // gallery nor camera.
                galleryRequested = true;
                Animation a = AnimationUtils.loadAnimation(ImageActivity.this, AnimRes.buttonPress);
                nextLayout.startAnimation(a);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Dismissed in openEditor, or below when there is no picture source.
                        progressDialog.show();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The gallery ("startgallery1") and camera ("CamImage") sources move on to
                        // the editor from this button.
                        if ("startgallery1".equals(dataFrom) || "CamImage".equals(dataFrom)) {
                            // The dialog shown at animation start stays up until openEditor runs,
                            // either at once or after the ad closes.
                            showInterstitialOrEdit();
                        } else {
                            // With any other source, or none, the press only flashes the dialog
                            // and leaves the user on this screen.
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            else if (viewId == ViewIds.cropRotate) {
                Animation a = AnimationUtils.loadAnimation(ImageActivity.this, AnimRes.buttonPress);
                rotateLayout.startAnimation(a);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Each tap turns the picture 90 degrees, so four taps bring it back to
                        // where it started.
                        cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }

        }
    };
    /**
     * Passed to startCrop from onActivityResult; both handlers are empty, so the outcome of those
     * crops changes nothing here.
     */
    private final CropCallback cropCallback = new CropCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    private final DecodeCallback decodeCallback = new DecodeCallback() {
        @Override
        public void onError(Throwable e) {
        }
    };

    private final SaveCallback saveCallback = new SaveCallback() {

        @Override
        public void onError(Throwable e) {
        }
    };

    /**
     * Decides between an interstitial and going straight to the editor. With ads not allowed, it
     * goes straight to openEditor. Otherwise it attaches callbacks to the cached ad first and then
     * checks the show rule below. Either way openEditor runs exactly once per call, immediately or
     * from an ad callback.
     */
    private void showInterstitialOrEdit() {
        if (myApplication.canShowAds()) {
            if (SplashScreenActivity.interstitialAd != null) {
                // The callbacks are attached before show() so that closing the ad, or failing to
                // show it, counts the show, restarts the shared timer, preloads the next ad and
                // only then opens the editor.
                SplashScreenActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Openads.isAdShowing = false;
                        SplashScreenActivity.adShowCount++;
                        SplashScreenActivity.splashTimer.start();
                        loadInterstitialAd();
                        // The editor opens only after the ad is closed, so the user returns from
                        // the ad straight into it.
                        openEditor();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Openads.isAdShowing = false;
                        SplashScreenActivity.adShowCount++;
                        SplashScreenActivity.splashTimer.start();
                        loadInterstitialAd();
                        openEditor();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clears the cache as soon as the ad is on screen so the same ad object is
                        // never shown twice; the reload in the other two callbacks refills it.
                        SplashScreenActivity.interstitialAd = null;
                    }
                });
            }
            // The ad is shown while the timer is running and no ad has been shown yet, or after
            // the timer has finished once at least one has been shown. For example, timerFinished
            // false with adShowCount 1 matches neither clause, so the editor opens without an ad.
            if ((!SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount == 0) || ((SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount > 0))) {

                if (SplashScreenActivity.interstitialAd != null) {

                    // Nothing opens here; the editor is started from the dismiss or show-failure
                    // callback attached above.
                    SplashScreenActivity.interstitialAd.show(ImageActivity.this);
                    // Set back to false in the callbacks above.
                    Openads.isAdShowing = true;

                } else {
                    // With nothing cached, a load starts for the next time and the editor opens at
                    // once without waiting for it.
                    loadInterstitialAd();
                    openEditor();
                }
            } else {
                openEditor();
            }
        } else {
            openEditor();
        }
    }

    /**
     * Loads asynchronously and stores the result in the static
     * SplashScreenActivity.interstitialAd. A failed load leaves the field null, so the next
     * showInterstitialOrEdit call takes the path with no ad. The request is also kept in the
     * shared adRequest field.
     */
    private void loadInterstitialAd() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(StringRes.interstitialAdUnitId), SplashScreenActivity.adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        SplashScreenActivity.interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        onInterstitialLoaded(ad);
                    }

                    public void onInterstitialLoaded(InterstitialAd interstitialAd) {
                        SplashScreenActivity.interstitialAd = interstitialAd;
                    }
                });
    }


    /**
     * The dialog is dismissed first, so even if taking the crop or starting the editor throws, the
     * spinner goes away and the user stays on this screen. The exception is only printed.
     */
    private void openEditor() {
        try {
            progressDialog.dismiss();
            sourceBitmap = cropView.getCroppedBitmap();

            Intent intent = new Intent(ImageActivity.this, TextonPhoto_Editpage.class);
            intent.putExtra("wordart_url", wordArtUrl);
            startActivity(intent);
            overridePendingTransition(AnimRes.editorEnter, AnimRes.editorExit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initProgressDialog() {
        // Spinner style with a fixed message; it is shown from the Next animation and dismissed in
        // openEditor or in the Next handler.
        progressDialog = new ProgressDialog(this, StyleRes.progressDialogStyle);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");

    }

    /**
     * Request 1 shows galleryBitmap and records the picked file's path. Requests 10011 and 10012
     * crop the returned URI. Any cancelled result closes this screen, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            try {
                // The bitmap is set before the path lookup, so a failing query still leaves the
                // picture displayed.
                cropView.setImageBitmap(galleryBitmap);
                String[] columns = {MediaStore.Images.Media.DATA};
                Cursor cursor = null;
                // With a null URI no query runs and galleryImagePath keeps its previous value.
                if (imageUri != null) {
                    cursor = getContentResolver().query(imageUri, columns, null, null, null);
                }
                if (cursor != null) {
                    try {
                        // Only the first row is read; the finally block closes the cursor even
                        // when the column lookup throws.
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(columns[0]);
                        galleryImagePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 10011 && resultCode == RESULT_OK) {
            // Crops straight from the URI the picker returned.
            cropView.startCrop(data.getData(), cropCallback);
        } else if (requestCode == 10012 && resultCode == RESULT_OK) {
            // The URI is resolved through CropUtils from the whole result intent rather than read
            // from getData().
            cropView.startCrop(CropUtils.getResultUri(this, data), cropCallback);
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling any launched screen, including request 1, finishes this activity too.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that this transition replaces the default one for the closing
        // activity.
        overridePendingTransition(AnimRes.backEnter, AnimRes.backExit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which the try block
        // calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            setContentView(LayoutIds.imageActivity);
            cropView = findViewById(ViewIds.cropImageView);
            closeLayout = findViewById(ViewIds.cropClose);
            titleView = findViewById(ViewIds.cropTitle);
            // SQUARE mode locks the crop frame to equal width and height.
            cropView.setCropMode(CropImageView.CropMode.SQUARE);
            Bundle bundle = getIntent().getExtras();
            // Extras are read only when "datafrom" is present. Without it dataFrom stays null, no
            // picture is loaded, and Next just flashes the dialog. Missing extras altogether throw
            // here and reach the catch below.
            if (bundle.containsKey("datafrom")) {
                dataFrom = bundle.getString("datafrom");
                wordArtUrl = bundle.getString("wordart_url");
                imagePath = bundle.getString("img_path");
            }
            if (dataFrom != null && dataFrom.equals("startgallery1")) {
                cropView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                // Prints the decoded bitmap, which decodes the same file a second time.
                System.out.println("bbbbbbb  " + BitmapFactory.decodeFile(imagePath));
            }
            // The dialog is created before the Next listener is attached, so its animation never
            // finds it null.
            initProgressDialog();
            backLayout = findViewById(ViewIds.cropBack);
            backLayout.setOnClickListener(clickListener);
            rotateLayout = findViewById(ViewIds.cropRotate);
            rotateLayout.setOnClickListener(clickListener);
            nextLayout = findViewById(ViewIds.cropNext);
            nextLayout.setOnClickListener(clickListener);
            if (dataFrom != null && dataFrom.equals("CamImage")) {
                // The camera source reads its file from the "path" extra, not from "img_path". A
                // failed decode returns null, getWidth then throws, and the catch below closes the
                // screen.
                Bitmap cameraBitmap = BitmapFactory.decodeFile(bundle.getString("path"), new BitmapFactory.Options());
                // Scales the bitmap to its own width and height, so its dimensions stay the same.
                cameraBitmap = Bitmap.createScaledBitmap(cameraBitmap, cameraBitmap.getWidth(), cameraBitmap.getHeight(), true);
                cropView.setImageBitmap(cameraBitmap);
            }
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routed through onBackPressed so the close button uses the same exit
                    // transition as the system back key.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            // Without extras or a decodable picture there is nothing to crop.
            Toast.makeText(this, "Could not open this image", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
