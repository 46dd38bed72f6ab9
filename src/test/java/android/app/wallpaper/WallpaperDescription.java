package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the sdk 35
 * android-all lacks; without it WallpaperManager cannot load under the host.
 */
public final class WallpaperDescription {
}
