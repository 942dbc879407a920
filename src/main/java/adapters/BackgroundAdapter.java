/*
 * Shows a horizontal strip of square thumbnails, one per drawable id in items, and highlights the
 * one at index selected with a white frame. A tap moves the highlight and hands the position and
 * tapped view to the hosting context. The context is cast to the listener that matches type, so it
 * must implement that listener.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import utils.DeviceUtils;
import widgets.DpUtils;

/**
 * A row of background pictures or gradients; a tap marks the item and tells the context, which
 * listens for pictures (NORMAL) or gradients (GRADIENTS).
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {

    public interface OnBackgroundClickListener {
        void onBackgroundClicked(int position, ImageView imageView);
    }

    public interface OnGradientClickListener {
        void onGradientClicked(int position, ImageView imageView);
    }

    /**
     * Cast to a listener on each tap, so it is both the view factory and the receiver of picks.
     */
    private final Context context;
    private final int[] items;
    private final DeviceUtils.ListType type;
    /**
     * Index of the highlighted item; a tap overwrites it, and -1 or any index out of range
     * highlights nothing.
     */
    private int selected;

    public BackgroundAdapter(Context context, int[] items, DeviceUtils.ListType type, int selected) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.selected = selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Builds a 56dp square with 3dp padding; the padding leaves the background visible, so the
        // white selection colour shows as a 3dp frame around the picture.
        int size = DpUtils.toPx(context, 56), pad = DpUtils.toPx(context, 3);
        image.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
        image.setPadding(pad, pad, pad, pad);
        // FIT_XY stretches each picture to fill the square, whatever its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.image.setImageResource(items[position]);
        holder.image.setBackgroundColor(position == selected ? Color.WHITE : Color.TRANSPARENT);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight must move before the redraw, and the full redraw is what clears
                // the frame from the previously selected cell.
                selected = position;
                notifyDataSetChanged();
                // Any type other than GRADIENTS, such as NORMAL, goes to the picture listener.
                if (type == DeviceUtils.ListType.GRADIENTS) {
                    ((OnGradientClickListener) context).onGradientClicked(position, holder.image);
                } else {
                    ((OnBackgroundClickListener) context).onBackgroundClicked(position, holder.image);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
