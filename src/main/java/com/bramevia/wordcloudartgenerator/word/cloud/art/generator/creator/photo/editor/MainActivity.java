/*
 * Runs the word-entry screen: the user types words, each becomes a deletable tag in a TagView and
 * an entry in the shared list WordArtGlobals.selectedWords, and the create button or back
 * navigation then opens WAGWordImage. Before leaving, the words are copied into
 * WordArtGlobals.wordsArray. When wordCount is non-zero, a JSON word map in shared preferences is
 * read, written back and spread into the parallel lists selectedWordNames and selectedWordLists.
 * State lives mostly in static WordArtGlobals fields and StartActivity.startMode, so what this
 * screen shows depends on what earlier screens left there. onCreate must finish wiring views
 * before any click handler or the one-time GuideView tutorial can run.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import resources.AnimRes;
import resources.DrawableResources;
import resources.ViewIds;
import resources.LayoutIds;
import resources.StringResources;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.supporters.TagView;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;

/**
 * Is its own click listener for the input, add, clear, create and back views, and dispatches on
 * view id in onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public TagView tagView;
    MyApplication myApplication = MyApplication.getInstance();
    LinearLayout createLayout;
    /**
     * Read from the "from" intent extra, default 0; openWordImage acts only for 1 or 2 and passes
     * the value on to WAGWordImage.
     */
    int fromScreen;
    RelativeLayout backLayout;
    /**
     * Read from the "request_from1" extra; the value "startActivity" makes onCreate start from an
     * empty word list and makes the create action reset selectedShape first.
     */
    String requestFrom;
    EditText wordInput;
    ImageView addButton;
    RelativeLayout bottomLayout;
    Animation fadeInAnimation, fadeOutAnimation, reverseAnimation, createAnimation, entryAnimation;
    TextView clearButton;

    LinearLayout tipLayout;
    ImageView closeButton;

    /**
     * Returns the stored "methodsCalled" flag, which is false until saveTutorialShown(true) has run.
     * onCreate shows the tutorial only while it is false, so the tutorial appears once per install
     * of the preferences file.
     */
    private boolean isTutorialShown() {
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        return settings.getBoolean("methodsCalled", false);
    }


    /**
     * Both tutorial fields are set by showTutorial; onTutorialClicked reuses the same builder, so
     * it relies on showTutorial having run first.
     */
    private GuideView tutorialShowcase;
    private GuideView.Builder tutorialBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.activityMain);

            // API 26 and above leave the orientation to the system; older versions are locked to
            // portrait.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            RelativeLayout bannerLayout = (RelativeLayout) findViewById(ViewIds.bannerLayout);
            // The banner container is shown only when a network is up and the application allows
            // ads; otherwise it is removed from layout so it takes no space.
            if (isNetworkAvailable() && myApplication.canShowAds()) {
                loadAd();
                bannerLayout.setVisibility(View.VISIBLE);
            } else
                bannerLayout.setVisibility(View.GONE);


            tipLayout = findViewById(ViewIds.tipLayout);
            closeButton = findViewById(ViewIds.closeTipButton);

            // Closing the tip only hides it, so it shows again the next time this activity is
            // created.
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tipLayout.setVisibility(View.GONE);
                }
            });

            createAnimation = AnimationUtils.loadAnimation(this, AnimRes.createClick);
            entryAnimation = AnimationUtils.loadAnimation(this, AnimRes.entry);
            fadeInAnimation = AnimationUtils.loadAnimation(this, AnimRes.fadeIn);
            reverseAnimation = AnimationUtils.loadAnimation(this, AnimRes.fadeIn);
            fadeOutAnimation = AnimationUtils.loadAnimation(this, AnimRes.fadeOut);


            wordInput = (EditText) findViewById(ViewIds.wordInput);
            addButton = (ImageView) findViewById(ViewIds.addButton);
            tagView = (TagView) findViewById(ViewIds.tagView);
            clearButton = findViewById(ViewIds.clearButton);
            backLayout = findViewById(ViewIds.backLayout);
            createLayout = (LinearLayout) findViewById(ViewIds.createLayout);
            bottomLayout = findViewById(ViewIds.bottomLayout);

            // Both extras are read before the word list is set up, because requestFrom decides
            // whether the shared list is cleared or shown.
            fromScreen = getIntent().getIntExtra("from", 0);
            requestFrom = getIntent().getStringExtra("request_from1");

            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/mainfont.ttf");
            wordInput.setTypeface(typeface);


            // Coming from the start screen wipes the shared words, the array and wordCount through
            // clearWords. Any other entry point keeps WordArtGlobals.selectedWords and rebuilds
            // the tags from it in list order, so a tag's position matches its index in the list,
            // which TagDeleteListener depends on.
            if (requestFrom != null && requestFrom.equals("startActivity")) {
                clearWords();
                tagView.removeAll();
            } else {
                tagView.removeAll();
                System.out.println("ccccccccccccccccccc: " + WordArtGlobals.selectedWords.size());
                if (WordArtGlobals.selectedWords.size() > 0) {
                    for (int a = 0; a < WordArtGlobals.selectedWords.size(); a++) {
                        tagView.addTag((tags.SelectedWord) WordArtGlobals.selectedWords.get(a));
                    }
                }
            }


            // Chains three animations on the add button: entry, then fade in, then fade out. Each
            // listener is attached right after startAnimation; that works because end callbacks
            // arrive later, while frames are drawn.
            addButton.startAnimation(entryAnimation);
            entryAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    addButton.startAnimation(fadeInAnimation);
                    fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            addButton.startAnimation(fadeOutAnimation);
                            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            wordInput.setOnClickListener(this);
            addButton.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            createLayout.setOnClickListener(this);
            backLayout.setOnClickListener(this);
            // Deletions go through TagDeleteListener, which also removes the word from the shared
            // list.
            tagView.setOnTagDeleteListener(new TagDeleteListener());

            // The flag is saved right after the first step is shown, so the tutorial does not come
            // back on a later launch even if the user leaves it partway.
            if (!isTutorialShown()) {
                showTutorial();
                saveTutorialShown(true);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Creates a deletable tag with the tag background and appends it to both the shared list and
     * the view, in that order, so list index and tag position stay aligned.
     */
    private void addWord(String wordName) {
        tags.SelectedWord selectedWord = new tags.SelectedWord(wordName);
        selectedWord.isDeletable = true;
        selectedWord.background = getResources().getDrawable(DrawableResources.tagBackground);

        WordArtGlobals.selectedWords.add(selectedWord);
        tagView.addTag(selectedWord);
    }

    /**
     * Moves the guide on after the user dismisses a step: from the input to the add button, then
     * to the create layout, where it stops. For any other target id, the builder keeps its last
     * target and that step is built and shown again.
     */
    private void onTutorialClicked(View view) {
        int id = view.getId();

        if (id == ViewIds.wordInput) {
            tutorialBuilder
                    .setTargetView(addButton)
                    .setTitle("Add Word")
                    .setContentText("You can add word to your words collection")
                    .build();
        } else if (id == ViewIds.addButton) {
            tutorialBuilder
                    .setTargetView(createLayout)
                    .setTitle("Done")
                    .setContentText("Create Word Cloud art here")
                    .build();
        }


        else if(id == ViewIds.createLayout)
        {
            // The create layout is the last step, so no new guide is built or shown.
            return;
        }

        tutorialShowcase = tutorialBuilder.build();
        tutorialShowcase.show();
    }


    /**
     * Stores the map, as JSON text, as the single element of the set under "MyVariables" in
     * WordArtGlobals.prefsName. loadWordMap reads that single element back.
     */
    private void saveWordMap(HashMap<String, ArrayList<String>> myMap) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(new JSONObject(myMap).toString());

        SharedPreferences sharedPreferences = getSharedPreferences(WordArtGlobals.prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Set<String> set = new HashSet<>();
        set.addAll(arrayList);
        editor.putStringSet("MyVariables", set);
        editor.apply();
    }

    /**
     * Writes the "methodsCalled" flag that isTutorialShown reads from the same "MyPrefs" file.
     */
    private void saveTutorialShown(Boolean shown) {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("methodsCalled", shown);
        editor.apply();
    }

    private void onTutorialShown() {
    }

    /**
     * Builds the first step, aimed at the word input and dismissable anywhere, and keeps the
     * builder so onTutorialClicked can retarget it for the later steps.
     */
    private void showTutorial() {
        tutorialBuilder =
                new GuideView.Builder(this)
                        .setTitle("Enter Word").setContentText("Add word (Names, wishes, tags) from here")
                        .setGravity(Gravity.center)
                        .setContentTextSize(18)
                        .setPointerType(PointerType.arrow)
                        .setTitleTextSize(22)
                        .setDismissType(DismissType.anywhere)
                        .setTargetView(wordInput)
                        .setGuideListener(view -> onTutorialClicked(view));


        tutorialShowcase = tutorialBuilder.build();
        tutorialShowcase.show();

        onTutorialShown();
    }

    /**
     * Handles the create action. With no words it shows a toast and stays. Otherwise it fills
     * wordsArray with the tag texts and opens WAGWordImage, then finishes this activity. The flags
     * and transition depend on wordCount. If fromScreen is neither 1 nor 2, nothing happens.
     */
    public void openWordImage() {
        if (fromScreen == 2) {

            if (WordArtGlobals.selectedWords == null || WordArtGlobals.selectedWords.size() <= 0) {
                Toast.makeText(getApplicationContext(), "Please Add Word", Toast.LENGTH_SHORT).show();

            } else {
                // The array is rebuilt from the tags' text in list order; for example, tags "sun"
                // and "sea" give {"sun", "sea"}.
                WordArtGlobals.wordsArray = new String[WordArtGlobals.selectedWords.size()];
                for (int a = 0; a < WordArtGlobals.selectedWords.size(); a++) {
                    WordArtGlobals.wordsArray[a] = ((tags.SelectedWord) WordArtGlobals.selectedWords.get(a)).text;
                }

                List<String> wordsList = new ArrayList<>(Arrays.asList(WordArtGlobals.wordsArray));
                if (wordsList.size() != 0) {
                    // In the shown code, wordCount goes up by one for each added word and
                    // clearWords sets it back to 0. The zero case opens the image screen with
                    // CLEAR_TOP and the open transition.
                    if (WordArtGlobals.wordCount == 0) {
                        Intent intent = new Intent(MainActivity.this, WAGWordImage.class);
                        intent.putExtra("from", fromScreen);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(AnimRes.openEnter, AnimRes.openExit);
                        finish();
                    } else {
                        // The two lists are cleared before refilling so entries from an earlier
                        // pass do not pile up. The stored map is loaded, written back unchanged
                        // and walked once. Each key goes into selectedWordNames and its list into
                        // selectedWordLists at the same index; for example {"A": ["x", "y"]} gives
                        // names ["A"] and lists [["x", "y"]]. The order follows the HashMap's
                        // iteration.
                        WordArtGlobals.selectedWordNames.clear();
                        WordArtGlobals.selectedWordLists.clear();
                        WordArtGlobals.savedWordMap = loadWordMap(MainActivity.this);
                        saveWordMap(WordArtGlobals.savedWordMap);

                        for (String key : (Set<String>) WordArtGlobals.savedWordMap.keySet()) {
                            ArrayList<String> wordList = (ArrayList<String>) WordArtGlobals.savedWordMap.get(key);
                            WordArtGlobals.selectedWordNames.add(key);
                            WordArtGlobals.selectedWordLists.add(wordList);
                        }

                        Intent intent = new Intent(MainActivity.this, WAGWordImage.class);
                        intent.putExtra("from", fromScreen);
                        // This branch uses FORWARD_RESULT and the forward transition instead of
                        // CLEAR_TOP and the open transition.
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        overridePendingTransition(AnimRes.forwardEnter, AnimRes.forwardExit);
                        finish();
                    }
                }
            }
        } else if (fromScreen == 1) {
            if (WordArtGlobals.selectedWords != null && WordArtGlobals.selectedWords.size() > 0) {
                WordArtGlobals.wordsArray = new String[WordArtGlobals.selectedWords.size()];
                for (int a = 0; a < WordArtGlobals.selectedWords.size(); a++) {
                    WordArtGlobals.wordsArray[a] = ((tags.SelectedWord) WordArtGlobals.selectedWords.get(a)).text;
                }

                List<String> wordsList = new ArrayList<>(Arrays.asList(WordArtGlobals.wordsArray));

                if (wordsList.size() != 0) {
                    if (WordArtGlobals.wordCount == 0) {
                        Intent intent = new Intent(MainActivity.this, WAGWordImage.class);
                        intent.putExtra("from", fromScreen);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(AnimRes.openEnter, AnimRes.openExit);
                        finish();
                    } else {
                        WordArtGlobals.selectedWordNames.clear();
                        WordArtGlobals.selectedWordLists.clear();
                        WordArtGlobals.savedWordMap = loadWordMap(MainActivity.this);
                        saveWordMap(WordArtGlobals.savedWordMap);

                        for (String key : (Set<String>) WordArtGlobals.savedWordMap.keySet()) {
                            ArrayList<String> wordList = (ArrayList<String>) WordArtGlobals.savedWordMap.get(key);
                            WordArtGlobals.selectedWordNames.add(key);
                            WordArtGlobals.selectedWordLists.add(wordList);
                        }

                        Intent intent = new Intent(MainActivity.this, WAGWordImage.class);
                        intent.putExtra("from", fromScreen);
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        overridePendingTransition(AnimRes.forwardEnter, AnimRes.forwardExit);
                        finish();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Add Word", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Returns false when there is no active network, and true when the active one is connected or
     * still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * Returns an empty map when nothing has been stored under "MyVariables"; otherwise it reads
     * element 0 of the stored set back into a map.
     */
    public HashMap<String, ArrayList<String>> loadWordMap(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WordArtGlobals.prefsName, MODE_PRIVATE);
        // A null set means nothing has been saved yet, which yields the empty map.
        Set<String> stringSet = sharedPreferences.getStringSet("MyVariables", null);
        HashMap<String, ArrayList<String>> myHashMap = new HashMap<>();
        if (stringSet != null) {
            List stringArrayList = new ArrayList<>(stringSet);
            // Only element 0 is parsed, which matches saveWordMap writing a set with exactly one
            // JSON string.
            myHashMap = WordArtGlobals.wordMapFromJson((String) stringArrayList.get(0));
            return myHashMap;
        } else {
            return myHashMap;
        }
    }


    /**
     * Adds a new banner view to the ad container, sizes it as an anchored adaptive banner for the
     * current orientation, then requests an ad.
     */
    public void loadAd() {
        FrameLayout adContainerView = findViewById(ViewIds.adContainer);
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringResources.bannerAdUnitId));
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp by truncating; for example, 1080 px at
        // density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }

    /**
     * Resets wordsArray, the shared word list, the tags and wordCount together so they stay in
     * step. wordHistory and the stored word map are left as they are.
     */
    public void clearWords() {
        WordArtGlobals.wordsArray = null;
        WordArtGlobals.selectedWords.clear();
        tagView.removeAll();
        WordArtGlobals.wordCount = 0;

    }

    @Override
    public void onBackPressed() {
        try {

            // With startMode 0, back sets the mode to 1 and just closes the screen. Otherwise it
            // acts like the create action, but for any fromScreen value and with a toast when the
            // list is empty.
            if (StartActivity.startMode == 0) {
                StartActivity.startMode = 1;
                finish();
            } else {
                if (WordArtGlobals.selectedWords == null || WordArtGlobals.selectedWords.size() <= 0) {
                    Toast.makeText(getApplicationContext(), "Please Add Words", Toast.LENGTH_SHORT).show();
                } else {

                    WordArtGlobals.wordsArray = new String[WordArtGlobals.selectedWords.size()];
                    for (int a = 0; a < WordArtGlobals.selectedWords.size(); a++) {
                        WordArtGlobals.wordsArray[a] = ((tags.SelectedWord) WordArtGlobals.selectedWords.get(a)).text;
                    }

                    List<String> wordsList = new ArrayList<>(Arrays.asList(WordArtGlobals.wordsArray));
                    if (wordsList.size() != 0) {
                        if (WordArtGlobals.wordCount == 0) {
                            Intent intent = new Intent(MainActivity.this, WAGWordImage.class);
                            intent.putExtra("from", fromScreen);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(AnimRes.openEnter, AnimRes.openExit);
                            finish();
                        } else {
                            WordArtGlobals.selectedWordNames.clear();
                            WordArtGlobals.selectedWordLists.clear();
                            WordArtGlobals.savedWordMap = loadWordMap(MainActivity.this);
                            saveWordMap(WordArtGlobals.savedWordMap);
                            for (String key : (Set<String>) WordArtGlobals.savedWordMap.keySet()) {
                                ArrayList<String> wordList = (ArrayList<String>) WordArtGlobals.savedWordMap.get(key);
                                WordArtGlobals.selectedWordNames.add(key);
                                WordArtGlobals.selectedWordLists.add(wordList);
                            }

                            Intent intent = new Intent(MainActivity.this, WAGWordImage.class);
                            intent.putExtra("from", fromScreen);
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            overridePendingTransition(AnimRes.forwardEnter, AnimRes.forwardExit);
                            finish();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception during this navigation still closes the screen.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ViewIds.backLayout) {
            onBackPressed();
        } else if (id == ViewIds.wordInput) {
        } else if (id == ViewIds.addButton) {
            // Input that is empty after trimming, such as "   ", shows a toast and clears the
            // field instead of adding a tag.
            if (wordInput.getText().toString().trim().length() == 0 || wordInput.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please enter text", Toast.LENGTH_SHORT).show();
                wordInput.setText("");
            } else {
                addWord(wordInput.getText().toString().trim());
                System.out.println("aaaaaaaaaaaaaaaaaaaaa: " + WordArtGlobals.selectedWords.size());
                // The trimmed text is also appended to wordHistory, which clearWords does not
                // reset.
                WordArtGlobals.wordHistory.add(wordInput.getText().toString().trim());
                // The count is raised only while it is non-negative.
                if (WordArtGlobals.wordCount >= 0) {
                    WordArtGlobals.wordCount = WordArtGlobals.wordCount + 1;
                }
                wordInput.setText("");
            }
        } else if (id == ViewIds.clearButton) {
            clearWords();
        } else if (id == ViewIds.createLayout) {
            // Navigation waits for the click animation to end. Each click re-attaches the listener
            // on the same shared Animation object.
            createLayout.startAnimation(createAnimation);
            createAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Coming from the start screen sets WordArtGlobals.selectedShape to -1 before
                    // opening; both branches then call openWordImage.
                    if (requestFrom != null && requestFrom.equals("startActivity")) {
                        WordArtGlobals.selectedShape = -1;
                        openWordImage();
                    } else
                        openWordImage();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        }
    }

    /**
     * Keeps the view and WordArtGlobals.selectedWords in step by removing the same index from
     * each; this assumes tags were added in list order.
     */
    private class TagDeleteListener implements TagView.OnTagDeleteListener {
        @Override
        public void onTagDelete(TagView view, tags.SelectedWord tag, int position) {
            view.remove(position);

            try {
                // An index error here is printed and does not stop the deletion, so the tag is
                // already gone from the view.
                WordArtGlobals.selectedWords.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
