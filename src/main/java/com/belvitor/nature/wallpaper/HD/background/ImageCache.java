/*
 * Process-wide singleton built on the application context. loadBitmap answers from an LruCache
 * keyed by asset path when it can. Otherwise it queues a decode on AsyncTask's shared pool, caches
 * the result and posts it to the ImageTarget on the main looper. decode reads the bounds first,
 * picks a power-of-two sample size, then decodes again from a fresh stream.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bundled asset photos off the main thread, scaled down to what their view needs, and
 * keeps the recent ones in memory (an eighth of the heap).
 */
public class ImageCache {
    private static final String TAG = "ImageCache";
    private static ImageCache instance;

    private final AssetManager assets;
    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(Context context) {
        assets = context.getAssets();
        resources = context.getResources();
        // The budget is in bytes because sizeOf returns each bitmap's byte count; a 256 MB heap
        // limit gives a 32 MB cache.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the singleton from retaining an activity.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the photo at once when it is cached. Otherwise returns null, decodes it in the
     * background and hands it to the target on the main thread.
     */
    public BitmapDrawable loadBitmap(final String assetPath, final ImageTarget target) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Read on the calling thread before queuing, so the worker thread never touches the view.
        final int[] maxSize = target.getMaxSize();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decode(assetPath, maxSize[0], maxSize[1]);
                if (bitmap == null) {
                    // A failed read or decode caches nothing and leaves the target unchanged.
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                cache.put(assetPath, drawable);
                // Posted to the main looper because views may only be changed on that thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers the given size, and never
     * larger than the texture limits.
     */
    private Bitmap decode(String assetPath, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated. The stream is consumed, so the second decode reopens the asset.
            try (InputStream in = assets.open(assetPath)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Halves the size while the halved image still covers the target in both directions.
            // For example, a 4000x3000 photo for a 1000x750 target goes to sample 2 (2000x1500),
            // then 4 (1000x750), and stops because 8 would give 500x375.
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            // Then keeps halving until both sides fit the texture limits; for example, a 6000 px
            // width over a 2048 limit needs sample 4 (1500 px).
            while (options.outWidth / sample > TextureLimits.maxBitmapWidth || options.outHeight / sample > TextureLimits.maxBitmapHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = assets.open(assetPath)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + assetPath, e);
            return null;
        }
    }
}
