/*
 * Binds one palette's colours as small tappable swatches, keeping the list's last entry out of the
 * swatches as the palette background. Tapping a swatch stores its index in Utils.selectedColorID
 * and loads its colour into the editor's shared picker. Each bind also registers a SectionColors
 * on that picker, so picker changes are written back into Utils.palleteList at the selected
 * palette and colour indices and the rows are refreshed.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordAdapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Utils;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.colorpickerview.ColorPickerView.OnColorChangedListener;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.Color_Pallete_Edit;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordColor;

import java.util.ArrayList;

public class Color_Adapter_Pallete extends RecyclerView.Adapter<Color_Adapter_Pallete.MyViewHolder> {
    Context context;
    ArrayList<WordColor> colors;
    DisplayMetrics metrics;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView colorImage;
        RelativeLayout marginsLayout;

        public MyViewHolder(View view) {
            super(view);
            colorImage = view.findViewById(R.id.image_color);
            marginsLayout = view.findViewById(R.id.color_list_margins);
        }
    }


    public Color_Adapter_Pallete(Context context, ArrayList<WordColor> colors) {
        this.context = context;
        this.colors = colors;
        metrics = context.getResources().getDisplayMetrics();
    }

    @NonNull
    public Color_Adapter_Pallete.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against parent without attaching returns the view with layout params from the
        // XML, which the next lines resize.
        View view = LayoutInflater.from(context).inflate(R.layout.color_list, parent, false);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Splits 300 px across the entries by integer division, e.g. 5 entries give 60 px; colors
        // must not be empty here.
        params.width = 300 / colors.size();

        return new Color_Adapter_Pallete.MyViewHolder(view);
    }

    public void onBindViewHolder(@NonNull final Color_Adapter_Pallete.MyViewHolder holder, final int position) {


        // The frame is 8% of the screen width wide and 6.5% tall, e.g. 86 x 70 px on a 1080 px
        // screen.
        ViewGroup.LayoutParams imageParams = holder.marginsLayout.getLayoutParams();
        imageParams.width = (int) (metrics.widthPixels * 0.08);

        imageParams = holder.marginsLayout.getLayoutParams();
        imageParams.height = (int) (metrics.widthPixels * 0.065);

        if (position < colors.size() - 1) {
            holder.colorImage.setBackgroundColor(colors.get(position).getColor());
            holder.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SectionColors reads this shared index to know which slot the picker's next
                    // colour replaces.
                    Utils.selectedColorID = position;
                    // The picker may not exist yet; when it does, it is moved to this swatch's
                    // colour.
                    if (Color_Pallete_Edit.colorPickerView != null)
                        Color_Pallete_Edit.colorPickerView.setColor(colors.get(position).getColor(), true);
                    notifyDataSetChanged();
                }
            });
        } else {
            // The last entry is the palette's background colour, written to the grid of the most
            // recently bound palette row.
            ((Pallete_Adapter.MyViewHolder) Pallete_Adapter.viewHolder).recyclerView.setBackgroundColor(colors.get(colors.size() - 1).getColor());
        }

        // Each bind replaces the picker's listener with a new SectionColors, so the adapter bound
        // last receives its changes.
        if (Color_Pallete_Edit.colorPickerView != null)
            Color_Pallete_Edit.colorPickerView.setOnColorChangedListener(new SectionColors());
    }

    class SectionColors implements OnColorChangedListener {
        SectionColors() {
        }

        @Override
        public void onColorChanged(int newColor) {
            // Index 6 is treated as the background: only the editor's layout is recoloured and no
            // palette entry changes.
            if (Utils.selectedColorID == 6) {

                Color_Pallete_Edit.linearLayout.setBackgroundColor(Color_Pallete_Edit.colorPickerView.getSelectedColor());
                notifyDataSetChanged();
                return;
            }
            // selectedPalleteID and selectedColorID must be valid indices into Utils.palleteList
            // for this replacement to succeed.
            Utils.palleteList.get(Utils.selectedPalleteID).set(Utils.selectedColorID, new WordColor(Color_Pallete_Edit.colorPickerView.getSelectedColor()));
            notifyDataSetChanged();
        }
    }

    public int getItemCount() {
        // One less than the list size, so the background entry gets no swatch; e.g. 5 entries show
        // 4.
        return this.colors.size() - 1;
    }
}
