/*
 * Shows a palette's colours, all but the last entry, as small swatches inside one row of the
 * palette list. Tapping a swatch stores its index in the shared WordArtGlobals.selectedIndex,
 * which ColorEditAdapter also uses, and loads that colour into the editor's picker when one
 * exists. Each item's width is set at creation from the size of the list.
 */
package adapters;

import res.LayoutIds;
import res.ViewIds;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.Color_Pallete_Edit;

import model.ColorItem;

import java.util.ArrayList;

public class SwatchAdapter extends RecyclerView.Adapter<SwatchAdapter.SwatchViewHolder> {
    DisplayMetrics metrics;
    Context context;
    ArrayList colors;

    public SwatchAdapter(Context context, ArrayList colors) {
        this.context = context;
        this.colors = colors;
        this.metrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public int getItemCount() {
        // The last entry gets no swatch; for example 6 entries give 5 swatches, so the list must
        // not be empty.
        return colors.size()-1;
    }

    @Override
    public void onBindViewHolder(SwatchAdapter.SwatchViewHolder swatchViewHolder, final int position) {
        // On a 1080-pixel-wide screen each swatch is 86 pixels wide and 70 high.
        swatchViewHolder.container.getLayoutParams().width = (int) (0.08 * metrics.widthPixels);
        swatchViewHolder.container.getLayoutParams().height = (int) (0.065 * metrics.widthPixels);

        if(position < colors.size()-1) {
            swatchViewHolder.swatch.setBackgroundColor(((ColorItem) colors.get(position)).getColor());
            swatchViewHolder.swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same global that ColorEditAdapter reads, so a tap here also
                    // changes which entry the editor's picker writes to.
                    WordArtGlobals.selectedIndex = position;
                    if (Color_Pallete_Edit.colorPickerView != null) {
                        Color_Pallete_Edit.colorPickerView.setColor( ((ColorItem)colors.get(WordArtGlobals.selectedIndex)).getColor() ,true );
                    }

                    // Rebinds every swatch of this grid after the selection changes.
                    notifyDataSetChanged();
                }
            });
        }
        else {

            // Writes to the grid of the most recently bound group holder.
            ((ColorGroupAdapter.GroupViewHolder) ColorGroupAdapter.boundHolder).colorList.setBackgroundColor( ((ColorItem)colors.get(colors.size()-3)).getColor());
        }

        System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy: coloradapterpallet 15  1 "+Color_Pallete_Edit.colorPickerView);


    }

    @Override
    public SwatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {

        View view =LayoutInflater.from(context).inflate(LayoutIds.swatchItem, viewGroup, false);
        // Integer division of 300 by the entry count: 6 entries give 50 pixels per item and 7 give
        // 42; an empty list would divide by zero.
        view.getLayoutParams().width = 300/colors.size();
        return new SwatchViewHolder(view);
    }

    /**
     * Holds the swatch image and its sized container for one cell.
     */
    public class SwatchViewHolder extends RecyclerView.ViewHolder {
        ImageView swatch;
        RelativeLayout container;
        public SwatchViewHolder(View view) {
            super(view);
            swatch = (ImageView) view.findViewById(ViewIds.swatchImage);
            container = (RelativeLayout) view.findViewById(ViewIds.swatchContainer);
        }
    }
}
