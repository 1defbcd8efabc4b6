// Stand-in for material-about-library's MaterialAboutActionItem: a row with an optional icon,
// a text, a sub-text and an action run on tap.
package com.danielstone.materialaboutlibrary.items;

public class MaterialAboutActionItem extends MaterialAboutItem {
    private final int textRes;
    private final CharSequence subText;
    private final int iconRes;
    private final MaterialAboutItemOnClickAction onClickAction;

    private MaterialAboutActionItem(Builder builder) {
        this.textRes = builder.textRes;
        this.subText = builder.subText;
        this.iconRes = builder.iconRes;
        this.onClickAction = builder.onClickAction;
    }

    public int getTextRes() {
        return textRes;
    }

    public CharSequence getSubText() {
        return subText;
    }

    public int getIconRes() {
        return iconRes;
    }

    public MaterialAboutItemOnClickAction getOnClickAction() {
        return onClickAction;
    }

    public static class Builder {
        private int textRes;
        private CharSequence subText;
        private int iconRes;
        private MaterialAboutItemOnClickAction onClickAction;

        /**
         * The text is taken only as a string resource here, while the library's Builder also
         * accepts a CharSequence; subText, by contrast, takes only a CharSequence.
         */
        public Builder text(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public Builder subText(CharSequence subText) {
            this.subText = subText;
            return this;
        }

        public Builder icon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setOnClickAction(MaterialAboutItemOnClickAction onClickAction) {
            this.onClickAction = onClickAction;
            return this;
        }

        public MaterialAboutActionItem build() {
            return new MaterialAboutActionItem(this);
        }
    }
}
