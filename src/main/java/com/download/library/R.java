package com.download.library;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int download_click_open = 2131886606;
        public static int download_coming_soon_download = 2131886607;
        public static int download_current_downloaded_length = 2131886608;
        public static int download_current_downloading_progress = 2131886609;
        public static int download_download_fail = 2131886610;
        public static int download_file_download = 2131886611;
        public static int download_paused = 2131886612;
        public static int download_tips = 2131886613;
        public static int download_trickter = 2131886614;
    }

    public static final class xml {
        private xml() {}

        public static int download_files_public = 2132082693;
    }
}
