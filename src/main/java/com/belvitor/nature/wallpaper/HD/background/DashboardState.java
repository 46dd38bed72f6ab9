/*
 * The fields are static, so every dashboard instance in the process shares them; a new process
 * starts from the defaults.
 */
package com.belvitor.nature.wallpaper.HD.background;

/**
 * The dashboard's pending shared element transition, kept across its instances.
 */
public class DashboardState {
    public static boolean transitionPending = false;
    public static int pendingPosition = 0;
}
