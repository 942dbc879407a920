package adapters;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordAdapters.WAGShapeRecyclerAdapter;

import java.util.ArrayList;

/**
 * The shape panel's list of shape thumbnails: WAGShapeRecyclerAdapter under the constructor the
 * editor calls, which also hands over the word-set categories.
 */
public class ShapeArtAdapter extends WAGShapeRecyclerAdapter {
    public ShapeArtAdapter(Context context, ArrayList categories, ArrayList<String> shapeNames, RecyclerView recyclerView, LinearLayout shapeLayout, ImageButton shapeButton) {
        super(context, shapeNames, recyclerView, shapeLayout, shapeButton);
    }
}
