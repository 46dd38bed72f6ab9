/*
 * ItemViewHolder calls this with the clicked root view and itself.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View clickedView, ItemViewHolder viewHolder);
}
