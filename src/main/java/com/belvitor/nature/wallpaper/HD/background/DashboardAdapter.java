/*
 * Adapts the title array to grid tiles. The item count and titles come from
 * R.array.activity_000_titles, binding is delegated to the hosting screen's ItemBindingUtils, and
 * clicks reach the given listener through each ItemViewHolder. The tile image height is computed
 * once for each created holder from the grid's width and span count.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belvitor.nature.wallpaper.HD.background.databinding.DashboardItemBinding;

/**
 * One tile per dashboard item, titled from activity_000_titles. Each tile's image keeps the
 * aspect ratio given as "width:height" across the width of a grid column.
 */
public class DashboardAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final ItemClickListener clickListener;
    private final ItemBindingUtils bindingUtils;
    private final String[] titles;
    private final float heightPerWidth;

    public DashboardAdapter(Context context, ItemClickListener clickListener, String aspectRatio) {
        this.clickListener = clickListener;
        // The context must implement ItemBindingHost, or this cast throws ClassCastException.
        this.bindingUtils = ((ItemBindingHost) context).getItemBindingUtils();
        this.titles = context.getResources().getStringArray(R.array.activity_000_titles);
        String[] sides = aspectRatio.split(":");
        // For "4:3", heightPerWidth = 3 / 4 = 0.75. A string without a colon throws
        // ArrayIndexOutOfBoundsException, and a side that is not a number throws
        // NumberFormatException.
        this.heightPerWidth = Float.parseFloat(sides[1]) / Float.parseFloat(sides[0]);
        // Positions stay the same items, so the item ids (and the transition names built from
        // them) are stable.
        setHasStableIds(true);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DashboardItemBinding binding = DashboardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        int columns = ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
        // parent.getWidth() / columns is integer division done before the float multiply. For
        // example, 1080 px over 3 columns is 360, and 360 times 0.75 gives 270 px. Recycled
        // holders keep this height.
        binding.itemImage.getLayoutParams().height = (int) (parent.getWidth() / columns * heightPerWidth);
        return new ItemViewHolder(binding, clickListener);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindingUtils.bind(holder.binding, titles[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
