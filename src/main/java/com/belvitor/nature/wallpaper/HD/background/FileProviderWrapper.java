/*
 * Subclasses the support FileProvider without adding any behaviour of its own.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
