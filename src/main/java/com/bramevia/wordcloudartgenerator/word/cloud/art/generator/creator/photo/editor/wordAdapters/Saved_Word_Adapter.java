/*
 * Lists the names of saved word lists as tappable titles. A tap records the choice in static Utils
 * fields and finishes the hosting Activity with a result. The returned Intent carries only a fixed
 * "position" of 99, so the caller reads the actual choice from Utils.selectedSavedCategoryID and
 * Utils.selectedSavedListName.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Utils;

import java.util.ArrayList;

public class Saved_Word_Adapter extends RecyclerView.Adapter<Saved_Word_Adapter.MyViewHolder>{
    ArrayList<String> listNames = new ArrayList<>();
    Context context;
    Activity activity;
    
    
    public Saved_Word_Adapter(Context context, ArrayList<String> listNames) {
        this.context = context;
        // The cast requires an Activity context, because the click handler sets a result on it and
        // finishes it.
        activity = (Activity) context;
        this.listNames = listNames;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The empty-string concatenation turns the entry into text, so a null name shows as "null"
        // instead of throwing.
        holder.categoryTitle.setText(""+listNames.get(position));
        holder.categoryTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("position",99);
                // Utils is written before finish so the values are in place when the calling
                // screen handles the result.
                Utils.selectedSavedCategoryID = position;
                Utils.isFromSaved = true;
                Utils.selectedSavedListName = listNames.get(position);
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.back_exit, R.anim.back_enter);
                notifyDataSetChanged();
                // The added-word counter is reset to zero whenever a saved list is picked.
                Utils.numbersOfAddedWords = 0;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listNames.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            categoryTitle = (TextView) itemView.findViewById(R.id.category_title);

        }
    }

}
