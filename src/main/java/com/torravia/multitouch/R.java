package com.torravia.multitouch;

public final class R {
    public static final class drawable {
        public static final int clip_border = 0x7f0200ea;
        public static final int close = 0x7f0200eb;
        public static final int ic_launcher = 0x7f02023b;
        public static final int pointer = 0x7f020326;
        public static final int rotation = 0x7f02032d;
    }
    public static final class id {
        public static final int clipart = 0x7f13017b;
        public static final int del = 0x7f13017e;
        public static final int image = 0x7f130068;
        public static final int sacle = 0x7f13017d;
        public static final int rotate = 0x7f13017c;
    }
    public static final class layout {
        public static final int clipart = 0x7f040032;
    }
    public static final class string {
        public static final int app_name = 0x7f0b0143;
        public static final int hello_world = 0x7f0b0159;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0d001f;
        /**
         * Application theme.
         */
        public static final int AppTheme = 0x7f0d003c;
    }
}
