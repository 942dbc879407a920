/*
 * Lists the palettes, with each row holding a two-column grid of that palette's colours drawn by
 * SwatchAdapter. The row whose index equals WordArtGlobals.selectedPaletteId is highlighted and
 * shows its edit control. The select button makes a row the active palette and redraws the word
 * cloud. The edit control first records the palette index and its last colour index in
 * WordArtGlobals, then opens Color_Pallete_Edit. Every bind stores its holder in a static field
 * that SwatchAdapter reads back.
 */
package adapters;

import res.AnimRes;
import res.DrawableResources;
import res.LayoutIds;
import res.ViewIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.colorpickerview.ColorPickerView;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.Color_Pallete_Edit;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;

import java.util.ArrayList;

public class ColorGroupAdapter extends RecyclerView.Adapter<ColorGroupAdapter.GroupViewHolder> {
    DisplayMetrics metrics;
    ArrayList groups;
    Context context;
    Activity activity;
    /**
     * Overwritten on every bind, so it holds whichever holder was bound last, not the selected
     * one; SwatchAdapter casts it to GroupViewHolder.
     */
    public static RecyclerView.ViewHolder boundHolder;
    ColorPickerView.OnColorChangedListener listener;

    public ColorGroupAdapter(Context context, ArrayList groups, ColorPickerView.OnColorChangedListener listener) {
        this.context = context;
        // The context passed in must be an Activity, or this cast throws ClassCastException; the
        // activity is needed for the transition after launching the editor.
        this.activity = (Activity) context;
        this.groups = groups;
        this.metrics = context.getResources().getDisplayMetrics();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder groupViewHolder, final int position) {
        this.boundHolder = groupViewHolder;

        // On a 1080-pixel-wide screen the thumbnail is 172 pixels high and 194 wide.
        groupViewHolder.thumbnail.getLayoutParams().height = (int) (0.16 * metrics.widthPixels);
        groupViewHolder.thumbnail.getLayoutParams().width = (int) (0.18 * metrics.widthPixels);


        if ((WordArtGlobals.selectedPaletteId) == position) {
            groupViewHolder.editRow.setVisibility(View.VISIBLE);
            groupViewHolder.rowContainer.setBackgroundResource(DrawableResources.selectedHighlight);
        } else {
            // INVISIBLE rather than GONE keeps the space, so selected and unselected rows stay the
            // same height.
            groupViewHolder.editRow.setVisibility(View.INVISIBLE);
            groupViewHolder.rowContainer.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // Each bind builds a new layout manager and a new SwatchAdapter over groups.get(position),
        // which must be a list of ColorItem.
        groupViewHolder.colorList.setLayoutManager(new GridLayoutManager(context, 2));
        groupViewHolder.colorList.setAdapter(new SwatchAdapter(context, (ArrayList) groups.get(position)));
        // The background is the last color of the palette at the same index in palettes. groups
        // and palettes must therefore align by index, and each list must be non-empty.
        groupViewHolder.colorList.setBackgroundColor(WordArtGlobals.palettes.get(position).get(WordArtGlobals.palettes.get(position).size()-1).getColor());

        groupViewHolder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resets the word image's initialized flag and the glow flag before the palette
                // switch is applied.
                if (WAGWordImage.initialized) {
                    WAGWordImage.initialized = false;
                }
                if (position == 0) {
                    WordArtGlobals.glowWords = false;
                } else {
                    WordArtGlobals.glowWords = false;
                }
                // The new palette id is set before the refresh so that the word cloud redraws with
                // it; the rebind then moves the highlight.
                WordArtGlobals.selectedPaletteId = position;
                WAGWordImage.wordCloudView.refresh();
                notifyDataSetChanged();
            }
        });

        groupViewHolder.editRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, Color_Pallete_Edit.class);
                intent.putExtra("position",position);
                WordArtGlobals.selectedPaletteId = position;
                // Records the index of the palette's last entry, for example 5 for six colours,
                // before the editor starts so that it can read the value.
                WordArtGlobals.lastColorIndex=WordArtGlobals.palettes.get(position).size()-1;


                System.out.println("oooooooooooooooooooooo "+position+" "+WordArtGlobals.lastColorIndex);

                context.startActivity(intent);

                // Applied right after startActivity so the editor opens with these enter and exit
                // animations.
                activity.overridePendingTransition(AnimRes.enterAnimation, AnimRes.exitAnimation);
            }
        });

    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(LayoutIds.colorGroupItem, viewGroup, false));
    }

    /**
     * colorList is public because SwatchAdapter sets its background through boundHolder.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView colorList;
        ImageView        selectButton;
        LinearLayout     editRow;
        RelativeLayout   thumbnail;
        RelativeLayout   rowContainer;

        public GroupViewHolder(View view) {
            super(view);
            colorList = (RecyclerView) view.findViewById(ViewIds.colorList);
            // Only an initial background, since every bind replaces it with the palette colour.
            colorList.setBackgroundResource(DrawableResources.selectedHighlight);
            selectButton = (ImageView) view.findViewById(ViewIds.selectPaletteButton);
            editRow = (LinearLayout) view.findViewById(ViewIds.editPaletteRow);
            thumbnail = (RelativeLayout) view.findViewById(ViewIds.paletteThumbnail);
            rowContainer = (RelativeLayout) view.findViewById(ViewIds.paletteRowContainer);

        }
    }
}
