/*
 * Maps each ad placement to the unit id string that AdHelper hands to the banner view.
 */
package com.belvitor.nature.wallpaper.HD.background;

public class AdConfig {
    /**
     * The ad placements and their ad unit ids.
     */
    public enum AdIds {
        CONTENT("content_banner");

        public final String unitId;

        AdIds(String unitId) {
            this.unitId = unitId;
        }
    }
}
