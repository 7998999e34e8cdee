package com.welririx.trimzoomimage;

public final class R {
    private R() {}

    public static final class attr {
        public static int alignment = 0x7f040036;
        public static int animateScale = 0x7f040040;
        public static int contentScale = 0x7f040164;
        public static int disabledBackgroundTiles = 0x7f0401b3;
        public static int disabledScrollBar = 0x7f0401b4;
        public static int ignoreExifOrientation = 0x7f04028c;
        public static int limitOffsetWithinBaseVisibleRect = 0x7f040335;
        public static int pausedContinuousTransformType = 0x7f040415;
        public static int readMode = 0x7f04044f;
        public static int rubberBandScale = 0x7f04046d;
        public static int scrollBarColor = 0x7f040473;
        public static int scrollBarMargin = 0x7f040474;
        public static int scrollBarSize = 0x7f040475;
        public static int showTileBounds = 0x7f0404ae;
        public static int threeStepScale = 0x7f040632;
        public static int tileAnimation = 0x7f04064b;

        private attr() {}
    }

    public static final class id {
        public static int both = 0x7f0a00b1;
        public static int bottomCenter = 0x7f0a00b6;
        public static int bottomEnd = 0x7f0a00b7;
        public static int bottomStart = 0x7f0a00b9;
        public static int center = 0x7f0a00ce;
        public static int centerEnd = 0x7f0a00d0;
        public static int centerStart = 0x7f0a00d2;
        public static int crop = 0x7f0a010d;
        public static int fillBounds = 0x7f0a0198;
        public static int fillHeight = 0x7f0a0199;
        public static int fillWidth = 0x7f0a019a;
        public static int fit = 0x7f0a019e;
        public static int horizontal = 0x7f0a01ed;
        public static int inside = 0x7f0a0201;
        public static int none = 0x7f0a03fd;
        public static int topCenter = 0x7f0a0585;
        public static int topEnd = 0x7f0a0586;
        public static int topStart = 0x7f0a0589;
        public static int vertical = 0x7f0a0763;

        private id() {}
    }

    public static final class styleable {
        public static int ZoomImageView_alignment = 0;
        public static int ZoomImageView_animateScale = 1;
        public static int ZoomImageView_contentScale = 2;
        public static int ZoomImageView_disabledBackgroundTiles = 3;
        public static int ZoomImageView_disabledScrollBar = 4;
        public static int ZoomImageView_ignoreExifOrientation = 5;
        public static int ZoomImageView_limitOffsetWithinBaseVisibleRect = 6;
        public static int ZoomImageView_pausedContinuousTransformType = 7;
        public static int ZoomImageView_readMode = 8;
        public static int ZoomImageView_rubberBandScale = 9;
        public static int ZoomImageView_scrollBarColor = 10;
        public static int ZoomImageView_scrollBarMargin = 11;
        public static int ZoomImageView_scrollBarSize = 12;
        public static int ZoomImageView_showTileBounds = 13;
        public static int ZoomImageView_threeStepScale = 14;
        public static int ZoomImageView_tileAnimation = 15;
        public static int[] ZoomImageView = {
            0x7f040036, 0x7f040040, 0x7f040164, 0x7f0401b3,
            0x7f0401b4, 0x7f04028c, 0x7f040335, 0x7f040415,
            0x7f04044f, 0x7f04046d, 0x7f040473, 0x7f040474,
            0x7f040475, 0x7f0404ae, 0x7f040632, 0x7f04064b
        };

        private styleable() {}
    }
}
