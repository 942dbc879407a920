/*
 * Renders a grid that mixes sticker images and native ads from two parallel lists. items decides
 * the kind of each position: a NativeAd is an ad cell and anything else a sticker cell.
 * stickerIndexes gives, for sticker cells, the index into the drawable id array. getItemViewType
 * drives both holder creation and binding, and BgGrid_Stickers uses the same types for column
 * spans. Sticker taps go to the context cast to StickerSelectListener; ad cells are filled through
 * populateAdView.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers;

import res.LayoutIds;
import common.NativeAdViewHolder;
import res.ViewIds;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, so the caller must fill it before use and keep it the same length as
     * stickerIndexes.
     */
    private final List items;
    private final List stickerIndexes;
    DisplayMetrics displayMetrics;
    int[] stickerResIds;

    public StickerAdapter(Context context, List data, List stickerIndexes, int[] stickerResIds) {
        this.context = context;
        this.items = data;
        this.stickerIndexes = stickerIndexes;
        this.stickerResIds = stickerResIds;
        displayMetrics = this.context.getResources().getDisplayMetrics();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets a sticker holder, matching the 0 from getItemViewType.
        if (viewType != 1) {
            return new StickerViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(LayoutIds.stickerItem, parent, false));
        }

        // Ad cells use NativeAdViewHolder, whose getAdView supplies the NativeAdView that
        // populateAdView fills.
        return new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.nativeAdItem, parent, false));
    }

    // 1 for a native ad, 0 for a sticker
    @Override
    public int getItemViewType(int position) {
        boolean isAd = this.items.get(position) instanceof NativeAd;
        return isAd ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) != 1) {
            // The index comes from stickerIndexes because ads shift grid positions: after one ad,
            // position 11 holds sticker 10, and that index picks the drawable, the description and
            // the value sent on tap.
            final int stickerIndex = (Integer) this.stickerIndexes.get(position);
            StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
            Glide.with(this.context).load(this.stickerResIds[stickerIndex]).into(stickerViewHolder.imageView);
            stickerViewHolder.imageView.setContentDescription("Stickers  " + stickerIndex);
            // The context must implement StickerSelectListener, as BgGrid_Stickers does, or the
            // cast in this handler fails on tap.
            stickerViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((StickerSelectListener) context).onStickerSelected(stickerIndex);
                }
            });
            return;
        }
        // Ad branch: the entry itself is the NativeAd to show.
        populateAdView((NativeAd) this.items.get(position), ((NativeAdViewHolder) holder).getAdView());
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        StickerViewHolder(View view) {
            super(view);
            ImageView stickerImage = (ImageView) view.findViewById(ViewIds.stickerImage);
            this.imageView = stickerImage;
            stickerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Square side of half the screen width, the width of one column in the two-column
            // grid.
            this.imageView.getLayoutParams().width = StickerAdapter.this.displayMetrics.widthPixels / 2;
            this.imageView.getLayoutParams().height = StickerAdapter.this.displayMetrics.widthPixels / 2;
        }
    }

    public interface StickerSelectListener {
        void onStickerSelected(int stickerIndex);
    }


    /**
     * Copies the ad's assets into the NativeAdView's asset views and registers the ad with
     * setNativeAd as the last step.
     */
    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        MediaView mediaView = (MediaView) adView.findViewById(ViewIds.adMedia);
        adView.setMediaView(mediaView);
        // Whenever an ImageView is added to the media view, adjustViewBounds is turned on so the
        // image keeps its aspect ratio in the cell.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewRemoved(View parent, View child) {
            }

            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ((ImageView) child).setAdjustViewBounds(true);
                }
            }
        });
        NativeAd.Image icon = nativeAd.getIcon();
        // Missing optional assets are hidden with INVISIBLE rather than GONE, so the layout keeps
        // their space; the price, store and rating checks below follow the same pattern.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        // Runs after every asset view is set, so the ad is registered with its content already in
        // place.
        adView.setNativeAd(nativeAd);
    }

}
