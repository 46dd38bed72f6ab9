/*
 * Tests the photo gallery as it is reached from the dashboard. open taps the first tile, starts
 * the gallery from the intent that the tap recorded, and keeps the gallery and its grid in fields
 * that the other helpers use. choose drives the long-press context menu, while asset, image and
 * saved read the bundled photos and the copies written to public Pictures storage, so tests can
 * compare bytes. The tests cover thumbnails and column count, opening the detail pager, sharing
 * through the asset content provider, and setting a wallpaper with and without the storage
 * permission.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.app.*;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.*;
import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static android.provider.MediaStore.MediaColumns.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 to 7: the gallery reached from the dashboard's first tile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Asset folder of the gallery's photos, relative to the assets root.
     */
    private static final String DIR = "Photogallery_1615877625_42583c6668/gallery_0/";
    /**
     * The only permission that the wallpaper path requests, in the array form that requests and
     * results use.
     */
    private static final String[] PERM = {WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private Photogallery_1615877625_42583c6668 gallery;
    private RecyclerView grid;

    /** Starts the launcher screen, taps its first tile and starts the screen that the tap asks for. */
    private void open() {
        Dashboard_000 dash = Robolectric.buildActivity(Dashboard_000.class).setup().get();
        ((RecyclerView) dash.findViewById(R.id.recycler)).getChildAt(0).performClick();
        gallery = Robolectric.buildActivity(Photogallery_1615877625_42583c6668.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        grid = gallery.findViewById(R.id.recycler);
    }

    private View tile(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // tile works only for visible positions.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the tile and picks the item with this title in the context menu shown. */
    private void choose(int position, String title) {
        // performLongClick returns true when a listener handled the press; the context menu then
        // appears as an AlertDialog that lists exactly two items.
        assertTrue(tile(position).performLongClick());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getCount());
        for (int i = 0; i < 2; i++) {
            MenuItem item = (MenuItem) list.getItemAtPosition(i);
            if (title.equals(item.getTitle().toString())) {
                // Each menu item carries the tile position as its id, and its group marks the
                // action: 3 for Share and 1 for Set as wallpaper.
                assertEquals(position, item.getItemId());
                assertEquals(title.equals("Share") ? 3 : 1, item.getGroupId());
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // This is reached only when no item has the title, and the test fails with that title as
        // its message.
        fail(title);
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(DIR + name)) {
            return in.readAllBytes();
        }
    }

    private Bitmap image(String name) throws Exception {
        byte[] bytes = asset(name);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static byte[] saved(String name) throws Exception {
        // Copies are written to a Nature Wallpaper HD folder inside public Pictures storage.
        return Files.readAllBytes(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Nature Wallpaper HD/" + name).toPath());
    }

    @Test
    public void gridShowsOneSquareThumbnailPerIndexFile() throws Exception {
        open();
        String[] files = app.getResources().getStringArray(R.array.Photogallery_1615877625_42583c6668_photo_index_files);
        // 320x470 display: a third of 320 is 106, and 320 / 106 rounds up to 4 columns of 80.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(files.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < files.length; i++) {
            ImageView view = tile(i).findViewById(R.id.thumbnail);
            // Thumbnails arrive asynchronously. The loop idles the main looper every 10 ms for up
            // to ten seconds until a drawable is set, and the assertion after it fails if none
            // came.
            for (long end = System.currentTimeMillis() + 10000; view.getDrawable() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                idle();
            }
            // sameAs compares size, config and pixels, so the drawable holds the asset decoded at
            // full size, and sizing to 80 by 80 happens in the view.
            assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(image(files[i])));
            // Tiles are square: width and height both equal the column width.
            assertEquals(80, view.getWidth());
            assertEquals(80, view.getHeight());
        }
        // 1080x1920: 3 columns of 360, no rounding.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        // open runs again so that the new qualifiers apply to freshly built activities.
        open();
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(360, tile(0).findViewById(R.id.thumbnail).getWidth());
    }

    @Test
    public void tapOpensDetailAtThatPhoto() {
        open();
        tile(2).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Photogallery_1615877625_42583c6668_Content.class.getName(), intent.getComponent().getClassName());
        // The tapped position reaches the detail screen as the index_position extra, and the pager
        // starts on that item.
        assertEquals(2, intent.getIntExtra("index_position", -1));
        ViewPager pager = Robolectric.buildActivity(Photogallery_1615877625_42583c6668_Content.class, intent).setup().get().findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void shareSendsAssetUriThatProviderServes() throws Exception {
        open();
        // Position 1 is lake.jpg, the name checked in the URI below.
        choose(1, "Share");
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority followed by the asset path, and the provider serves
        // the asset's bytes at that path.
        assertEquals("content://com.belvitor.nature.wallpaper.HD.background.provider.FileAssetProvider/" + DIR + "lake.jpg", uri.toString());
        byte[] bytes = asset("lake.jpg");
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The query answers the asset's display name, byte size and MIME type.
            assertEquals("lake.jpg", c.getString(c.getColumnIndex(DISPLAY_NAME)));
            assertEquals(bytes.length, c.getLong(c.getColumnIndex(SIZE)));
            assertEquals("image/jpeg", c.getString(c.getColumnIndex(MIME_TYPE)));
        }
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // A missing asset: no SIZE column, and opening it fails with the app's message.
        Uri missing = Uri.parse(uri.toString().replace("lake", "missing"));
        try (Cursor c = app.getContentResolver().query(missing, null, null, null, null)) {
            assertEquals(-1, c.getColumnIndex(SIZE));
        }
        try {
            app.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The exception message is the app's unable_to_open_file string, formatted with the
            // URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void wallpaperAsksPermissionThenOffersCopiedPhoto() throws Exception {
        open();
        choose(0, "Set as wallpaper");
        // When the permission is not held, the wallpaper action first asks for storage access with
        // request code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERM, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        // The started-intent queue is drained here, so the null check after the denial sees only
        // what the denial itself started.
        shadowOf(gallery).getNextStartedActivity();
        // A denial starts nothing and inserts nothing in MediaStore.
        gallery.onRequestPermissionsResult(2, PERM, new int[] {PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        // Granted: copied to wallpaper.jpg, inserted in MediaStore and offered in a "set as" chooser.
        shadowOf(app).grantPermissions(PERM);
        gallery.onRequestPermissionsResult(2, PERM, new int[] {PERMISSION_GRANTED});
        assertArrayEquals(asset("forest.jpg"), saved("wallpaper.jpg"));
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The shadow resolver gives the first inserted row id 1, so the attach intent points at
        // the external images URI with id 1.
        assertEquals(Uri.withAppendedPath(EXTERNAL_CONTENT_URI, "1"), attach.getData());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(DATA).endsWith("/Pictures/Nature Wallpaper HD/wallpaper.jpg"));
        // wallpaper.jpg taken: wallpaper1.jpg, whose MediaStore row is found.
        shadowOf(app.getContentResolver()).setCursor(EXTERNAL_CONTENT_URI, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String name) { return 0; }
            public int getInt(int column) { return 42; }
            public void close() { }
        });
        // The permission is already granted, so this choice writes at once; wallpaper.jpg already
        // exists, so the copy is named wallpaper1.jpg.
        choose(2, "Set as wallpaper");
        assertArrayEquals(asset("desert.jpg"), saved("wallpaper1.jpg"));
        attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.withAppendedPath(EXTERNAL_CONTENT_URI, "42"), attach.getData());
    }

    @Test
    public void rationaleDialogAsksPermissionOnOk() {
        // With a rationale due, choosing the wallpaper item shows an explanation dialog and
        // requests nothing until the dialog's positive button is clicked.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        open();
        choose(0, "Set as wallpaper");
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The request follows the button click only after the main looper runs.
        idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutSetAsAppWallpaperIsSetFromAssetAndToastShownOnce() throws Exception {
        shadowOf(app).grantPermissions(PERM);
        // With activity checks on, no app takes the attach intent, so the gallery sets the
        // wallpaper itself from the asset.
        shadowOf(app).checkActivities(true);
        open();
        // A wallpaper change that arrives before any set shows no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        choose(1, "Set as wallpaper");
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(image("lake.jpg")));
        // Two further change broadcasts still give a single toast, so the success message appears
        // once for one set.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
