package com.galnevel.localwine.Utility;

/**
 * Root of the store API. Production by default; a run or a test points it elsewhere.
 */
public class GetApi {

    /**
     * Not final: changing it makes both API singletons rebuild on their next getInstance. Keep the
     * trailing slash.
     */
    public static String BASE_URL = "https://storeapi.example/BCAAPI/api/";
}
