package com.welririx.skin;

public final class R {
	private R() {
	}

	public static final class attr {

		public static int drawableBottomCompat = 0x7f0401c5;
		public static int drawableEndCompat = 0x7f0401c6;
		public static int drawableLeftCompat = 0x7f0401c7;
		public static int drawableRightCompat = 0x7f0401c8;
		public static int drawableStartCompat = 0x7f0401ca;
		public static int drawableTint = 0x7f0401cb;
		public static int drawableTopCompat = 0x7f0401cd;
		public static int srcCompat = 0x7f0404e1;
		public static int tint = 0x7f04064f;

		private attr() {
		}

	}

	public static final class styleable {
		/**
		 * Attributes that should be supported
		 */
		public static int[] BasicSupportAttr = {android.R.attr.textColor, android.R.attr.textColorHighlight,
				android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.background,
				android.R.attr.button, android.R.attr.foreground, android.R.attr.src, android.R.attr.tint,
				android.R.attr.divider, android.R.attr.progressDrawable, android.R.attr.drawableTop,
				android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight,
				android.R.attr.drawableStart, android.R.attr.drawableEnd, android.R.attr.backgroundTint,
				android.R.attr.foregroundTint, android.R.attr.drawableTint, R.attr.drawableBottomCompat,
				R.attr.drawableEndCompat, R.attr.drawableLeftCompat, R.attr.drawableRightCompat,
				R.attr.drawableStartCompat, R.attr.drawableTint, R.attr.drawableTopCompat, R.attr.srcCompat,
				R.attr.tint};

		public static int BasicSupportAttr_android_textColor = 0;

		public static int BasicSupportAttr_android_textColorHighlight = 1;
		public static int BasicSupportAttr_android_textColorHint = 2;
		public static int BasicSupportAttr_android_textColorLink = 3;
		public static int BasicSupportAttr_android_background = 4;
		public static int BasicSupportAttr_android_button = 5;
		public static int BasicSupportAttr_android_foreground = 6;
		public static int BasicSupportAttr_android_src = 7;
		public static int BasicSupportAttr_android_tint = 8;
		public static int BasicSupportAttr_android_divider = 9;
		public static int BasicSupportAttr_android_progressDrawable = 10;
		public static int BasicSupportAttr_android_drawableTop = 11;
		public static int BasicSupportAttr_android_drawableBottom = 12;
		public static int BasicSupportAttr_android_drawableLeft = 13;
		public static int BasicSupportAttr_android_drawableRight = 14;
		public static int BasicSupportAttr_android_drawableStart = 15;
		public static int BasicSupportAttr_android_drawableEnd = 16;
		public static int BasicSupportAttr_android_backgroundTint = 17;
		public static int BasicSupportAttr_android_foregroundTint = 18;
		public static int BasicSupportAttr_android_drawableTint = 19;
		public static int BasicSupportAttr_drawableBottomCompat = 20;
		public static int BasicSupportAttr_drawableEndCompat = 21;
		public static int BasicSupportAttr_drawableLeftCompat = 22;
		public static int BasicSupportAttr_drawableRightCompat = 23;
		public static int BasicSupportAttr_drawableStartCompat = 24;
		public static int BasicSupportAttr_drawableTint = 25;
		public static int BasicSupportAttr_drawableTopCompat = 26;
		public static int BasicSupportAttr_srcCompat = 27;
		public static int BasicSupportAttr_tint = 28;

		private styleable() {
		}
	}
}
