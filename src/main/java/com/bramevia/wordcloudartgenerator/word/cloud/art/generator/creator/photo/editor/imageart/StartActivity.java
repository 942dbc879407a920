/*
 * Lets the user pick a source photo from the gallery or take one with the camera, turns it into a
 * size-limited bitmap and hands it to ImageActivity. A click on either card plays a press
 * animation and then starts the picker or camera; onActivityResult decodes the result, scales it
 * and, for camera shots, applies the EXIF rotation. saveBitmap writes it as a PNG to the shared
 * tempPhotoFile, publishes it in DeviceUtils.sharedBitmap and opens ImageActivity. A native ad is
 * shown alongside, either one preloaded by SplashScreenActivity or one loaded here. The static
 * fields are written in onCreate and read by other screens.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart;

import app.AnimRes;
import app.ViewIds;
import app.LayoutIds;
import app.StringRes;
import app.StyleRes;
import common.NativeAdHolder;

import utils.DeviceUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.SplashScreenActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities.ImageActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    DisplayMetrics displayMetrics;
    TextView headerText;
    CardView adCard;
    private NativeAd nativeAd;
    TextView adLabel;
    private FrameLayout adContainer;
    RelativeLayout contentLayout;
    LinearLayout back;
    CardView galleryCard, cameraCard;
    /**
     * Static, so other screens can read it. onCreate points it at temp_photo.jpg inside the
     * cameratemp folder. saveBitmap writes PNG bytes into it, and openImageActivity passes its
     * path on as img_path.
     */
    public static File tempPhotoFile;
    /**
     * File the camera app is asked to write into. onActivityResult reads it back for request code
     * 2.
     */
    private File cameraImageFile;
    private FileOutputStream fOut;
    private Bitmap myBitmap;
    private Animation galleryAnimation, cameraAnimation;
    private ProgressDialog progressDialog;
    /**
     * Pixel size of the default display, set in onCreate before any picture is picked.
     */
    public static int screenWidth, screenHeight;
    public final String tempPhotoName = "temp_photo.jpg";
    /**
     * Read from the launching intent and passed on unchanged to ImageActivity.
     */
    String wordArtUrl;


    /**
     * Fetched once when the activity object is built. Only canShowAds is used from it, to decide
     * whether ads appear.
     */
    MyApplication app=MyApplication.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Setup stops at the first exception. The click listeners are attached last, so the screen
        // is closed with a message rather than left without working buttons.
        try {
            setContentView(LayoutIds.activity_start);
        displayMetrics = getResources().getDisplayMetrics();

        //getting wordart url
        wordArtUrl = getIntent().getStringExtra("wordart_url");

        initProgressDialog();
        galleryCard = (CardView) findViewById(ViewIds.iv_1);
        cameraCard = (CardView) findViewById(ViewIds.iv_2);
        back = (LinearLayout) findViewById(ViewIds.btn_back);
        contentLayout = (RelativeLayout) findViewById(ViewIds.in_title);
        headerText = (TextView) findViewById(ViewIds.tv_title);

            adCard = (CardView) findViewById(ViewIds.adCard);
            adLabel = (TextView) findViewById(ViewIds.adtext);
            adContainer = (FrameLayout) findViewById(ViewIds.ad_container);


            ConnectivityManager connectivityManager


                    = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();




            // Ads are attempted only with an active or connecting network and permission from the
            // app. Otherwise the container, label and card are all hidden so no empty ad space is
            // left.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()&&app.canShowAds()) {




                // A non-empty preloaded list is read at index 3, the slot used for this screen. If
                // that ad has not finished loading, a fresh one is requested instead.
                if (SplashScreenActivity.nativeAdHolders != null && SplashScreenActivity.nativeAdHolders.size() > 0) {

                    NativeAdHolder preloadedAd = (NativeAdHolder) SplashScreenActivity.nativeAdHolders.get(3);

                    if (preloadedAd.isLoaded()) {


                        adLabel.setVisibility(View.GONE);

                        showNativeAd(adContainer, preloadedAd.getNativeAd());
                    } else if (activeNetworkInfo.isConnectedOrConnecting()) {

                       loadNativeAd(adContainer);
                    }
                } else {

                    if (activeNetworkInfo.isConnectedOrConnecting()) {

                        loadNativeAd(adContainer);
                    }
                }
            }
            else
            {
                adContainer.setVisibility(View.GONE);
                adLabel.setVisibility(View.GONE);
                adCard.setVisibility(View.GONE);
            }



            // On large screens the picker cards sit under the toolbar. On other screens they are
            // centred in the parent.
            if (DeviceUtils.isLargeScreen(this)) {
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                relativeParams.addRule(RelativeLayout.BELOW, ViewIds.tl_toolbar);
                contentLayout.setLayoutParams(relativeParams);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                contentLayout.setLayoutParams(params);
            }
            galleryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.anim_half);
            cameraAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.anim_half);
            // The first File is only the cameratemp directory, created if absent. The field is
            // then replaced by the file inside it.
            tempPhotoFile = new File(getFilesDir().getAbsolutePath() + File.separator + "cameratemp");
            if (!tempPhotoFile.exists()) {
                tempPhotoFile.mkdirs();
            }
            tempPhotoFile = new File(getFilesDir().getAbsolutePath() + File.separator + "cameratemp", tempPhotoName);
            DisplayMetrics defaultDisplayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(defaultDisplayMetrics);
            screenWidth = defaultDisplayMetrics.widthPixels;
            screenHeight = defaultDisplayMetrics.heightPixels;
            // Four thumbnails per row with 28px of spacing taken off first, e.g. a 1080px-wide
            // screen gives (1080 - 28) / 4 = 263.
            DeviceUtils.thumbnailSize = (screenWidth - 28) / 4;
            // A plain file directly in the app files directory. mkdirs on its parent only makes
            // sure that directory exists.
            cameraImageFile = new File(getFilesDir().getAbsolutePath() + File.separator + "cameraimage");
            cameraImageFile.getParentFile().mkdirs();

            galleryCard.setOnClickListener(this);
            cameraCard.setOnClickListener(this);
            back.setOnClickListener(this);
        } catch (Exception e) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

