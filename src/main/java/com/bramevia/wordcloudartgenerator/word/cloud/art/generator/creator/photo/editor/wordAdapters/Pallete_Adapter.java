/*
 * Shows a list of colour palettes, each row an inner two-column grid of swatches built by
 * Color_Adapter_Pallete from one group in colorGroups. The chosen palette lives in
 * Utils.selectedPalleteID, a row position shared with the rest of the app. Tapping a row's image
 * stores its position, asks WAGWordImage.mWordView to redraw and rebinds every row, so only the
 * chosen row shows the highlight and edit icon. The edit icon opens Color_Pallete_Edit for that
 * position after recording the palette's last colour index in Utils.backColorPosPalleteWise. Each
 * position is read from both colorGroups and Utils.palleteList, so both lists must have an entry
 * for every position.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordAdapters;

import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Utils;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.Color_Pallete_Edit;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordColor;

import java.util.ArrayList;

public class Pallete_Adapter extends RecyclerView.Adapter<Pallete_Adapter.MyViewHolder> {
    Context context;
    DisplayMetrics displayMetrics;
    Activity activity;
    /**
     * Static and overwritten on every bind, so it holds whichever holder was bound last, not a
     * particular row.
     */
    public static RecyclerView.ViewHolder viewHolder;
    /**
     * The constructor replaces this with the caller's list by reference, so later changes to that
     * list show up here after a notify.
     */
    ArrayList<ArrayList<WordColor>> colorGroups = new ArrayList<>();
    private PropertyValuesHolder[] propertyHolders;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageClick;
        ImageView editColors;
        RelativeLayout itemLayout;
        public RecyclerView recyclerView;
        RelativeLayout palleteItemLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.palleet_item_rv);
            recyclerView.setBackgroundResource(R.drawable.selected_black_background);
            imageClick = (ImageView) itemView.findViewById(R.id.imageclick);
            editColors = (ImageView) itemView.findViewById(R.id.edit_colors);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.llll);
            palleteItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_pallete_item);
        }
    }

    public Pallete_Adapter(Context context, ArrayList<ArrayList<WordColor>> list) {
        this.context = context;
        // The cast makes the adapter work only inside an Activity; any other Context throws
        // ClassCastException here. The Activity is needed for overridePendingTransition in the
        // edit listener.
        activity = (Activity) context;
        colorGroups = list;
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.pallete_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        viewHolder = holder;

        // Both LayoutParams variables point to the same object, and the sizes come from screen
        // width. On a 1080 px wide screen the row is 172 px tall (1080 × 0.16 = 172.8, cut to 172)
        // and 194 px wide.
        ViewGroup.LayoutParams layoutParams = holder.itemLayout.getLayoutParams();
        layoutParams.height = (int) (displayMetrics.widthPixels * 0.16);
        ViewGroup.LayoutParams layoutParams1 = holder.itemLayout.getLayoutParams();
        layoutParams1.width = (int) (displayMetrics.widthPixels * 0.18);


        // Both branches set the icon and background because holders are recycled. INVISIBLE keeps
        // the icon's space, so unselected rows keep the same layout.
        if (Utils.selectedPalleteID == position) {
            holder.editColors.setVisibility(View.VISIBLE);
            holder.palleteItemLayout.setBackgroundResource(R.drawable.selected_black_background);
        } else {
            holder.editColors.setVisibility(View.INVISIBLE);
            holder.palleteItemLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // A fresh two-column grid and swatch adapter are created on every bind, built from
        // colorGroups at this position.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        holder.recyclerView.setAdapter(new Color_Adapter_Pallete(context, colorGroups.get(position)));
        // The grid background is the last colour of the same palette in Utils.palleteList. An
        // empty palette gives index -1 and throws.
        holder.recyclerView.setBackgroundColor(Utils.palleteList.get(position).get(Utils.palleteList.get(position).size() - 1).getColor());

        holder.imageClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint toast appears only on the first tap, because WAGWordImage.isFirst is a
                // static flag cleared right after.
                if (WAGWordImage.isFirst){
                    Toast toast = new Toast(context);
                    View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast_lyt, null);
                    TextView text = layout.findViewById(R.id.toast_text);
                    text.setText("Click on Edit Icon To Change Colors");
                    toast.setView(layout);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                    WAGWordImage.isFirst = false;
                }

                int tempSelectedPalleteID = Utils.selectedPalleteID;



                if (position == 0) {
                    Utils.glow = false;
                } else {
                    Utils.glow = false;
                }

                // The selection is stored before redraw so the word view draws with the new
                // palette. notifyDataSetChanged then rebinds all rows, which clears the old
                // highlight.
                Utils.selectedPalleteID = position;
                WAGWordImage.mWordView.redraw();
                notifyDataSetChanged();
            }
        });

        holder.editColors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Color_Pallete_Edit.class);
                intent.putExtra("position", position);
                Utils.selectedPalleteID = position;

                // This is the index of the palette's last colour, e.g. 4 for a five-colour
                // palette. It is the same entry used above as the grid background.
                Utils.backColorPosPalleteWise = (Utils.palleteList.get(position).size() - 1);
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows colorGroups, not Utils.palleteList.
        return colorGroups.size();
    }

}
