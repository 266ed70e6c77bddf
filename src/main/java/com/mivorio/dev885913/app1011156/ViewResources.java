package com.mivorio.dev885913.app1011156;

/**
 * Styleable attribute arrays that the app's custom views read.
 */
final class ViewResources {
    private ViewResources() {
    }

    static final class StyleableAttributes {
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private StyleableAttributes() {
        }
    }
}
