/*
 * Lets the user pick a quote category and returns the quote chosen on the next screen to whoever
 * started this one. Each category tile starts Quotes_retriving with a "type" extra under request
 * code 222. onActivityResult turns the "POSITION_KEY" string from that result into a "QUOTE" extra
 * on this activity's own OK result, then finishes. onCreate sets every tile's height from the
 * screen width. It adds a collapsible adaptive banner only when a network is up and ads are
 * allowed.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities;

import res.ViewIds;
import res.LayoutIds;
import res.StringRes;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.UUID;

public class Messages extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout backLayout, motivationLayout, attitudeLayout, friendshipLayout, familyLayout, lifeLayout, travelLayout, successLayout, loveLayout,
            greetingLayout, birthdayLayout, weeksLayout;
    DisplayMetrics displayMetrics;
    TextView titleView;
    /**
     * Replaced on every category click; only the latest intent is kept.
     */
    private Intent quoteIntent;
    MyApplication myApplication = MyApplication.getInstance();
    private AdView adView;
    private FrameLayout adContainer;
    RelativeLayout adLayout;

    /**
     * Creates the banner in code, sized by getAdSize from the container's current width. The
     * extras ask for a collapsible banner anchored at the bottom, with a fresh random request id
     * on each call. The view is added to the container before the load starts.
     */
    private void loadBannerAd() {

        adView = new AdView(this);
        adView.setAdUnitId(this.getString(StringRes.bannerAdUnitId));

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adContainer.addView(adView);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // In onCreate this runs before layout, so the container width is usually still 0 and the
        // fallback below applies.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp and truncates. For example, 1080 px at density 2.75 gives 392.7,
        // so 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; backing out of the quote list leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 222) {
                String message = data.getStringExtra("POSITION_KEY");
                // Debug print of the received string; it may be null if the extra is absent.
                System.out.println("messssss  1111222   " + message);
                Intent messageIntent = new Intent();
                messageIntent.putExtra("QUOTE", message);
                // Passes the quote back to this activity's caller and closes, so one pick goes
                // through both screens.
                setResult(RESULT_OK, messageIntent);
                finish();

            }
        }
    }

    /**
     * Maps each tile id to a type string. Each string must equal a case label in Quotes_retriving
     * and the col_2 values it is queried against. Note "motivation" is lowercase while the rest
     * are capitalised. All tiles share request code 222, so onActivityResult handles them the same
     * way.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.messagesBack) {
            onBackPressed();
        } else if (viewId == ViewIds.motivationCategory) {
            quoteIntent = new Intent(Messages.this, Quotes_retriving.class);
            quoteIntent.putExtra("type", "motivation");
            startActivityForResult(quoteIntent, 222);
        } else if (viewId == ViewIds.attitudeCategory) {
            quoteIntent = new Intent(Messages.this, Quotes_retriving.class);
            quoteIntent.putExtra("type", "Attitude");
            startActivityForResult(quoteIntent, 222);
        } else if (viewId == ViewIds.friendshipCategory) {
            quoteIntent = new Intent(Messages.this, Quotes_retriving.class);
            quoteIntent.putExtra("type", "Friendship");
            startActivityForResult(quoteIntent, 222);
        } else if (viewId == ViewIds.familyCategory) {
            quoteIntent = new Intent(Messages.this, Quotes_retriving.class);
            quoteIntent.putExtra("type", "Family");
            startActivityForResult(quoteIntent, 222);
        } else if (viewId == ViewIds.lifeCategory) {
            quoteIntent = new Intent(Messages.this, Quotes_retriving.class);
            quoteIntent.putExtra("type", "Life");
            startActivityForResult(quoteIntent, 222);
        } else if (viewId == ViewIds.travelCategory) {
            quoteIntent = new Intent(Messages.this, Quotes_retriving.class);
            quoteIntent.putExtra("type", "Travel");
            startActivityForResult(quoteIntent, 222);
        } else if (viewId == ViewIds.successCategory) {
            quoteIntent = new Intent(Messages.this, Quotes_retriving.class);
            quoteIntent.putExtra("type", "Success");
            startActivityForResult(quoteIntent, 222);
        } else if (viewId == ViewIds.loveCategory) {
            quoteIntent = new Intent(Messages.this, Quotes_retriving.class);
            quoteIntent.putExtra("type", "Love");
            startActivityForResult(quoteIntent, 222);
        } else if (viewId == ViewIds.greetingCategory) {
            quoteIntent = new Intent(Messages.this, Quotes_retriving.class);
            quoteIntent.putExtra("type", "Greeting");
            startActivityForResult(quoteIntent, 222);
        } else if (viewId == ViewIds.birthdayCategory) {
            quoteIntent = new Intent(Messages.this, Quotes_retriving.class);
            quoteIntent.putExtra("type", "Birthday");
            startActivityForResult(quoteIntent, 222);
        } else if (viewId == ViewIds.weeksCategory) {
            quoteIntent = new Intent(Messages.this, Quotes_retriving.class);
            quoteIntent.putExtra("type", "Weeks");
            startActivityForResult(quoteIntent, 222);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.messagesActivity);
            // Kept for the tile heights below, which are sized from the screen width.
            displayMetrics = getResources().getDisplayMetrics();

            backLayout = findViewById(ViewIds.messagesBack);
            titleView = findViewById(ViewIds.messagesTitle);
            adContainer = findViewById(ViewIds.adContainer);
            adLayout = findViewById(ViewIds.adLayout);

            // Both the container and its surrounding layout are shown or hidden together, so with
            // no ad no empty strip is left.
            if (isNetworkConnected() && (myApplication != null) && myApplication.canShowAds()) {

                loadBannerAd();

                adContainer.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
            }
            motivationLayout = findViewById(ViewIds.motivationCategory);
            motivationLayout.setOnClickListener(this);
            // Each tile is 1/4.5 of the screen width tall; on a 1080 px wide screen that is 240
            // px.
            motivationLayout.getLayoutParams().height = (int) ((double) displayMetrics.widthPixels / 4.5);
            attitudeLayout = findViewById(ViewIds.attitudeCategory);
            attitudeLayout.setOnClickListener(this);
            attitudeLayout.getLayoutParams().height = (int) ((double) displayMetrics.widthPixels / 4.5);
            friendshipLayout = findViewById(ViewIds.friendshipCategory);
            friendshipLayout.setOnClickListener(this);
            friendshipLayout.getLayoutParams().height = (int) ((double) displayMetrics.widthPixels / 4.5);
            familyLayout = findViewById(ViewIds.familyCategory);
            familyLayout.setOnClickListener(this);
            familyLayout.getLayoutParams().height = (int) ((double) displayMetrics.widthPixels / 4.5);
            lifeLayout = findViewById(ViewIds.lifeCategory);
            lifeLayout.setOnClickListener(this);
            lifeLayout.getLayoutParams().height = (int) ((double) displayMetrics.widthPixels / 4.5);
            travelLayout = findViewById(ViewIds.travelCategory);
            travelLayout.setOnClickListener(this);
            travelLayout.getLayoutParams().height = (int) ((double) displayMetrics.widthPixels / 4.5);
            successLayout = findViewById(ViewIds.successCategory);
            successLayout.setOnClickListener(this);
            successLayout.getLayoutParams().height = (int) ((double) displayMetrics.widthPixels / 4.5);
            loveLayout = findViewById(ViewIds.loveCategory);
            loveLayout.setOnClickListener(this);
            loveLayout.getLayoutParams().height = (int) ((double) displayMetrics.widthPixels / 4.5);
            greetingLayout = findViewById(ViewIds.greetingCategory);
            greetingLayout.setOnClickListener(this);
            greetingLayout.getLayoutParams().height = (int) ((double) displayMetrics.widthPixels / 4.5);
            birthdayLayout = findViewById(ViewIds.birthdayCategory);
            birthdayLayout.setOnClickListener(this);
            birthdayLayout.getLayoutParams().height = (int) ((double) displayMetrics.widthPixels / 4.5);
            weeksLayout = findViewById(ViewIds.weeksCategory);
            weeksLayout.setOnClickListener(this);
            weeksLayout.getLayoutParams().height = (int) ((double) displayMetrics.widthPixels / 4.5);
            // The back tile's listener is attached last. Because the catch below is empty, an
            // exception anywhere above leaves the later tiles and the back tile without listeners.
            backLayout.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * True when the active network is connected or still connecting; with no active network, for
     * example in airplane mode, it returns false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
