package com.velvara.mobile.utility;

public final class R {
	public static final class color {
		public static int colorAccent = 0x7f0600ae;
		public static int colorPrimary = 0x7f0600af;
		public static int colorPrimaryDark = 0x7f0600b0;
	}
}
