/*
 * Holds the views of one dashboard tile. The constructor casts the inflated root to the tile's
 * LinearLayout and finds the image and title by id, and inflate builds a binding from the
 * dashboard_item layout. The layout binds no variables, so every binding hook is empty or reports
 * that nothing is pending or accepted.
 */
package com.belvitor.nature.wallpaper.HD.background.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitor.nature.wallpaper.HD.background.R;

/**
 * The binding of layout dashboard_item, written by hand in the form the data binding compiler
 * gives: the layout has views with ids and no variables.
 */
public class DashboardItemBinding extends ViewDataBinding {
    public final LinearLayout itemRoot;
    public final ImageView itemImage;
    public final TextView itemTitle;

    public DashboardItemBinding(View root) {
        // The zero count of local fields tells the base class that there are no observable fields
        // to watch for this layout.
        super(null, root, 0);
        // The root view of the layout must itself be a LinearLayout, or this cast throws
        // ClassCastException.
        itemRoot = (LinearLayout) root;
        itemImage = (ImageView) root.findViewById(R.id.item_image);
        itemTitle = (TextView) root.findViewById(R.id.item_title);
    }

    public static DashboardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // LayoutInflater returns the parent, not the inflated tile, when attachToRoot is true, so
        // itemRoot gets the tile itself only when false is passed.
        return new DashboardItemBinding(inflater.inflate(R.layout.dashboard_item, root, attachToRoot));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells callers that this layout has no variable with the given id.
        return false;
    }
}
