/*
 * Lists the quotes of one category read from a local SQLite table and lets the user pick one. The
 * category arrives in the "type" extra: it sets the title and is the value matched against col_2
 * in loadQuotes. Native ads are mixed into the list only when a network is up, ads are allowed and
 * StartActivity's cache holds exactly five ads. In that case addAdSlots builds two parallel lists
 * for QuotesAdAdapter. Otherwise QuotesListAdapter shows the plain quotes. The database helper
 * opened in onCreate is closed in onDestroy.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities;

import res.ViewIds;
import res.LayoutIds;

import utils.DeviceUtils;

import data.DatabaseHelper;
import model.QuoteItem;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.QuotesAdAdapter;
import app.ui.QuotesListAdapter;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Quotes_retriving extends AppCompatActivity {
    /**
     * Concatenated into the query in loadQuotes; being public and static, a change made elsewhere
     * changes which table is read.
     */
    public static String tableName = "MESSAGE";

    SQLiteDatabase database;
    RelativeLayout backLayout;
    TextView titleView;
    String type;
    private RecyclerView recyclerView;
    DatabaseHelper dbHelper;
    /**
     * The rows for the current category, in cursor order, as QuoteItem objects.
     */
    private ArrayList quotes;
    MyApplication myApplication = MyApplication.getInstance();
    /**
     * Spacing of ad slots in addAdSlots; with 7, the first ad appears after six quotes.
     */
    public static int adInterval = 7;
    /**
     * items mixes Integer quote positions and cached native ad objects; quoteIndexes runs parallel
     * to it, holding the quote index at quote slots and 0 at ad slots.
     */
    private List items = new ArrayList<>();
    private List quoteIndexes = new ArrayList<>();

    QuotesAdAdapter quoteAdapter;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.quotesActivity);
            titleView = findViewById(ViewIds.quotesTitle);
            backLayout = findViewById(ViewIds.quotesBack);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            Bundle extras = getIntent().getExtras();
            type = extras.getString("type");
            // An unknown type leaves the title as the layout sets it. A null type makes the switch
            // throw, and the empty catch below then stops the rest of the setup.
            switch (type) {
                case "motivation":
                    titleView.setText("Motivational Quotes");
                    break;
                case "Attitude":
                    titleView.setText("Attitude Quotes");
                    break;
                case "Friendship":
                    titleView.setText("Friendship Quotes");
                    break;
                case "Family":
                    titleView.setText("Family Quotes");
                    break;
                case "Life":
                    titleView.setText("Life Quotes");
                    break;
                case "Travel":
                    titleView.setText("Travel Quotes");
                    break;
                case "Success":
                    titleView.setText("Success Quotes");
                    break;
                case "Love":
                    titleView.setText("Love Quotes");
                    break;
                case "Greeting":
                    titleView.setText("Greeting Quotes");
                    break;
                case "Birthday":
                    titleView.setText("Birthday Quotes");
                    break;
                case "Weeks":
                    titleView.setText("Weeks Quotes");
                    break;
            }
            // The database is opened before loadQuotes, which queries it directly.
            dbHelper = new DatabaseHelper(this, DeviceUtils.databaseName);
            database = dbHelper.openDatabase();
            quotes = loadQuotes(type);
            recyclerView = findViewById(ViewIds.quotesList);
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && myApplication.canShowAds()) {
                // Exactly five are required because addAdSlots picks a random index from 0 to 4 in
                // the cache.
                if (StartActivity.nativeAdCache.size() == 5) {
                    addAdSlots(quotes);
                    quoteAdapter = new QuotesAdAdapter(this, items, quoteIndexes, quotes);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplicationContext(), 1);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // With a span count of 1, view types 0 and 1 fill a whole row.
                            int viewType = quoteAdapter.getItemViewType(position);
                            switch (viewType) {
                                case 0:
                                case 1:
                                    return 1;
                                default:
                                    return -1;
                            }
                        }
                    });
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(quoteAdapter);
                } else {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplicationContext(), 1);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    // Same plain list as with no network: no ad slots are built and items stays
                    // empty.
                    recyclerView.setAdapter(new QuotesListAdapter(this, quotes));
                }
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplicationContext(), 1);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(new QuotesListAdapter(this, quotes));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // dbHelper is null if onCreate threw before creating it, hence the check.
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }

    // Inserts a cached native ad at every adInterval-th position of the list
    private void addAdSlots(ArrayList quotes) {
        // Called once from onCreate; the lists are appended to and never cleared. This first pass
        // fills both lists with 0..n-1.
        for (int i = 0; i < quotes.size(); i++) {
            items.add(i);
            quoteIndexes.add(i, i);
        }

        Random random = new Random();
        // The loop bound is re-read after each insert, so inserted ads extend the range. With 10
        // quotes, an ad goes in at 0 and another at 7, giving 12 entries; index 14 is past the
        // end. Removing slot 0 then leaves 0-5, ad, 6-9.
        for (int j = 0; j < items.size(); j++) {
            if (j % adInterval == 0) {
                items.add(j, StartActivity.nativeAdCache.get(random.nextInt(5)));
                // The 0 is only a placeholder keeping quoteIndexes aligned with items; the adapter
                // tells ad slots apart by the item itself.
                quoteIndexes.add(j, 0);
            }
        }
        if (items.size() > 0) {
            // Drops the ad inserted at position 0, so the list never starts with an ad. With fewer
            // than seven quotes that was the only ad, so none remains.
            quoteIndexes.remove(0);
            items.remove(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            // Passing 0, 0 closes without a transition animation.
            overridePendingTransition(0, 0);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the category as a query parameter, then walks the cursor from the first row. Column 0
     * is read as an int and columns 1 and 2 as strings into each QuoteItem. For an empty result,
     * moveToFirst leaves the cursor after the last row, so the loop is skipped and an empty list
     * is returned.
     */
    public ArrayList loadQuotes(String category) {
        ArrayList quoteList = new ArrayList();
        String selectQuery = "SELECT * FROM " + tableName + " where col_2=?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{category});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            quoteList.add(new QuoteItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            cursor.moveToNext();
        }
        cursor.close();
        return quoteList;
    }
}
