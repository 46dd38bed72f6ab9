/*
 * ViewPager subclass that adds only a public pageState slot; the two constructors serve creation
 * in code and inflation from XML.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * State that a page left behind; the activity clears it when another page is selected.
     */
    public Object pageState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
