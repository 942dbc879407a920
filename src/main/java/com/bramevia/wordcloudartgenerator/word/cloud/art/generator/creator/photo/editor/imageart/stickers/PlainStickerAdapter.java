/*
 * Binds each drawable resource id in the array to a square grid cell loaded with Glide, one cell
 * per id. A tap is reported to the hosting context, cast to StickerClickListener, with the cell's
 * position, which equals the index into the array. The cell size comes from display metrics read
 * once in the constructor.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers;

import res.LayoutIds;
import res.ViewIds;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class PlainStickerAdapter extends RecyclerView.Adapter<PlainStickerAdapter.PlainStickerViewHolder> {

    private int[] stickerResIds;
    private Context context;
    private LayoutInflater inflater;
    DisplayMetrics displayMetrics;

    public PlainStickerAdapter(Context context, int[] stickerResIds) {
        this.stickerResIds = stickerResIds;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        displayMetrics = this.context.getResources().getDisplayMetrics();
    }

    @Override
    public PlainStickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent view, so the layout does not rely on the RecyclerView's
        // parameters; the image size is set explicitly in the view holder.
        return new PlainStickerViewHolder(this.inflater.inflate(LayoutIds.stickerItem, null));
    }

    @Override
    public void onBindViewHolder(PlainStickerViewHolder holder, int position) {
        bindSticker(holder, position);
    }

    public void bindSticker(PlainStickerViewHolder holder, final int position) {
        Glide.with(this.context).load(this.stickerResIds[position]).into(holder.imageView);
        holder.imageView.setContentDescription("Stickers  " + position);
        // The context given to the constructor must implement StickerClickListener, or the cast in
        // this handler throws ClassCastException when a cell is tapped.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerClickListener) PlainStickerAdapter.this.context).onStickerClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.stickerResIds.length;
    }

    public interface StickerClickListener {
        void onStickerClicked(int stickerIndex);
    }

    class PlainStickerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        PlainStickerViewHolder(View view) {
            super(view);
            ImageView stickerImage = (ImageView) view.findViewById(ViewIds.stickerImage);
            this.imageView = stickerImage;
            stickerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Half the screen width on both sides: on a 1080-pixel-wide screen each image is 540
            // by 540, one column of the two-column grid.
            this.imageView.getLayoutParams().width = PlainStickerAdapter.this.displayMetrics.widthPixels / 2;
            this.imageView.getLayoutParams().height = PlainStickerAdapter.this.displayMetrics.widthPixels / 2;
        }
    }
}
