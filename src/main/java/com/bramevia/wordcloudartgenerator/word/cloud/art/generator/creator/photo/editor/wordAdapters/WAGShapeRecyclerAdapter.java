/*
 * Shows shape thumbnails decoded from assets under "shapethumb/" by file name, one square cell per
 * name. A shape is identified by the index of its name in WordContent.shapeNames, not by row
 * position. That index is compared with WordArtGlobals.selectedShape to pick the highlighted cell.
 * A tap marks shape art as chosen, stores the index in WordArtGlobals, redraws
 * WAGWordImage.wordCloudView and rebinds every row.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordAdapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordContent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WAGShapeRecyclerAdapter extends RecyclerView.Adapter<WAGShapeRecyclerAdapter.ShapeHolder> {

    Context context;
    LayoutInflater inflater;
    /**
     * Each entry is an asset file name. The same string must appear in WordContent.shapeNames,
     * otherwise indexOf gives -1, the row is never highlighted unless selectedShape is also -1,
     * and a tap stores -1.
     */
    ArrayList<String> shapeNames = new ArrayList<>();
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    /**
     * Both fields are reused by every bind, so they only hold the values of the row bound most
     * recently.
     */
    InputStream inputStream;
    Bitmap thumbBitmap;
    WordContent wordContent;
    LinearLayout shapeLayout;
    ImageButton shapeButton;
    DisplayMetrics displayMetrics;

    public WAGShapeRecyclerAdapter(Context context, ArrayList<String> shapeNames, RecyclerView recyclerView, LinearLayout shapeLayout, ImageButton shapeButton) {
        this.context = context;
        this.shapeNames = shapeNames;
        this.inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        this.shapeButton = shapeButton;
        this.shapeLayout = shapeLayout;
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    @NonNull
    @Override
    public ShapeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShapeHolder(inflater.inflate(R.layout.item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ShapeHolder holder, final int position) {

        // Both variables point to the same LayoutParams, giving a square cell 14% of screen width,
        // e.g. 151 px on a 1080 px screen (151.2 cut to 151).
        ViewGroup.LayoutParams layoutParams = holder.shadow_layt.getLayoutParams();
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.14);
        ViewGroup.LayoutParams layoutParams1 = holder.shadow_layt.getLayoutParams();
        layoutParams1.height = (int) (displayMetrics.widthPixels * 0.14);

        wordContent = new WordContent();
        try {
            // The thumbnail is reopened and decoded from assets on the main thread at every bind,
            // with no caching, so scrolling back re-reads the file.
            inputStream = context.getAssets().open("shapethumb/" + shapeNames.get(position));
        } catch (IOException e) {
            e.printStackTrace();
        }
        thumbBitmap = BitmapFactory.decodeStream(inputStream);
        // close is guarded by a catch of any Exception, so an error here, including a null stream
        // from a failed open, is printed and binding carries on.
        try {
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null bitmap from a failed decode leaves the cell with no image rather than throwing.
        holder.shapeImage.setImageBitmap(thumbBitmap);


        // The highlight follows WordArtGlobals.selectedShape, an index into the shape names the
        // renderer reads. Other rows get the plain background back because holders are recycled.
        if (WordArtGlobals.selectedShape == WordContent.shapeNames.indexOf(shapeNames.get(position))) {
            holder.shadow_layt.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_selected_background));
        } else {
            holder.shadow_layt.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_default_background));

        }
        holder.shapeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedShape and shapeIndex are both set to the tapped shape's index before
                // redraw. notifyDataSetChanged then moves the highlight.
                WAGWordImage.shapeArtSelected = true;
                WordArtGlobals.selectedShape = WordArtGlobals.shapeIndex = WordContent.shapeNames.indexOf(shapeNames.get(position));
                WAGWordImage.wordCloudView.redraw();
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return shapeNames.size();
    }

    public class ShapeHolder extends RecyclerView.ViewHolder {

        ImageView shapeImage;
        private final RelativeLayout shadow_layt;


        public ShapeHolder(@NonNull View itemView) {
            super(itemView);
            shapeImage = (ImageView) itemView.findViewById(R.id.imgframe);
            shadow_layt = (RelativeLayout) itemView.findViewById(R.id.shadow_layt);
        }

    }

    /**
     * The dialog is shown in onPreExecute and dismissed in onPostExecute, and doInBackground
     * returns at once. A failure to show is swallowed silently, and a failing dismiss, such as on
     * a null dialog, is only printed.
     */
    public class ImageLoadTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("process....");
                progressDialog.setCancelable(false);
                progressDialog.show();

            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
