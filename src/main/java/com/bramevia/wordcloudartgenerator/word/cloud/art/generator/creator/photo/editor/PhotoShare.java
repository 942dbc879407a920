/*
 * Shows the picture whose path arrives in the "path" extra and offers ways to share it, rate the
 * app, send feedback, and view ads. onCreate decodes that file into bitmap, wires the buttons to
 * private handlers, places a native ad, and fills a promo grid from a JSON file in app storage.
 * Each share handler gets a content Uri from saveImageToUri, grants read access where needed, and
 * starts a SEND or ATTACH_DATA intent. The rating bar value decides whether rateApp opens the
 * feedback dialog or a store page. bitmap, filePath, nativeAd and shareAds are fields written
 * during setup or in callbacks and read later by the handlers.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import common.NativeAdHolder;
import common.AdStrings;
import common.AnimRes;
import common.DrawableResources;
import common.LayoutIds;
import common.ViewIds;

import promo.PromoAd;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations.ImageViewer;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.ratingbar.RotationRatingBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's state lives in these fields, which onCreate assigns before any listener can fire.
 * Handlers and the inner PromoAdapter read those fields directly rather than getting values passed
 * in.
 */
public class PhotoShare extends AppCompatActivity {
    ImageView facebookButton;
    ImageView whatsappButton;
    ImageView homeButton;
    DisplayMetrics displayMetrics;
    int screenWidth;
    RelativeLayout shareLayout;
    SharedPreferences.Editor prefsEditor;
    /**
     * This is decoded once in onCreate from filePath and reused by every share path through
     * saveImageToUri. It stays null if the file could not be decoded.
     */
    private Bitmap bitmap;
    /**
     * This path comes from the launching intent. It is what saveImageToUri turns into a content
     * Uri, and it is also what openImageViewer passes on.
     */
    private String filePath;
    CardView adCardView;
    CardView imageCard;
    ImageView previewImage;
    Intent intent;
    NativeAdHolder currentAd;
    RelativeLayout adContainer;
    TextView adTitle;
    TextView adLabel;
    /**
     * This holds the most recent ad from loadNativeAd, so the next load can destroy it before
     * replacing it.
     */
    private NativeAd nativeAd;
    ImageView facebookShareButton;
    ImageView whatsappShareButton;
    /**
     * This points at the promo JSON file under the app's private files directory. It is set in
     * onCreate before loadPromoAds reads it.
     */
    public String adsFilePath;
    RecyclerView adsRecycler;
    CardView adsCard;
    LinearLayout feedbackButton;
    LinearLayout rateButton;
    RotationRatingBar ratingBar;
    /**
     * These raw lists hold PromoAd objects and are cast on each read. allAds holds every parsed
     * entry, and shareAds holds the subset picked for this screen, in the chosen order.
     */
    ArrayList allAds = new ArrayList<>();
    ArrayList shareAds = new ArrayList<>();
    /**
     * This is taken from the application singleton when the field is initialized. onCreate asks it
     * whether ads may be shown.
     */
    MyApplication app = MyApplication.getInstance();

    /**
     * This always returns false, so the touch is not consumed and the EditText still gets focus
     * and cursor handling. The hint is cleared on the first touch and is not restored afterward.
     */
    private static boolean clearHintOnTouch(EditText editText, View view, MotionEvent motionEvent) {
        editText.setHint("");
        return false;
    }

