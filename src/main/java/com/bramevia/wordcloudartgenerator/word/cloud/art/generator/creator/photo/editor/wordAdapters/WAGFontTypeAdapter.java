/*
 * Shows a grid of font samples, each rendering "Aa" in the typeface TypefaceFactory returns for
 * one FontDetails entry. Selection is not kept here: each bind asks WAGWordImage.mContent whether
 * the font is selected. A tap starts a FontLoadTask. It shows a non-cancellable progress dialog,
 * then on the main thread hands the font to mContent.selectOrUnselectFont, redraws
 * WAGWordImage.mWordView and rebinds all rows so the marks follow the new state.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordAdapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.view.ShadowLay;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.FontDetails;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.TypefaceFactory;

public class WAGFontTypeAdapter extends RecyclerView.Adapter<WAGFontTypeAdapter.FontTypeViewHolder> {

    /**
     * The caller's array is held by reference, and its length is the item count.
     */
    private FontDetails[] mDataset;
    private TypefaceFactory mTypefaceFactory;
    private Context mContext;
    /**
     * Shared by every FontLoadTask. Each task's onPreExecute replaces it, and onPostExecute
     * dismisses whatever dialog it holds at that moment.
     */
    ProgressDialog progressDialog;
    FontLoadTask fontLoadTask;
    private DisplayMetrics displayMetrics;
    /**
     * Overwritten on every bind, so it means the font of the row being bound only during
     * onBindViewHolder.
     */
    private FontDetails font;





    public WAGFontTypeAdapter(FontDetails[] mDataSet, TypefaceFactory fontFactory, Context mContext) {
        this.mDataset = mDataSet;
        this.mTypefaceFactory = fontFactory;
        this.mContext = mContext;
        displayMetrics = mContext.getResources().getDisplayMetrics();
    }

    @Override
    public FontTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_recycler_adapter, parent, false);
        return new FontTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontTypeViewHolder holder, int position) {

        // Both variables point to the same LayoutParams, giving a square cell 15% of screen width,
        // e.g. 162 px on a 1080 px screen.
        ViewGroup.LayoutParams layoutParams = holder.fonts_lyt.getLayoutParams();
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.15);
        ViewGroup.LayoutParams layoutParams1 = holder.fonts_lyt.getLayoutParams();
        layoutParams1.height = (int) (displayMetrics.widthPixels * 0.15);

        font = mDataset[position];
        // Text colour, check mark and overlay are set in both branches because recycled holders
        // would otherwise keep another font's state.
        if (WAGWordImage.mContent.isFontSelected(font)) {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.selection.setVisibility(View.VISIBLE);
            holder.rel.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.selection.setVisibility(View.INVISIBLE);
            holder.rel.setVisibility(View.INVISIBLE);
        }
        holder.textView.setText("Aa");
        holder.textView.setTypeface(mTypefaceFactory.getTypeface(font));
        // The single-float setTextSize uses scaled pixels (sp), so 25 follows the user's font-size
        // setting.
        holder.textView.setTextSize(25);

        // The listener captures this bind's position. The row's FontDetails is looked up again
        // from mDataset when the task finishes.
        holder.textView.setOnClickListener(new TextOnClickListener(position));

    }

    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    /**
     * doInBackground does nothing, so the font change runs in onPostExecute on the UI thread. The
     * dialog is only up between the two callbacks.
     */
    public class FontLoadTask extends AsyncTask<Void, Void, Void> {
        int fontIndex;
        public FontLoadTask(int index) {
            fontIndex = index;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Font set....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        /**
         * Order matters: the font state changes before redraw so the word view uses it, and
         * notifyDataSetChanged runs last so the marks reflect the updated state.
         */
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            progressDialog.dismiss();
            WAGWordImage.mContent.selectOrUnselectFont(mDataset[fontIndex]);
            WAGWordImage.mWordView.redraw();
            notifyDataSetChanged();
        }
    }
    class TextOnClickListener implements View.OnClickListener {
        final int position;
        TextOnClickListener(int index) {
            position = index;
        }

        @Override
        public void onClick(View v) {
            // A new task is made per tap because an AsyncTask instance can be executed only once.
            fontLoadTask = new FontLoadTask(position);
            fontLoadTask.execute();
        }
    }
    public class FontTypeViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private RelativeLayout linearLayout;
        private RelativeLayout rel;
        private ShadowLay fonts_lyt;
        private ImageButton selection;

        public FontTypeViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.text_fontList);
            rel = (RelativeLayout) itemView.findViewById(R.id.rel);
            fonts_lyt = (ShadowLay) itemView.findViewById(R.id.fonts_lyt);
            selection = (ImageButton) itemView.findViewById(R.id.selection);
        }
    }
}
