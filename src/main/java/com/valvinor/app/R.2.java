package com.valvinor.app;

public final class R {
    private R() {}

    public static final class mipmap {
        public static int ic_launcher           = 0x7f0b0000;
        public static int ic_launcher_foreground = 0x7f0b0001;
        private mipmap() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f07001b;
        public static int ic_stat_bell           = 0x7f07001f;
        private drawable() {}
    }

    public static final class string {
        public static int app_name = 0x7f0c0003;
        private string() {}
    }
}
