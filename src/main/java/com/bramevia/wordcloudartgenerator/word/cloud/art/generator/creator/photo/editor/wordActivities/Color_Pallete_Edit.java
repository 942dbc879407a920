/*
 * Screen for editing one colour palette, picked from WordArtGlobals.palettes by the "position"
 * intent extra. onCreate sizes a colour picker from the screen width, lists the palette in a
 * horizontal RecyclerView through ColorEditAdapter, and fills three slot views with the palette's
 * last three colours. Tapping a slot writes 99, 98 or 97 into the shared
 * WordArtGlobals.selectedIndex, loads that colour into the picker, rebinds the list and highlights
 * that slot alone. A banner ad is loaded only when a network is active and the application allows
 * ads. The picker, scroll view and slot views sit in public static fields, so each new instance
 * overwrites the previous one's references.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities;

import constants.AnimRes;
import constants.DrawableResources;
import constants.ViewIds;
import constants.LayoutIds;
import constants.StringRes;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import adapters.ColorEditAdapter;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.colorpickerview.ColorPickerView;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;

import java.util.ArrayList;

public class Color_Pallete_Edit extends AppCompatActivity implements View.OnClickListener, ColorPickerView.OnColorChangedListener {
    ColorEditAdapter colorAdapter;
    public static ColorPickerView colorPickerView;
    public static ScrollView scrollView;
    public static LinearLayout firstColorContainer;
    LinearLayout firstRow, secondRow;
    RelativeLayout thirdRow;
    RecyclerView colorRecycler;
    /**
     * Raw list refilled with four labels on every onCreate.
     */
    public static ArrayList textColorNames;
    RelativeLayout closeArea;
    public static LinearLayout colorSlotOne, colorSlotTwo, colorSlotThree;
    public static RelativeLayout slotOneBackground, slotTwoBackground, slotThreeBackground;

    DisplayMetrics metrics;
    /**
     * Read when the instance is built, before onCreate runs.
     */
    MyApplication app = MyApplication.getInstance();
    /**
     * Index into WordArtGlobals.palettes; 0 when the intent has no "position" extra.
     */
    int position = 0;

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Any view that uses the activity itself as click listener closes the screen.
     */
    public void onClick(View view) {
        finish();
    }

    /**
     * Picker changes are not written anywhere from this callback.
     */
    @Override
    public void onColorChanged(int selectedColor) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is caught and dropped, so the steps after the failing one
        // never run; a palette with fewer than three colours makes size() - 3 throw and leaves the
        // slots without listeners.
        try {
            setContentView(LayoutIds.colorPalleteEdit);
            RelativeLayout adLayout = findViewById(ViewIds.adLayout);
            // Ad area shows only when a network is connected or connecting and the application
            // permits ads; otherwise it is removed from layout.
            if (isNetworkAvailable() && app.canShowAds()) {
                loadBannerAd();
                adLayout.setVisibility(View.VISIBLE);
            } else {
                adLayout.setVisibility(View.GONE);
            }
            textColorNames = new ArrayList<>();
            textColorNames.add("Text Color 1");
            textColorNames.add("Text Color 2");
            textColorNames.add("Text Color 3");
            textColorNames.add("Text Color 4");
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            colorPickerView = findViewById(ViewIds.colorPickerView);
            // Picker height follows screen width: 1080 px wide gives (int) 702.0 = 702 px.
            colorPickerView.getLayoutParams().height = (int) (metrics.widthPixels * .65);

            colorRecycler = findViewById(ViewIds.colorRecycler);
            colorSlotOne = findViewById(ViewIds.colorSlotOne);
            colorSlotTwo = findViewById(ViewIds.colorSlotTwo);
            colorSlotThree = findViewById(ViewIds.colorSlotThree);
            slotOneBackground = findViewById(ViewIds.slotOneBackground);
            slotTwoBackground = findViewById(ViewIds.slotTwoBackground);
            slotThreeBackground = findViewById(ViewIds.slotThreeBackground);
            // All three highlights start cleared, even when selectedIndex already holds 97 to 99.
            slotOneBackground.setBackgroundColor(Color.TRANSPARENT);
            slotTwoBackground.setBackgroundColor(Color.TRANSPARENT);
            slotThreeBackground.setBackgroundColor(Color.TRANSPARENT);
            // Each slot is 12% of screen width wide and 16% tall: 1080 px gives 129 x 172 px after
            // truncation.
            colorSlotOne.getLayoutParams().width = (int) (metrics.widthPixels * .12);
            colorSlotOne.getLayoutParams().height = (int) (metrics.widthPixels * .16);
            colorSlotTwo.getLayoutParams().width = (int) (metrics.widthPixels * .12);
            colorSlotTwo.getLayoutParams().height = (int) (metrics.widthPixels * .16);
            colorSlotThree.getLayoutParams().width = (int) (metrics.widthPixels * .12);
            colorSlotThree.getLayoutParams().height = (int) (metrics.widthPixels * .16);

            scrollView = findViewById(ViewIds.scrollView);
            firstColorContainer = findViewById(ViewIds.firstColorContainer);
            firstRow = findViewById(ViewIds.firstRow);
            secondRow = findViewById(ViewIds.secondRow);
            thirdRow = findViewById(ViewIds.thirdRow);
            closeArea = findViewById(ViewIds.closeArea);
            position = getIntent().getIntExtra("position", 0);
            colorRecycler.setLayoutManager(new LinearLayoutManager(Color_Pallete_Edit.this, LinearLayoutManager.HORIZONTAL, false));
            // The adapter gets this palette and a listener that does nothing.
            colorAdapter = new ColorEditAdapter(Color_Pallete_Edit.this, WordArtGlobals.palettes.get(position), new ColorPickerView.OnColorChangedListener() {
                @Override
                public void onColorChanged(int selectedColor) {
                }
            });


            // Logs the palette size to standard output.
            System.out.println("oooooooooooooooooooooo: " + WordArtGlobals.palettes.get(position).size());
            // 99, 98 and 97 select the last, second-to-last and third-to-last colour of the palette
            if (WordArtGlobals.selectedIndex == 99) {
                // The index comes from the size of the palette at position: a size of 5 reads
                // index 4.
                colorPickerView.setColor(WordArtGlobals.palettes.get(position).get(WordArtGlobals.palettes.get(position).size() - 1).getColor(), false);
            } else if (WordArtGlobals.selectedIndex == 98) {
                // Size 5 reads index 3.
                colorPickerView.setColor(WordArtGlobals.palettes.get(position).get(WordArtGlobals.palettes.get(position).size() - 2).getColor(), false);
            } else if (WordArtGlobals.selectedIndex == 97) {
                colorPickerView.setColor(WordArtGlobals.palettes.get(position).get(WordArtGlobals.palettes.get(position).size() - 3).getColor(), false);
            } else {
                // Any other value is used directly as a list index and must be below the palette
                // size, or the catch below swallows the exception.
                colorPickerView.setColor(WordArtGlobals.palettes.get(position).get(WordArtGlobals.selectedIndex).getColor(), false);
            }
            colorRecycler.setAdapter(colorAdapter);


            // The second row and slot two share one listener, so tapping the row selects slot two.
            secondRow.setOnClickListener(new ColorSlotTwoListener());
            colorSlotOne.setOnClickListener(new ColorSlotOneListener());
            colorSlotTwo.setOnClickListener(new ColorSlotTwoListener());
            colorSlotThree.setOnClickListener(new ColorSlotThreeListener());
            // Slot one shows the last colour, slot two the second-to-last, slot three the
            // third-to-last, matching codes 99, 98 and 97.
            colorSlotOne.setBackgroundColor(WordArtGlobals.palettes.get(position).get(WordArtGlobals.palettes.get(position).size() - 1).getColor());
            colorSlotTwo.setBackgroundColor(WordArtGlobals.palettes.get(position).get(WordArtGlobals.palettes.get(position).size() - 2).getColor());
            colorSlotThree.setBackgroundColor(WordArtGlobals.palettes.get(position).get(WordArtGlobals.palettes.get(position).size() - 3).getColor());

            // The third row closes with the custom transition; closeArea closes without it.
            thirdRow.setOnClickListener(new CloseActivityListener());
            closeArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Color_Pallete_Edit.this.finish();
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Selects slot one: the shared index is set first, so the list rebinds after it already holds
     * 99, then slot one is highlighted and the other two cleared.
     */
    class ColorSlotOneListener implements View.OnClickListener {

        ColorSlotOneListener() {
        }

        public void onClick(View view) {
            try {
                WordArtGlobals.selectedIndex = 99;
                // Logs the last colour's int value to standard output.
                System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy: pallet_edit 1  " + WordArtGlobals.palettes.get(position).get(WordArtGlobals.palettes.get(position).size() - 1).getColor());

                colorPickerView.setColor(WordArtGlobals.palettes.get(position).get(WordArtGlobals.palettes.get(position).size() - 1).getColor(), false);
                colorAdapter.notifyDataSetChanged();
                slotOneBackground.setBackgroundResource(DrawableResources.selectedBackground);
                slotTwoBackground.setBackgroundColor(Color.TRANSPARENT);
                slotThreeBackground.setBackgroundColor(Color.TRANSPARENT);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same steps as slot one with code 98 and the second-to-last colour.
     */
    class ColorSlotTwoListener implements View.OnClickListener {

        ColorSlotTwoListener() {
        }

        public void onClick(View view) {
            try {
                WordArtGlobals.selectedIndex = 98;
                colorPickerView.setColor(WordArtGlobals.palettes.get(position).get(WordArtGlobals.palettes.get(position).size() - 2).getColor(), false);
                colorAdapter.notifyDataSetChanged();
                slotTwoBackground.setBackgroundResource(DrawableResources.selectedBackground);
                slotOneBackground.setBackgroundColor(Color.TRANSPARENT);
                slotThreeBackground.setBackgroundColor(Color.TRANSPARENT);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same steps as slot one with code 97 and the third-to-last colour.
     */
    class ColorSlotThreeListener implements View.OnClickListener {

        ColorSlotThreeListener() {
        }

        public void onClick(View view) {
            try {
                WordArtGlobals.selectedIndex = 97;
                colorPickerView.setColor(WordArtGlobals.palettes.get(position).get(WordArtGlobals.palettes.get(position).size() - 3).getColor(), false);
                colorAdapter.notifyDataSetChanged();
                slotThreeBackground.setBackgroundResource(DrawableResources.selectedBackground);
                slotOneBackground.setBackgroundColor(Color.TRANSPARENT);
                slotTwoBackground.setBackgroundColor(Color.TRANSPARENT);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    class CloseActivityListener implements View.OnClickListener {

        CloseActivityListener() {
        }

        public void onClick(View view) {

            finish();
            // Called right after finish so the enter and exit animations apply to this closing.
            overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
        }
    }

    /**
     * True only when an active network exists and is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        if (active == null || !active.isConnectedOrConnecting()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds an adaptive banner inside bannerContainer; the ad unit and size are set before
     * loadAd, which AdMob requires.
     */
    public void loadBannerAd() {
        FrameLayout bannerContainer = findViewById(ViewIds.bannerContainer);
        final BaseAdView bannerView = new AdView(this);
        bannerView.setAdUnitId(getString(StringRes.adUnitId));
        bannerContainer.addView(bannerView);


        AdRequest adRequest =
                new AdRequest.Builder().build();


        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp for the adaptive size: 1080 px at density 2.625 gives (int) 411.43 = 411.
        int adWidth = (int) (widthPixels / density);

        bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));

        bannerView.loadAd(adRequest);

    }


}
