/*
 * Shows each font as an "Aa" sample in its own typeface, and highlights the font that
 * WAGWordImage.wordCloudModel reports as selected. Tapping a sample starts an ApplyFontTask. That
 * task shows a non-cancelable progress dialog, does no work off the main thread, and then
 * dismisses the dialog. It then selects the font in the model, redraws the word cloud and rebinds
 * the list so the highlight moves.
 */
package adapters;

import res.ColorResources;
import res.LayoutIds;
import res.ViewIds;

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

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.view.ShadowLay;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.FontDetails;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.TypefaceFactory;


public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    private Context context;
    /**
     * Set to the font being bound on each bind, not to the chosen font; the chosen font is kept by
     * wordCloudModel.
     */
    private FontDetails selectedFont;
    private FontDetails[] fonts;
    private TypefaceFactory typefaceLoader;
    /**
     * These hold the most recent task and its dialog; onPostExecute dismisses whichever dialog
     * this field holds at that time.
     */
    ApplyFontTask fontTask;
    ProgressDialog progressDialog;

    private DisplayMetrics metrics;

    public FontAdapter(FontDetails[] fonts, TypefaceFactory typefaceLoader, Context context) {
        this.fonts = fonts;
        this.typefaceLoader = typefaceLoader;
        this.context = context;

        metrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    @Override
    public void onBindViewHolder(FontAdapter.FontViewHolder fontViewHolder, final int position) {
        // Any exception during a bind is printed and the rest of that bind is skipped, so the row
        // can be left partly set.
        try {
            // On a 1080-pixel-wide screen the shadow is 162 pixels square.
            fontViewHolder.shadow.getLayoutParams().width = (int) (0.15 * metrics.widthPixels);
            fontViewHolder.shadow.getLayoutParams().height = (int) (0.15 * metrics.widthPixels);

            selectedFont = fonts[position];
            // Selection is decided by the model for each font, so the highlight shows whatever the
            // model holds when the row binds.
            if (WAGWordImage.wordCloudModel.isSelected(selectedFont)) {

                fontViewHolder.sampleText.setTextColor(context.getResources().getColor(ColorResources.selectedFontText));
                fontViewHolder.actionButton.setVisibility(View.VISIBLE);
                fontViewHolder.container.setVisibility(View.VISIBLE);

            } else {

                fontViewHolder.sampleText.setTextColor(context.getResources().getColor(ColorResources.defaultFontText));
                fontViewHolder.actionButton.setVisibility(View.INVISIBLE);
                fontViewHolder.container.setVisibility(View.INVISIBLE);
            }


            fontViewHolder.sampleText.setOnClickListener(new FontClickListener(position));
            fontViewHolder.sampleText.setText("Aa");
            fontViewHolder.sampleText.setTypeface(typefaceLoader.getTypeface(selectedFont));
            // The size is in scaled pixels, the TextView default unit.
            fontViewHolder.sampleText.setTextSize(25);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // Inflates with the parent's context, not the stored one, and without attaching the view.
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.fontItem, viewGroup, false));
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        private TextView         sampleText;
        private RelativeLayout   container;
        private ShadowLay        shadow;
        private ImageButton      actionButton;


        public FontViewHolder(View view) {
            super(view);
            sampleText = (TextView) view.findViewById(ViewIds.fontSampleText);
            container = (RelativeLayout) view.findViewById(ViewIds.fontContainer);
            shadow = (ShadowLay) view.findViewById(ViewIds.fontShadow);
            actionButton = (ImageButton) view.findViewById(ViewIds.fontActionButton);
        }
    }

    class FontClickListener implements View.OnClickListener {
        final int position;

        FontClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // A new task is made per click because an AsyncTask instance can execute only once.
            fontTask = new ApplyFontTask(position);
            fontTask.execute();

        }
    }

    public class ApplyFontTask extends AsyncTask<Void, Void, Void> {
        int position;

        public ApplyFontTask(int position) {
            this.position = position;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // No background work is done, so the task only orders the steps: the dialog is shown
            // on the main thread, then onPostExecute applies the font there too.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Font set....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // Uses the position taken at bind time to choose the font, then redraws the word cloud
            // and rebinds so the highlight follows.
            WAGWordImage.wordCloudModel.select(fonts[position]);
            WAGWordImage.wordCloudView.refresh();
            notifyDataSetChanged();

        }
    }
}
