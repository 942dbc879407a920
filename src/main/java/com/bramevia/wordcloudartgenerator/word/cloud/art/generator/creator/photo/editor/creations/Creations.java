/*
 * Lists the files directly inside Pictures/Word Art Generator, newest first by last-modified time,
 * into the static filePaths list, then shows them through CreationsAdapterOffline in a two-column
 * grid. Clicks arrive back here by position, which indexes filePaths, and open ImageViewer on that
 * path.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The gallery of saved works: a two-column grid of the images in Pictures/Word Art Generator,
 * newest first. A tap opens the image in ImageViewer.
 */
public class Creations extends AppCompatActivity implements CreationsAdapterOffline.MenuItemViewHolder.ClickListener {
    /**
     * Static so it outlives the activity; its order is the grid's order.
     */
    public static List<String> filePaths = new ArrayList<>();
    CreationsAdapterOffline adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creations);
        // Replaced on each creation so reopening the screen does not append the files a second
        // time.
        filePaths = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read, which leaves
        // the list empty; the filter skips subfolders.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Word Art Generator").listFiles(File::isFile);
        if (files != null) {
            // Comparing b to a gives descending order, so the newest file comes first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                filePaths.add(file.getAbsolutePath());
            }
        }
        RecyclerView recyclerView = findViewById(R.id.creations_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CreationsAdapterOffline(this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClicked(int position) {
        Intent intent = new Intent(this, ImageViewer.class);
        // The key must match the "filepath" extra ImageViewer reads.
        intent.putExtra("filepath", filePaths.get(position));
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClicked(int position) {
        // Returning false leaves the long press unconsumed; nothing is done with it.
        return false;
    }
}
