/*
 * Single callback that receives an int position when a photo is clicked.
 */
package com.belvitor.nature.wallpaper.HD.background;

public interface OnPhotoClickListener {
    void onPhotoClick(int position);
}
