package app.renvatia.feature.gps;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int ride_bg_v2 = 2131231933;
        public static int ride_ic_battery = 2131231934;
        public static int ride_ic_battery_charging = 2131231935;
        public static int ride_ic_battery_low = 2131231936;
        public static int ride_ic_drop = 2131231937;
        public static int ride_ic_map = 2131231938;
        public static int ride_ic_moto = 2131231939;
        public static int ride_ic_mountain = 2131231940;
        public static int ride_ic_pin = 2131231941;
        public static int ride_ic_ride = 2131231942;
        public static int ride_ic_settings = 2131231943;
        public static int ride_ic_speed = 2131231944;
        public static int ride_ic_thermo = 2131231945;
        public static int ride_ic_travel = 2131231946;
        public static int ride_ic_workout = 2131231947;
        public static int ride_logo = 2131231948;
        public static int tracking_band_dark = 2131232096;
        public static int tracking_band_light = 2131232097;
        public static int empty_workout_dark = 2131231056;
        public static int empty_workout_light = 2131231057;
    }
}
