/*
 * Collects the words a user types into the shared list WordArtGlobals.selectedWords and a tag
 * view, then passes them to the WAGWordImage screen. onCreate either wipes the shared words, when
 * the request_from1 extra is "startActivity", or rebuilds the tags from that list. It also chains
 * three animations on the submit icon and wires the click listeners. Submitting text appends a
 * SelectedWord to both the list and the tag view, records it in wordHistory and bumps wordCount.
 * The back control plays a click animation and then calls proceed, which copies the word texts
 * into wordsArray and starts the next screen, loading the saved word map from shared preferences
 * first when wordCount is not zero.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.supporters.TagView;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;
import tags.SelectedWord;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddWordsActivity1 extends AppCompatActivity implements View.OnClickListener {
    ImageView submitIcon;
    /**
     * inAnim, midAnim and endAnim play one after another on the submit icon; clickAnim plays on
     * the back control before proceed runs.
     */
    Animation clickAnim, inAnim, midAnim, endAnim, pulseAnim;
    EditText editText;
    RelativeLayout adLayout, containerLayout;
    LinearLayout backLayout;
    TextView textView;
    /**
     * The tag view of this screen's layout, found in onCreate.
     */
    public TagView tagView;
    /**
     * Holds the "from" extra, which defaults to 0; proceed acts only on 1 or 2, so with any other
     * value the back control starts nothing.
     */
    int fromType;
    /**
     * Holds the "request_from1" extra and may be null, which is why every comparison checks for
     * null before calling equals.
     */
    String requestFrom;

    /**
     * Captured when the activity object is built; it is used here only to decide whether the
     * banner is shown.
     */
    MyApplication app = MyApplication.getInstance();

    /**
     * Returns false when no network is active, since getActiveNetworkInfo then gives null, and
     * true only for a network that is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup steps share one try block, so a failure in an early step skips every later
        // step, including the listener wiring.
        try {

            setContentView(R.layout.activity_add_word);
            RelativeLayout bottomadView = findViewById(R.id.banner_ad_container);

            boolean connection = isNetworkAvailable();
            // Ads load only when both checks pass; otherwise the container is set to GONE so it
            // takes no layout space.
            if (connection && app.shouldShowAds()) {
                loadAd();
                bottomadView.setVisibility(View.VISIBLE);

            } else {
                bottomadView.setVisibility(View.GONE);
            }

            clickAnim = AnimationUtils.loadAnimation(this, R.anim.click_wordart);
            inAnim = AnimationUtils.loadAnimation(AddWordsActivity1.this, R.anim.grow_from_topleft_listpage);
            midAnim = AnimationUtils.loadAnimation(AddWordsActivity1.this, R.anim.grow_from_topleft1);
            pulseAnim = AnimationUtils.loadAnimation(AddWordsActivity1.this, R.anim.grow_from_topleft1);
            endAnim = AnimationUtils.loadAnimation(AddWordsActivity1.this, R.anim.grow_from_topleft_listpage1);

            editText = findViewById(R.id.edittext);
            submitIcon = findViewById(R.id.submiticon);
            tagView = findViewById(R.id.tagView);
            textView = findViewById(R.id.deleteall);
            adLayout = findViewById(R.id.main_layout);
            backLayout = findViewById(R.id.addback);
            containerLayout = findViewById(R.id.container);

            fromType = getIntent().getIntExtra("from", 0);
            requestFrom = getIntent().getStringExtra("request_from1");

            Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/mainfont.ttf");
            editText.setTypeface(custom_font);

            // A "startActivity" request starts from scratch: clearWords empties the shared list
            // and resets wordCount to 0.
            if (requestFrom != null && requestFrom.equals("startActivity")) {
                clearWords();
                tagView.removeAll();
            } else {
                // In every other case the tag view is emptied first, so that each shared word is
                // shown once, in list order.
                tagView.removeAll();
                System.out.println("ccccccccccccccccccc: " + WordArtGlobals.selectedWords.size());

                if (WordArtGlobals.selectedWords.size() > 0) {
                    // Re-adding in list order keeps tag position i equal to list index i, which
                    // TagDeleteListener depends on.
                    for (int i = 0; i < WordArtGlobals.selectedWords.size(); i++) {
                        tagView.addTag((SelectedWord) WordArtGlobals.selectedWords.get(i));
                    }
                }

            }


            //animation
            submitIcon.startAnimation(inAnim);
            // Each animation starts the next one from its end callback, giving the sequence in,
            // then mid, then end; endAnim's listener does nothing further.
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    submitIcon.startAnimation(midAnim);
                    midAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            submitIcon.startAnimation(endAnim);
                            endAnim.setAnimationListener(new Animation.AnimationListener() {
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

            editText.setOnClickListener(this);
            submitIcon.setOnClickListener(this);
            textView.setOnClickListener(this);
            backLayout.setOnClickListener(this);
            adLayout.setOnClickListener(this);


            // Deleting a tag must also remove the matching shared word; the listener class below
            // does both.
            tagView.setOnTagDeleteListener(new AddWordsActivity1.TagDeleteListener());

        } catch (Exception e) {
            // setup errors are ignored
        }

    }

    @Override
    public void onBackPressed() {
        // Pressing back only closes this screen without calling proceed, so the words are passed
        // on only through the addback control.
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Taps on the edit text fall into a case that does nothing, and the main_layout case
        // behaves like back.
        switch (v.getId()) {
            case R.id.main_layout:
                onBackPressed();
                break;

            case R.id.edittext:
                break;

            case R.id.submiticon:
                // The text is trimmed before the check, so "   " becomes "" with length 0, shows
                // the toast and clears the field.
                if (editText.getText().toString().trim().length() == 0 || editText.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "Please enter text", Toast.LENGTH_SHORT).show();
                    editText.setText("");
                } else {
                    addWord(editText.getText().toString().trim());
                    System.out.println("aaaaaaaaaaaaaaaaaaaaa: " + WordArtGlobals.selectedWords.size());

                    // The history gets the same trimmed text that addWord stored.
                    WordArtGlobals.wordHistory.add(editText.getText().toString().trim());
                    // Only a non-negative count is incremented, for example 0 becomes 1, which
                    // makes the next proceed take the saved-map branch.
                    if (WordArtGlobals.wordCount >= 0) {
                        WordArtGlobals.wordCount = WordArtGlobals.wordCount + 1;
                    }

                    editText.setText("");
                }
                break;

            case R.id.deleteall:
                clearWords();
                break;


            case R.id.addback:
                backLayout.startAnimation(clickAnim);
                // The listener is attached right after the animation starts, and proceed runs only
                // once the click animation ends.
                clickAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A "startActivity" request also resets selectedIndex to -1 before
                        // proceeding; both branches then call proceed.
                        if (requestFrom != null && requestFrom.equals("startActivity")) {
                            WordArtGlobals.selectedIndex = -1;
                            proceed();
                        } else proceed();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
        }
    }

    //Removes a deleted tag from the tag view and from the selected words.
    private class TagDeleteListener implements TagView.OnTagDeleteListener {
        @Override
        public void onTagDelete(TagView view, SelectedWord tag, int position) {
            view.remove(position);
            try {
                WordArtGlobals.selectedWords.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //To add word in selected word tag
    private void addWord(String text) {
        // The tag is made deletable and given its background before it reaches the list or the
        // view.
        SelectedWord tag = new SelectedWord(text);
        //mark the word as selected
        tag.isDeletable = true;
        tag.background = getResources().getDrawable(R.drawable.hand_dots);
        //add the selected word to the selected words and the tag view
        WordArtGlobals.selectedWords.add(tag);
        tagView.addTag(tag);
    }

    //save the word map into sharedpref
    private void saveWords(HashMap map) {
        // The whole map becomes one JSON string wrapped in a one-element set under "MyVariables",
        // replacing any earlier set; apply writes it in the background.
        ArrayList dataList = new ArrayList();
        dataList.add(new JSONObject(map).toString());
        SharedPreferences mPrefs = getSharedPreferences(WordArtGlobals.prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        Set<String> set = new HashSet<>(dataList);
        editor.putStringSet("MyVariables", set);
        editor.apply();
    }

    //load words from shared pref to map from where the groups of words are proceeded for creating words
    public HashMap loadSavedWords(Context context) {
        // When "MyVariables" was never written the set is null and an empty map is returned.
        SharedPreferences mPrefs = context.getSharedPreferences(WordArtGlobals.prefsName, MODE_PRIVATE);
        Set<String> set = mPrefs.getStringSet("MyVariables", null);
        HashMap mapArray = new HashMap();

        if (set != null) {
            // saveWords stores a single element, so the first element of the set is that JSON
            // string, which wordMapFromJson turns back into a map.
            ArrayList list = new ArrayList(set);
            mapArray = WordArtGlobals.wordMapFromJson((String) list.get(0));
            return mapArray;
        } else {
            return mapArray;
        }
    }

    //Start the word image screen with the selected words
    public void proceed() {
        // The two branches are the same except that fromType 1 also finishes this screen after
        // starting the next one.
        if (fromType == 2) {
            if (WordArtGlobals.selectedWords != null && WordArtGlobals.selectedWords.size() > 0) {
                //the selected words are stored in an array of word size from where they will be used and displayed
                WordArtGlobals.wordsArray = new String[WordArtGlobals.selectedWords.size()];
                for (int i = 0; i < WordArtGlobals.selectedWords.size(); i++) {
                    // Copies only each word's text, keeping the order of the shared list.
                    WordArtGlobals.wordsArray[i] = ((SelectedWord) WordArtGlobals.selectedWords.get(i)).text;
                }
                //converting word array to a list
                List<String> list = new ArrayList<String>(Arrays.asList(WordArtGlobals.wordsArray));
                if (list.size() != 0) {
                    // With wordCount at 0, as after clearWords, the next screen starts with
                    // CLEAR_TOP and without the saved map being loaded.
                    if (WordArtGlobals.wordCount == 0) {
                        Intent intent = new Intent(AddWordsActivity1.this, WAGWordImage.class);
                        intent.putExtra("from", fromType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim222, R.anim.anim444);
                    } else {
                        // Both collections are cleared and then refilled in the map's key order,
                        // so index k of selectedWordNames matches index k of selectedWordLists;
                        // the map is read and written back unchanged.
                        WordArtGlobals.selectedWordNames.clear();
                        WordArtGlobals.selectedWordLists.clear();
                        WordArtGlobals.savedWordMap = loadSavedWords(AddWordsActivity1.this);
                        saveWords(WordArtGlobals.savedWordMap);
                        for (String key : (Set<String>) WordArtGlobals.savedWordMap.keySet()) {
                            ArrayList groupOfWords = (ArrayList) WordArtGlobals.savedWordMap.get(key);
                            WordArtGlobals.selectedWordNames.add(key);
                            WordArtGlobals.selectedWordLists.add(groupOfWords);
                        }

                        Intent intent = new Intent(AddWordsActivity1.this, WAGWordImage.class);
                        intent.putExtra("from", fromType);
                        // This path starts the next screen with FORWARD_RESULT and a different
                        // pair of transition animations.
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim0, R.anim.anim4);
                    }

                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Add Word", Toast.LENGTH_SHORT).show();
            }
        } else if (fromType == 1) {
            if (WordArtGlobals.selectedWords != null && WordArtGlobals.selectedWords.size() > 0) {
                //the selected words are stored in an array of word size from where they will be used and displayed
                WordArtGlobals.wordsArray = new String[WordArtGlobals.selectedWords.size()];
                for (int i = 0; i < WordArtGlobals.selectedWords.size(); i++) {
                    WordArtGlobals.wordsArray[i] = ((SelectedWord) WordArtGlobals.selectedWords.get(i)).text;
                }
                //converting word array to a list
                List<String> list = new ArrayList<String>(Arrays.asList(WordArtGlobals.wordsArray));
                if (list.size() != 0) {
                    if (WordArtGlobals.wordCount == 0) {
                        Intent intent = new Intent(AddWordsActivity1.this, WAGWordImage.class);
                        intent.putExtra("from", fromType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim222, R.anim.anim444);
                        // Finishing right after the start removes this screen from the back stack.
                        finish();
                    } else {
                        WordArtGlobals.selectedWordNames.clear();
                        WordArtGlobals.selectedWordLists.clear();
                        WordArtGlobals.savedWordMap = loadSavedWords(AddWordsActivity1.this);
                        saveWords(WordArtGlobals.savedWordMap);
                        for (String key : (Set<String>) WordArtGlobals.savedWordMap.keySet()) {
                            ArrayList groupOfWords = (ArrayList) WordArtGlobals.savedWordMap.get(key);
                            WordArtGlobals.selectedWordNames.add(key);
                            WordArtGlobals.selectedWordLists.add(groupOfWords);
                        }
                        Intent intent = new Intent(AddWordsActivity1.this, WAGWordImage.class);
                        intent.putExtra("from", fromType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim0, R.anim.anim4);
                        finish();
                    }

                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Add Word", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Resets the shared word state: wordsArray becomes null, the list and the tags are emptied,
     * and wordCount becomes 0, so the next proceed takes the CLEAR_TOP path.
     */
    public void clearWords() {
        WordArtGlobals.wordsArray = null;
        WordArtGlobals.selectedWords.clear();
        this.tagView.removeAll();
        WordArtGlobals.wordCount = 0;
    }

    //loading ads
    public void loadAd()
    {
        // The AdView is created in code and added to the container before its size is set and it
        // is loaded.
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // Create an ad view and set the ad unit ID on it.
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bottomBanner));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The width in dp is widthPixels / density; for example, 1080 px at density 2.625 gives
        // 411.4, which is cut to 411.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Determine the screen width to use for the ad width.
        int adWidth = (int) (widthPixels / density);

        // Asks for an anchored adaptive banner that fits that width in the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
}
