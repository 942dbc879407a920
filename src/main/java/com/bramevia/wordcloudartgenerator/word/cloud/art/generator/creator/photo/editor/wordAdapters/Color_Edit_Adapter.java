/*
 * Binds the editable colours of one palette, where the list's last entry is the palette background
 * and every earlier entry is a swatch. Each row shows a swatch, its label from
 * Color_Pallete_Edit.text and a delete button, and the last row can also show an add button.
 * Tapping a swatch stores its index in Utils.selectedColorID and loads it into the shared picker.
 * Each bind registers a ColorChangedListener there, which writes picker changes back either to the
 * background entry or to Utils.palleteList. Every list change is followed by notifyDataSetChanged,
 * so all rows and the positions their listeners captured are rebound.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordAdapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Utils;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.colorpickerview.ColorPickerView.OnColorChangedListener;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.Color_Pallete_Edit;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordColor;

import java.util.ArrayList;
import java.util.Random;

public class Color_Edit_Adapter extends RecyclerView.Adapter<Color_Edit_Adapter.MyViewHolder> {
    Context context;
    ArrayList<WordColor> colors;
    DisplayMetrics metrics;
    Random random = new Random();

    public Color_Edit_Adapter(Context context, ArrayList<WordColor> colors) {
        this.context = context;
        this.colors = colors;
        metrics = context.getResources().getDisplayMetrics();
    }

    @NonNull
    public Color_Edit_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Color_Edit_Adapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.color_edit_item, parent, false));
    }

    public void onBindViewHolder(@NonNull Color_Edit_Adapter.MyViewHolder holder, final int position) {

        // The swatch is 12% of the screen width wide and 16% tall, e.g. 129 x 172 px on a 1080 px
        // screen.
        ViewGroup.LayoutParams imageParams = holder.colorItem.getLayoutParams();
        imageParams.width = (int) (metrics.widthPixels * 0.12);

        imageParams = holder.colorItem.getLayoutParams();
        imageParams.height = (int) (metrics.widthPixels * 0.16);

        // The selected row gets the black frame and clears the editor's color_option_bg; other
        // rows are reset to transparent because holders are recycled.
        if (Utils.selectedColorID == position) {
            Color_Pallete_Edit.color_option_bg.setBackgroundColor(Color.parseColor("#00000000"));
            holder.selectedLayout.setBackgroundResource(R.drawable.selected_black_background);
        } else {
            holder.selectedLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }

        if (position < getItemCount()) {
            holder.colorItem.setBackgroundColor(colors.get(position).getColor());
            holder.colorItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.selectedColorID = position;
                    if (Color_Pallete_Edit.colorPickerView != null)
                        Color_Pallete_Edit.colorPickerView.setColor(colors.get(position).getColor(), true);
                    notifyDataSetChanged();
                }
            });
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // More than two entries means at least two swatches plus the background, so a
                // delete never leaves zero swatches; e.g. 3 entries allow removing one, 2 do not.
                if (colors.size() > 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are You Sure Want To Remove Color?");
                    builder.setPositiveButton("Yes", new ConfirmRemoveListener());
                    builder.setNegativeButton("No", new CancelRemoveListener());
                    builder.show();
                } else {
                    Toast.makeText(context, "Use Atleast One Color", Toast.LENGTH_SHORT).show();
                }
            }

            class ConfirmRemoveListener implements DialogInterface.OnClickListener {
                ConfirmRemoveListener() {
                }

                public void onClick(DialogInterface dialog, int button) {
                    // position is the one captured at bind time; the refresh rebinds every row so
                    // later deletes use current indices.
                    colors.remove(position);
                    notifyDataSetChanged();
                }
            }

            class CancelRemoveListener implements DialogInterface.OnClickListener {
                CancelRemoveListener() {
                }

                public void onClick(DialogInterface dialog, int button) {
                }
            }
        });

        // text must hold a label for every swatch position, or this lookup fails.
        holder.textView.setText(Color_Pallete_Edit.text.get(position));

        // The last entry is the palette's background colour
        Color_Pallete_Edit.linearLayout.setBackgroundColor(colors.get(colors.size() - 1).getColor());


        // Only the last swatch row offers the add button. It is hidden once the list holds 5
        // entries, which is 4 swatches plus the background.
        if (position != getItemCount() - 1 || colors.size() == 5) {
            holder.addButton.setVisibility(View.GONE);
            holder.colorLayout.setVisibility(View.GONE);
        } else {
            holder.colorLayout.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.addButton.setOnClickListener(new AddColorClickListener());
        }

        // Each bind installs a new listener on the shared picker, replacing whatever another
        // adapter set there.
        if (Color_Pallete_Edit.colorPickerView != null)
            Color_Pallete_Edit.colorPickerView.setOnColorChangedListener(new ColorChangedListener());
    }

    /**
     * Excludes the background entry, so bound positions run from 0 to size - 2.
     */
    public int getItemCount() {
        return this.colors.size()-1;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView colorItem, addButton, deleteButton;
        RelativeLayout selectedLayout;
        LinearLayout colorLayout;
        TextView textView;

        public MyViewHolder(View view) {
            super(view);
            colorItem = view.findViewById(R.id.color_edit_item_iv);
            addButton = view.findViewById(R.id.add);
            deleteButton = view.findViewById(R.id.color_delete);
            selectedLayout = view.findViewById(R.id.colo_selelcted_rl);
            colorLayout = view.findViewById(R.id.color_layout);
            textView = view.findViewById(R.id.text_color);
        }
    }

    class ColorChangedListener implements OnColorChangedListener {

        ColorChangedListener() {
        }

        @Override
        public void onColorChanged(int newColor) {

            // Index 99 marks the background as selected: the picker colour goes to the editor
            // layout and replaces the list's last entry instead of a swatch.
            if (Utils.selectedColorID == 99) {
                Color_Pallete_Edit.linearLayout.setBackgroundColor(Color_Pallete_Edit.colorPickerView.getSelectedColor());
                colors.set(colors.size() - 1, new WordColor(Color_Pallete_Edit.colorPickerView.getSelectedColor()));
                notifyDataSetChanged();
                return;
            }
            // Otherwise the swatch in Utils.palleteList at the selected palette and colour indices
            // is replaced.
            Utils.palleteList.get(Utils.selectedPalleteID).set(Utils.selectedColorID, new WordColor(Color_Pallete_Edit.colorPickerView.getSelectedColor()));
            notifyDataSetChanged();
        }
    }

    class AddColorClickListener implements View.OnClickListener {
        AddColorClickListener() {
        }

        public void onClick(View view) {
            // nextInt(900000) yields 0 to 899999, so the value runs from 200000 down to 200000 -
            // 4499995 = -4299995; e.g. 100000 gives -300000.
            int addColorValue = 200000 + (-5 * new Random().nextInt(900000));
            // Selects the slot the new colour will take: before the insert getItemCount() equals
            // size - 1, e.g. 3 entries give index 2.
            Utils.selectedColorID = getItemCount();
            Color_Pallete_Edit.colorPickerView.setColor(addColorValue, true);

            // Inserting before the last entry keeps the background last; with 3 entries the new
            // swatch lands at index 2 and the background moves to 3.
            colors.add(colors.size() - 1, new WordColor(addColorValue));
            Color_Pallete_Edit.linearLayout.setBackgroundColor(colors.get(colors.size() - 1).getColor());
            notifyDataSetChanged();

        }
    }

    /**
     * Computes luma with weights 0.299, 0.587 and 0.114 and calls the colour dark when 1 -
     * luma/255 is at least 0.5, i.e. luma at most 127.5; pure red gives luma 76.2 and counts as
     * dark, while grey 128 does not.
     */
    public boolean isColorDark(int color) {
        boolean isDark = !(1 - (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114)
                / 255 < 0.5);
        return isDark;
    }
}
