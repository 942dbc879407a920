/*
 * Shows the same sample text once per font file listed in DeviceUtils.fontFiles, each cell in its
 * own typeface, and highlights the selected cell. A tap moves the highlight, redraws the strip and
 * calls back the hosting context, which must implement the listener that matches type.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import utils.DeviceUtils;
import widgets.DpUtils;

/**
 * A row of the sample text, one cell per font of DeviceUtils.fontFiles. A tap marks the cell and
 * tells the context: a TEXT list picks the font, any other previews it.
 */
public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.Holder> {

    public interface OnFontSelectListener {
        void onFontSelected(int position);
    }

    public interface OnFontPreviewListener {
        void onFontPreviewSelected(int position);
    }

    /**
     * Index of the highlighted font; a tap overwrites it.
     */
    private int selected;
    private final Context context;
    private final String sample;
    /**
     * TEXT routes taps to OnFontSelectListener; any other type routes them to
     * OnFontPreviewListener.
     */
    private final DeviceUtils.ListType type;

    public TextStyleAdapter(int selected, Context context, String sample, DeviceUtils.ListType type) {
        this.selected = selected;
        this.context = context;
        this.sample = sample;
        this.type = type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        // Each cell is a 56dp square, text centred at 18sp.
        int size = DpUtils.toPx(context, 56);
        cell.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(18);
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.cell.setText(sample);
        // Loads the typeface from assets/fonts/ on every bind, so each entry of fontFiles must
        // name a file there, or createFromAsset fails for that row.
        holder.cell.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + DeviceUtils.fontFiles[position]));
        // The selected cell inverts the scheme: dark text on white, while the rest draw white text
        // on a transparent background.
        holder.cell.setTextColor(position == selected ? Color.parseColor("#112E4E") : Color.WHITE);
        holder.cell.setBackgroundColor(position == selected ? Color.WHITE : Color.TRANSPARENT);
        holder.cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = position;
                // A full redraw is needed so the cell that lost the selection reverts to white
                // text on transparent.
                notifyDataSetChanged();
                if (type == DeviceUtils.ListType.TEXT) {
                    ((OnFontSelectListener) context).onFontSelected(position);
                } else {
                    ((OnFontPreviewListener) context).onFontPreviewSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared font list, not any array held here, so positions are
        // indexes into DeviceUtils.fontFiles.
        return DeviceUtils.fontFiles.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView cell;

        Holder(TextView cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
