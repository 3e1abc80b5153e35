package com.galnevel.localwine.Utility;

/**
 * App-wide flags and values; the screens set and read these directly.
 */
public class AppConstants {

    /** Source tag for screens opened from a push notification. */
    public static final String A_NOTIFICATION = "notification";

    /**
     * Plain statics, not saved anywhere: each starts again from these values when the process
     * restarts.
     */
    public static boolean FETCHED_CURBSIDE_READY_ORDERS = false;
    public static boolean FIRST_HOME_SCREEN_API_CALLED = false;
    public static boolean FIRST_TOP_PICKS_CALLED = false;
    public static boolean ISBLUECONICENABLED = false;

    /** When true the splash plays the brand's video instead of the loading icon. */
    public static boolean ISSPlashVideo = false;

    /** US hosts when true, Canadian hosts otherwise. */
    public static boolean ISUSA = true;

    /**
     * Empty until something sets it.
     */
    public static String USER_TIMEZONE = "";
    public static String versionName = "1.0";

    /** The store's main colour, as StoreGetHomeResponse.getMainColor gives it. */
    public static String themeColor = "";

    /** Asset path of the app's semi-bold font. */
    public static final String AppFont_Semi_Bold = "fonts/app_font_semi_bold.ttf";
}
