/*
 * Binds a list of colour swatches whose taps recolour either the word image background or its
 * shape, depending on the Utils mode flags. Each swatch shows a drawable from colors, while the
 * colour actually applied comes from Utils.color at the same position, so both lists must line up.
 * Position 0 opens a colour-picker dialog instead of applying a preset. The chosen shape swatch is
 * kept in lastclicked, saved under the "last" preference key and outlined on rebind, and each
 * applied colour is followed by a redraw of the shared WAGWordImage.mWordView.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordAdapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Utils;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.colorpicker.ColorPickerView;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.colorpicker.OnColorSelectedListener;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.colorpicker.builder.ColorPickerClickListener;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.colorpicker.builder.ColorPickerDialogBuilder;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordDrawer;

import java.util.ArrayList;

public class Color_Adapter extends RecyclerView.Adapter<Color_Adapter.MyViewHolder> {
    Context context;
    ArrayList<Integer> colors;
    DisplayMetrics metrics;
    /**
     * Position of the outlined swatch; the constructor always replaces this default with lastpos.
     */
    private int lastclicked = 3;
    /**
     * App-wide preferences in which a shape tap stores the swatch index under "last".
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout borderLayout;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.color_view);
            borderLayout = view.findViewById(R.id.border_color_sel);
        }
    }


    /**
     * lastpos picks the swatch outlined before any tap; context supplies the screen metrics used
     * for sizing and the preferences file.
     */
    public Color_Adapter(int lastpos, Context context, ArrayList<Integer> colors) {
        this.lastclicked = lastpos;
        this.context = context;
        this.colors = colors;
        metrics = context.getResources().getDisplayMetrics();
        preferences = context.getSharedPreferences(Utils.PREFERENCES, Context.MODE_PRIVATE);
    }

    public Color_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new Color_Adapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.colors, parent, false));
    }

    public void onBindViewHolder(final Color_Adapter.MyViewHolder holder, final int position) {

        // The swatch frame is 14% of the screen width on both sides, e.g. a 1080 px screen gives
        // (int) 151.2 = 151 px square.
        ViewGroup.LayoutParams imageParams = holder.borderLayout.getLayoutParams();
        imageParams.width = (int) (metrics.widthPixels * 0.14);

        imageParams = holder.borderLayout.getLayoutParams();
        imageParams.height = (int) (metrics.widthPixels * 0.14);


        // colors holds drawable resource IDs for display only; the colour value applied on a tap
        // is read from Utils.color by the same position.
        holder.imageView.setImageResource(colors.get(position));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Position 0 opens the picker instead of applying a preset; the return keeps the
                // preset logic below from running for it.
                if (position == 0) {
                    // The picker starts at the current background colour, whichever mode is
                    // active.
                    ColorPickerDialogBuilder
                            .with(context)
                            .setTitle("Choose color")
                            .initialColor(Utils.imageBackColor)
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(12)
                            .setOnColorSelectedListener(new OKBtn())
                            .setPositiveButton("ok", new Cancel())
                            .setNegativeButton("cancel", new ColorPickerDialog())
                            .build().show();
                    return;

                }
                // Background mode applies the preset at once; if the shape flag is also set, the
                // shape branch runs as well.
                if (Utils.isBgColor) {
                    Utils.imageBackColor = Utils.color.get(position);
                    WAGWordImage.mWordView.redraw();
                }
                if (Utils.isshapeColor) {
                    // numCount 0 means no shape is on the image; the early return also skips the
                    // final redraw.
                    if (Utils.numCount == 0) {
                        Toast.makeText(context, "First select the shape..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only shape taps move the outline and are persisted; background taps leave
                    // lastclicked unchanged.
                    lastclicked = position;
                    editor = preferences.edit();
                    editor.putInt("last", lastclicked).apply();

                    // Rebinding every row moves the blue outline from the old swatch to the new
                    // one.
                    notifyDataSetChanged();

                    WordDrawer.DEF_COLOR = Utils.color.get(position);
                }
                // Runs after either branch, so in background mode it follows the redraw already
                // done above.
                WAGWordImage.mWordView.redraw();
            }

            // Live selection in the picker is ignored; a colour is applied only from the positive
            // button.
            class OKBtn implements OnColorSelectedListener {
                OKBtn() {
                }

                public void onColorSelected(int i) {
                }
            }

            // Positive button handler; which is the chosen colour. Like a preset tap, it sets the
            // background in background mode, and recolours the shape only when shape mode is on
            // and a shape exists.
            class Cancel implements ColorPickerClickListener {

                public void onClick(DialogInterface dialog, int which, Integer[] allColors) {
                    if (Utils.isBgColor) {
                        Utils.imageBackColor = which;
                        WAGWordImage.mWordView.redraw();
                    }
                    if (Utils.isshapeColor == false) {
                        return;
                    }
                    if (Utils.numCount == 0) {
                        Toast.makeText(context, "First select the shape..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    WordDrawer.DEF_COLOR = which;
                    WAGWordImage.mWordView.redraw();
                }
            }

            // Handler for the cancel button; it changes no state, so the previous colours remain.
            class ColorPickerDialog implements android.content.DialogInterface.OnClickListener {
                ColorPickerDialog() {
                }

                public void onClick(DialogInterface dialog, int whichButton) {
                }
            }

        });

        // Both cases are set because holders are recycled and would otherwise keep a stale
        // outline.
        if (lastclicked == position) {
            holder.borderLayout.setBackgroundResource(R.drawable.shape_back_blue);
        } else {
            holder.borderLayout.setBackgroundResource(R.drawable.ic_sq);
        }

    }

    public int getItemCount() {
        return this.colors.size();
    }
}
