package com.velrivel.android.consumer.model.store;

/**
 * How a store's product image URLs are made: prefix + image + size suffix.
 */
public class ImageConfig {

    public static class Suffixes {
        private String medium;

        public String getMedium() {
            return medium;
        }
    }

    private String prefix;
    private Suffixes suffixes;

    public String getPrefix() {
        return prefix;
    }

    public Suffixes getSuffixes() {
        return suffixes;
    }

    /** The URL of an image at the medium size. */
    public String mediumUrl(String image) {
        return prefix + image + suffixes.getMedium();
    }
}