    /**
     * The dialog is dismissed only from onAnimationEnd, so the click animation plays in full
     * before the dialog disappears. The listener is attached right after startAnimation, before
     * any frame is drawn, so the end callback is still delivered.
     */
    private void startFeedbackCloseAnimation(TextView closeIcon, Animation closeAnim, final AlertDialog dialog, final View closeView) {
        closeIcon.startAnimation(closeAnim);
        closeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation closeAnim) {
                dialog.dismiss();
            }
        });
    }

    /**
     * This uses the same pattern as the cancel path. The toast and the dismissal both wait for
     * sendAnim to end, so the tap feedback stays visible first.
     */
    private void startFeedbackSendAnimation(CardView cardView, Animation sendAnim, final EditText feedbackText, final AlertDialog dialog, View view) {
        cardView.startAnimation(sendAnim);
        sendAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The text typed into feedbackText is not read here; only a fixed long toast
                // is shown.
                Toast.makeText(PhotoShare.this.getApplicationContext(), "Thank you for providing feedback", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * startActivity and finish() share one try block. If starting StartActivity throws, finish()
     * is skipped, the error is logged, and this screen stays open.
     */
    private void openHome(View v) {
        try {
            Intent i = new Intent(getApplicationContext(), StartActivity.class);
            // An existing StartActivity in the task is
            // brought forward and everything above it is closed; finish() also closes this screen.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This activity is not finished, so going back from the viewer returns here. The "from" extra
     * marks where the viewer was opened from.
     */
    private void openImageViewer(View v) {
        try {
            Intent intent = new Intent(this, ImageViewer.class);
            intent.putExtra("filepath", this.filePath);
            intent.putExtra("from", "photoshare");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Writes a JPEG copy to external storage; the returned content Uri points at the original file.
    private Uri saveImageToUri() {
        // The copy always uses the same fixed name at the root of external storage. Each share
        // overwrites the copy from the previous share.
        File mainDir = new File(Environment.getExternalStorageDirectory(), ".Sampleco.jpg");
        try (FileOutputStream fOut = new FileOutputStream(mainDir)) {
            // JPEG at quality 90. If the bitmap is null or the write fails, the error is logged,
            // the stream is still closed and a Uri is still returned below.
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // getUriForFile needs a FileProvider whose authority is the package name plus ".provider"
        // and whose configured paths cover filePath. Otherwise it throws IllegalArgumentException
        // out of this method.
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(this.filePath));
    }

    /**
     * The GET_META_DATA flag only adds meta-data to the returned info. The result is discarded, so
     * the flag does not change the outcome.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            // Only whether the lookup succeeds matters;
            // NameNotFoundException means the package is absent.
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The steps run in this order: launch the target app, write the JPEG copy, grant access, then
     * open a chooser limited to that one package. If the package is installed but has no launcher
     * activity, launchIntent is null, startActivity throws, and the catch logs it without sharing
     * anything.
     */
    private void shareToFacebook(View v) {
        try {
            if (isPackageInstalled("com.facebook.katana")) {
                PackageManager pm = getPackageManager();
                Intent launchIntent = pm.getLaunchIntentForPackage("com.facebook.katana");
                startActivity(launchIntent);
                Intent facebookIntent = new Intent("android.intent.action.SEND");
                Uri uri = saveImageToUri();
                // The grant query uses launchIntent, which getLaunchIntentForPackage already ties
                // to the target package. The grants therefore go only to packages that resolve
                // that launch intent.
                for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                facebookIntent.putExtra("android.intent.extra.STREAM", uri);
                facebookIntent.setType("image/jpeg");
                facebookIntent.setPackage("com.facebook.katana");
                startActivity(Intent.createChooser(facebookIntent, "Share Image"));
            } else {
                Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The intent here goes straight to the package, with no chooser. The intent also carries its
     * own read-grant flag, in addition to the explicit grants.
     */
    private void shareToWhatsApp(View view) {
        try {
            if (isPackageInstalled("com.whatsapp")) {
                Uri uri = saveImageToUri();
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction("android.intent.action.SEND");
                PackageManager pm = getPackageManager();
                // This query runs before setPackage and setType are called. It therefore resolves
                // on the SEND action alone, and grants go to whichever packages match that bare
                // action.
                for (ResolveInfo resolveInfo : pm.queryIntentActivities(whatsappIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra("android.intent.extra.STREAM", uri);
                whatsappIntent.setType("image/jpeg");
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(whatsappIntent);
            } else {
                Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is a shorter variant: there is no launch step, no explicit grant loop, and no try
     * block. A failure from saveImageToUri or startActivity is not caught here.
     */
    private void shareViaFacebookChooser(View v) {
        if (isPackageInstalled("com.facebook.katana")) {
            Intent facebookIntent = new Intent("android.intent.action.SEND");
            facebookIntent.putExtra("android.intent.extra.STREAM", saveImageToUri());
            facebookIntent.setType("image/jpeg");
            facebookIntent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(facebookIntent, "Share Image"));
            return;
        }
        Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
    }

    /**
     * ATTACH_DATA carries the Uri as its data, not as an extra. The read-grant flag therefore
     * applies to that data Uri, for whichever activity the chooser picks inside the package.
     */
    private void attachToWhatsApp(View v) {
        if (isPackageInstalled("com.whatsapp")) {
            Uri uri = saveImageToUri();
            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
            intent.setPackage("com.whatsapp");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Profile Pic"));
            return;
        }
        Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
    }

    private void onFeedbackClicked(View v) {
        showFeedbackDialog();
    }

    private void rateApp(View v) {
        // Ratings are compared as exact floats. 1 to 3 opens feedback, 4 and 5 open the store
        // page, and 0 shows a toast. Any other value, for example 3.5, matches no branch and
        // nothing happens.
        if (this.ratingBar.getRating() == 1.0f || this.ratingBar.getRating() == 2.0f || this.ratingBar.getRating() == 3.0f) {
            showFeedbackDialog();
            return;
        }
        if (this.ratingBar.getRating() == 4.0f) {
            try {
                // The store app is tried first by package. If nothing resolves, or the start
                // throws ActivityNotFoundException, a plain VIEW of the same web URL is started
                // instead. Any other exception leads to one more plain VIEW attempt, and a second
                // failure is ignored.
                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                marketIntent.setPackage("com.android.vending");
                if (marketIntent.resolveActivity(getPackageManager()) == null) {
                    startActivity(new Intent("android.intent.action.VIEW", marketUri));
                    return;
                }
                try {
                    startActivity(marketIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", marketUri));
                    return;
                }
            } catch (Exception e2) {
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent playStoreIntent = new Intent("android.intent.action.VIEW");
                    playStoreIntent.setData(uri);
                    startActivity(playStoreIntent);
                    return;
                } catch (Exception ex2) {
                    return;
                }
            }
        }
        // A 5-star rating follows exactly the same store-opening sequence as a 4-star rating
        // above.
        if (this.ratingBar.getRating() == 5.0f) {
            try {
                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent marketIntent2 = new Intent("android.intent.action.VIEW", marketUri);
                marketIntent2.setPackage("com.android.vending");
                if (marketIntent2.resolveActivity(getPackageManager()) == null) {
                    startActivity(new Intent("android.intent.action.VIEW", marketUri));
                    return;
                }
                try {
                    startActivity(marketIntent2);
                    return;
                } catch (ActivityNotFoundException e3) {
                    startActivity(new Intent("android.intent.action.VIEW", marketUri));
                    return;
                }
            } catch (Exception e4) {
                try {
                    Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent playStoreIntent2 = new Intent("android.intent.action.VIEW");
                    playStoreIntent2.setData(uri2);
                    startActivity(playStoreIntent2);
                    return;
                } catch (Exception ex3) {
                    return;
                }
            }
        }
        // A rating of 0 means no star was chosen, so the user is prompted to tap a star instead.
        if (this.ratingBar.getRating() == 0.0f) {
            Toast.makeText(getApplicationContext(), "Please click on 5 star rating icons", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each asset view is registered with the NativeAdView and filled before setNativeAd is called.
     * That call is what tells the ads SDK the view is fully populated for this ad.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(ViewIds.ad_media);
        adView.setMediaView(mediaView);
        // The SDK adds its own image child to the MediaView. Setting adjustViewBounds on that
        // child lets the image keep its aspect ratio inside the media area.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewRemoved(View parent, View child) {
            }

            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }
        });
        adView.setHeadlineView(adView.findViewById(ViewIds.ad_headline));
        adView.setBodyView(adView.findViewById(ViewIds.ad_body));
        adView.setCallToActionView(adView.findViewById(ViewIds.ad_call_to_action));
        adView.setIconView(adView.findViewById(ViewIds.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing value leaves the view INVISIBLE, so it keeps its space in the layout.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // A missing icon uses GONE, so the icon collapses and takes no space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        this.adLabel.setVisibility(View.GONE);
        // getMediaContent is used without a null check. For video ads, the end callback only calls
        // the default implementation, so the video ending adds no behaviour of its own.
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * No failure listener is set, so a failed load leaves adFrame as it was. On success, any
     * previously held ad is destroyed before the new one replaces it, which means only the latest
     * ad object is kept.
     */
    private void loadNativeAd(final FrameLayout adFrame) {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(AdStrings.native_ad_unit_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                if (PhotoShare.this.nativeAd != null) {
                    PhotoShare.this.nativeAd.destroy();
                }
                PhotoShare.this.nativeAd = ad;
                // The layout is inflated with a null parent, so its root element must itself be a
                // NativeAdView or the cast throws. Its layout params only take effect once addView
                // puts it into adFrame.
                NativeAdView adView = (NativeAdView) PhotoShare.this.getLayoutInflater().inflate(LayoutIds.native_ad_layout, null);
                PhotoShare.this.populateNativeAd(ad, adView);
                adFrame.removeAllViews();
                adFrame.addView(adView);
                PhotoShare.this.adLabel.setVisibility(View.GONE);
            }
        });
        // loadAd returns immediately. The listener above runs later, when an ad arrives.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    public void showFeedbackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(LayoutIds.dialog_feedback, null, false);
        builder.setView(dialogView);
        final AlertDialog showDialog = builder.create();
        // Because the dialog is not cancelable, the back key and outside taps do not close it.
        // Only the cancel label or the send card can dismiss it, through their animations.
        showDialog.setCancelable(false);
        // The default dialog background is made transparent, so only the inflated layout's own
        // drawing shows.
        showDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Animation cancelAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.click_anim);
        // Two separate Animation objects are loaded from the same resource. setAnimationListener
        // replaces any earlier listener, so sharing one object would let the last control's
        // listener win for both.
        final Animation sendAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.click_anim);
        final CardView sendFeedback = (CardView) dialogView.findViewById(ViewIds.send_feedback);
        final TextView cancelFeedback = (TextView) dialogView.findViewById(ViewIds.cancel_feedback);
        final EditText feedbackText = (EditText) dialogView.findViewById(ViewIds.feedback_text);
        feedbackText.setHint("Suggest us what went wrong and we'll work on it...");
        feedbackText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return PhotoShare.clearHintOnTouch(feedbackText, view, motionEvent);
            }
        });
        cancelFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoShare.this.startFeedbackCloseAnimation(cancelFeedback, cancelAnim, showDialog, view);
            }
        });
        sendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoShare.this.startFeedbackSendAnimation(sendFeedback, sendAnim, feedbackText, showDialog, view);
            }
        });
        showDialog.show();
        // This runs after show() so it sizes
        // the window that show() created.
        showDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * This must run after feedbackButton and rateButton are found in onCreate. Otherwise
     * setOnClickListener is called on null.
     */
    public void setupClickListeners() {
        this.feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoShare.this.onFeedbackClicked(view);
            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoShare.this.rateApp(view);
            }
        });
    }

    /**
     * The adapter reads the outer shareAds list on every bind and count. Replacing that list does
     * not refresh an adapter already attached, which is why loadPromoAds sets a new adapter.
     */
    public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.AdViewHolder> {
        boolean isGrid;
        DisplayMetrics metrics;

        public PromoAdapter(boolean showAsGrid) {
            this.isGrid = showAsGrid;
            this.metrics = PhotoShare.this.getResources().getDisplayMetrics();
        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_promo_ad, parent, false);
            return new AdViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {
            bindAd(holder, position);
        }

        /**
         * Glide loads the icon URL asynchronously into the holder's ImageView. A click on the icon
         * opens the entry's link.
         */
        public void bindAd(AdViewHolder holder, int position) {
            final PromoAd promoAd = (PromoAd) PhotoShare.this.shareAds.get(position);
            Glide.with(PhotoShare.this.getApplicationContext()).load(promoAd.getIconUrl()).into(holder.icon);
            holder.title.setText(promoAd.getName());
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // This uses the same fallback chain as rateApp: the store app first, then
                        // a plain VIEW of the entry's link. If the link cannot be opened at all,
                        // the failure is swallowed without any message.
                        Uri marketUri = Uri.parse(promoAd.getLink());
                        Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                        marketIntent.setPackage("com.android.vending");
                        if (marketIntent.resolveActivity(PhotoShare.this.getPackageManager()) != null) {
                            try {
                                PhotoShare.this.startActivity(marketIntent);
                            } catch (ActivityNotFoundException e) {
                                PhotoShare.this.startActivity(new Intent("android.intent.action.VIEW", marketUri));
                            }
                        } else {
                            PhotoShare.this.startActivity(new Intent("android.intent.action.VIEW", marketUri));
                        }
                    } catch (Exception e2) {
                        try {
                            Uri uri = Uri.parse(promoAd.getLink());
                            Intent playStoreIntent = new Intent("android.intent.action.VIEW");
                            playStoreIntent.setData(uri);
                            PhotoShare.this.startActivity(playStoreIntent);
                        } catch (Exception ex3) {
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return PhotoShare.this.shareAds.size();
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;

            public AdViewHolder(View itemView) {
                super(itemView);
                this.icon = (ImageView) itemView.findViewById(ViewIds.promo_icon);
                this.title = (TextView) itemView.findViewById(ViewIds.promo_title);
                // The icon is forced into a square one sixth of the screen width. For example, a
                // 1080-pixel-wide screen gives 180 by 180. The size is set once, when each holder
                // is created.
                this.icon.getLayoutParams().width = PromoAdapter.this.metrics.widthPixels / 6;
                this.icon.getLayoutParams().height = PromoAdapter.this.metrics.widthPixels / 6;
            }
        }
    }

    /**
     * The whole file is read into one string, which is parsed twice: once for "all_ads", and again
     * for the section named by sectionKey. allAds is cleared at the start, so repeated calls never
     * accumulate entries.
     */
    public void loadPromoAds(String sectionKey) {
        try {
            this.allAds = new ArrayList();
            File adsFile = new File(this.adsFilePath);
            StringBuilder adsData = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(adsFile));
            while (true) {
                String line = br.readLine();
                if (line != null) {
                    adsData.append(line);
                    adsData.append('\n');
                } else {
                    br.close();
                    JSONObject jObj = new JSONObject(adsData.toString());
                    JSONArray jAllAdds = jObj.getJSONArray("all_ads");
                    for (int i = 0; i < jAllAdds.length(); i++) {
                        // Each "all_ads" entry needs all four string keys. A missing key makes
                        // getString throw JSONException, which aborts the rest of the load with
                        // allAds only partly filled.
                        JSONObject jAdd = jAllAdds.getJSONObject(i);
                        String num = jAdd.getString("app_number");
                        String name = jAdd.getString("app_name");
                        String icon = jAdd.getString("app_icon_link");
                        String storeLink = jAdd.getString("app_play_store_link");
                        PromoAd promoAd = new PromoAd();
                        promoAd.setName(name);
                        promoAd.setIconUrl(icon);
                        promoAd.setNumber(num);
                        promoAd.setLink(storeLink);
                        this.allAds.add(promoAd);
                    }
                    // The key passed in as sectionKey must name a top-level object in the same JSON
                    // text holding an "app_numbers" string. If that key is missing, getJSONObject
                    // throws, and shareAds and the adapter keep their previous values.
                    String appnums = new JSONObject(adsData.toString()).getJSONObject(sectionKey).getString("app_numbers");
                    // The list is split on bare commas without trimming, so "3, 1" yields " 1",
                    // which matches no ad numbered "1". With app_numbers "3,1" and ads numbered 1,
                    // 2 and 3, shareAds becomes [ad 3, ad 1], following the list order.
                    String[] nums = appnums.split(",");
                    this.shareAds = new ArrayList();
                    for (int i2 = 0; i2 < nums.length; i2++) {
                        String num2 = nums[i2];
                        // The inner loop stops at the first ad whose number matches. A number
                        // missing from allAds is skipped, and a number listed twice adds the same
                        // ad twice.
                        for (int j = 0; j < this.allAds.size(); j++) {
                            PromoAd promoAd2 = (PromoAd) this.allAds.get(j);
                            if (promoAd2.number().equals(num2)) {
                                this.shareAds.add(promoAd2);
                                break;
                            }
                        }
                    }
                    // A fresh adapter is attached, so the recycler picks up the new shareAds list.
                    this.adsRecycler.setAdapter(new PromoAdapter(false));
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * The chooser intent itself carries no grant flag. Read access for the picked app relies
     * entirely on the explicit grants in the loop below.
     */
    public void shareImage(String type) {
        try {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType(type);
            Uri uri = saveImageToUri();
            PackageManager pm = getPackageManager();
            // The chooser target is not known in advance, so every activity that can take this
            // SEND type is granted read and write access. The query passes
            // MATCH_DEFAULT_ONLY, limiting the list to activities a plain startActivity could
            // launch. Only action and type are set at this point, and those are what the query
            // resolves on.
            for (ResolveInfo resolveInfo : pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            shareIntent.putExtra("android.intent.extra.STREAM", uri);
            startActivity(Intent.createChooser(shareIntent, "Share to"));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread. doInBackground calls shareImage on a
     * worker thread, and onPostExecute dismisses the dialog back on the UI thread.
     */
    class ShareTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        protected Void runShare(Void... pars) {
            try {
                PhotoShare.this.shareImage("image/*");
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onShareDone(Void result) {
            try {
                // If creating pd failed in onPreExecute, pd is null here. The resulting exception
                // is caught and logged.
                this.pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void[] voids) {
            return runShare(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            onShareDone(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                this.pd = new ProgressDialog(PhotoShare.this);
                this.pd.setMessage("Sharing....");
                this.pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike loadNativeAd, this looks up a NativeAdView child by id inside the inflated layout.
     * That child is what gets populated, but the whole inflated root is what goes into adFrame.
     */
    public void showNativeAd(FrameLayout adFrame, NativeAd nativeAd) {
        try {
            View adView = getLayoutInflater().inflate(LayoutIds.native_ad_layout, null);
            NativeAdView nativeAdView = (NativeAdView) adView.findViewById(ViewIds.native_ad_view);
            populateNativeAd(nativeAd, nativeAdView);
            adFrame.removeAllViews();
            adFrame.addView(adView);
            // invalidate requests a redraw of the frame after its children are swapped.
            adFrame.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every step after this call sits inside one try whose catch does nothing. If any lookup
        // or cast throws, all later wiring, including the click listeners, is skipped without a
        // trace.
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.activity_photo_share);
            Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(DrawableResources.ic_back);
            toolbar.setTitleTextColor(Color.parseColor("#000000"));
            this.adContainer = (RelativeLayout) findViewById(ViewIds.ad_container);
            this.adTitle = (TextView) findViewById(ViewIds.ad_title);
            this.adLabel = (TextView) findViewById(ViewIds.ad_label);
            FrameLayout adFrame = (FrameLayout) findViewById(ViewIds.ad_frame);
            this.imageCard = (CardView) findViewById(ViewIds.image_card);
            this.previewImage = (ImageView) findViewById(ViewIds.preview_image);
            this.previewImage.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.preview_anim));
            this.intent = getIntent();
            // This requires the launching intent to carry extras that include "path". Without
            // extras, getExtras returns null and the outer catch stops setup at this point.
            this.filePath = this.intent.getExtras().getString("path");
            // decodeFile returns null when the file is missing or cannot be decoded. In that case
            // the preview is blank and bitmap stays null for later shares.
            this.bitmap = BitmapFactory.decodeFile(this.filePath);
            this.previewImage.setImageBitmap(this.bitmap);
            this.displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
            this.screenWidth = this.displayMetrics.widthPixels;
            // The preview card becomes a square of 45% of the screen width. For example, 1080
            // pixels gives (int) 486.0, which is 486 by 486.
            this.imageCard.getLayoutParams().width = (int) (this.displayMetrics.widthPixels * 0.45d);
            this.imageCard.getLayoutParams().height = (int) (this.displayMetrics.widthPixels * 0.45d);
            this.feedbackButton = (LinearLayout) findViewById(ViewIds.feedback_button);
            this.rateButton = (LinearLayout) findViewById(ViewIds.rate_button);
            this.ratingBar = (RotationRatingBar) findViewById(ViewIds.rating_bar);
            setupClickListeners();
            this.facebookShareButton = (ImageView) findViewById(ViewIds.facebook_share_button);
            this.whatsappShareButton = (ImageView) findViewById(ViewIds.whatsapp_share_button);
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // The ad area is hidden when there is no active network or when the application
            // reports that ads must not be shown. Otherwise an ad is picked from the splash
            // screen's list or loaded fresh.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting() || !this.app.canShowAds()) {
                this.adContainer.setVisibility(View.GONE);
            } else if (SplashScreenActivity.nativeAdHolders != null && SplashScreenActivity.nativeAdHolders.size() > 0) {
                if (SplashScreenActivity.nativeAdHolders != null && SplashScreenActivity.nativeAdHolders.size() > 0) {
                    // nextInt(size) returns an index from 0 to size minus 1. With 3 holders, that
                    // means 0, 1 or 2, so any holder may be chosen. A holder that has not finished
                    // loading triggers a fresh load instead.
                    this.currentAd = (NativeAdHolder) SplashScreenActivity.nativeAdHolders.get(new Random().nextInt(SplashScreenActivity.nativeAdHolders.size()));
                    if (this.currentAd.isLoaded()) {
                        this.adLabel.setVisibility(View.GONE);
                        showNativeAd(adFrame, this.currentAd.getNativeAd());
                    } else if (activeNetworkInfo.isConnectedOrConnecting()) {
                        loadNativeAd(adFrame);
                    }
                } else if (activeNetworkInfo.isConnectedOrConnecting()) {
                    this.adLabel.setVisibility(View.GONE);
                    loadNativeAd(adFrame);
                }
            } else if (activeNetworkInfo.isConnectedOrConnecting()) {
                // This branch is reached when the splash screen's list is null or empty. An ad is
                // then requested directly.
                loadNativeAd(adFrame);
            }
            this.prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            this.facebookButton = (ImageView) findViewById(ViewIds.facebook_button);
            this.whatsappButton = (ImageView) findViewById(ViewIds.whatsapp_button);
            this.shareLayout = (RelativeLayout) findViewById(ViewIds.share_layout);
            this.homeButton = (ImageView) findViewById(ViewIds.home_button);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.adCardView = (CardView) findViewById(ViewIds.ad_card_view);
            this.imageCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PhotoShare.this.openImageViewer(view);
                }
            });
            this.facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PhotoShare.this.shareToFacebook(view);
                }
            });
            this.whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PhotoShare.this.shareToWhatsApp(view);
                }
            });
            this.facebookShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PhotoShare.this.shareViaFacebookChooser(view);
                }
            });
            this.whatsappShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PhotoShare.this.attachToWhatsApp(view);
                }
            });
            this.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        new ShareTask().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            this.homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PhotoShare.this.openHome(view);
                }
            });
            // The promo file path sits under the app-private files directory, so no storage
            // permission is needed to read it.
            this.adsFilePath = getFilesDir().getPath() + File.separator + ".DevStudioto" + File.separator + "pramotionaladds.txt";
            this.adsRecycler = (RecyclerView) findViewById(ViewIds.ads_recycler);
            // The promo grid uses three columns. An empty PromoAdapter is attached at once so the
            // recycler has an adapter before any promo data is loaded.
            this.adsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            this.adsRecycler.setAdapter(new PromoAdapter(true));
            this.adsCard = (CardView) findViewById(ViewIds.ads_card);
            // The promo card is set to GONE on both branches. The file's presence only decides
            // whether loadPromoAds fills the recycler.
            File file = new File(this.adsFilePath);
            if (file.exists()) {
                try {
                    this.adsCard.setVisibility(View.GONE);
                    loadPromoAds("share_ads");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.adsCard.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The default handling still runs after onBackPressed, so the superclass sees the home
        // item too.
        int id = item.getItemId();
        // android.R.id.home is the toolbar's navigation icon, which acts as back.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
