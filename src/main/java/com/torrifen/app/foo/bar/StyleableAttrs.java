package com.torrifen.app.foo.bar;

import com.torrifen.app.R;

/**
 * The attribute sets of the custom views. The views read them by index, so the attribute order in
 * res/values/attrs.xml must stay as it is.
 */
public final class StyleableAttrs {

    private StyleableAttrs() {
    }

    public static final class styleable {
        public static final int[] SearchView = R.styleable.SearchField;
        public static final int[] ConnectButtonView = R.styleable.ConnectButtonView;
        public static final int[] BannerView = R.styleable.BannerView;
        public static final int[] TutorialView = R.styleable.TutorialView;
        public static final int[] ButtonTitleNumberIcon = R.styleable.ButtonTitleNumberIcon;

        private styleable() {
        }
    }

    public static final class ViewAttrs {
        public static final int[] CustomSeekBar = R.styleable.CustomSeekBar;

        private ViewAttrs() {
        }
    }
}
