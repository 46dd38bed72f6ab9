/*
 * Shows a swipeable full-screen gallery of bundled asset photos, one fragment per page, with menu
 * and long-press actions to toggle captions, share a photo or make it the wallpaper. A state pager
 * adapter builds each page from three parallel string arrays (file names, titles, captions) and
 * keeps weak references to live pages so caption changes can reach them. Sharing copies the asset
 * to a timestamped file in app storage and hands out a file-provider URI. Wallpaper first checks
 * storage write permission, then either copies the photo into the public Pictures folder and
 * offers a "set as" chooser or streams the asset to the wallpaper service. The caption toggle
 * survives recreation through the saved-instance bundle.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1615877625_42583c6668_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Shared by every instance of this activity; used only to ask whether the parent screen can be
     * reached.
     */
    private static AndromoActivity.ReachabilityChecker reachabilityChecker = new AndromoActivity.ReachabilityChecker();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 before a permission request; the rationale dialog reads it, and
     * onRequestPermissionsResult only acts on code 2.
     */
    private int permissionRequestCode;
    int currentPosition = -1;
    /**
     * When true, onCreate jumps to the page given by the launching intent's extras.
     */
    private boolean useIntentIndex = true;
    /**
     * Fixed when the instance is built; when false, the wallpaper menu and context items are left
     * out and the wallpaper methods do nothing.
     */
    private boolean wallpaperEnabled = !DeviceUtils.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Raised just before this activity writes the wallpaper itself, so the next wallpaper-changed
     * broadcast shows a success toast; cleared by that broadcast or by an I/O failure.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Whether captions are visible now; toggled from the menu, handed to each new page and saved
     * under "CaptionState".
     */
    private boolean captionsShown;
    /**
     * Null until onCreate fetches the shared cache; each page fragment built by the adapter is
     * handed this instance.
     */
    private ImageCache imageLoader;

    /**
     * Receives every wallpaper change but only toasts when this activity set the wallpaper itself,
     * then clears the flag so a later change by another app stays silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1615877625_42583c6668_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1615877625_42583c6668_Content.this.wallpaperSetPending = false;
            }
        }
    }

    public Photogallery_1615877625_42583c6668_Content() {
        // Captions start visible whenever they are enabled; onCreate may override this from saved
        // state.
        this.captionsShown = this.captionsEnabled;
        this.imageLoader = null;
    }

    protected boolean isParentReachable() {
        // The checker is asked with the key "material".
        return reachabilityChecker.isReachable(this, "material");
    }

    /**
     * Turns the unpinned detail styles into their pinned versions, with or without a background
     * image; any other style passes through unchanged.
     */
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1615877625_42583c6668_activity_title);
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isDetailActivity() {
        return true;
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1615877625_42583c6668_activity_title);
        // Saved state wins over the default; a bundle without the key shows captions.
        if (savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsShown = this.captionsEnabled;
        }
        this.imageLoader = ImageCache.getInstance(this);
        // Listens for wallpaper changes for the whole life of the activity; the matching
        // unregister is in onDestroy.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        // The margin is 16dp. For example, at density 3.0 it is 48 px.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // No extras or an index of -1 leaves the pager on its first page; otherwise the jump is
        // made without animation.
        if (this.useIntentIndex) {
            Bundle srcExtras = getIntent().getExtras();
            int extraIndex = -1;
            if (srcExtras != null) {
                extraIndex = srcExtras.getInt("index_position", -1);
            }
            if (extraIndex != -1) {
                this.pager.setCurrentItem(extraIndex, false);
            }
        }
        // Loads the banner ad into the content layout below the pager.
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdIds.CONTENT);
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onDelayedAdLoad() {
        // Reloads the banner into the same layout when the base class signals a delayed ad load.
        super.onDelayedAdLoad();
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdIds.CONTENT);
    }

    /**
     * Copies the photo asset into the app's files directory under a new name made from the current
     * time in milliseconds plus the asset's extension, e.g. a .jpg asset copied at time 1700
     * becomes 1700.jpg. It then wraps that file in a SEND intent whose stream is a content URI
     * from the package's file provider. Returns null when sharing is off, the index has no asset,
     * or any step of the copy fails.
     */
    private Intent createShareIntent(int activeIndex) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent result = new Intent(Intent.ACTION_SEND);
        result.setType("image/*");
        String assetName = getPhotoAssetPath(activeIndex);
        if (assetName != "") {
            String assetExtension = assetName.substring(assetName.lastIndexOf("."));
            String tempAssetName = System.currentTimeMillis() + assetExtension;
            File tempAssetFile = new File(getFilesDir(), tempAssetName);
            try (InputStream inputStream = getAssets().open(assetName);
                 FileOutputStream fileOutputStream = new FileOutputStream(tempAssetFile)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    // Copies in 1 KB chunks; read returns -1 at end of stream, which this check
                    // treats as done.
                    int length = inputStream.read(buffer, 0, 1024);
                    if (length <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, length);
                }
                // The receiving app gets read access to the content URI.
                result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The provider authority is the package name plus ".provider".
                result.putExtra(Intent.EXTRA_STREAM, FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempAssetFile));
                return result;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null in the same cases as createShareIntent, so callers must check before starting
     * it.
     */
    private Intent createShareChooser(int activeIndex) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent intent = createShareIntent(activeIndex);
        if (intent != null) {
            return Intent.createChooser(intent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Maps a pager index to an asset path by prefixing the gallery folder to the file-name array
     * entry. Out-of-range indexes, including -1, give an empty string, which the callers here
     * treat as no photo.
     */
    private String getPhotoAssetPath(int index) {
        String[] assetFileList = getResources().getStringArray(R.array.Photogallery_1615877625_42583c6668_photo_files);
        if (index < 0 || index >= assetFileList.length || assetFileList[index] == "") {
            return "";
        }
        return "Photogallery_1615877625_42583c6668/gallery_0/" + assetFileList[index];
    }

    /**
     * Gets the page fragment through instantiateItem, which returns the one the adapter already
     * holds or makes a new one, and sets its caption visibility. Positions outside the adapter
     * range are ignored, so position + 1 on the last page does nothing.
     */
    private void updateFragmentAt(int position, boolean captionsShown, boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, position);
            if (frag != null) {
                frag.setCaptionsShown(captionsShown, animate);
            }
        }
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While swiping, the page leaving and the page coming in are both kept in step with the
        // caption state, without animation.
        updateFragmentAt(position, this.captionsShown, false);
        updateFragmentAt(position + 1, this.captionsShown, false);
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageSelected(int position) {
        // Clears the pager's page state before syncing captions on the given page.
        this.pager.pageState = null;
        // Syncs captions on the newly selected page without animation.
        updateFragmentAt(position, this.captionsShown, false);
    }

    /**
     * The captions and wallpaper items are dropped when disabled. Share is added to always show in
     * the toolbar.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            MenuItem mi = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (mi != null) {
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                mi.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // Flips the shared state first so both the animated update of the visible page and
                // the loop below use the new value.
                this.captionsShown = !this.captionsShown;
                int currentItem = this.pager.getCurrentItem();
                updateFragmentAt(currentItem, this.captionsShown, true);
                // Other live pages are updated without animation through their weak references;
                // pages already collected or never built are skipped and take captionsShown when
                // built or scrolled to.
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    Fragment fragment;
                    WeakReference<Fragment> weakReference = this.pagerAdapter.fragmentRefs.get(i);
                    if (weakReference != null) {
                        fragment = weakReference.get();
                    } else {
                        fragment = null;
                    }
                    PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
                    if (!(i == currentItem || frag == null)) {
                        frag.setCaptionsShown(this.captionsShown, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
            case R.id.share:
                // Nothing starts when the chooser is null, e.g. when the asset copy failed.
                Intent shareChooser = createShareChooser(this.pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Ensures storage write permission before applying the wallpaper for the current page. If it
     * is already granted the wallpaper is applied at once; otherwise the permission is requested,
     * after a rationale dialog when the platform says one is due. The answer comes back through
     * onRequestPermissionsResult with code 2.
     */
    private void setAsWallpaper() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // Only the positive button asks. Any other choice dismisses without asking.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1615877625_42583c6668_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1615877625_42583c6668_Content.this.permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            applyWallpaper(this.pager.getCurrentItem());
        }
    }

    private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        // OK and Cancel share one listener, which tells them apart by the button id.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * For code 2 the wallpaper is applied for whatever page is current when the answer arrives,
     * and only if the first result is a grant; a denial or an empty result does nothing. Other
     * codes go to the base class.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(this.pager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Items are told apart by group id, 1 for wallpaper and 3 for share, as onContextItemSelected
     * expects; both use item id 0.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        int activeIndex = this.pager.getCurrentItem();
        // Falls back to the base class when the pager reports no current page.
        if (activeIndex == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    setAsWallpaper();
                }
                return true;
            // Group 2 is consumed with no action; onCreateContextMenu never adds it.
            case 2:
                return true;
            case 3:
                if (this.shareEnabled) {
                    Intent intent = createShareChooser(activeIndex);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * On Gingerbread and newer, or when the helper prefers a chooser, this hands off to
     * launchSetWallpaperIntent; otherwise it streams the asset straight to WallpaperManager. The
     * pending flag is raised before the stream is set so the change broadcast can report success,
     * and it is reset with a failure toast on an I/O error.
     */
    private void applyWallpaper(int activeIndex) {
        if (this.wallpaperEnabled) {
            // Only very old platforms set the wallpaper directly from the asset
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
                launchSetWallpaperIntent(activeIndex);
                return;
            }
            String assetName = getPhotoAssetPath(activeIndex);
            if (assetName != "") {
                try {
                    this.wallpaperSetPending = true;
                    try (InputStream is = getResources().getAssets().open(assetName)) {
                        WallpaperManager.getInstance(this).setStream(is);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the photo into the public Pictures folder, finds or creates its MediaStore entry, and
     * offers an ACTION_ATTACH_DATA chooser so another app can set it. If no app can handle the
     * chooser, it uses the helper's fallback when one exists, or else writes the asset to
     * WallpaperManager directly as applyWallpaper does.
     */
    private void launchSetWallpaperIntent(int activeIndex) {
        if (this.wallpaperEnabled) {
            String fullAssetName = getPhotoAssetPath(activeIndex);
            if (fullAssetName != "") {
                Uri photoUri = copyPhotoToPictures(activeIndex, this.wallpaperEnabled);
                Uri imageUri = getMediaStoreUri(this, new File(photoUri.getPath()));
                if (imageUri != null) {
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(imageUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // The chosen app gets both read and write URI permission.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anfe) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.launchFallback(this);
                        } else {
                            try {
                                if (fullAssetName != "") {
                                    try {
                                        this.wallpaperSetPending = true;
                                        try (InputStream is = getResources().getAssets().open(fullAssetName)) {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        this.wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the image by its absolute path in the external images table and builds a content
     * URI from its row id, e.g. id 42 gives the images URI with "/42" appended. If no row matches
     * but the file exists, a new row holding only the path is inserted and its URI returned; if
     * the file is missing, the result is null. The cursor is closed on every path out.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID))));
            } else if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Uri copyPhotoToPictures(int position, boolean askingForWallpaper) {
        String fullAssetName = getPhotoAssetPath(position);
        if (fullAssetName == "") {
            return null;
        }
        Uri assetUri = Uri.parse(fullAssetName);
        if (assetUri == null) {
            return null;
        }
        String assetFileName = assetUri.getLastPathSegment();
        String assetFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
        String name = "image";
        if (askingForWallpaper) {
            name = "wallpaper";
            if (assetFileName != null && !"".equals(assetFileName)) {
                assetFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
            } else {
                assetFileExtension = ".jpg";
            }
        } else if (assetFileName != null && !"".equals(assetFileName)) {
            name = assetFileName;
        } else {
            assetFileExtension = ".jpg";
        }
        File localDirectory;
        // Froyo and later use the platform's public Pictures directory; older versions build the
        // same path under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            localDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Nature Wallpaper HD");
        } else {
            localDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Nature Wallpaper HD");
        }
        if (!localDirectory.exists()) {
            // Creates the folder and any missing parents.
            localDirectory.mkdirs();
        }
        String fullLocalName = localDirectory.getAbsolutePath();
        if (fullLocalName != null) {
            fullLocalName = uniqueFileUrl(fullLocalName, name, assetFileExtension);
        }
        Uri localUri = null;
        if (fullLocalName != null) {
            localUri = Uri.parse(fullLocalName);
        }
        File localFile = null;
        if (localUri != null) {
            localFile = new File(localUri.getPath());
        }
        if (localFile != null) {
            try {
                copyAssetToFile(getResources().getAssets().openFd(fullAssetName), localFile);
                // Tells the media scanner about the new file so the MediaStore and galleries can
                // see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return localUri;
    }

    private static String uniqueFileUrl(String directory, String fileNameWithoutExtension, String extension) {
        String fileName = fileNameWithoutExtension + extension;
        File file = new File(directory, fileName);
        int index = 0;
        while (file.exists()) {
            index++;
            fileName = fileNameWithoutExtension + index + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Streams the asset into the file through 8 KB buffered streams until read returns -1. On any
     * failure the original error is rethrown, unless closing a stream throws an IOException first,
     * in which case that one is thrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        byte[] buf = new byte[8192];
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
        } catch (Throwable th) {
            if (th instanceof IOException) {
                th.printStackTrace();
            }
            // Close whatever was opened before passing the failure on
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            throw th;
        }
        try {
            // Closing the output flushes its buffer, so the file is only complete once this
            // succeeds.
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Stores caption visibility under "CaptionState", the key read back in onCreate and
     * onRestoreInstanceState.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", this.captionsShown);
        }
    }

    /**
     * Reads the caption state before the base class restores the rest; a missing key shows
     * captions.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Builds each page on demand from the file, title and caption arrays at the same index, so the
     * three arrays must stay in step and be at least as long as the file array, whose length is
     * the page count. fragmentRefs maps positions to weak references of pages the pager has
     * instantiated, so the caption toggle can reach live pages without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public final int getCount() {
            // Re-reads the array on each call; its length is the page count.
            return Photogallery_1615877625_42583c6668_Content.this.getResources().getStringArray(R.array.Photogallery_1615877625_42583c6668_photo_files).length;
        }

        public final Fragment getItem(int i) {
            Resources activityResources = Photogallery_1615877625_42583c6668_Content.this.getResources();
            if (activityResources != null) {
                String[] fileNames = activityResources.getStringArray(R.array.Photogallery_1615877625_42583c6668_photo_files);
                String[] titles = activityResources.getStringArray(R.array.Photogallery_1615877625_42583c6668_photo_titles);
                String[] subtitles = activityResources.getStringArray(R.array.Photogallery_1615877625_42583c6668_photo_captions);
                if (fileNames != null && titles != null && subtitles != null) {
                    return PhotoViewerFragment.newInstance("Photogallery_1615877625_42583c6668/gallery_0/" + fileNames[i], titles[i], subtitles[i], Photogallery_1615877625_42583c6668_Content.this.captionsShown, Photogallery_1615877625_42583c6668_Content.this.imageLoader);
                }
            }
            // Null only when the resources or one of the arrays is unavailable.
            return null;
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays after the page is removed, but its reference is cleared, so
            // later lookups get a reference whose get returns null.
            WeakReference<Fragment> curFragmentRef = this.fragmentRefs.get(position);
            if (curFragmentRef != null) {
                curFragmentRef.clear();
            }
        }

        /**
         * Records the page, new or reused, under its position; any older reference at that
         * position is cleared first.
         */
        public final Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> curFragmentRef = this.fragmentRefs.get(position);
                if (curFragmentRef != null) {
                    curFragmentRef.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<>(frag));
            }
            return fragment;
        }
    }
}