private void initProgressDialog() {
    // Built once here and reused: LoadImageTask shows it and saveBitmap dismisses it.
    progressDialog = new ProgressDialog(this, StyleRes.MyThemeTransparent);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage("Please wait...");
}

    /**
     * Only shows the progress dialog on the main thread. saveBitmap dismisses it after the
     * write, or when saving fails.
     */
    private class LoadImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StartActivity.this.progressDialog.show();
        }
    }


    /**
     * Decodes the picture behind uri so that it holds at most about 1.2 megapixels. Returns null
     * if opening or decoding throws.
     */
    private Bitmap loadScaledBitmap(Uri uri) {
        Bitmap bitmap;
        InputStream inputStream = null;
        try {
            // First pass reads only the dimensions into options, without allocating pixels. The
            // stream is closed and opened again because this pass has already consumed it.
            inputStream = getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap decoded = BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream != null) {
                inputStream.close();
            }
            // Find the smallest divisor that brings the image under 1.2 megapixels
            double sqrt = Math.sqrt((((double) (options.outWidth * options.outHeight)) * (1.0d / Math.pow(1.0d, 2.0d))) / 1200000.0d);
            // Example: a 4000x3000 picture has 12,000,000 pixels. The ratio to 1.2M gives sqrt(10)
            // = 3.16, then sqrt(10/4) = 1.58 for i=2, then 1.05 for i=3, then 0.79 for i=4, so the
            // loop ends with i = 4.
            int i = 1;
            while (sqrt > 1.0d) {
                i++;
                sqrt = Math.sqrt((((double) (options.outWidth * options.outHeight)) * (1.0d / Math.pow((double) i, 2.0d))) / 1200000.0d);
            }
            inputStream = getContentResolver().openInputStream(uri);
            if (i > 1) {
                options = new BitmapFactory.Options();
                // Samples with one step less than the divisor found, so the decoded bitmap is
                // still at least as large as the target. The exact scaling below then brings it
                // down.
                options.inSampleSize = i - 1;
                decoded = BitmapFactory.decodeStream(inputStream, null, options);
                int height = decoded.getHeight();
                int width = decoded.getWidth();
                // sqrt is the target height for 1.2M pixels at the decoded aspect ratio. With a
                // 4:3 image that is sqrt(1,200,000 / 1.333) = 948.7, so the result is about
                // 1264x948. The sampled bitmap is recycled once the scaled copy exists.
                sqrt = Math.sqrt(1200000.0d / (((double) width) / ((double) height)));
                bitmap = Bitmap.createScaledBitmap(decoded, (int) ((sqrt / ((double) height)) * ((double) width)), (int) sqrt, true);
                decoded.recycle();
                System.gc();
            } else {
                // A picture already at or under 1.2 megapixels is decoded at full size without
                // scaling.
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return bitmap;
        } catch (Exception e) {
            // The stream is closed on failure too, and a failing close is ignored so that null is
            // still returned.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e2) {
            }
            return null;
        }
    }


    private void saveBitmap(Bitmap bitmap) {
        // The shared bitmap is published before the write, so it is set even if writing fails.
        // ImageActivity is opened only after the PNG is fully flushed; on an exception (a picture
        // that did not decode gives a null bitmap) the dialog closes and the user stays on this
        // screen with a message.
        DeviceUtils.sharedBitmap = bitmap;
        try {
            this.fOut = new FileOutputStream(tempPhotoFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, this.fOut);
            this.fOut.flush();
            this.progressDialog.dismiss();
            openImageActivity();
        } catch (Exception e) {
            System.out.println("an exception occured" + e);
            e.printStackTrace();
            this.progressDialog.dismiss();
            Toast.makeText(this, "Could not open this image", Toast.LENGTH_SHORT).show();
        } finally {
            if (this.fOut != null) {
                try {
                    this.fOut.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }


    /**
     * Used for the ad preloaded by SplashScreenActivity. Any exception while inflating or filling
     * the layout is only logged, which leaves the container as it was.
     */
    public void showNativeAd(FrameLayout adContainer, NativeAd ad) {
        try {
            View adLayout = getLayoutInflater().inflate(LayoutIds.layout_admob1, null);
            populateAdView(ad, (NativeAdView) adLayout.findViewById(ViewIds.ad_unified));
            adContainer.removeAllViews();
            adContainer.addView(adLayout);
            adContainer.invalidate();
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    private void populateAdView(NativeAd unifiedNativeAd, NativeAdView adView) {
        // Each ImageView the media view adds later gets adjustViewBounds, so image creatives keep
        // their aspect ratio.
        MediaView mediaView = adView.findViewById(ViewIds.ad_media);
        adView.setMediaView(mediaView);
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        adView.setHeadlineView(adView.findViewById(ViewIds.ad_headline));
        adView.setBodyView(adView.findViewById(ViewIds.ad_body));
        adView.setCallToActionView(adView.findViewById(ViewIds.ad_call_to_action));
        adView.setIconView(adView.findViewById(ViewIds.ad_app_icon));
        adView.setPriceView(adView.findViewById(ViewIds.ad_price));
        adView.setStarRatingView(adView.findViewById(ViewIds.ad_stars));
        adView.setStoreView(adView.findViewById(ViewIds.ad_store));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        String body = unifiedNativeAd.getBody();
        // Missing optional assets are hidden. Most use INVISIBLE so the layout keeps its space,
        // while a missing icon uses GONE and collapses.
        if (body == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(body);
        }
        String callToAction = unifiedNativeAd.getCallToAction();
        if (callToAction == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(callToAction);
        }
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        String price = unifiedNativeAd.getPrice();
        if (price == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(price);
        }
        String store = unifiedNativeAd.getStore();
        if (store == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(store);
        }
        Double starRating = unifiedNativeAd.getStarRating();
        if (starRating == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(starRating.floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // The ad is attached only after every asset view is registered and filled.
        adView.setNativeAd(unifiedNativeAd);
        adLabel.setVisibility(View.GONE);
        VideoController videoController = unifiedNativeAd.getMediaContent().getVideoController();
        // Video lifecycle callbacks are attached only when the ad has video content.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    private void loadNativeAd(FrameLayout adContainer) {

        // The ad unit id comes from string resources. The loaded ad is delivered on the listener
        // below.
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(StringRes.admob_native_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // The previously held ad is destroyed before the field is overwritten with the new
                // one.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                // Kept in the field so onDestroy can release it.
                nativeAd = unifiedNativeAd;
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(LayoutIds.layout_admob1, null);
                populateAdView(unifiedNativeAd, adView);

                // Replaces whatever the container showed, including an earlier ad.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adLabel.setVisibility(View.GONE);

            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Rotates by degrees about the origin; createBitmap refits the bounds, so 90 or 270 swaps width
     * and height. Returns a new bitmap and leaves the input as it is.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Positive degrees turn clockwise in screen coordinates.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private void openImageActivity() {
        Intent intent = new Intent(StartActivity.this, ImageActivity.class);

        // ImageActivity gets the word art url, a datafrom tag and the path of the PNG saveBitmap
        // just wrote.
        intent.putExtra("wordart_url", wordArtUrl);
        intent.putExtra("datafrom", "startgallery1");
        intent.putExtra("img_path", tempPhotoFile.getPath());
        startActivity(intent);
        // This screen is finished so back from ImageActivity does not come back here. The
        // transition is set after finish so that it applies to this switch.
        finish();
        overridePendingTransition(AnimRes.from_middle, AnimRes.to_middle);
    }


    @Override
    protected void onDestroy() {
        // Only an ad this screen loaded itself is held here; the preloaded one stays with its list.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the slide animation used when leaving through back or the back button.
        overridePendingTransition(AnimRes.pull_in_left, AnimRes.push_out_right);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        BitmapFactory.Options options;
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled; any other result leaves the screen unchanged.
        if (resultCode == RESULT_OK) {

            // Code 11 is the gallery pick and 2 the camera shot. For 11, this shows the dialog
            // first, and the else-if branch below then decodes and saves.
            if (requestCode == 11) {

                new LoadImageTask().execute();
            }
            if (requestCode == 2) {
                // If the camera wrote no file, nothing happens and the screen stays as it is.
                if (!this.cameraImageFile.exists()) {
                    return;
                }
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Bounds-only decode to learn the size. inJustDecodeBounds is cleared afterwards
                // so the same options object can decode the pixels.
                BitmapFactory.decodeFile(this.cameraImageFile.getAbsolutePath(), options);
                int width = options.outWidth;
                int height = options.outHeight;
                options.inJustDecodeBounds = false;

                // Pick the smallest power-of-two sample size that keeps the longer side near 600px
                int minSampleSize = (int) Math.max(1.0f, Math.max(width, height) / 600.0f);
                // Example: 4000x3000 gives max(1, 4000 / 600) = 6 as the minimum. The powers 1, 2
                // and 4 fall short and 8 is chosen, giving about 500x375. A picture whose longer
                // side is 600px or less gets a sample size of 1.
                for (int power = 0; power < 10; power++) {
                    if (Math.pow(2.0d, power) >= minSampleSize) {
                        options.inSampleSize = (int) Math.pow(2.0d, power);
                        break;
                    }
                }
                this.myBitmap = BitmapFactory.decodeFile(this.cameraImageFile.getAbsolutePath(), options);
                int rotation = 0;

                try {
                    // EXIF orientation 6, 8 and 3 mean the picture must turn 90, 270 and 180
                    // degrees. Any other value, or a missing tag, leaves it as decoded.
                    ExifInterface exifInterface = new ExifInterface(this.cameraImageFile.getAbsolutePath());
                    String orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                    Log.d("EXIF value", String.valueOf(orientation));
                    if ("6".equalsIgnoreCase(orientation)) {
                        rotation = 90;
                    } else if ("8".equalsIgnoreCase(orientation)) {
                        rotation = 270;
                    } else if ("3".equalsIgnoreCase(orientation)) {
                        rotation = 180;
                    }
                    if (rotation != 0) {
                        this.myBitmap = rotateBitmap(this.myBitmap, rotation);
                    }
                } catch (IOException e) {
                    // If the EXIF data cannot be read, the bitmap is saved without rotation.
                    System.out.println("e" + e);
                }
                saveBitmap(this.myBitmap);
            } else if (requestCode == 11) {

                // Decodes the picked content uri to at most about 1.2 megapixels. A failed decode
                // gives null, which saveBitmap then reports.
                saveBitmap(loadScaledBitmap(intent.getData()));
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The picker or camera opens only in onAnimationEnd, after the press animation finishes.
        // The listener is set again on every click, replacing the previous one.
        if (id == ViewIds.iv_1) {
            this.galleryCard.startAnimation(this.galleryAnimation);
            this.galleryAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    Intent getImageFromGalleryintent = new Intent();
                    // Any image type is accepted. The chooser returns with request code 11,
                    // handled in onActivityResult.
                    getImageFromGalleryintent.setType("image/*");
                    getImageFromGalleryintent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(getImageFromGalleryintent, "Select Picture"),
                            11);
                }
            });
        } else if (id == ViewIds.iv_2) {
            this.cameraCard.startAnimation(this.cameraAnimation);
            this.cameraAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // On devices without a camera the tap only plays the animation.
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            // The camera is asked to write into cameraImageFile through the app's
                            // FileProvider, whose authority is the package name plus ".provider".
                            // If getting the uri throws, the camera is still started without an
                            // output target.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(StartActivity.this,
                                    getPackageName() +
                                    ".provider", StartActivity.this.cameraImageFile));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivityForResult(intent, 2);
                    }
                }
            });
        } else if (id == ViewIds.btn_back) {
            // The in-layout back button takes the same path as the system back key, including its
            // transition.
            onBackPressed();
        }
    }
}
