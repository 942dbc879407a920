/*
 * Reads the cached more-apps JSON file from the app's private files directory, collects the
 * "moreapps" string of each entry in its "playstorename" array, and lists those strings as plain
 * text rows. Tapping a row starts an ACTION_VIEW intent on that string.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Lists the "more apps" links of the downloaded more-apps file (devstudio/Jsondata.txt); a tap
 * opens the link.
 */
public class MoreApps extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        ArrayList<String> links = new ArrayList<>();
        // The delimiter \A matches only at the start of input, so next() returns the whole file as
        // one token.
        try (Scanner moreAppsFile = new Scanner(new File(getFilesDir() + File.separator + "devstudio" + File.separator + "Jsondata.txt"))) {
            JSONArray apps = new JSONObject(moreAppsFile.useDelimiter("\\A").next()).getJSONArray("playstorename");
            for (int i = 0; i < apps.length(); i++) {
                links.add(apps.getJSONObject(i).getString("moreapps"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ListView listView = findViewById(R.id.more_apps_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, links));
        // The row position indexes links directly, since the adapter shows that list in order.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position)))));
    }
}
