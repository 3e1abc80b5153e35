/*
 * Runs the launch screen and decides where the user goes next: the login screen, store selection,
 * the home screen, or a notification or deep-link target. onCreate resets app-wide flags, picks
 * the API address and reads any Firebase dynamic link. For a user stored as logged in, it may play
 * a bundled video while loadLogindata looks up the public IP and then logs in again with the saved
 * email and password, with Facebook, or from a Specs key-club reply. Replies come back through
 * update, because the activity observes several shared observables. A successful login asks for
 * GCP keys, and that reply calls navigateAutologin, which either routes from cached home data or
 * requests fresh store-home data whose reply does the final routing; loginResponse,
 * videoEndedBeforeLogin, fromDeepLink and deeplink are shared by these callbacks and decide which
 * one navigates.
 */
package com.galnevel.liquor_land_vallejo.SplashScreen;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galnevel.impressions.APIManager.RetrofitConfig.APIClient;
import com.galnevel.localwine.APIManager.APICallSingleton;
import com.galnevel.localwine.Home.HomeActivity;
import com.galnevel.localwine.Login.LoginActivity;
import com.galnevel.localwine.Models.LoginModel;
import com.galnevel.localwine.Observers.ErrorObserver;
import com.galnevel.localwine.Observers.FacebookObserver;
import com.galnevel.localwine.Observers.GcpkeyObserver;
import com.galnevel.localwine.Observers.LoginObserver;
import com.galnevel.localwine.Observers.Specs.SpecsErrorObserver;
import com.galnevel.localwine.Observers.Specs.SpecsLoginObserver;
import com.galnevel.localwine.Observers.StoreGetHomeObserver;
import com.galnevel.localwine.Pojo.Request.Specs.SpecsLoginRequest;
import com.galnevel.localwine.Pojo.Response.Login.LoginResponse;
import com.galnevel.localwine.Pojo.Response.Specs.SpecsGenericResponse;
import com.galnevel.localwine.Pojo.Response.Specs.SpecsLoginResponse;
import com.galnevel.localwine.Pojo.Response.StoreGetHome.StoreGetHomeResponse;
import com.galnevel.localwine.SpecsApiManager.SpecsAPICallSingleton;
import com.galnevel.localwine.StoreSelection.StoreSelectionActivity;
import com.galnevel.localwine.Utility.AppConstants;
import com.galnevel.localwine.Utility.GetApi;
import com.galnevel.localwine.Utility.SharedPrefencesSingleton;
import com.galnevel.localwine.Utility.Utility;
import com.galnevel.localwine.realmDb.RealmUitlity;
import com.galnevel.localwine.R;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.forter.mobile.fortersdk.ForterSDK;
import com.forter.mobile.fortersdk.models.ForterAccountIDType;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import org.ipify.Ipify;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements Observer {

    /**
     * Delay in milliseconds before a logged-out user without the splash video is sent to
     * LoginActivity; 3000 ms is three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;

    @BindView(R.id.version_tv)
    TextView version_tv;

    @BindView(R.id.parent)
    RelativeLayout mContentView;
    @BindView(R.id.splash_video)
    VideoView splash_video;
    private Context activityContext;
    @BindView(R.id.img_lodaing_icon)
    ImageView imgLoadingIcon;
    @BindView(R.id.tv_loading_text)
    TextView tvLoadingText;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.img_gif)
    ImageView imgGif;


    String videoPath;//URI of the video resource to play


    /**
     * Set by the Firebase dynamic-link listener or by Branch init. Routing reads it only when
     * fromDeepLink is true, and both places set fromDeepLink only after assigning this field.
     */
    String deeplink;


    private boolean fromNewDeepLink;

    private boolean fromDeepLink;
    /**
     * Set when the video ends before loginResponse has arrived, so the GcpkeyObserver branch of
     * update navigates instead of waiting for a completion event that has already happened.
     */
    private boolean videoEndedBeforeLogin;
    CallbackManager callbackManager;
    /**
     * Last payload from LoginObserver. It stays null until the login reply arrives, and the video
     * completion listener reads it to decide whether it can navigate yet.
     */
    LoginResponse loginResponse;
    int stopPosition;
    /**
     * Home data cached in Realm, reused by navigateAutologin only when its store id matches the
     * store id of the login reply.
     */
    StoreGetHomeResponse realmStoreGetHomeResponse;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * This starts empty and is filled only when GetIPAddressTask finishes. A login request built
     * before then carries an empty address.
     */
    String IPAddress = "";
    /**
     * One of "E", "F" or "LT", set by makeCallToLogin or makeLoginCall and saved with the login in
     * navigateAutologin.
     */
    String loginType="";
    /**
     * Drawable that makeCallToLogin shows in imgLoadingIcon: the loading icon while a login is
     * attempted, a close icon when there is no network.
     */
    int icon = R.drawable.loading_icon;
    /**
     * Sets up the window and picks one of three start paths from the login state and
     * ISSPlashVideo: logged in, with or without the video, starts the automatic login; logged out
     * with the video opens the login screen when the video ends; logged out without the video
     * opens it after SPLASH_TIME_OUT.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_loading);

        activityContext = this;

        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; version_tv, imgLoadingIcon and the video view are used right after.
        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        Log.e("devtag", "keyhash" + Utility.getFbKeyHash(activityContext));
        // These flags are static, so they outlive activities in the same process; clearing them
        // keeps values from an earlier session out of this launch.
        Utility.setIsAdViewed(false);
        AppConstants.FIRST_HOME_SCREEN_API_CALLED = false;
        AppConstants.FIRST_TOP_PICKS_CALLED = false;

        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Masking with the complement clears only the translucent-status bit and keeps every other
        // window flag as it was.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attrs);
        // A stable, full-screen layout lets the content draw behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        AppConstants.FETCHED_CURBSIDE_READY_ORDERS = false;

        AppConstants.ISBLUECONICENABLED = false;

        // Stored pickup-slot and cancel-order switches and the loyalty and customer numbers go
        // back to false or empty on each launch.
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisablePickUpSLots(false);
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisableCacnleOrder(false);

        SharedPrefencesSingleton.getInstance(this).saveABCLoyalityNo("");
        SharedPrefencesSingleton.getInstance(this).saveABCCustId("");

        // The API address depends on BASE_URL and ISUSA: a match on either prefix hides the
        // version label, any other base URL shows versionName, and in each case ISUSA picks one of
        // two addresses for APIClient.
        if (GetApi.BASE_URL.contains("https://storeapi")||GetApi.BASE_URL.contains("https://canada.storeapi")) {

            version_tv.setVisibility(View.GONE);
            if(AppConstants.ISUSA){
                APIClient.apiUrl = "https://storeapi.example/BCAAPI/api/";
            }else{
                APIClient.apiUrl = "https://canada.storeapi.example/BCAAPI/api/";
            }


        } else {
            version_tv.setText(AppConstants.versionName);
            version_tv.setVisibility(View.VISIBLE);

            if(AppConstants.ISUSA) {
                APIClient.apiUrl = "https://stagingtest.storeapi.example/BCAAPI/api/";
            }else{
                APIClient.apiUrl = "https://castaging.storeapi.example/BCAAPI/api/";
            }

        }


        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the layout
        // and video can fill the display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);


        // The dynamic-link result arrives asynchronously and is bound to this activity's
        // lifecycle. Routing reads fromDeepLink only when it runs, so a link counts only if this
        // listener has finished before then.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            try {
                                Log.e("devtag", "pendingDynamicLinkData:" + new Gson().toJson(pendingDynamicLinkData));
                                String receiveddata=new Gson().toJson(pendingDynamicLinkData);
                                // The link data is turned into JSON with Gson and the nested
                                // dynamicLinkData.dynamicLink string is read back from it.
                                JSONObject jsonObject = new JSONObject(receiveddata);
                                JSONObject dynamicLinkData = jsonObject.getJSONObject("dynamicLinkData");
                                // A missing key throws JSONException, which the catch below takes;
                                // deeplink then stays null and fromDeepLink stays false.
                                deeplink = dynamicLinkData.getString("dynamicLink");
                                Log.e("devtag","deep:"+deeplink);
                                if(deeplink.contains("cart") || deeplink.contains("deals")){
                                    fromDeepLink = true;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("TAG", "getDynamicLink:onFailure", e);
                    }
                });


        // TimeZone.getDisplayName() gives the long, non-daylight name of the default zone in the
        // default locale.
        AppConstants.USER_TIMEZONE = TimeZone.getDefault().getDisplayName();

        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = calendar.getTimeZone();
        String timezoneID = TimeZone.getDefault().getID();
        TimeZone defaultTimeZone = TimeZone.getDefault();
        String timeZoneShortName = TimeZone.getTimeZone(defaultTimeZone.getID()).getDisplayName(false,TimeZone.SHORT);
        String timeZoneLongName = TimeZone.getTimeZone(defaultTimeZone.getID()).getDisplayName(false,TimeZone.LONG);

        Log.e("devtag", "URI:" + getIntent().getData());

       // The FCM token is saved only when the task succeeds; a failed task leaves any token saved
       // earlier in place.
       FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    SharedPrefencesSingleton.getInstance(getApplicationContext()).saveDeviceToken(task.getResult());
                }
            }
        });


        // Only a user already stored as logged in goes through the automatic login; everyone else
        // ends on LoginActivity.
        if (SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn()) {
            imgLoadingIcon.setVisibility(View.VISIBLE);
            Bundle extras = getIntent().getExtras();


            // From a geofencing notification, targetContent carries the store id as a decimal
            // string, saved before login so the store check in navigateAutologin sees it; a
            // non-numeric value makes parseInt throw NumberFormatException.
            if (extras != null && extras.containsKey("isgeofencingnotification") && extras.getString("isgeofencingnotification").equalsIgnoreCase("true")) {

                Log.e("devtag", "storeId:" + getIntent().getStringExtra("storeid"));
                Log.e("devtag", "targetContent:" + getIntent().getStringExtra("targetContent"));
                if (extras.getString("isgeofencingnotification").equalsIgnoreCase("true")) {
                    SharedPrefencesSingleton.getInstance(this).saveStoreId(Integer.parseInt(extras.getString("targetContent")));
                }


            }

            // With the video on, login runs while the video plays. Whichever finishes second
            // drives navigation: the completion listener below, or the GCP-key response when the
            // video is off or has already ended.
            if (AppConstants.ISSPlashVideo) {
                // The loading row is hidden, and the video and the login start together so they
                // overlap.
                ll_loading.setVisibility(View.GONE);
                loadSplashVideo();
                loadLogindata();

                splash_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e("devtag", "video preapared:");

                    }
                });

                splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {


                        // Playback is stopped before any navigation decision, so the video no
                        // longer plays while the next screen opens.
                        splash_video.stopPlayback();
                        Log.e("devtag", "http video completed");
                        // For Facebook, the login result may still be on its way, so the check is
                        // retried once after 2000 ms. If the response is still null at that point,
                        // the GCP-key response navigates once the login reply has come.
                        if (Utility.isFBLoginActive() && loginResponse == null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (loginResponse != null) {
                                        navigateAutologin();
                                    } else {
                                        videoEndedBeforeLogin = true;
                                    }
                                }
                            }, 2000);
                        } else if (SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn() && loginResponse == null) {

                            // login response still pending; the GCP-key response navigates
                            videoEndedBeforeLogin = true;
                        } else {
                            // Reached when the login is not Facebook and either loginResponse is
                            // already set or the user is no longer stored as logged in;
                            // navigateAutologin sends a null or denied response to LoginActivity.
                            navigateAutologin();
                        }


                    }

                });


            } else {
                // Without the video the login starts at once, and the GcpkeyObserver reply
                // navigates because ISSPlashVideo is false.
                imgLoadingIcon.setVisibility(View.VISIBLE);
                loadLogindata();
            }


        } else if (AppConstants.ISSPlashVideo) {
            // Logged out with the video: no login is tried, and the end of the video opens
            // LoginActivity with an empty bundle.
            loadSplashVideo();

            ll_loading.setVisibility(View.GONE);
            splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                    splash_video.stopPlayback();
                    Log.e("devtag", "LoginActivity 1");
                    Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, new Bundle());


                }

            });

        } else {
            imgLoadingIcon.setVisibility(View.GONE);
            // Logged out without the video: after SPLASH_TIME_OUT, LoginActivity opens, and any
            // intent data (such as a scanned QR link) is passed on as "QR_URI".
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    Bundle bundle = new Bundle();

                    if (getIntent().getData() != null) {
                        bundle.putParcelable("QR_URI", getIntent().getData());
                    }
                    Log.e("devtag", "LoginActivity 2");
                    Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, bundle);


                }
            }, SPLASH_TIME_OUT);

        }


    }


    /**
     * Routes after login. An accessible loginResponse is saved; a store id of 0 opens store
     * selection; cached home data for the same store routes at once to a notification target, deep
     * link, product link or home; otherwise fresh home data is requested and its
     * StoreGetHomeObserver reply routes. A null or denied response opens LoginActivity.
     */
    private void navigateAutologin() {
        if (loginResponse != null && loginResponse.getIsAccess()) {

            // Forter gets the user id, turned into a string by the empty-string concatenation.
            ForterSDK.getInstance().setAccountUID(ForterAccountIDType.MERCHANT_ACCOUNT_ID, loginResponse.getUserId() + "");


            SharedPrefencesSingleton.getInstance(activityContext).saveUserLogin(loginResponse,loginType);

            // A saved store id of 0 means no store is chosen yet; observers are removed first so
            // replies that come later can't route from this finished screen.
            if (SharedPrefencesSingleton.getInstance(activityContext).getStoreId() == 0) {
                deleteObservers();
                Utility.gotoActivity(activityContext, StoreSelectionActivity.class, true, new Bundle());
            } else {

                realmStoreGetHomeResponse = RealmUitlity.getSavedStoreHomeResponse();


                // The cache is reused only for the login's store. For example, cache store 12 with
                // login store 12 routes at once, while cache store 12 with login store 7 requests
                // home data again.
                if (realmStoreGetHomeResponse != null) {
                    int storeIdHome = realmStoreGetHomeResponse.getStoreId();
                    int storeIdLogin = loginResponse.getStoreId();

                // Ads are stripped from the cached home data before it is handed on.
                RealmUitlity.removeAdsFromHomeInLogin();


                if (realmStoreGetHomeResponse != null && storeIdHome == storeIdLogin) {


                    Bundle extras = getIntent().getExtras();
                    // The theme colour and the shared home response come from the cache, so the
                    // next screen has them without waiting for a request.
                    AppConstants.themeColor = realmStoreGetHomeResponse.getMainColor();
                    APICallSingleton.setStoreGetHomeResponse(realmStoreGetHomeResponse);
                    boolean isGeofencing = false;
                    // A missing geofencing key or a value other than "true" counts as not
                    // geofencing; only a non-geofencing launch with non-empty targetContent is
                    // handled as a notification.
                    if (extras != null && extras.containsKey("isgeofencingnotification") && extras.getString("isgeofencingnotification").equalsIgnoreCase("true")) {
                        isGeofencing = true;
                    }
                    if (extras != null && !isGeofencing && !TextUtils.isEmpty(extras.getString("targetContent"))) {

                        // promotionType chooses between opening a web link and opening an in-app
                        // target built by Utility.notifyIntent.
                        if (extras.getString("promotionType").equalsIgnoreCase("weblink")) {
                            Log.e("devtag", "web:" + extras.getString("targetContent"));

                            String link = extras.getString("targetContent");
                            APICallSingleton.getInstance(this);
                            // Records the notification open, with NotificationId defaulting to 0
                            // when absent.
                            APICallSingleton.makeNotificationTrackRequest(this, extras.getInt("NotificationId", 0));

                            if (!link.startsWith("http")) {
                                link = "https://" + link;
                            }

                            new Handler();
                            // Removing the observer before requesting home data keeps its reply
                            // from routing a second time; HomeActivity is told to load home data
                            // itself through call_store_home.
                            StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);

                            makeCallStoreGetHome();

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("call_store_home", true);
                            Log.e("devtag", "Before Home Respinse handler");
                            Utility.gotoActivity(activityContext, HomeActivity.class, true, bundle);


                            // HomeActivity is started first and the web view second, so the web
                            // link appears above the home screen.
                            Intent intent = new Intent(Intent.ACTION_VIEW, webLinkUri(link));
                            startActivity(intent);

                            // Marks the ad as viewed; onCreate reset this flag to false.
                            Utility.setIsAdViewed(true);

                        } else {

                            StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);
                            makeCallStoreGetHome();

                            int listId = 0;
                            try {

                                listId = Integer.parseInt(extras.getString("ListId"));
                            } catch (Exception e) {
                                // ListId is optional; default to 0
                            }
                            // The notification target opens directly while the store-home request
                            // still runs; its reply is ignored because the observer was removed.
                            Intent notificationIntent = Utility.notifyIntent(this, extras.getString("promotionType"), extras.getString("targetContent"), listId,  AppConstants.A_NOTIFICATION,true);
                            startActivity(notificationIntent);

                        }

                        // Both notification branches finish the splash so Back doesn't return to
                        // it.
                        finish();

                    } else {
                        // Without notification extras, the order is: a deep link first, then
                        // intent data carrying a "pid" query parameter, then plain home.
                        Uri link = getIntent().getData();
                        if (fromDeepLink) {
                            StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);
                            makeCallStoreGetHome();
                            Intent intent;
                            // "deals" is checked before "cart", so a link containing both opens
                            // deals. Any other link falls back to "home", as in the observer
                            // path.
                            if(deeplink.contains("deals")){
                                // These intents pass "Email" as their source; the observer path
                                // passes "notifyIntent" for the same targets.
                                intent = Utility.notifyIntent(this, "deals", "", 0, "Email", true);
                            }else if(deeplink.contains("cart")){
                               intent = Utility.notifyIntent(this, "cart", "", 0, "Email", true);
                            }else{
                               intent = Utility.notifyIntent(this, "home", "", 0, "Email", true);
                            }

                            startActivity(intent);
                            finish();
                        } else if (link != null && link.getQueryParameter("pid") != null) {
                            StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);
                            makeCallStoreGetHome();
                            Intent intent = Utility.notifyIntent(this, "productdetail", link.getQueryParameter("pid"), 0, "notifyIntent", true);
                            startActivity(intent);
                            finish();
                        } else {

                            // Plain launch: HomeActivity opens with call_store_home set, and no
                            // home request is made here.
                            StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);

                            Bundle bundle = new Bundle();

                            bundle.putBoolean("call_store_home", true);
                            Log.e("devtag", " http Before Home Respinse");
                            Utility.gotoActivity(activityContext, HomeActivity.class, true, bundle);

                        }

                    }


                } else {
                    // The cached store differs from the login's store; the fresh reply reaches
                    // update through StoreGetHomeObserver, which is still registered, and routes
                    // there.
                    Log.e("devtag", "else 2 ");



                            makeCallStoreGetHome();


                }
            } else {
                    // Nothing is cached, so home data is requested and routing waits for the
                    // StoreGetHomeObserver reply.
                    Log.e("devtag", "else 2 ");
                    makeCallStoreGetHome();

                }

            }
        } else {
            // A null response or one with no access ends on the login screen.
            Log.e("devtag", "LoginActivity 3");
            Utility.gotoActivity(this, LoginActivity.class, true, new Bundle());

        }

    }




    /**
     * Plays the video bundled as a raw resource through an android.resource URI built from the
     * package name and resource id.
     */
    private void loadSplashVideo() {

        videoPath = "android.resource://" + getPackageName() + "/" + R.raw.splash;
        //set the path where our video is located in the res folder
        splash_video.setVideoURI(Uri.parse(videoPath));
        // setZOrderOnTop puts the video surface above the window's other views, so the layout
        // can't cover it.
        splash_video.setZOrderOnTop(true);
        //runs the video

        splash_video.start();

        Log.e("devtag", "video start:");
        splash_video.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the auto-login: it registers the observers, starts the public-IP lookup and Facebook
     * callback wiring; the lookup attempts login once it finishes. Observers must be added first,
     * or a fast response would be missed. The loading icon doubles as a retry button.
     */
    private void loadLogindata() {

        addObservers();
        activityContext = this;
        callbackManager = CallbackManager.Factory.create();
        new GetIPAddressTask().execute();
        Utility.loginServiceStop(activityContext);
        APICallSingleton.getInstance(activityContext).setFacebookLoginRequest(activityContext, callbackManager);
        // makeCallToLogin disables this icon while online and enables it only after a failed
        // network check, so a tap acts as a retry only in the offline state.
        imgLoadingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                makeCallToLogin();

            }
        });

    }

    /**
     * Builds a Specs login from the stored Specs key and the given credentials; the reply arrives
     * through SpecsLoginObserver or SpecsErrorObserver in update.
     */
    private void makeSpecsLogin(String username, String password) {

        SpecsLoginRequest specsLoginRequest = new SpecsLoginRequest();

        specsLoginRequest.setApiKey(SharedPrefencesSingleton.getInstance(activityContext).getSpecsKey());

        specsLoginRequest.setEmail(username);
        specsLoginRequest.setPassword(password);

        SpecsAPICallSingleton.getInstance(this);
        SpecsAPICallSingleton.makeSpecsLoginRequest(this, specsLoginRequest);

    }

    /**
     * The IP lookup runs off the main thread; onPostExecute runs on the main thread, stores the
     * result and only then starts the login, so the login carries whatever the lookup returned.
     */
    class GetIPAddressTask extends AsyncTask<String, Void, String> {

        private Exception exception;

        /**
         * A failed IP lookup returns "". Any other exception also returns "", which
         * onPostExecute then stores.
         */
        protected String doInBackground(String... params) {
            try {

                String publicIp = "";
                try {
                    // This is a blocking network call; an IOException is printed and leaves
                    // publicIp as "".
                    publicIp = Ipify.getPublicIp(true);
                    Log.d(this.getClass().getSimpleName(), publicIp);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return publicIp;

            } catch (Exception e) {
                this.exception = e;

                return "";
            }
        }

        /**
         * Runs after doInBackground, always followed by a login attempt, even when the address is
         * empty.
         */
        protected void onPostExecute(String publicIp) {

            IPAddress = publicIp;
            Log.d(this.getClass().getSimpleName(), IPAddress);
            makeCallToLogin();
        }

    }

    /**
     * Starts the login that fits the stored state and updates the loading icon and message.
     * Offline, it only shows the close icon and a retry hint and waits for a tap.
     */
    private void makeCallToLogin() {
        String loadingMsg = "";
        if (Utility.isNetworkConnected(activityContext)) {

            // Disabling the icon stops taps from starting a second login while one is running.
            imgLoadingIcon.setEnabled(false);
            icon = R.drawable.loading_icon;


            if (SharedPrefencesSingleton.getInstance(this).getUserLoggedIn()) {

                // The Facebook flow returns through onActivityResult and callbackManager to
                // FacebookObserver, whose handler in update sends the customer login.
                if (Utility.isFBLoginActive()) {
                    loginType = "F";
                    Log.e("devtag", "http facebook start");
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(
                            "public_profile", "email"));


                } else {

                    String uname = SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
                    String pwd = SharedPrefencesSingleton.getInstance(activityContext).getPassword();


                    // Both stored values must be non-empty; an empty email or password sends the
                    // user to LoginActivity.
                    if (!TextUtils.isEmpty(uname) && !TextUtils.isEmpty(pwd)) {
                        makeLoginCall("E", uname, pwd);
                    } else {
                        Log.e("devtag", "LoginActivity 4");
                        Utility.gotoActivity(this, LoginActivity.class, true, new Bundle());
                    }
                }

            } else {
                Log.e("devtag", "LoginActivity 5");
                Utility.gotoActivity(this, LoginActivity.class, true, new Bundle());

            }
        } else {

            imgLoadingIcon.setEnabled(true);
            icon = R.drawable.pdlg_icon_close;
            loadingMsg = "No internet, please click retry icon after enabling WIFI/Mobile data";

        }

        // Glide shows whichever icon the branch above chose.
        Glide.with(this).load(icon).into(imgLoadingIcon);

        tvLoadingText.setText(loadingMsg);
    }

    /**
     * Unregisters from the same seven observables that addObservers registers; the two lists must
     * stay alike, or a shared observable keeps calling this activity.
     */
    private void deleteObservers() {

        StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
        LoginObserver.getSharedInstance().deleteObserver(this);
        FacebookObserver.getSharedInstance().deleteObserver(this);
        SpecsLoginObserver.getSharedInstance().deleteObserver(this);
        SpecsErrorObserver.getSharedInstance().deleteObserver(this);
        GcpkeyObserver.getSharedInstance().deleteObserver(this);
        ErrorObserver.getSharedInstance().deleteObserver(this);
    }

    /**
     * Each java.util.Observable skips an observer that is already present, so a second
     * registration would not duplicate notifications.
     */
    private void addObservers() {


        StoreGetHomeObserver.getSharedInstance().addObserver(this);
        LoginObserver.getSharedInstance().addObserver(this);
        FacebookObserver.getSharedInstance().addObserver(this);
        SpecsLoginObserver.getSharedInstance().addObserver(this);
        SpecsErrorObserver.getSharedInstance().addObserver(this);
        GcpkeyObserver.getSharedInstance().addObserver(this);
        ErrorObserver.getSharedInstance().addObserver(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Branch init runs on every start. A successful init with a launch link containing "cart"
        // or "deals" marks the launch as a deep link. Note that the logged "Cart" check here is
        // case-sensitive, unlike the lowercase checks used when routing.
        Branch.sessionBuilder(this).withCallback(new Branch.BranchUniversalReferralInitListener() {
            @Override
            public void onInitFinished(BranchUniversalObject universalObject, LinkProperties linkProperties, BranchError error) {
                if (error != null) {
                    Log.e("BranchSDK_Tester", "branch init failed. Caused by -" + error.getMessage());
                } else {
                    Log.i("BranchSDK_Tester", "branch init complete!");

                    // This runs on every start and overwrites deeplink with the intent data,
                    // replacing any value set by the Firebase listener.
                    Uri link = getIntent().getData();
                    if (link != null) {
                        deeplink = link.toString();
                        if (deeplink.contains("cart") || deeplink.contains("deals")) {
                            fromDeepLink = true;
                        }
                        Log.e("devtag", "brnach io:" + link.toString());
                        if(link.toString().contains("Cart")){
                            Log.e("devtag", "cart brnach io" );
                        }
                    }

                    if (universalObject != null) {
                        Log.i("BranchSDK_Tester", "title " + universalObject.getTitle());
                        Log.i("BranchSDK_Tester", "CanonicalIdentifier " + universalObject.getCanonicalIdentifier());
                        Log.i("BranchSDK_Tester", "metadata " + universalObject.getContentMetadata().convertToJson());
                    }
                    if (linkProperties != null) {
                        Log.i("BranchSDK_Tester", "Channel " + linkProperties.getChannel());
                        Log.i("BranchSDK_Tester", "control params " + linkProperties.getControlParams());
                    }
                }
            }
        }).withData(getIntent().getData()).init();

        if (getIntent().getExtras() != null) {

            Log.e("devtag", "getIntent():" + getIntent().getExtras());
        }
    }

    /**
     * setIntent makes later getIntent calls, including routing, see the new intent; the Branch
     * re-init result is only logged, so fromDeepLink is not updated here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Branch.sessionBuilder(this).withCallback(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error != null) {
                    Log.e("BranchSDK_Tester", error.getMessage());
                } else if (referringParams != null) {
                    Log.i("BranchSDK_Tester", referringParams.toString());
                }
            }
        }).reInit();
    }


    /**
     * Observable notifications may arrive on any thread, so the handling moves to the main thread;
     * each block checks the observable's type and casts data to that observable's payload.
     */
    @Override
    public void update(final Observable observable, final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (observable instanceof FacebookObserver) {

                    // The Facebook profile comes as a LoginModel; it gets the public IP, its email
                    // is saved, and the customer login is sent, whose reply returns through
                    // LoginObserver.
                    LoginModel loginModel = (LoginModel) data;
                    if (loginModel != null) {
                        loginModel.setIPAddress(IPAddress);
                        SharedPrefencesSingleton.getInstance(activityContext).saveEmailId(loginModel.getEmailId());
                        APICallSingleton.getInstance(activityContext);
                        APICallSingleton.makeCutomerLoginRequest(activityContext, loginModel);
                    }
                }

                if (observable instanceof GcpkeyObserver) {



                    // With the video on, the completion listener handles navigation, unless the
                    // video ended before the login reply. Navigating here as well would start the
                    // next screen twice.
                    if(AppConstants.ISSPlashVideo && !videoEndedBeforeLogin){
                        // navigation is triggered when the splash video completes
                    }else{
                        navigateAutologin();
                    }

                }

                if (observable instanceof LoginObserver) {

                    // Stored before the checks so the video completion listener can tell that the
                    // reply has arrived.
                    loginResponse = (LoginResponse) data;

                    if (loginResponse != null) {


                        if (loginResponse.getIsAccess()) {
                            // Access granted: the GCP-key request follows, and its reply continues
                            // in the GcpkeyObserver block.
                            APICallSingleton.getInstance(SplashActivity.this).getGCPKeysRequest(SplashActivity.this);

                        } else {
                            deleteObservers();
                            Log.e("devtag", "LoginActivity 6");
                            Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, new Bundle());
                        }

                    } else {
                        deleteObservers();
                        Log.e("devtag", "LoginActivity 7");
                        Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, new Bundle());

                    }
                }

                // Routes once fresh home data arrives; a null response does nothing and the screen
                // stays as it is, and any exception while routing is printed.
                if (observable instanceof StoreGetHomeObserver) {

                    StoreGetHomeResponse storeGetHomeResponse = (StoreGetHomeResponse) data;
                    Log.e("devtag", "Home response");


                    if (storeGetHomeResponse != null) {

                        Bundle extras = getIntent().getExtras();

                        try {
                            Log.e("devtag", "Home navigation after  response");

                            Bundle enterBundle = getIntent().getExtras();

                            // As in navigateAutologin, a missing geofencing key counts as not
                            // geofencing and a missing targetContent as empty.
                            if (enterBundle != null && !"true".equalsIgnoreCase(enterBundle.getString("isgeofencingnotification")) && !TextUtils.isEmpty(enterBundle.getString("targetContent"))) {
                                Intent intent;

                                AppConstants.themeColor = storeGetHomeResponse.getMainColor();
                                APICallSingleton.getInstance(SplashActivity.this);
                                // Records the notification open before the target is shown, with
                                // NotificationId defaulting to 0.
                                APICallSingleton.makeNotificationTrackRequest(SplashActivity.this, enterBundle.getInt("NotificationId", 0));
                                if (enterBundle.getString("promotionType").equalsIgnoreCase("weblink")) {

                                    intent = new Intent(Intent.ACTION_VIEW, webLinkUri(enterBundle.getString("targetContent")));

                                    startActivity(intent);

                                    Utility.setIsAdViewed(true);
                                } else {

                                    int listId = 0;
                                    try {

                                        listId = Integer.parseInt(enterBundle.getString("ListId"));
                                    } catch (Exception e) {
                                        // ListId is optional; default to 0
                                    }
                                    intent = Utility.notifyIntent(SplashActivity.this, enterBundle.getString("promotionType"), enterBundle.getString("targetContent"), listId, AppConstants.A_NOTIFICATION,true);
                                    startActivity(intent);

                                }

                                finish();

                            } else {

                                Uri link = getIntent().getData();
                                // The deep-link route here removes the observer and requests home
                                // data again before opening deals, cart or home.
                                if (fromDeepLink) {
                                    StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);
                                    makeCallStoreGetHome();
                                    Intent intent;
                                    if(deeplink.contains("deals")){
                                        intent = Utility.notifyIntent(SplashActivity.this, "deals", "", 0, "notifyIntent", true);
                                    }else if(deeplink.contains("cart")){
                                        intent = Utility.notifyIntent(SplashActivity.this, "cart", "", 0, "notifyIntent", true);
                                    }else{
                                        intent = Utility.notifyIntent(SplashActivity.this, "home", "", 0, "notifyIntent", true);
                                    }

                                    startActivity(intent);
                                    finish();

                                } else if (link != null && link.getQueryParameter("pid") != null) {
                                    // The product link is tagged "QRCode" as its source.
                                    Intent intent = Utility.notifyIntent(SplashActivity.this, "productdetail", link.getQueryParameter("pid"), 0, "QRCode", true);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Log.e("devtag", "After Home Respinse");
                                    // Plain home without call_store_home, unlike the cached path,
                                    // which sets it.
                                    Utility.gotoActivity(activityContext, HomeActivity.class, true, new Bundle());

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

                if (observable instanceof SpecsLoginObserver) {
                    // Already on the main thread, so runOnUiThread runs this block at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonElement jsonElement = (JsonElement) data;

                            try {
                                SpecsLoginResponse specsLoginResponse = new Gson().fromJson(jsonElement.getAsJsonObject(), SpecsLoginResponse.class);
                                Log.e("devtag", "json1:" + specsLoginResponse.getSuccess());
                                // Only a positive key-club number continues, as an "LT" login;
                                // otherwise the dialog is hidden and the login screen opens.
                                if (specsLoginResponse.getData().getData() != null && specsLoginResponse.getData().getData().getKeyClubNumber() > 0) {
                                    makeLoginCall("LT", specsLoginResponse);
                                } else {
                                    Utility.showORHideDialog(false, "");
                                    Log.e("devtag", "LoginActivity 8");
                                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                                }
                            } catch (JsonParseException e) {

                                // When the body doesn't fit SpecsLoginResponse it is parsed as a
                                // generic response and the user is sent to LoginActivity.
                                SpecsGenericResponse specsGenericResponse = new Gson().fromJson(jsonElement.getAsJsonObject(), SpecsGenericResponse.class);
                                Log.e("devtag", "LoginActivity 9");
                                Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, new Bundle());
                            }
                        }
                    });


                }

                // A Specs failure shows a toast, hides the progress dialog and opens the login
                // screen.
                if (observable instanceof SpecsErrorObserver) {
                    Utility.showToast(getString(R.string.oops_weng_wrong), SplashActivity.this);
                    Utility.showORHideDialog(false, "");
                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                }

                // Any general API error hides the dialog and opens the login screen.
                if (observable instanceof ErrorObserver) {

                    Utility.showORHideDialog(false, "");
                    Log.e("devtag", "LoginActivity 10");
                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                }
            }
        });
    }

    /**
     * Builds a LoginModel with the given type, credentials and current public IP; the reply
     * arrives through LoginObserver.
     */
    private void makeLoginCall(String loginType, String emailid, String password) {
        this.loginType = loginType;
        LoginModel loginModel = new LoginModel();
        loginModel.setEmailId(emailid);
        if (loginType != "LT") {
            loginModel.setPassword(password);
        }
        loginModel.setLoginType(loginType);
        loginModel.setIPAddress(IPAddress);
        APICallSingleton.getInstance(this);
        APICallSingleton.makeCutomerLoginRequest(this, loginModel);
    }

    /**
     * Specs login: the key-club number is saved as the source id, the stored email and password
     * are reused, and only the needed Specs fields are attached.
     */
    private void makeLoginCall(String loginType, SpecsLoginResponse specsLoginResponse) {
        this.loginType = loginType;
        LoginModel loginModel = new LoginModel();
        String uname = SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
        String pwd = SharedPrefencesSingleton.getInstance(activityContext).getPassword();

        SharedPrefencesSingleton.getInstance(this).saveSourceId(specsLoginResponse.getData().getData().getKeyClubNumber());

        loginModel.setEmailId(uname);
        loginModel.setPassword(pwd);
        loginModel.setLoginType(loginType);
        loginModel.setIPAddress(IPAddress);
        loginModel.setSpecdata(Utility.onlyNeededSPecsResponse(specsLoginResponse));


        // Shows the progress dialog; the Specs and general error handlers in update hide it again.
        Utility.showORHideDialog(true, "");

        APICallSingleton.getInstance(this);
        APICallSingleton.makeCutomerLoginRequest(this, loginModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_CANCELED result logs the user out and opens LoginActivity. The
        // result is then still handed to the Facebook callback manager.
        if (resultCode == RESULT_CANCELED) {
            APICallSingleton.getInstance(activityContext).makeLogout(activityContext);
            Log.e("devtag", "LoginActivity 11");
            Utility.gotoActivity(this, LoginActivity.class, true, new Bundle());
        }
        Log.e("devtag", "http facebook end");
        // Passes the result to the Facebook callback registered in loadLogindata, which delivers
        // the profile through FacebookObserver.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Leaving the shared observables keeps them from holding this activity and stops replies that
     * arrive after it closes from being handled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteObservers();

    }

    /**
     * Immersive-sticky flags on the content view hide the status and navigation bars until the
     * user swipes them back.
     */
    private void setFullScreen() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        mContentView.setSystemUiVisibility(flags);
    }


    /**
     * Requests store-home data; the reply reaches update through StoreGetHomeObserver if this
     * activity is still registered.
     */
    private void makeCallStoreGetHome() {

        APICallSingleton.getInstance(activityContext).makeStoreGetHomeRequest(activityContext);
    }

    private static Uri webLinkUri(String link) {
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            uri = Uri.parse("https://" + link);
        }
        return uri;
    }


}
