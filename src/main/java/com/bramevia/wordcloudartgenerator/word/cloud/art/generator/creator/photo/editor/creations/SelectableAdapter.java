package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that keeps which creations (by their Creations.filePaths index) are selected.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }
}
