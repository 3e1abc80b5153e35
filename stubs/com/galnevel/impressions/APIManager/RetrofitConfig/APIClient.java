// Stand-in for the maker's impressions module, which is not part of this code: only the API
// root that the splash screens set for it.
package com.galnevel.impressions.APIManager.RetrofitConfig;

public class APIClient {

    public static String apiUrl;
}
