/*
 * Fills one RecyclerView from a list that mixes creation entries with native ad objects.
 * getItemViewType picks the ad layout for UnifiedNativeAd items and the gallery cell for anything
 * else. A second list, parallel by position, turns each gallery cell's adapter position into a
 * Creations.filePaths index. That index drives thumbnail loading, the timestamp label, the
 * selection lookup and the value passed to click callbacks. Both lists, the display metrics and
 * the resources are static fields set by the constructor, so holders read whatever the last-built
 * adapter stored and must be created after one exists.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.UnifiedNativeAdViewHolder;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One list mixes creations with UnifiedNativeAd objects. A parallel list maps each adapter
 * position to an index in Creations.filePaths.
 */
public class CreationsAdapterOnline extends SelectableAdapter<RecyclerView.ViewHolder> {


    /**
     * These are the view-type codes returned by getItemViewType and switched on in
     * onCreateViewHolder; they only need to be distinct.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;

    public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private MenuItemViewHolder.ClickListener clickListener;
    public Context mContext;


    /**
     * Static although assigned through this, so all instances share the last lists passed in.
     * MenuItemViewHolder reads the positions list directly when a click arrives.
     */
    public static List<Object> mRecyclerViewItems;
    public static List<Integer> mRecyclerViewItems_positions;


    public static DisplayMetrics displayMetrics;
    public static Resources resources;

    /**
     * Both lists are kept by reference, so a caller that changes them must notify this adapter.
     * They must stay the same length, because getItemCount sizes from the first and
     * onBindViewHolder indexes the second with the same position.
     */
    public CreationsAdapterOnline(MenuItemViewHolder.ClickListener clickListener, Context context, List<Object> mRecyclerViewItems, List<Integer> mRecyclerViewItems_positions) {
        this.mContext = context;

        this.clickListener = clickListener;
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.displayMetrics = mContext.getResources().getDisplayMetrics();
        this.mRecyclerViewItems_positions = mRecyclerViewItems_positions;
        this.resources = mContext.getResources();

    }


    @Override
    public int getItemCount() {
        // Ads and creations are counted together, so adapter positions are not file indexes.
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = mRecyclerViewItems.get(position);
        // Any other object is treated as a creation. For those items only the position is used,
        // and the list value itself is never read.
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows get ad_unified wrapped in UnifiedNativeAdViewHolder. Any other type value,
        // including MENU_ITEM_VIEW_TYPE, gets a gallery cell.
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                View nativeAdLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                return new UnifiedNativeAdViewHolder(nativeAdLayoutView);
            case MENU_ITEM_VIEW_TYPE:
                // Fall through.
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item1, parent, false);
                return new MenuItemViewHolder(v, clickListener);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is derived again from the item, so the cast in each branch matches the holder
        // created for this position as long as the list was not changed without a notify.
        int viewType = getItemViewType(position);
        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            MenuItemViewHolder menuItemholder = (MenuItemViewHolder) holder;
            // For example, if the positions list holds 1 at position 2, the cell at position 2
            // shows Creations.filePaths.get(1) and uses 1 as its selection key.
            int originalPosition = mRecyclerViewItems_positions.get(position);


            Glide.with(mContext).load(new File(Creations.filePaths.get(originalPosition))).into(menuItemholder.imageView);


            // File.lastModified returns 0 for a missing or unreadable file, so such an entry shows
            // the epoch time.
            Date lastModDate = new Date(new File(Creations.filePaths.get(originalPosition)).lastModified());

            String month = (String) DateFormat.format("MMM", lastModDate); // Jun


            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
            String time = dateFormat.format(lastModDate);

            // The label is abbreviated month, day of month, then 12-hour time with an AM/PM
            // marker, in the default locale and time zone.
            menuItemholder.dateText.setText(month + " " + lastModDate.getDate() + " " + time);


            // Selection is keyed by the Creations.filePaths index, matching the index the click callbacks
            // report.
            if (isSelected(originalPosition)) {
                menuItemholder.selectionFrame.setBackgroundResource(R.drawable.boarder_crations);
            } else {
                menuItemholder.selectionFrame.setBackgroundResource(0);
            }

        } else {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) mRecyclerViewItems.get(position);

            UnifiedNativeAdView adView =
                    ((UnifiedNativeAdViewHolder) holder).getAdView();



            // Headline, body and call to action are set without null checks, and the casts require
            // those asset views to be TextViews and a Button in ad_unified.
            populateNativeAdView(nativeAd, adView);



        }

    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        // Set other ad assets.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());


        //  populating CTA (call to action) button to the ad view
        ( (Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // The MediaView is found by id and registered with the ad view, so the SDK renders the
        // ad's main media into it.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Images the SDK adds to the media view get adjustViewBounds, so they keep their aspect
        // ratio inside its bounds.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parentView, View theNewlyAddedView) {
                if (theNewlyAddedView instanceof ImageView) {
                    ((ImageView) theNewlyAddedView).setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Absent optional assets are hidden with INVISIBLE rather than GONE, so they keep their
        // layout space. The else branches set them back to VISIBLE because a recycled ad view may
        // have hidden them earlier.
        NativeAd.Image icon = nativeAd.getIcon();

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

        // getStarRating returns a boxed Double, so it is checked for null before floatValue.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);


    }


    /**
     * Cell setup matches the offline adapter's holder, but the click callbacks translate the
     * layout position through the static positions list.
     */
    public static class MenuItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        ImageView imageView;
        TextView dateText;
        LinearLayout selectionFrame;


        CreationsAdapterOnline.MenuItemViewHolder.ClickListener listener;

        MenuItemViewHolder(View itemView, CreationsAdapterOnline.MenuItemViewHolder.ClickListener listener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView1);
            dateText = itemView.findViewById(R.id.textViewgallewryt);
            selectionFrame = itemView.findViewById(R.id.hello);

            // Makes the frame a square half the screen wide minus 10dp. For example, 1080px at
            // density 3 gives 540 - 30 = 510px per side.
            if (selectionFrame != null) {
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,resources.getDisplayMetrics());
                ViewGroup.LayoutParams params = selectionFrame.getLayoutParams();
                params.width = displayMetrics.widthPixels/2 - margin;
                params.height = displayMetrics.widthPixels/2 - margin;

                selectionFrame.setLayoutParams(params);
            }


            this.listener = listener;

            // Only the thumbnail gets listeners; touches elsewhere in the cell reach no callback
            // from this holder.
            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (listener != null) {
                // The listener receives the Creations.filePaths index, not the adapter position.
                listener.onItemClicked(CreationsAdapterOnline.mRecyclerViewItems_positions.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View v) {

            if (listener != null) {
                // The listener receives the file index, and its result tells the view whether the
                // long press was handled.
                return listener.onItemLongClicked(CreationsAdapterOnline.mRecyclerViewItems_positions.get(getLayoutPosition()));
            }
            return false;
        }


        public interface ClickListener {
             void onItemClicked(int position);

            boolean onItemLongClicked(int position);
        }

    }

}
