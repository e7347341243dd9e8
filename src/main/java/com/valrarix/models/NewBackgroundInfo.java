/*
 * Getters-only model filled from parsed JSON by field name; each wallpaper may list several sizes,
 * each with a width and an image location.
 */
package com.valrarix.models;

import java.util.List;

// One wallpaper of the wallpaper search API: its title, description and image sizes.
public class NewBackgroundInfo {
    private String title;
    private String description;
    private List<Size> sizes;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<Size> getSizes() {
        return sizes;
    }

    public static class Size {
        /**
         * Integer rather than int, so a missing width stays null and must be checked before
         * unboxing.
         */
        private Integer width;
        private String location;

        public Integer getWidth() {
            return width;
        }

        public String getLocation() {
            return location;
        }
    }
}
