/*
 * Shows one category tab of word sets in a two-column grid and, on a tap, sends the chosen set to
 * the WAGWordImage editor. onCreateView gets the category title from the "tabposition" argument,
 * then loadJsonCategory parses the cached WordArt.txt file into WordCloudItem objects for that
 * title and hands them to the inner WordSetAdapter. A tap increments a Firebase view counter and
 * refills WordArtGlobals.selectedWords with the set's words. openWordImageEditor then launches the
 * editor, and the shape flags are set for the chosen category. saveVariables and loadSavedMap keep
 * a word map in SharedPreferences under "MyVariables" as one JSON string.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import common.AnimRes;
import common.DrawableResources;
import common.LayoutIds;
import common.NetworkUtils;
import common.ViewIds;

import model.CategoryTitles;
import tags.SelectedWord;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordContent;
import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordArtFragment extends Fragment {

    private RecyclerView recyclerView;
    private String category;
    private DatabaseReference dbRef;
    /**
     * The last parsed content of WordArt.txt. Only the array under the current category title is
     * read from it.
     */
    private JSONObject jsonRoot;
    private String filePath;
    /**
     * The list handed to WordSetAdapter. Each load replaces it rather than appending to it.
     */
    private ArrayList wordItems = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragmentWordArt, container, false);
        // Any exception below is discarded by the empty catch, so the inflated root is still
        // returned, possibly with no adapter set.
        try {
            recyclerView = root.findViewById(ViewIds.wordSetRecycler);
            // Two columns; WordSetViewHolder sizes each card to fit this.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            Bundle args = getArguments();
            if (args != null) {
                int position = args.getInt("tabposition", 0);
                // The tab index selects the category title. That title keys both the JSON array
                // and the Firebase node, e.g. tab 0 uses CategoryTitles.titles.get(0).
                category = (String) CategoryTitles.titles.get(position);
                dbRef = FirebaseDatabase.getInstance().getReference().child("Word_Cloud_AI_Art");
                // The path is <filesDir>/Word Art Generator/.Downloads/WordArt.txt. If the file is
                // absent nothing is loaded and the grid stays empty.
                filePath = String.valueOf(getContext().getFilesDir()) + java.io.File.separator + "Word Art Generator" + java.io.File.separator + ".Downloads" + java.io.File.separator + "WordArt.txt";
                File file = new File(filePath);
                System.out.println("dddddddddddddddddddddddddd: file exist: !!!!!  " + category);
                if (file.exists()) {
                    System.out.println("dddddddddddddddddddddddddd: file exist: " + category);
                    loadJsonCategory(category);
                }
            }
        } catch (Exception e) {
        }
        return root;
    }

    /**
     * Appends one deletable word, using the word icon as its background, to the shared selection
     * that openWordImageEditor reads.
     */
    private void addSelectedWord(String word) {

        SelectedWord selectedWord = new SelectedWord(word);
        selectedWord.isDeletable = true;
        selectedWord.background = getResources().getDrawable(DrawableResources.wordIcon);
        WordArtGlobals.selectedWords.add(selectedWord);
    }

    /**
     * Copies the text of each selected word into WordArtGlobals.wordsArray and launches
     * WAGWordImage with "from" set to 1. When wordCount is 0 it launches with CLEAR_TOP. Any other
     * value first reloads the saved word map and rebuilds the name and list views of it. An empty
     * or null selection only shows a toast.
     */
    private void openWordImageEditor() {
        if (WordArtGlobals.selectedWords != null && WordArtGlobals.selectedWords.size() > 0) {
            WordArtGlobals.wordsArray = new String[WordArtGlobals.selectedWords.size()];
            for (int i = 0; i < WordArtGlobals.selectedWords.size(); i++) {
                SelectedWord selectedWord = (SelectedWord) WordArtGlobals.selectedWords.get(i);
                WordArtGlobals.wordsArray[i] = selectedWord.text;
            }
            if (new ArrayList<>(Arrays.asList(WordArtGlobals.wordsArray)).size() != 0) {
                if (WordArtGlobals.wordCount == 0) {
                    Intent intent = new Intent(getActivity(), WAGWordImage.class);
                    intent.putExtra("from", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(AnimRes.editorEnter, AnimRes.editorExit);
                } else {
                    // Both lists are cleared and refilled in the map's key order, so index i of
                    // selectedWordNames pairs with index i of selectedWordLists.
                    WordArtGlobals.selectedWordNames.clear();
                    WordArtGlobals.selectedWordLists.clear();
                    HashMap<String, ArrayList<String>> loadData = loadSavedMap(getActivity());
                    WordArtGlobals.savedWordMap = loadData;
                    // Writes the loaded map straight back. When nothing was stored, this stores
                    // "{}" as the set's only element.
                    saveVariables(loadData);
                    for (String key : (Set<String>) WordArtGlobals.savedWordMap.keySet()) {
                        ArrayList<String> value = (ArrayList) WordArtGlobals.savedWordMap.get(key);
                        WordArtGlobals.selectedWordNames.add(key);
                        WordArtGlobals.selectedWordLists.add(value);
                    }
                    Intent intent = new Intent(getActivity(), WAGWordImage.class);
                    intent.putExtra("from", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    getContext().startActivity(intent);
                    getActivity().overridePendingTransition(AnimRes.editorResumeEnter, AnimRes.editorResumeExit);
                }
            }
        } else {
            Toast.makeText(getContext(), "Please Add Word", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns an empty map when nothing is stored under "MyVariables"; otherwise it reads back the
     * first element of the stored set, the JSON text saveVariables writes.
     */
    private HashMap loadSavedMap(FragmentActivity activity) {
        // Mode 0 is Context.MODE_PRIVATE. A null default means an absent key yields null rather
        // than an empty set.
        Set<String> set = activity.getSharedPreferences(WordArtGlobals.prefsName, 0).getStringSet("MyVariables", (Set) null);
        HashMap map = new HashMap();
        if (set != null) {
            map = WordArtGlobals.wordMapFromJson((String) new ArrayList(set).get(0));
        }
        return map;
    }

    /**
     * Reads the whole file line by line, rejoining the lines with '\n', and parses it. It then
     * builds one WordCloudItem per element of the category's array and sets the adapter only after
     * every element parsed.
     */
    private void loadJsonCategory(String category) {
        File file = new File(this.filePath);
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        String string = text.toString();
        System.out.println("dddddddddddddddddddd: " + string);
        try {
            // If parsing fails, jsonRoot keeps its earlier value. When that is null, the next
            // block throws and its catch leaves the grid without an adapter.
            this.jsonRoot = new JSONObject(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray jsonArray = this.jsonRoot.getJSONArray(category);
            this.wordItems = new ArrayList();
            // Each element needs "id", "thumburl", "string_data" and "selectedPalleteID". A
            // missing key throws and ends the whole loop, so no adapter is set for that load.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                WordCloudItem item = new WordCloudItem();
                String id = jsonObject.getString("id");
                String thumb = jsonObject.getString("thumburl");
                ArrayList arrayList = new ArrayList();
                JSONArray wordsArray = jsonObject.getJSONArray("string_data");
                for (int j = 0; j < wordsArray.length(); j++) {
                    arrayList.add(wordsArray.getString(j));
                }
                // Only the "Shape AI Art" category carries shape fields. width and height are
                // parsed from strings as floats, centerX and centerY as ints.
                if (category.equals("Shape AI Art")) {
                    String name = jsonObject.getString("name");
                    String shapeSvg = jsonObject.getString("shape_svg");
                    float width = Float.parseFloat(jsonObject.getString("width"));
                    float height = Float.parseFloat(jsonObject.getString("height"));
                    // A value such as "12.5" fails parseInt and, like a missing key, ends the loop
                    // through the outer catch.
                    int centerX = Integer.parseInt(jsonObject.getString("centerX"));
                    int centerY = Integer.parseInt(jsonObject.getString("centerY"));
                    // The home screen lists the same names when it parses the categories, so a name
                    // already listed is not added again.
                    if (!WordContent.shapeNames.contains(name)) {
                        WordContent.shapeNames.add(name);
                    }
                    item.setName(name);
                    item.setShapeSvg(shapeSvg);
                    item.setWidth(width);
                    item.setHeight(height);
                    item.setCenterX(centerX);
                    item.setCenterY(centerY);
                }
                item.setPaletteId(jsonObject.getInt("selectedPalleteID"));
                item.setId(id);
                item.setThumbUrl(thumb);
                item.setWords(arrayList);
                System.out.println("dddddddddddddddddddd: " + id + "  " + thumb);
                this.wordItems.add(item);
            }
            WordSetAdapter adapter = new WordSetAdapter(category, this.wordItems, getContext());
            this.recyclerView.setAdapter(adapter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void saveVariables(HashMap<String, ArrayList<String>> keyWordMap) {
        ArrayList<String> list = new ArrayList<>();
        // Stored as JSON text in a one-element set so that loadSavedMap can read it back as
        // element 0. apply() writes in the background.
        list.add(new JSONObject(keyWordMap).toString());
        SharedPreferences.Editor editor = getContext().getSharedPreferences(WordArtGlobals.prefsName, 0).edit();
        editor.putStringSet("MyVariables", new HashSet(list));
        editor.apply();
    }

    /**
     * Grid adapter for one category's word sets. It reads counts from
     * "<category>/view_count<position>" directly under the category node, not from a "Trending"
     * child as TrendingAdapter does.
     */
    class WordSetAdapter extends RecyclerView.Adapter {
        private ArrayList items;
        private Context context;
        private String category;
        DisplayMetrics displayMetrics;

        public WordSetAdapter(String category, ArrayList items, Context context) {
            this.items = items;
            this.context = context;
            this.category = category;
            this.displayMetrics = context.getResources().getDisplayMetrics();
        }

        @Override
        public WordSetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemWordSet, parent, false);
            return new WordSetViewHolder(view);
        }

        public class WordSetViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView countText;
            LinearLayout container;
            CardView cardView;

            public WordSetViewHolder(View itemView) {
                super(itemView);
                this.cardView = (CardView) itemView.findViewById(ViewIds.wordSetCard);
                this.imageView = (ImageView) itemView.findViewById(ViewIds.wordSetImage);
                this.countText = (TextView) itemView.findViewById(ViewIds.viewCountText);
                this.container = (LinearLayout) itemView.findViewById(ViewIds.viewCountLayout);
                float density = WordSetAdapter.this.displayMetrics.density;
                // Each card is a square of the screen width divided by 2.1, e.g. 1080 px gives 514
                // px, so two fit in a row with space left between them.
                this.cardView.getLayoutParams().width = (int) (((float) WordSetAdapter.this.displayMetrics.widthPixels) / 2.1f);
                this.cardView.getLayoutParams().height = (int) (((float) WordSetAdapter.this.displayMetrics.widthPixels) / 2.1f);
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindView((WordSetViewHolder) holder, position);
        }

        public void bindView(WordSetViewHolder holder, int position) {
            // Captured at bind time, so the click handler uses the words of the item bound at this
            // position.
            ArrayList arrayList = ((WordCloudItem) this.items.get(position)).words;
            Glide.with(this.context).load(((WordCloudItem) this.items.get(position)).getThumbUrl()).placeholder(DrawableResources.wordSetPlaceholder).into(holder.imageView);
            holder.countText.setText("0");
            try {
                // Every bind adds a listener on the category node, and the count is only set when
                // a value exists and the holder still shows this position.
                WordArtFragment.this.dbRef.child(this.category).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        Double viewCount = snapshot.child("view_count" + position).getValue(Double.class);
                        if (viewCount != null && holder.getLayoutPosition() == position) {
                            // Values above Long.MAX_VALUE are divided by 1000 first, and a
                            // trailing ".0" left by the under-1000 branch is stripped, so 7.0
                            // shows as "7".
                            String aboutView = WordSetAdapter.this.formatCount(viewCount > Long.MAX_VALUE ? viewCount / 1000.0d : viewCount).replaceAll("\\.0+$", "").replaceAll("\\.$", "");
                            holder.countText.setText(aboutView);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isConnected(context)) {
                        // The server-side increment runs before the selection changes, so the tap
                        // is counted even if the editor does not open.
                        WordArtFragment.this.dbRef.child(category).child("view_count" + position).setValue(ServerValue.increment(1L));
                        // The previous selection is discarded. Then each word of the set is added,
                        // appended to wordHistory and counted. Example: a wordCount of 0 and a
                        // three-word set give a wordCount of 3, so openWordImageEditor takes the
                        // branch that reloads the saved word map.
                        WordArtGlobals.selectedWords.clear();
                        WordArtGlobals.selectedPaletteId = ((WordCloudItem) WordSetAdapter.this.items.get(position)).getPaletteId();
                        for (int ii = 0; ii < arrayList.size(); ii++) {
                            WordArtFragment.this.addSelectedWord((String) arrayList.get(ii));
                            System.out.println("aaaaaaaaaaaaaaaaaaaaa: " + WordArtGlobals.selectedWords.size());
                            WordArtGlobals.wordHistory.add((String) arrayList.get(ii));
                            // A negative wordCount is left unchanged.
                            if (WordArtGlobals.wordCount >= 0) {
                                WordArtGlobals.wordCount++;
                            }
                        }
                        // startActivity only queues the launch on this main thread, so the shape
                        // flags below are set before the editor activity starts.
                        WordArtFragment.this.openWordImageEditor();
                        // The shape flags use the same title, "Shape AI Art", as the shape fields
                        // above. Any other category resets both indices to -1.
                        if (WordSetAdapter.this.category.equals("Shape AI Art")) {
                            WAGWordImage.shapeArtSelected = true;
                            WordArtGlobals.shapeIndex = position;
                            WordArtGlobals.selectedShape = position;
                        } else {
                            WAGWordImage.shapeArtSelected = false;
                            WordArtGlobals.shapeIndex = -1;
                            WordArtGlobals.selectedShape = -1;
                        }
                    } else {
                        Toast.makeText(WordArtFragment.this.getActivity(), "Please check your internet connection...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Shortens large counts with a K/M/B/... suffix
        private String formatCount(Double count) {
            // Counts below 1000 come back as plain double text such as "42.0", and the caller
            // strips the ".0".
            if (count < 1000.0d) {
                return String.valueOf(count);
            }
            String[] suffix = {"", "K", "M", "B", "T", "Qd", "Qn", "Sx", "Sp"};
            int order = (int) Math.floor(Math.log(count) / Math.log(1000.0d));
            double shortValue = count / Math.pow(1000.0d, order);
            // Example: 2,300,000 gives order 2 and 2.3, and its remainder of 300,000 lies in the
            // one-decimal range for order 2, so the result is "2.3M".
            return ((order == 1 && count % 1000.0d >= 100.0d && count % 1000.0d <= 999.0d) || (order == 2 && count % 1000000.0d >= 100000.0d && count % 1000000.0d <= 999999.0d) ? String.format(Locale.getDefault(), "%.1f", shortValue) : String.format(Locale.getDefault(), "%.0f", shortValue)).replaceAll("\\.0$", "") + suffix[order];
        }
    }
}
