// Stand-in for material-about-library's MaterialAboutTitleItem: a row with an icon and a title.
package com.danielstone.materialaboutlibrary.items;

public class MaterialAboutTitleItem extends MaterialAboutItem {
    private final int textRes;
    private final int iconRes;

    private MaterialAboutTitleItem(Builder builder) {
        this.textRes = builder.textRes;
        this.iconRes = builder.iconRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public static class Builder {
        private int textRes;
        private int iconRes;

        /**
         * Takes only a string resource; the library's Builder also accepts a CharSequence.
         */
        public Builder text(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public Builder icon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public MaterialAboutTitleItem build() {
            return new MaterialAboutTitleItem(this);
        }
    }
}
