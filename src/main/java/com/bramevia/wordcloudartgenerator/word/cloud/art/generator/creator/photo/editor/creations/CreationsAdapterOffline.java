/*
 * Shows each path in Creations.filePaths as a grid cell with a Glide-loaded thumbnail, a
 * last-modified label and a border when that index is selected in SelectableAdapter. The
 * constructor stores the context's display metrics and resources in static fields, which
 * MenuItemViewHolder reads to size every cell, so an adapter must be built before any holder is
 * created. Taps and long taps on the thumbnail go from the holder to the ClickListener with the
 * layout position, which here is also the file index.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Grid adapter over the file paths in Creations.filePaths. Adapter position equals the Creations.filePaths index,
 * and selection state is keyed by that same index.
 */
public class CreationsAdapterOffline extends SelectableAdapter<RecyclerView.ViewHolder> {


    public Context mContext;



    /**
     * Static, so each new adapter overwrites these values and the nested holder class reads
     * whatever the last context supplied.
     */
    public static DisplayMetrics displayMetrics;
    public static Resources resources;

    CreationsAdapterOffline.MenuItemViewHolder.ClickListener clickListener;

    /**
     * The listener is handed to every holder made in onCreateViewHolder; if it is null, taps are
     * ignored and long taps report false.
     */
    public CreationsAdapterOffline(CreationsAdapterOffline.MenuItemViewHolder.ClickListener clickListener, Context context) {
        this.mContext = context;

        this.clickListener = clickListener;
        displayMetrics = mContext.getResources().getDisplayMetrics();
        resources = mContext.getResources();
    }

    @Override
    public int getItemCount() {
        // Reads Creations.filePaths live, so any change to that list needs a matching notify call to keep
        // RecyclerView consistent.
        return Creations.filePaths.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item1, parent, false);
        return new CreationsAdapterOffline.MenuItemViewHolder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            CreationsAdapterOffline.MenuItemViewHolder menuItemholder = (CreationsAdapterOffline.MenuItemViewHolder) holder;

            Glide.with(mContext).load(new File(Creations.filePaths.get(position))).into(menuItemholder.imageView);


            // File.lastModified returns 0 for a missing or unreadable file, so such an entry shows
            // the epoch time.
            Date lastModDate = new Date(new File(Creations.filePaths.get(position)).lastModified());

            String month = (String) DateFormat.format("MMM", lastModDate); // Jun


            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
            String time = dateFormat.format(lastModDate);

            // The label is abbreviated month, day of month, then 12-hour time with an AM/PM
            // marker, in the default locale and time zone.
            menuItemholder.dateText.setText(month + " " + lastModDate.getDate() + " " + time);

            // Both branches set the background, so a recycled holder never keeps the border of an
            // item it showed before.
            if (isSelected(position)) {
                menuItemholder.selectionFrame.setBackgroundResource(R.drawable.boarder_crations);
            } else {
                menuItemholder.selectionFrame.setBackgroundResource(0);
            }


    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every holder comes from gallery_item1.
        return 0;
    }


    public static class MenuItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        ImageView imageView;
        TextView dateText;
        LinearLayout selectionFrame;


        CreationsAdapterOffline.MenuItemViewHolder.ClickListener listener;

        MenuItemViewHolder(View itemView, CreationsAdapterOffline.MenuItemViewHolder.ClickListener listener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView1);
            dateText = itemView.findViewById(R.id.textViewgallewryt);
            selectionFrame = itemView.findViewById(R.id.hello);

            // Makes the frame a square half the screen wide minus 10dp. For example, a 1080px-wide
            // screen at density 3 gives 540 - 30 = 510px per side. This is skipped if the layout
            // has no view with that id.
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
                // getLayoutPosition is the position as currently drawn, which can differ from the
                // adapter position while updates are pending.
                listener.onItemClicked(getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {

            if (listener != null) {
                // The listener's return value tells the view whether the long press was handled.
                return listener.onItemLongClicked(getLayoutPosition());
            }
            return false;
        }


        public interface ClickListener {
             void onItemClicked(int position);

            boolean onItemLongClicked(int position);
        }

    }

}
