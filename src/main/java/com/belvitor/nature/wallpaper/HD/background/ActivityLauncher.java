/*
 * Turns a class name into an action: an activity subclass is started with an explicit intent, and
 * any other class is created by reflection and its runIntent(Context) is called with the activity.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Opens a dashboard item by its class name: an activity is started, and any other class is
 * created and its runIntent(Context) run (the store links).
 */
public class ActivityLauncher {
    private static final String TAG = "ActivityLauncher";

    public static void launch(Activity activity, String className) {
        try {
            // An unknown name throws ClassNotFoundException, which the catch below logs.
            Class<?> cls = Class.forName(className);
            if (Activity.class.isAssignableFrom(cls)) {
                launch(activity, new Intent(activity, cls));
            } else {
                // The class needs a public no-argument constructor and a public
                // runIntent(Context). An exception thrown inside runIntent arrives wrapped in
                // InvocationTargetException, so it is only logged.
                cls.getMethod("runIntent", Context.class).invoke(cls.newInstance(), activity);
            }
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "Cannot open " + className, e);
        }
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
