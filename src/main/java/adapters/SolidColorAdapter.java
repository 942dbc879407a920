/*
 * Shows colour strings as a strip of tinted swatches inflated from the subColorItem layout, and
 * reports a tapped swatch by its index in colors; it keeps no selection of its own.
 */
package adapters;

import res.LayoutIds;
import res.ViewIds;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of colour swatches; a tap reports the colour's index.
 */
public class SolidColorAdapter extends RecyclerView.Adapter<SolidColorAdapter.Holder> {

    public interface OnSolidColorSelectListener {
        void onSolidColorSelected(int position);
    }

    /**
     * Each entry must be a string Color.parseColor accepts, such as "#RRGGBB", or binding that row
     * throws IllegalArgumentException.
     */
    private final String[] colors;
    private final OnSolidColorSelectListener listener;

    public SolidColorAdapter(String[] colors, OnSolidColorSelectListener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the row takes the parent's layout params, and the
        // RecyclerView attaches it itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.subColorItem, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // SRC_ATOP paints the colour only over the swatch image's opaque pixels, so the swatch
        // keeps its shape.
        holder.swatch.setColorFilter(Color.parseColor(colors[position]), PorterDuff.Mode.SRC_ATOP);
        holder.swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the index is passed on; the listener looks the colour up in its own copy of
                // the list.
                listener.onSolidColorSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView swatch;

        Holder(View view) {
            super(view);
            swatch = (ImageView) view.findViewById(ViewIds.swatch);
        }
    }
}
