/*
 * Lists word categories. Each row shows the category name, an arrow, and a horizontal inner list
 * of that category's entries. Binding a row builds a new WordCategoryFragment adapter for the
 * category and forwards its word clicks to the GroupActionListener as onWordClicked. Tapping the
 * arrow plays a shared animation through GroupClickListener; when the animation ends,
 * GroupAnimationListener reports onGroupSelected with the category name. The database reference is
 * passed to each inner adapter for its view counts.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import common.AnimRes;
import common.LayoutIds;
import common.ViewIds;
import model.WordCategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;

public class WordGroupAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList groups;
    /**
     * Holds only the adapter made by the most recent bind; earlier rows keep their own adapters
     * through their RecyclerViews.
     */
    WordCategoryFragment currentCategoryAdapter;
    private GroupActionListener actionListener;
    /**
     * Loaded once in the constructor and shared by every row.
     */
    private Animation animation;
    private DatabaseReference database;

    public interface GroupActionListener {
        void onGroupSelected(String name);

        void onWordClicked(int position, String category, ArrayList words, int paletteId);
    }

    public WordGroupAdapter(Context context, ArrayList groups, DatabaseReference databaseReference, GroupActionListener actionListener) {
        this.context = context;
        this.groups = groups;
        this.actionListener = actionListener;
        animation = AnimationUtils.loadAnimation(this.context, AnimRes.arrow_animation);
        this.database = databaseReference;
    }

    /**
     * These static accessors let the click and animation listeners in this package reach the
     * private fields.
     */
    static Animation getAnimation(WordGroupAdapter adapter) {
        return adapter.animation;
    }

    static GroupActionListener getActionListener(WordGroupAdapter adapter) {
        return adapter.actionListener;
    }


    public class GroupHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView arrow;
        RecyclerView list;

        public GroupHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.group_title);
            arrow = itemView.findViewById(ViewIds.group_arrow);
            list = itemView.findViewById(ViewIds.group_words);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindGroup((GroupHolder) holder, position);
    }

    public void bindGroup(GroupHolder holder, int position) {
        WordCategory category = (WordCategory) groups.get(position);
        holder.title.setText(category.getName());
        // Every bind creates a new layout manager and inner adapter, so a recycled row drops
        // whatever its previous category showed.
        holder.list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        currentCategoryAdapter = new WordCategoryFragment(context, this.database, category.getName(), category.getItems(), new WordCategoryFragment.WordClickListener() {
            @Override
            public void onWordClick(int position, String category, ArrayList words, int paletteId) {
                actionListener.onWordClicked(position, category, words, paletteId);
            }
        });
        holder.list.setAdapter(currentCategoryAdapter);
        // position is captured at bind time, so the group reported later is whichever one sits at
        // that index in groups when the animation ends.
        holder.arrow.setOnClickListener(new GroupClickListener(this, holder, position));
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout_ attributes on the XML root are
        // not applied.
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_word_group, null);
        return new GroupHolder(root);
    }
}
