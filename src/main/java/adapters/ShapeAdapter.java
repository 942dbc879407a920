/*
 * Shows a grid of drawable resource ids and handles taps on them, ignoring any tap at position 0.
 * In trial mode a tap sets WordArtGlobals.defaultColor from styleColors at the same index. In
 * purchased mode a shape must already be chosen. The tap then records the highlighted position,
 * saves it under the preference key "last", and writes the style colour into the renderer default
 * and into the active palette. Each handled tap ends by redrawing the word cloud.
 */
package adapters;

import res.DrawableResources;
import res.LayoutIds;
import res.ViewIds;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordCloudRenderer;

import model.ColorItem;

import java.util.ArrayList;

public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ImageViewHolder> {
    Context    context;
    /**
     * Position drawn with the selected background; it starts from the constructor argument and
     * changes only in the purchased branch.
     */
    private int selectedPosition;
    ArrayList  items;
    DisplayMetrics metrics;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;



    public ShapeAdapter(int selectedPosition, Context context, ArrayList items) {
        this.selectedPosition = selectedPosition;
        this.context = context;
        this.items = items;
        this.metrics = context.getResources().getDisplayMetrics();
        // Private preferences file named by WordArtGlobals.prefsName; edits to it are made only
        // when a purchased tap succeeds.
        this.preferences = context.getSharedPreferences(WordArtGlobals.prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ShapeAdapter.ImageViewHolder holder, final int position) {
        // On a 1080-pixel-wide screen each cell is 151 pixels square.
        holder.container.getLayoutParams().width = (int) (0.14 * metrics.widthPixels);
        holder.container.getLayoutParams().height = (int) (0.14 * metrics.widthPixels);

        // Items must be Integer resource ids, or this cast fails.
        holder.imageView.setImageResource((Integer) items.get(position));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on position 0 changes nothing and skips the redraw.
                if (position == 0) {
                    return;
                }

                if (WordArtGlobals.isTrial) {
                    // styleColors is read at the same index as items, so both lists must line up
                    // and be at least as long.
                    WordArtGlobals.defaultColor = (Integer) WordArtGlobals.styleColors.get(position);
                    WAGWordImage.wordCloudView.refresh();
                }
                if (WordArtGlobals.isPurchased) {

                    // With no shape chosen, shapeIndex is -1: a toast is shown and the handler
                    // returns before the final redraw.
                    if (WordArtGlobals.shapeIndex == -1) {
                        Toast.makeText(context, "First select the shape..", Toast.LENGTH_SHORT).show();
                        return;
                    } else {

                        selectedPosition = position;
                        editor = preferences.edit();
                        // apply() writes the preference asynchronously and does not report
                        // failure.
                        editor.putInt("last", selectedPosition).apply();

                        // Rebinds so the selected background moves to the new position.
                        notifyDataSetChanged();

                        WordCloudRenderer.defaultColor = (Integer) WordArtGlobals.styleColors.get(position);
                        // The renderer outlines the shape with the palette's third-to-last colour.
                        WordArtGlobals.palettes.get(WordArtGlobals.selectedPaletteId).set(WordArtGlobals.palettes.get(WordArtGlobals.selectedPaletteId).size() - 3, new ColorItem(WordCloudRenderer.defaultColor));
                    }
                }

                // Reached when neither branch returned, including when neither flag is set.
                WAGWordImage.wordCloudView.refresh();
            }
        });

        // The highlight depends on selectedPosition alone, not on the global style colour.
        if (selectedPosition == position) {
            holder.container.setBackgroundResource(DrawableResources.shapeSelectedBackground);
        } else {
            holder.container.setBackgroundResource(DrawableResources.shapeDefaultBackground);
        }

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.shapeItem, viewGroup, false));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView        imageView;
        RelativeLayout   container;
        public ImageViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(ViewIds.shapeImage);
            container = (RelativeLayout) view.findViewById(ViewIds.shapeContainer);
        }
    }
}
