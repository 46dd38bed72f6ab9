/*
 * Wraps a tile's data binding for DashboardAdapter. The click listener sits on the root view, and
 * each click is forwarded with this holder so the receiver can read its position.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one dashboard tile's binding and reports clicks on the tile to the listener.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ViewDataBinding binding;
    private final ItemClickListener clickListener;

    public ItemViewHolder(ViewDataBinding binding, ItemClickListener clickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.clickListener = clickListener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null listener makes the tiles ignore clicks.
        if (clickListener != null) {
            clickListener.onItemClick(view, this);
        }
    }
}
