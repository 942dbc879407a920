/*
 * Shows one quote row per entry of items in a RecyclerView, with each entry cast to QuoteItem.
 * Tapping a row stores the trimmed quote text in the static selectedText. It then returns that
 * text to the activity as the "POSITION_KEY" extra with RESULT_OK and finishes the activity.
 */
package app.ui;

import common.LayoutIds;
import common.ViewIds;

import model.QuoteItem;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities.Quotes_retriving;

import java.util.ArrayList;

public class QuotesListAdapter extends RecyclerView.Adapter {

    private Quotes_retriving activity;
    public static String selectedText;
    ArrayList items;

private LayoutInflater inflater;


    public QuotesListAdapter(Quotes_retriving activity,ArrayList items ) {
        this.activity = activity;
        this.items= items;
        // Created once from the activity and reused for every row inflated in onCreateViewHolder.
        inflater = LayoutInflater.from(activity);
    }
    class QuoteViewHolder extends

            RecyclerView.ViewHolder {

        TextView textView;
        RelativeLayout container;

        QuoteViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(ViewIds.quoteText);
            container = (RelativeLayout) itemView.findViewById(ViewIds.quoteContainer);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // This adapter has a single view type and onCreateViewHolder only returns QuoteViewHolder,
        // so the cast always holds.
        bindQuote((QuoteViewHolder)holder,position);

    }
    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        // Inflated against the parent without attaching, so the item layout's root parameters apply.
        View view = inflater.inflate(LayoutIds.quoteItem, parent, false);
        return new QuoteViewHolder(view);

    }
    public void bindQuote(final QuoteViewHolder holder, int position)  {

        // Entries of the raw ArrayList must be QuoteItem; any other element throws
        // ClassCastException when its row is bound.
        QuoteItem item = (QuoteItem) items.get(position);



        // Here the row position is also the quote index, so the description is "messages" followed
        // by the position.
        holder.container.setContentDescription("messages"+position);

        holder.textView.setText(item.getText().trim());

        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Taken from the view, so the returned text is the trimmed form set above.
                selectedText = holder.textView.getText().toString();

                Intent intent = new Intent();
                intent.putExtra("POSITION_KEY", selectedText);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
