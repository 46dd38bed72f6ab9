/*
 * Mutable statics that ImageCache and ImageTarget read at decode time; the 2048 defaults hold
 * until something writes a measured value.
 */
package com.belvitor.nature.wallpaper.HD.background;

/**
 * The largest bitmap that the screen's canvas can draw, sampled by MaxTextureSizeLinearLayout on
 * its first hardware draw; until then the size that every GPU supports.
 */
public class TextureLimits {
    public static int maxBitmapWidth = 2048;
    public static int maxBitmapHeight = 2048;
}
