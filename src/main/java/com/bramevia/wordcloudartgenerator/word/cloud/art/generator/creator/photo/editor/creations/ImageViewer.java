/*
 * Decodes the image file named by the "filepath" extra and shows it in a pinch-zoomable
 * ImageViewTouch.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Shows one saved image (extra "filepath"), zoomable.
 */
public class ImageViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ImageViewTouch imageView = findViewById(R.id.image_viewer);
        // decodeFile returns null when the path is missing or the file cannot be decoded, so
        // nothing is shown then.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("filepath")));
    }
}
