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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gallery screen that lists bundled asset photos as square tiles. A tap opens the detail screen,
 * and a long-press offers "set as wallpaper" and "share" when those are enabled.
 */
public class Photogallery_1615877625_42583c6668 extends com.belvitor.nature.wallpaper.HD.background.AndromoActivity
        implements com.belvitor.nature.wallpaper.HD.background.OnPhotoClickListener
{

    int themeId = -1;

    PhotoAdapter photoAdapter;

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Side length of a thumbnail tile.
     */
    private int thumbnailSize = 0;

    private int columnCount = 0;

    /**
     * 0 = list, 1 = grid.
     */
    private int layoutStyle = 1;

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(com.belvitor.nature.wallpaper.HD.background.R.array.activity_000_classes);
    }

    /**
     * Checks whether the parent activity can be reached.
     */
    private static com.belvitor.nature.wallpaper.HD.background.AndromoActivity.ReachabilityChecker parentChecker = new com.belvitor.nature.wallpaper.HD.background.AndromoActivity.ReachabilityChecker();

    /**
     * Returns the activity title to be used with analytics.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(com.belvitor.nature.wallpaper.HD.background.R.string.Photogallery_1615877625_42583c6668_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(com.belvitor.nature.wallpaper.HD.background.R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create receiver for wallpaper change action
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. Moving either call means moving the
        // other, or the receiver leaks or the unregister throws.
        registerReceiver( wallpaperChangeReceiver, filter );
        // The -1 sentinel means the theme is read from AppSettings only once per instance.
        if ( themeId == -1 ) {
            themeId = AppSettings.getThemeId(this);
        }
        setToolbarTitle(com.belvitor.nature.wallpaper.HD.background.R.string.Photogallery_1615877625_42583c6668_activity_title);

        /**
         * Call findViewById() on the Activity
         */
        recyclerView = (RecyclerView) findViewById( R.id.recycler );

        // Determining the optimal thumbnail size for the screen in which the device is running now
        {
            // Gets the current window information
            final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            if (recyclerView != null) {
                final Display display = wm.getDefaultDisplay();
                // Tiles start at a third of the shorter side, then the column count is rounded up
                // and tiles are shrunk to fill the width exactly. For example, on 1080x1920:
                // min(360, 640) = 360, 1080/360 = 3 columns, and tiles stay 360. On 1920x1080:
                // 360, then 1920/360 = 5 < 5.33, so 6 columns, and tiles become 1920/6 = 320.
                thumbnailSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
                columnCount = display.getWidth() / thumbnailSize;

                // Round the column count up
                if (columnCount < ((double) display.getWidth() / (double) thumbnailSize)) {
                    columnCount++;
                }
                thumbnailSize = display.getWidth() / columnCount;

                // The item count comes from a fixed resource array and never changes while the
                // screen is shown.
                recyclerView.setHasFixedSize(true);


                // choose the layout manager
                switch (layoutStyle) {
                    case 0:
                        layoutManager = new LinearLayoutManager(this);
                        break;
                    case 1:
                        layoutManager = new GridLayoutManager(this, columnCount);
                        break;
                    default:
                        layoutManager = new LinearLayoutManager(this);
                }

                recyclerView.setLayoutManager(layoutManager);

                // specify an adapter
                photoAdapter = new PhotoAdapter(this, thumbnailSize, this);

                // Add spacing
                if(layoutStyle == 1) {
                    final float spacingInPixels = 4.0F;
                    recyclerView.addItemDecoration(new com.belvitor.nature.wallpaper.HD.background.SpacingItemDecoration(this, spacingInPixels));
                }

                recyclerView.setAdapter(photoAdapter);

            }
        }

        // Showing the banner ads
        final LinearLayout adLayout = (LinearLayout) findViewById(com.belvitor.nature.wallpaper.HD.background.R.id.contentAdLayout);
        com.belvitor.nature.wallpaper.HD.background.AdHelper.showAd( this, adLayout );
    }

    /**
     *
     * Helper receiver that informs the user of a completed operation to set wallpaper.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    /**
     * Performs actions when broadcasted wallpaper change events are received.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        private WallpaperChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only wallpaper changes started by this screen show the toast. Other changes are
            // ignored. The flag is reset so each request shows at most one toast.
            if ( wallpaperSetPending ) {
                Toast.makeText( context, com.belvitor.nature.wallpaper.HD.background.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG ).show();
                wallpaperSetPending = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout adLayout = (LinearLayout) findViewById(com.belvitor.nature.wallpaper.HD.background.R.id.contentAdLayout);
        com.belvitor.nature.wallpaper.HD.background.AdHelper.showAd( this, adLayout );
    }


    private int savedIndex = -1;

    //-----------------------------------------------------------------------  USER INTERFACE ACTIONS

    @Override
    public final void onPhotoClick( final int position ) {

        Class<?> cls = null;
        try {
            // The detail class is looked up by name. If it is absent, a tap does nothing.
            cls = Class.forName("com.belvitor.nature.wallpaper.HD.background.Photogallery_1615877625_42583c6668_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen must read this same extra key to open the tapped photo.
            intent.putExtra("index_position", position);
            com.belvitor.nature.wallpaper.HD.background.ActivityLauncher.launch(this, intent);

        } catch (ClassNotFoundException e) {
            // detail activity not available
        }

    }

    /**
     * The thumbnail file list is read once in the constructor, and the item count is its length.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Cache used to load the thumbnail bitmaps.
         */
        private ImageCache imageCache = null;

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            /**
             * The widget for displaying a thumbnail version of the image.
             */
            ImageView thumbnail = null;

            private OnPhotoClickListener clickListener;

            public PhotoViewHolder( final View view, final int thumbnailSize, final OnPhotoClickListener clickListener ) {
                super(view);
                this.clickListener = clickListener;
                view.setOnClickListener(this);
                // Without either action there is no context menu, so a long-press does nothing.
                if(Photogallery_1615877625_42583c6668.canSetWallpaper || Photogallery_1615877625_42583c6668.canShare) {
                    view.setOnCreateContextMenuListener( this );
                }
                thumbnail = (ImageView) view.findViewById(com.belvitor.nature.wallpaper.HD.background.R.id.thumbnail);
                if ( thumbnail != null ) {
                    thumbnail.setLayoutParams( new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick( final View view ) {
                if ( clickListener != null ) {
                    final int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
				menu.setHeaderTitle( R.string.photo_context_menu_title );
				if(Photogallery_1615877625_42583c6668.canSetWallpaper) {
					// The menu item id carries the adapter position, and the group id selects the
					// action: 1 for wallpaper, 3 for share. onContextItemSelected decodes both, so
					// these numbers must stay in step with it.
					menu.add(1, position, 0 /*ORDER*/, R.string.photo_context_menu_wallpaper);
				}
				if(Photogallery_1615877625_42583c6668.canShare) {
					menu.add(3, position, 0 /*ORDER*/, R.string.photo_context_menu_share);
				}
            }
        }

        /**
         * Resource id of the array of thumbnail files in this index.
         */
        int photoFilesArrayRes = com.belvitor.nature.wallpaper.HD.background.R.array.Photogallery_1615877625_42583c6668_photo_index_files;

        private final LayoutInflater inflater;

        /**
         * The thumbnail file names.
         */
        String[] photoFiles;
        Resources resources;

        /**
         * The size of each thumbnail (the side length of a tile).
         */
        private int thumbnailSize;

        private OnPhotoClickListener clickListener;

        public PhotoAdapter( final Context context, final int thumbnailSize, final OnPhotoClickListener clickListener ) {
            inflater = LayoutInflater.from(context);
            this.imageCache = com.belvitor.nature.wallpaper.HD.background.ImageCache.getInstance(context);

            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesArrayRes);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        /**
         * Returns the size of the dataset.
         */
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * Called by the layout manager when a new tile is needed.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v, this.thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if(photoViewHolder != null) {
                if (photoViewHolder.thumbnail != null) {
                    // Thumbnails come from the index array, while share and wallpaper use the
                    // full-size array in getPhotoPath. Both arrays must list photos in the same
                    // order, or an action applies to a different photo than the one pressed.
                    final String imageFile = "Photogallery_1615877625_42583c6668/gallery_0/" + photoFiles[position];
                    final ImageTarget imageTarget = new ImageTarget(photoViewHolder.thumbnail, imageFile);
                    // For debugging detached view
                    photoViewHolder.thumbnail.setTag(imageFile);
                    // Set the image
                    final BitmapDrawable thumbnail = imageCache.loadBitmap(imageFile, imageTarget);
                    // The tag is cleared only when the cache returns the bitmap immediately.
                    // Otherwise it stays set to the asset path.
                    if (thumbnail != null) {
                        photoViewHolder.thumbnail.setImageDrawable(thumbnail);
                        // Clear the reference to the ImageTarget
                        photoViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }
    }

    private int selectedItemId;

    /**
     * Static and computed once per process, so all instances and the static view holder see the
     * same value.
     */
    private static boolean canSetWallpaper = !DeviceUtils.isWallpaperDisabled();
	
	private static boolean canShare = true;

    int permissionRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

                    switch (requestCode) {
                        // Code 2 matches permissionRequestCode and the literal passed to
                        // requestPermissions in the wallpaper menu action. The result arrives
                        // asynchronously, so the chosen position comes from selectedItemId.
                        case 2: {
                            // If request is cancelled, the result arrays are empty.
                            if (grantResults.length > 0
                                    && grantResults[0]
                                    == PackageManager.PERMISSION_GRANTED) {
                                // Permission was granted, set the wallpaper.
                                setAsWallpaper(selectedItemId);

                            }
                            return;
                        }
                        default:
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu); }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the actions of the photo context menu.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();
        // A menu item id of -1 is RecyclerView.NO_POSITION, meaning the long-pressed tile had no
        // adapter position. It is passed on to the superclass.
        if ( id == -1 ) {
            return super.onContextItemSelected(item);
        }
        // Which button was clicked?
        switch (item.getGroupId()) {
            case 1:
                if (canSetWallpaper) {
                    // Both fields must be set before any permission request, because the result
                    // callback and the dialog listener read them later.
                    permissionRequestCode = 2;
                    selectedItemId = id;
                    if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                      // Should we show an explanation?
                      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        // Show an explanation to the user

                          final String message = getString(com.belvitor.nature.wallpaper.HD.background.R.string.file_save_permission_request);

                          DialogInterface.OnClickListener okButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick( final DialogInterface dialog, final int button) {
                                    // The permission is requested only on the positive button.
                                    // Dismissing the dialog requests nothing.
                                    if ( button == DialogInterface.BUTTON_POSITIVE ) {
                                        // Request the permission after user has acknowledged the reason for it
                                        ActivityCompat.requestPermissions(
                                                Photogallery_1615877625_42583c6668.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                Photogallery_1615877625_42583c6668.this.permissionRequestCode);
                                    }
                                }
                            };



                          final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Photogallery_1615877625_42583c6668.this);
                          alertBuilder.setMessage(message).setPositiveButton(android.R.string.ok, okButtonListener).setNegativeButton(android.R.string.cancel, okButtonListener);
                          final AlertDialog dialog = alertBuilder.create();
                          dialog.show();

                      } else {

                        // No explanation needed, we can request the permission.

                        ActivityCompat.requestPermissions(this,
                          new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                          2);

                        // Callback method gets the result of the request.
                      }
                    } else {
                      // Already granted
                        setAsWallpaper(selectedItemId);
                    }
                }
                break;
            case 2:
                break;
            case 3:
            {
                if(canShare) {
                    Intent sendIntent;

                    if (canShare) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String imageFile = getPhotoPath(id);
                        // With no asset path, no chooser is started. Otherwise the asset path is
                        // appended to the asset provider authority to form the shared content URI.
                        if (imageFile != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.belvitor.nature.wallpaper.HD.background.provider.FileAssetProvider/"
                                            .concat(imageFile)));
                            sendIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            sendIntent = null;
                        }
                    } else {
                        sendIntent = null;
                    }

                    if (sendIntent != null) {
                        startActivity(sendIntent);
                      }
                }
            }
            break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * Returns the asset path of the full-size photo at the given position,
     * or an empty string if there is no file for it.
     */
    private String getPhotoPath(final int position) {
        final Resources resources = getResources();

        // Get a string array of the photo files in the gallery index
        final String[] photoFiles = resources.getStringArray(com.belvitor.nature.wallpaper.HD.background.R.array.Photogallery_1615877625_42583c6668_photo_files);
        String imageFile = "";
        if ( photoFiles[position] != "" ) {
            imageFile = "Photogallery_1615877625_42583c6668/gallery_0/" + photoFiles[position];
        }
        return imageFile;
    }

    /**
     * Flag indicating that the wallpaper is being set.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Sets the photo at the given position as wallpaper, directly on old devices,
     * otherwise through the "set as" chooser.
     * @param position The position in the gallery of the selected image.
     */
    private void setAsWallpaper(final int position) {
        if(canSetWallpaper) {
			// Only builds older than GINGERBREAD without a chooser preference set the wallpaper
			// directly. Everything else goes through the "set as" chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred()) {
               	final String imageFile = getPhotoPath(position);
				// Set the wallpaper if we got the path
				if (imageFile != "") {
					try {
						// Set before setStream so the resulting wallpaper-changed broadcast shows
						// the success toast. It is cleared on failure so a later unrelated change
						// shows no toast.
						wallpaperSetPending = true;
				        try (InputStream stream = getResources().getAssets().open(imageFile)) {
				            WallpaperManager.getInstance(this).setStream(stream);
				        }
						this.getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetPending = false;
						final String errorMessage = getString(R.string.failed_to_set_wallpaper);
						Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
					}
				}
				// Returning here keeps the direct path from also opening the chooser.
				return;
			}
            // Attempt to present an implicit intent to set as wallpaper
            setWallpaperWithChooser(position);
        }
    }

    /**
     * Exports the photo to the pictures directory and sends an intent to set it as wallpaper
     * through a chooser. Falls back to setting the wallpaper directly if no activity handles it.
     * @param position The position in the gallery of the selected image.
     */
    private void setWallpaperWithChooser(final int position) {
        if(canSetWallpaper) {
			String imageFile  = getPhotoPath( position );

			if ( imageFile != "" ) {
				// canSetWallpaper is always true at this point, so the exported file is named
				// "wallpaper" plus an optional number and the original extension.
				Uri imageUri = exportPhotoToPictures( position, canSetWallpaper );
				final Uri mediaUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));

				if ( mediaUri != null ) {
                    final Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(mediaUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
					setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					setAsIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final String setAsTitle = getString( R.string.set_as_chooser_title );
					final Intent chooser = Intent.createChooser(setAsIntent, setAsTitle );
					// NEW_TASK lets the chooser's target run in its own task.
					chooser.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
					this.getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException anfe) {
						// If no app handles the "set as" intent, a helper fallback is tried first.
						// Only without one is the wallpaper set straight from the asset.
						if ( WallpaperHelper.hasFallback() ) {
							WallpaperHelper.launchFallback( this );
						} else {
							// Set the wallpaper directly from the asset
							try {
								if (imageFile != "") {
									try {
										wallpaperSetPending = true;
				        				try (InputStream stream = getResources().getAssets().open(imageFile)) {
				        				    WallpaperManager.getInstance(this).setStream(stream);
				        				}
										this.getActivityTitleForAnalytics();
									} catch (IOException e) {
										wallpaperSetPending = false;
										String errorMessage = getString(R.string.failed_to_set_wallpaper);
										Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
								// ignored
							}
						}
					}
				}
			}
        }
    }

	/**
	 * Find the media store uri that corresponds to the file, inserting the file into the media store if needed.
	 *
	 * @param context  the context of the activity.
	 * @param imageFile the file.
	 * @return the uri, or null if the file is not in the media store and does not exist.
	 */
	private static Uri findOrInsertMediaUri(final Context context, final File imageFile) {
        final String filePath = imageFile.getAbsolutePath();
		// Update or insert the entry in the media store.
		final Uri imageUri;
		// An existing media store row for the exact file path is reused, for example
		// EXTERNAL_CONTENT_URI with "/42" appended for id 42. A new row is inserted only if the
		// file exists on disk.
		final Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.ImageColumns._ID },
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[] {filePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			final int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            final int id = cursor.getInt(idIndex);
			imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			if (imageFile.exists()) {
				final ContentValues value = new ContentValues();
				value.put(MediaStore.Images.ImageColumns.DATA, filePath);
				imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
			} else {
				imageUri = null;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return imageUri;
	}

    /**
     * Copies the photo at the given position from the assets to a new file in the public
     * pictures directory and asks the media scanner to scan it.
     * @param position The position in the gallery of the selected image.
     * @param saveAsImage whether the file is named "wallpaper".
     * @return A URI of the exported image or null if the position has no file.
     */
    private Uri exportPhotoToPictures(final int position, final boolean saveAsImage) {
        final String imageAssetPath = getPhotoPath(position);
        File imageFile = null;
        if ( imageAssetPath != "" ) {
			Uri photoUri = Uri.parse(imageAssetPath);
            if( photoUri != null ) {
                String imageFileName = photoUri.getLastPathSegment();
                // The extension keeps its dot: "photo.jpg" gives ".jpg".
                String imageFileExt = imageFileName.substring(imageFileName.lastIndexOf("."));
                // With saveAsImage the base name becomes "wallpaper" but the original extension is
                // kept. An empty name falls back to ".jpg".
                if (saveAsImage) {
                    if (imageFileName != null && !"".equals(imageFileName)) {
                        imageFileExt = imageFileName.substring(imageFileName.lastIndexOf("."));
                        imageFileName = "wallpaper";
                    } else {
                        imageFileName = "wallpaper";
                        imageFileExt = ".jpg";
                    }
                } else if (imageFileName == null || "".equals(imageFileName)) {
                    imageFileName = "image";
                    imageFileExt = ".jpg";
                }

                // Directory in which the photo is saved
                File photoDir;
                // Both branches end in the same "Nature Wallpaper HD" folder under the public
                // pictures directory. Only the way that directory is found differs by API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                                File.separator + "Nature Wallpaper HD");

                } else {
                    photoDir = new File(Environment.getExternalStorageDirectory()
                                                + File.separator + "Pictures"
                                                + File.separator + "Nature Wallpaper HD");
                }

                if (!photoDir.exists()) {
                    photoDir.mkdirs(); // Create the dir if not exists
                }
                String imageDir = photoDir.getAbsolutePath();

                if (imageDir != null) {
                    imageDir = buildUniqueFileUri(imageDir, imageFileName, imageFileExt);
                }

                Uri imageUri;
                if (imageDir != null) {
                    imageUri = Uri.parse(imageDir);
                    if(imageUri != null) {
                        imageFile = new File(imageUri.getPath());
                    }
                } else {
                    imageUri = null;
                }

                if (imageFile != null) {
					try {
						AssetFileDescriptor fd = getResources().getAssets().openFd(imageAssetPath);
						copyAssetToFile(fd, imageFile);
                        // The scan broadcast follows the copy so the media scanner picks up the
                        // finished file.
                        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
						// On a copy failure the URI is still returned. findOrInsertMediaUri then
						// yields null if the file never came into being, and no chooser is shown;
						// the toast tells the user.
						e.printStackTrace();
						Toast.makeText(this, getString(R.string.failed_to_set_wallpaper), Toast.LENGTH_LONG).show();
					}
				}
                // Return the URI
                return imageUri;
			}
        }
        return null;
    }

    /**
     * Returns a file uri of a non-existent file ready for writing to.
     * It will try to use the given file name, and if that is taken appends a number to it.
     */
    private static String buildUniqueFileUri(String parentDir, String fileName, String extension) {

        // The first free name wins. If "wallpaper.jpg" exists, "wallpaper1.jpg" is tried, then
        // "wallpaper2.jpg", and so on.
        String newName = fileName + extension;
        File newFile = new File(parentDir, newName);
        int suffix = 0;
        while(newFile.exists()) {
            newName = fileName + (++suffix) + extension;
            newFile = new File(parentDir, newName);
        }
        return  "file://" + parentDir + File.separator + newName;
    }

    /*
     * Copies an asset to a file
     */
    private static void copyAssetToFile(AssetFileDescriptor assetOffset, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            // AssetFileDescriptor.createInputStream reads only this asset's byte range within the
            // package file. The loop copies 8192 bytes at a time until read returns -1.
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetOffset.createInputStream());
            out = new BufferedOutputStream( new FileOutputStream(target));
            int read;

            while((read = in.read(buf)) != -1) {
                out.write(buf, 0, read);
            }
        } catch(IOException e) {
            e.printStackTrace();
            // Rethrown after logging so the caller skips the media scan broadcast.
            throw e;
        } finally {
            try {
                if(in != null)
                    in.close();
                if(out != null)
                    out.close();
            }
            catch ( IOException e ) {
                e.printStackTrace();
                throw e;
            }
        }
    }



    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * Returns a flag indicating whether this Activity should handle the custom window background color/texture.
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Returns a flag indicating whether this is a detail activity.
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Returns a flag indicating whether the activity shows the toolbar.
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

}
