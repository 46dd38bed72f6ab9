/*
 * Abstract base for content providers, keeping a per-thread Boolean transaction flag.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<>();
}
