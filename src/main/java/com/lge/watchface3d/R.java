package com.lge.watchface3d;

public final class R {
    public static void onResourcesLoaded(int resourcePackage) {
        drawable.classic_bg_amb = drawable.classic_bg_amb & 0x00ffffff | resourcePackage << 24;
        drawable.classic_hour_amb = drawable.classic_hour_amb & 0x00ffffff | resourcePackage << 24;
        drawable.classic_minute_amb = drawable.classic_minute_amb & 0x00ffffff | resourcePackage << 24;
        drawable.ocean_bg_amb = drawable.ocean_bg_amb & 0x00ffffff | resourcePackage << 24;
        drawable.ocean_hour_amb = drawable.ocean_hour_amb & 0x00ffffff | resourcePackage << 24;
        drawable.ocean_minute_amb = drawable.ocean_minute_amb & 0x00ffffff | resourcePackage << 24;
        drawable.weather_accu = drawable.weather_accu & 0x00ffffff | resourcePackage << 24;
        drawable.weather_bg = drawable.weather_bg & 0x00ffffff | resourcePackage << 24;
        drawable.weather_hands_hour = drawable.weather_hands_hour & 0x00ffffff | resourcePackage << 24;
        drawable.weather_hands_min = drawable.weather_hands_min & 0x00ffffff | resourcePackage << 24;
        drawable.weather_rainny_bg = drawable.weather_rainny_bg & 0x00ffffff | resourcePackage << 24;
        drawable.weather_rainny_rain01 = drawable.weather_rainny_rain01 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_rainny_rain02 = drawable.weather_rainny_rain02 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_rainny_rain03 = drawable.weather_rainny_rain03 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_rainny_rain04 = drawable.weather_rainny_rain04 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_rainny_rain06 = drawable.weather_rainny_rain06 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_snowy_snow01 = drawable.weather_snowy_snow01 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_snowy_snow02 = drawable.weather_snowy_snow02 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_snowy_snow03 = drawable.weather_snowy_snow03 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_snowy_snow04 = drawable.weather_snowy_snow04 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_snowy_snow05 = drawable.weather_snowy_snow05 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_sunny_lens_flare01 = drawable.weather_sunny_lens_flare01 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_sunny_lens_flare02 = drawable.weather_sunny_lens_flare02 & 0x00ffffff | resourcePackage << 24;
        drawable.weather_sunny_shine01 = drawable.weather_sunny_shine01 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_bg = drawable.wf_bg & 0x00ffffff | resourcePackage << 24;
        drawable.wf_handle_hour = drawable.wf_handle_hour & 0x00ffffff | resourcePackage << 24;
        drawable.wf_handle_min = drawable.wf_handle_min & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_battery_0 = drawable.wf_watch_battery_0 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_battery_10 = drawable.wf_watch_battery_10 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_battery_100 = drawable.wf_watch_battery_100 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_battery_20 = drawable.wf_watch_battery_20 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_battery_30 = drawable.wf_watch_battery_30 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_battery_40 = drawable.wf_watch_battery_40 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_battery_50 = drawable.wf_watch_battery_50 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_battery_60 = drawable.wf_watch_battery_60 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_battery_70 = drawable.wf_watch_battery_70 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_battery_80 = drawable.wf_watch_battery_80 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_battery_90 = drawable.wf_watch_battery_90 & 0x00ffffff | resourcePackage << 24;
        drawable.wf_watch_small_handle = drawable.wf_watch_small_handle & 0x00ffffff | resourcePackage << 24;
        raw.clock_fs = raw.clock_fs & 0x00ffffff | resourcePackage << 24;
        raw.clock_vs = raw.clock_vs & 0x00ffffff | resourcePackage << 24;
        raw.weather_clear_fs = raw.weather_clear_fs & 0x00ffffff | resourcePackage << 24;
        raw.weather_clear_vs = raw.weather_clear_vs & 0x00ffffff | resourcePackage << 24;
        raw.weather_fs = raw.weather_fs & 0x00ffffff | resourcePackage << 24;
        raw.weather_sunny_fs = raw.weather_sunny_fs & 0x00ffffff | resourcePackage << 24;
        raw.weather_sunny_vs = raw.weather_sunny_vs & 0x00ffffff | resourcePackage << 24;
        raw.weather_vs = raw.weather_vs & 0x00ffffff | resourcePackage << 24;
        string.app_name = string.app_name & 0x00ffffff | resourcePackage << 24;
        style.AppBaseTheme = style.AppBaseTheme & 0x00ffffff | resourcePackage << 24;
        style.AppTheme = style.AppTheme & 0x00ffffff | resourcePackage << 24;
    }

    public static final class attr {
    }

    public static final class drawable {
        public static int classic_bg_amb = 0x00020000;
        public static int classic_hour_amb = 0x00020001;
        public static int classic_minute_amb = 0x00020002;
        public static int ocean_bg_amb = 0x00020003;
        public static int ocean_hour_amb = 0x00020004;
        public static int ocean_minute_amb = 0x00020005;
        public static int wf_bg = 0x00020018;
        public static int wf_handle_hour = 0x00020019;
        public static int wf_handle_min = 0x0002001A;
        public static int wf_watch_battery_0 = 0x0002001B;
        public static int wf_watch_battery_10 = 0x0002001C;
        public static int wf_watch_battery_100 = 0x0002001D;
        public static int wf_watch_battery_20 = 0x0002001E;
        public static int wf_watch_battery_30 = 0x0002001F;
        public static int wf_watch_battery_40 = 0x00020020;
        public static int wf_watch_battery_50 = 0x00020021;
        public static int wf_watch_battery_60 = 0x00020022;
        public static int wf_watch_battery_70 = 0x00020023;
        public static int wf_watch_battery_80 = 0x00020024;
        public static int wf_watch_battery_90 = 0x00020025;
        public static int wf_watch_small_handle = 0x00020026;
        public static int weather_accu = 0x00020006;
        public static int weather_bg = 0x00020007;
        public static int weather_hands_hour = 0x00020008;
        public static int weather_hands_min = 0x00020009;
        public static int weather_rainny_bg = 0x0002000A;
        public static int weather_rainny_rain01 = 0x0002000B;
        public static int weather_rainny_rain02 = 0x0002000C;
        public static int weather_rainny_rain03 = 0x0002000D;
        public static int weather_rainny_rain04 = 0x0002000E;
        public static int weather_rainny_rain06 = 0x0002000F;
        public static int weather_snowy_snow01 = 0x00020010;
        public static int weather_snowy_snow02 = 0x00020011;
        public static int weather_snowy_snow03 = 0x00020012;
        public static int weather_snowy_snow04 = 0x00020013;
        public static int weather_snowy_snow05 = 0x00020014;
        public static int weather_sunny_lens_flare01 = 0x00020015;
        public static int weather_sunny_lens_flare02 = 0x00020016;
        public static int weather_sunny_shine01 = 0x00020017;
    }

    public static final class raw {
        public static int clock_fs = 0x00030000;
        public static int clock_vs = 0x00030001;
        public static int weather_clear_fs = 0x00030002;
        public static int weather_clear_vs = 0x00030003;
        public static int weather_fs = 0x00030004;
        public static int weather_sunny_fs = 0x00030005;
        public static int weather_sunny_vs = 0x00030006;
        public static int weather_vs = 0x00030007;
    }

    public static final class string {
        public static int app_name = 0x00040000;
    }

    public static final class style {
        public static int AppBaseTheme = 0x00050000;
        public static int AppTheme = 0x00050001;
    }
}
