/*
 * Decides on launch whether a stored user can be signed in again without input, and which screen
 * to open next. onCreate resets per-launch static flags, picks APIClient.apiUrl from
 * GetApi.BASE_URL, and listens for Firebase dynamic links while onStart reads Branch links; both
 * can set deeplink and fromDeepLink. For a logged-in user, loadLogindata registers this activity
 * on the shared observables and starts an IP lookup whose completion sends a Facebook or email
 * login. Each answer arrives in update, and the chain runs login, then GCP keys, then
 * navigateAutologin, which may request the store home. A user who is not logged in goes to the
 * intro screen after the splash video or a fixed delay.
 */
package com.galnevel.liquorplus_sa.SplashScreen;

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
import com.galnevel.localwine.IntroScreen.IntroScreenActivity;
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

/**
 * Implements java.util.Observer so the shared observable singletons registered in addObservers can
 * push login, key, home, Specs and error results into update.
 */
public class SplashActivity extends AppCompatActivity implements Observer {

    /**
     * Created in loadLogindata and handed to the Facebook login request; onActivityResult forwards
     * every result to it.
     */
    CallbackManager callbackManager;
    String videoPath;
    /**
     * Filled from the Firebase dynamic link in onCreate or from the Branch intent data in onStart.
     * navigateAutologin and update read it only when fromDeepLink is true, and both are set
     * together.
     */
    String deeplink;
    /**
     * Home response cached in Realm, loaded in navigateAutologin and used only when its store id
     * matches the login response's store id.
     */
    StoreGetHomeResponse realmStoreGetHomeResponse;
    @BindView(R.id.parent)
    RelativeLayout mContentView;
    @BindView(R.id.img_lodaing_icon)
    ImageView imgLoadingIcon;
    @BindView(R.id.img_gif)
    ImageView imgGif;
    @BindView(R.id.version_tv)
    TextView version_tv;
    @BindView(R.id.tv_loading_text)
    TextView tvLoadingText;
    @BindView(R.id.splash_video)
    VideoView splash_video;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    /**
     * Delay in milliseconds before the intro screen opens when the user is not logged in and no
     * splash video plays.
     */
    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Stays null until LoginObserver delivers a response. The video completion listener checks it
     * to decide whether navigation can start yet.
     */
    LoginResponse loginResponse;
    private Context activityContext;
    /**
     * Empty until GetIPAddressTask finishes. That task starts the automatic login only after
     * setting this, so the first login carries the looked-up address, or an empty string if the
     * lookup failed.
     */
    String IPAddress = "";
    /**
     * Login type label ("F", "E" or "LT") saved with the login response in navigateAutologin.
     */
    String loginType = "";
    /**
     * Drawable that makeCallToLogin shows in imgLoadingIcon; it switches to the close icon when
     * there is no network.
     */
    int icon = R.drawable.loading_icon;
    /**
     * fromDeepLink turns true only when the incoming link text contains "cart" or "deals"
     * (case-sensitive).
     */
    private boolean fromDeepLink, fromNewDeepLink;
    /**
     * Set when the splash video finishes while the login chain is still pending. The
     * GcpkeyObserver branch of update then navigates as soon as keys arrive, so whichever finishes
     * last, video or login, triggers navigation.
     */
    private boolean videoEndedBeforeLogin;

    int stopPosition;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Resets launch state, chooses the API host, starts the deep-link and push-token lookups, then
     * branches on the stored logged-in flag. Logged-in users start the login chain, with or
     * without the video; others are sent to the intro screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_loading);
        activityContext = this;
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Log.e("SplashDebug", "keyhash" + Utility.getFbKeyHash(activityContext));
        // These flags live in static state, which outlives a single activity instance in the same
        // process, so they are cleared on every launch.
        Utility.setIsAdViewed(false);
        AppConstants.FIRST_HOME_SCREEN_API_CALLED = false;
        AppConstants.FIRST_TOP_PICKS_CALLED = false;
        // Clears the translucent status flag, then lets the layout extend behind the status bar
        // while keeping insets stable.
        Window window = this.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        AppConstants.FETCHED_CURBSIDE_READY_ORDERS = false;
        GetApi.BASE_URL.contains("https://shopapi");
        AppConstants.ISBLUECONICENABLED = false;
        // Stored pickup-slot and cancel-order switches, and the ABC loyalty and customer ids, are
        // reset to false or empty on every launch.
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisablePickUpSLots(false);
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisableCacnleOrder(false);

        SharedPrefencesSingleton.getInstance(this).saveABCLoyalityNo("");
        SharedPrefencesSingleton.getInstance(this).saveABCCustId("");

        // If GetApi.BASE_URL contains either shopapi prefix, the version label is hidden and
        // APIClient.apiUrl gets the matching host for ISUSA. Any other base URL shows the version
        // text and uses the other pair of hosts, again chosen by ISUSA.
        if (GetApi.BASE_URL.contains("https://shopapi") || GetApi.BASE_URL.contains("https://canada.shopapi")) {
            version_tv.setVisibility(View.GONE);
            if (AppConstants.ISUSA) {
                APIClient.apiUrl = "https://shopapi.example/BCAAPI/api/";
            } else {
                APIClient.apiUrl = "https://canada.shopapi.example/BCAAPI/api/";
            }

        } else {
            version_tv.setText(AppConstants.versionName);
            version_tv.setVisibility(View.VISIBLE);
            if (AppConstants.ISUSA) {
                APIClient.apiUrl = "https://stagingtest.shopapi.example/BCAAPI/api/";
            } else {
                APIClient.apiUrl = "https://castaging.shopapi.example/BCAAPI/api/";
            }
        }


        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations. It is applied
        // only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Resolves a Firebase dynamic link asynchronously. Listeners registered with the activity
        // are removed when it stops, and fromDeepLink only affects navigation if this result lands
        // before navigateAutologin or update reads it.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // A null result means the intent held no dynamic link, so deeplink and
                        // fromDeepLink stay as they were.
                        if (pendingDynamicLinkData != null) {
                            // Get deep link from result (may be null if no link is found)
                            try {

                                Log.e("SplashDebug", "pendingDynamicLinkData:" + new Gson().toJson(pendingDynamicLinkData));
                                // Gson serialises the object's own fields, so the link is read
                                // from the nested "dynamicLinkData.dynamicLink" path of that JSON.
                                // If either key is missing, a JSONException is caught below and
                                // deeplink keeps its previous value.
                                String data = new Gson().toJson(pendingDynamicLinkData);
                                JSONObject deepLinkObj = new JSONObject(data).getJSONObject("dynamicLinkData");
                                deeplink = deepLinkObj.getString("dynamicLink");
                                Uri webUri = null;
                                Log.e("SplashDebug", "deep:" + webUri);
                                // For example, a link ending in "/deals/today" sets the flag, but
                                // "/Deals" does not, because contains is case-sensitive.
                                if (deeplink.contains("cart") || deeplink.contains("deals")) {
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

        // Only the default time zone's display name is kept, in a static field; the other zone
        // values computed here are used only locally.
        AppConstants.USER_TIMEZONE = TimeZone.getDefault().getDisplayName();
        TimeZone timezone = Calendar.getInstance().getTimeZone();
        String IdOfTimeZone = TimeZone.getDefault().getID();
        TimeZone tz = TimeZone.getDefault();
        String timezoneName = TimeZone.getTimeZone(tz.getID()).getDisplayName(false, TimeZone.SHORT);
        String timezoneNamedetail = TimeZone.getTimeZone(tz.getID()).getDisplayName(false, TimeZone.LONG);

        Log.e("SplashDebug", "URI:" + getIntent().getData());

        // Get token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        SharedPrefencesSingleton.getInstance(getApplicationContext()).saveDeviceToken(token);
                    }
                });
        // Logged-in path: the login chain starts here, and navigation waits for its results.
        if (SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn()) {
            imgLoadingIcon.setVisibility(View.VISIBLE);
            Bundle bundle = SplashActivity.this.getIntent().getExtras();
            if (bundle != null) {
                // For a geofencing notification, targetContent is parsed as the store id and saved
                // before login. A non-numeric targetContent throws NumberFormatException from
                // parseInt.
                if (bundle.containsKey("isgeofencingnotification") && bundle.getString("isgeofencingnotification").equalsIgnoreCase("true")) {
                    Log.e("SplashDebug", "storeId:" + getIntent().getStringExtra("storeid"));
                    Log.e("SplashDebug", "targetContent:" + getIntent().getStringExtra("targetContent"));
                    if (bundle.getString("isgeofencingnotification").equalsIgnoreCase("true")) {
                        SharedPrefencesSingleton.getInstance(this).saveStoreId(Integer.parseInt(bundle.getString("targetContent")));
                    }
                }
            }
            // With the splash video on, the video and the login chain run at the same time, and
            // the loading row is hidden.
            if (AppConstants.ISSPlashVideo) {
                ll_loading.setVisibility(View.GONE);
                loadSplashVideo();
                loadLogindata();
                splash_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e("SplashDebug", "video preapared:");
                    }
                });
                // Three cases on completion. If Facebook login is active and no response has
                // arrived, it waits 2000 ms, then navigates or sets the flag. If stored login is
                // on and no response has arrived, it only sets the flag. Otherwise loginResponse
                // exists and navigation starts at once.
                splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        splash_video.stopPlayback();
                        Log.e("SplashDebug", "http video completed");
                        if (Utility.isFBLoginActive() && loginResponse == null) {
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // After the 2000 ms wait, a response that arrived meanwhile
                                    // navigates now. Otherwise the flag hands navigation to the
                                    // GcpkeyObserver branch.
                                    if (loginResponse != null) {
                                        navigateAutologin();
                                    } else {
                                        videoEndedBeforeLogin = true;
                                    }
                                }
                            }, 2000);

                        } else if (SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn() && loginResponse == null) {
                            videoEndedBeforeLogin = true;
                        } else {
                            navigateAutologin();
                        }
                    }
                });


            } else {
                // Without the video, ISSPlashVideo is false, so the GcpkeyObserver branch of
                // update navigates as soon as keys arrive.
                imgLoadingIcon.setVisibility(View.VISIBLE);
                loadLogindata();
            }
        } else {
            // Not logged in: no login is attempted, and the intro screen opens when the video
            // completes or after SPLASH_TIME_OUT.
            if (AppConstants.ISSPlashVideo) {
                loadSplashVideo();
                ll_loading.setVisibility(View.GONE);
                splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        splash_video.stopPlayback();
                        Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
                    }
                });
            } else {
                imgLoadingIcon.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
                    }
                }, SPLASH_TIME_OUT);
            }
        }
    }

    /**
     * Chooses the destination once a login response exists. Without access it opens the intro
     * screen. With no stored store it opens store selection. With a cached home for the same store
     * it navigates at once. Otherwise it requests the home, and update finishes navigation.
     */
    private void navigateAutologin() {


        Bundle bundle;
        if (loginResponse != null) {
            // On access, the user id is set as the ForterSDK merchant account id, and the response
            // is saved together with the current loginType.
            if (loginResponse.getIsAccess()) {
                ForterSDK.getInstance().setAccountUID(ForterAccountIDType.MERCHANT_ACCOUNT_ID, "" + loginResponse.getUserId());
                SharedPrefencesSingleton.getInstance(activityContext).saveUserLogin(loginResponse, loginType);

                // A stored store id of 0 means no store is chosen. Observers are removed first so
                // no later login or home notification reaches this activity while store selection
                // opens.
                if (SharedPrefencesSingleton.getInstance(activityContext).getStoreId() == 0) {
                    deleteObservers();
                    Utility.gotoActivity(activityContext, StoreSelectionActivity.class, true, new Bundle());
                } else {
                    // For example, a cached home for store 12 with a login for store 12 takes the
                    // cached path below. A login for store 15 falls to the else branch and
                    // requests a fresh home instead.
                    realmStoreGetHomeResponse = RealmUitlity.getSavedStoreHomeResponse();
                    if (realmStoreGetHomeResponse != null) {
                        int storeId_realm = realmStoreGetHomeResponse.getStoreId();
                        int storeId_Login = loginResponse.getStoreId();
                        // Ads are removed from the cached home before it is handed to the rest of
                        // the app.
                        RealmUitlity.removeAdsFromHomeInLogin();
                        if (realmStoreGetHomeResponse != null && storeId_realm == storeId_Login) {
                            Bundle extras = getIntent().getExtras();
                            // Theme colour and the shared home response come from the cache, so
                            // later screens can use them without waiting for a network reply.
                            AppConstants.themeColor = realmStoreGetHomeResponse.getMainColor();
                            APICallSingleton.setStoreGetHomeResponse(realmStoreGetHomeResponse);
                            boolean isGeofencing = false;
                            if (extras != null) {
                                if (extras.containsKey("isgeofencingnotification"))
                                    if (extras.getString("isgeofencingnotification").equalsIgnoreCase("true"))
                                        isGeofencing = true;
                            }

                            // The intent counts as a plain launch when it has no extras, is a
                            // geofencing notification, or has an empty targetContent. In that case
                            // deep links are checked, and Home is the fallback.
                            if (extras == null || isGeofencing || TextUtils.isEmpty(extras.getString("targetContent"))) {
                                Uri data = SplashActivity.this.getIntent().getData();

                                // The instance is removed from StoreGetHomeObserver before the
                                // fresh home request, so that response does not run the navigation
                                // in update a second time. "deals" is tested first, so a link
                                // containing both words opens deals.
                                if (fromDeepLink) {


                                    StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                    makeCallStoreGetHome();
                                    Intent i = null;
                                    if (deeplink.contains("deals")) {
                                        i = Utility.notifyIntent(SplashActivity.this, "deals", "", 0, "Email", true);
                                    } else if (deeplink.contains("cart")) {
                                        i = Utility.notifyIntent(SplashActivity.this, "cart", "", 0, "Email", true);
                                    } else {
                                        i = Utility.notifyIntent(SplashActivity.this, "home", "", 0, "Email", true);
                                    }

                                    startActivity(i);
                                    finish();

                                } else {

                                    // A "pid" query parameter on the intent data opens that
                                    // product's detail screen, with the same
                                    // unsubscribe-then-request order as above.
                                    if (data != null && data.getQueryParameter("pid") != null) {

                                        StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                        makeCallStoreGetHome();
                                        Intent i = Utility.notifyIntent(SplashActivity.this, "productdetail", data.getQueryParameter("pid"), 0, "notifyIntent", true);
                                        startActivity(i);
                                        finish();
                                    } else {

                                        // With no deep link, Home opens with call_store_home set
                                        // to true, and no home request is made here.
                                        StoreGetHomeObserver.getSharedInstance().deleteObserver(this);

                                        bundle = new Bundle();
                                        bundle.putBoolean("call_store_home", true);
                                        Log.e("SplashDebug", " http Before Home Respinse");
                                        Utility.gotoActivity(activityContext, HomeActivity.class, true, bundle);
                                    }

                                }


                            } else {
                                if (extras.getString("promotionType").equalsIgnoreCase("weblink")) {
                                    Log.e("SplashDebug", "web:" + extras.getString("targetContent"));

                                    String url = extras.getString("targetContent");
                                    String urlText;

                                    APICallSingleton.getInstance(this);
                                    APICallSingleton.makeNotificationTrackRequest(this, extras.getInt("NotificationId", 0));

                                    if (!url.startsWith("http")) {
                                        urlText = "https://" + url;
                                    } else {
                                        urlText = url;
                                    }
                                    Handler handler = new Handler();

                                    StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                    makeCallStoreGetHome();
                                    bundle = new Bundle();
                                    bundle.putBoolean("call_store_home", true);
                                    Log.e("SplashDebug", "Before Home Respinse handler");
                                    Utility.gotoActivity(activityContext, HomeActivity.class, true, bundle);
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlText));
                                    startActivity(i);
                                    Utility.setIsAdViewed(true);
                                } else {
                                    StoreGetHomeObserver.getSharedInstance().deleteObserver(this);

                                    makeCallStoreGetHome();
                                    // A missing or non-numeric ListId leaves listId at 0, because
                                    // every exception from the parse is swallowed.
                                    int listId = 0;
                                    try {
                                        listId = Integer.parseInt(extras.getString("ListId"));
                                    } catch (Exception execption) {

                                    }
                                    Intent i = Utility.notifyIntent(this, extras.getString("promotionType"), extras.getString("targetContent"), listId, AppConstants.A_NOTIFICATION, true);
                                    startActivity(i);

                                }
                                // Both notification branches finish the splash after starting
                                // their screens.
                                finish();
                            }
                        } else {
                            // No cached home matches the login's store, so the home is requested
                            // and navigation continues in update when StoreGetHomeObserver fires.
                            Log.e("SplashDebug", "else 2 ");
                            makeCallStoreGetHome();
                        }

                    } else {
                        Log.e("SplashDebug", "else 2 ");
                        makeCallStoreGetHome();
                    }
                }

            } else {
                // A response without access goes to the intro screen; the stored login is not
                // saved.
                Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
            }
        } else {
            Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
        }
    }

    /**
     * Plays the raw splash_video resource through an android.resource URI. setZOrderOnTop places
     * the video surface above the rest of the window.
     */
    private void loadSplashVideo() {
        this.videoPath = "android.resource://" + getPackageName() + "/" + R.raw.splash_video;
        Uri uri = Uri.parse(videoPath);
        splash_video.setVideoURI(uri);
        splash_video.setZOrderOnTop(true);
        splash_video.start();
        Log.e("SplashDebug", "video start:");
        splash_video.setVisibility(View.VISIBLE);
    }

    /**
     * Registers observers before any request is sent, so no reply is missed. It creates the
     * Facebook callback manager and starts the IP lookup, whose onPostExecute sends the login.
     * Tapping the loading icon retries the login.
     */
    private void loadLogindata() {
        addObservers();
        this.activityContext = this;
        callbackManager = CallbackManager.Factory.create();
        new GetIPAddressTask().execute();
        Utility.loginServiceStop(activityContext);
        APICallSingleton.getInstance(activityContext).setFacebookLoginRequest(activityContext, callbackManager);
        imgLoadingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeCallToLogin();
            }
        });

    }

    // hook specs
    private void makeSpecsLogin(String emailId, String password) {
        // Builds a Specs login with the stored Specs key. The reply arrives through
        // SpecsLoginObserver, or SpecsErrorObserver on error.
        SpecsLoginRequest request = new SpecsLoginRequest();
        request.setApiKey(SharedPrefencesSingleton.getInstance(activityContext).getSpecsKey());
        request.setEmail(emailId);
        request.setPassword(password);
        SpecsAPICallSingleton.getInstance(this);
        SpecsAPICallSingleton.makeSpecsLoginRequest(this, request);
    }

    /**
     * Offline, the icon becomes a close image and stays enabled as a retry button, with an
     * explanatory message. Online, the icon is disabled so it cannot send a second request. It
     * then starts Facebook login or an "E" login from stored credentials; missing credentials or a
     * cleared login flag send the user to the intro screen.
     */
    private void makeCallToLogin() {
        String loadingText = "";
        if (Utility.isNetworkConnected(SplashActivity.this)) {
            imgLoadingIcon.setEnabled(false);
            icon = R.drawable.loading_icon;
            if (SharedPrefencesSingleton.getInstance(this).getUserLoggedIn()) {
                if (Utility.isFBLoginActive()) {
                    loginType = "F";
                    Log.e("SplashDebug", "http facebook start");
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                } else {
                    String emailId = SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
                    String password = SharedPrefencesSingleton.getInstance(activityContext).getPassword();
                    if (!TextUtils.isEmpty(emailId) && !TextUtils.isEmpty(password)) {
                        makeLoginCall("E", emailId, password);
                    } else {
                        Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
                    }
                }
            } else {
                Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
            }
        } else {
            imgLoadingIcon.setEnabled(true);
            icon = R.drawable.pdlg_icon_close;
            loadingText = "No internet, please click retry icon after enabling WIFI/Mobile data";
        }
        // Runs in both branches. When online, the text is cleared and the loading icon is shown.
        Glide.with(this).load(icon).into(imgLoadingIcon);
        tvLoadingText.setText(loadingText);
    }

    /**
     * java.util.Observable ignores an observer that is already registered, so calling this again
     * does not duplicate notifications.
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

    /**
     * Removes this activity from all seven singletons. It is called before leaving for another
     * screen and in onDestroy.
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
     * Starts a Branch session on every start. On success, the intent's data URI becomes deeplink,
     * and fromDeepLink is set on the same lowercase "cart"/"deals" test used for Firebase links.
     * The "Cart" check only logs.
     */
    @Override
    public void onStart() {


        super.onStart();
        Branch.sessionBuilder(this).withCallback(new Branch.BranchUniversalReferralInitListener() {
            @Override
            public void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error) {
                if (error == null) {
                    Log.i("BranchSDK_Tester", "branch init complete!");
                    Uri data = getIntent().getData();
                    if (data != null) {
                        deeplink = data.toString();
                        if (deeplink.contains("cart") || deeplink.contains("deals")) {
                            fromDeepLink = true;
                        }
                        Log.e("SplashDebug", "brnach io:" + data.toString());
                        if (data.toString().contains("Cart")) {
                            Log.e("SplashDebug", "cart brnach io");
                        }
                    }
                    if (branchUniversalObject != null) {
                        Log.i("BranchSDK_Tester", "title " + branchUniversalObject.getTitle());
                        Log.i("BranchSDK_Tester", "CanonicalIdentifier " + branchUniversalObject.getCanonicalIdentifier());
                        Log.i("BranchSDK_Tester", "metadata " + branchUniversalObject.getContentMetadata().convertToJson());
                    }


                    if (linkProperties != null) {
                        Log.i("BranchSDK_Tester", "Channel " + linkProperties.getChannel());
                        Log.i("BranchSDK_Tester", "control params " + linkProperties.getControlParams());
                    }
                } else {
                    Log.e("BranchSDK_Tester", "branch init failed. Caused by -" + error.getMessage());
                }
            }
        }).withData(this.getIntent().getData()).init();
        if (getIntent().getExtras() != null) {
            Log.e("SplashDebug", "getIntent():" + getIntent().getExtras());
        }
    }

    /**
     * Replaces the stored intent so later getIntent calls see the new link, then re-initialises
     * Branch. The callback only logs, and no navigation is run again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);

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
     * Observables may notify from any thread, so all handling is moved to the UI thread. Each
     * branch tests the observable's type separately, and data is cast to the type that observable
     * sends.
     */
    @Override
    public void update(final Observable observable, final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Facebook data arrives as a LoginModel. It gets the current IP, its email is
                // stored, and a customer login is sent whose reply comes back through
                // LoginObserver.
                if (observable instanceof FacebookObserver) {
                    LoginModel model = (LoginModel) data;
                    if (model != null) {
                        model.setIPAddress(IPAddress);
                        SharedPrefencesSingleton.getInstance(activityContext).saveEmailId(model.getEmailId());
                        APICallSingleton.getInstance(activityContext);
                        APICallSingleton.makeCutomerLoginRequest(activityContext, model);
                    }
                }
                // Keys have arrived. Navigation starts now unless the video is still playing; in
                // that case the completion listener navigates, because loginResponse is set by
                // then.
                if (observable instanceof GcpkeyObserver) {
                    if (!AppConstants.ISSPlashVideo || videoEndedBeforeLogin) {
                        navigateAutologin();
                    }
                }
                // A response with access requests the GCP keys next. A null response or one
                // without access removes all observers and opens the intro screen.
                if (observable instanceof LoginObserver) {
                    loginResponse = (LoginResponse) data;
                    if (loginResponse != null) {
                        if (loginResponse.getIsAccess()) {
                            APICallSingleton.getInstance(SplashActivity.this).getGCPKeysRequest(SplashActivity.this);
                        } else {
                            deleteObservers();
                            Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
                        }


                    } else {
                        deleteObservers();
                        Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
                    }
                }
                //    call home
                if (observable instanceof StoreGetHomeObserver) {

                    StoreGetHomeResponse response = (StoreGetHomeResponse) data;
                    Log.e("SplashDebug", "Home response");
                    if (response != null) {
                        SplashActivity.this.getIntent().getExtras();
                        try {
                            Log.e("SplashDebug", "Home navigation after  response");
                            Bundle enterBundle = getIntent().getExtras();
                            // The literal comes first in the equalsIgnoreCase call, so a missing
                            // isgeofencingnotification value gives false instead of an exception.
                            if (enterBundle == null || "true".equalsIgnoreCase(enterBundle.getString("isgeofencingnotification")) || TextUtils.isEmpty(enterBundle.getString("targetContent"))) {
                                Uri link = getIntent().getData();
                                if (fromDeepLink) {
                                    StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);
                                    makeCallStoreGetHome();
                                    Intent i;
                                    if (deeplink.contains("deals")) {
                                        i = Utility.notifyIntent(SplashActivity.this, "deals", "", 0, "notifyIntent", true);
                                    } else if (deeplink.contains("cart")) {
                                        i = Utility.notifyIntent(SplashActivity.this, "cart", "", 0, "notifyIntent", true);
                                    } else {
                                        i = Utility.notifyIntent(SplashActivity.this, "home", "", 0, "notifyIntent", true);
                                    }
                                    startActivity(i);
                                    finish();
                                }
                                else if (link != null && link.getQueryParameter("pid") != null) {
                                    Intent i = Utility.notifyIntent(SplashActivity.this, "productdetail", link.getQueryParameter("pid"), 0, "QRCode", true);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Log.e("SplashDebug", "After Home Respinse");
                                    Utility.gotoActivity(activityContext, HomeActivity.class, true, new Bundle());
                                }
                            } else {
                                AppConstants.themeColor = response.getMainColor();
                                APICallSingleton.getInstance(SplashActivity.this);
                                APICallSingleton.makeNotificationTrackRequest(SplashActivity.this, enterBundle.getInt("NotificationId", 0));
                                if (enterBundle.getString("promotionType").equalsIgnoreCase("weblink")) {
                                    String url = enterBundle.getString("targetContent");
                                    if (!url.startsWith("http")) {
                                        url = "https://" + url;
                                    }
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(intent);
                                    Utility.setIsAdViewed(true);

                                } else {

                                    int listId = 0;
                                    try {
                                        listId = Integer.parseInt(enterBundle.getString("ListId"));
                                    } catch (Exception execption) {

                                    }
                                    Intent intent = Utility.notifyIntent(SplashActivity.this, enterBundle.getString("promotionType"), enterBundle.getString("targetContent"), listId, AppConstants.A_NOTIFICATION, true);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The JSON reply is parsed as SpecsLoginResponse. A positive KeyClubNumber
                // continues with an "LT" customer login; otherwise the dialog is hidden and
                // LoginActivity opens. A parse failure also opens LoginActivity.
                if (observable instanceof SpecsLoginObserver) {
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonElement jsonElement = (JsonElement) data;
                            SpecsLoginResponse specsLoginResponse;
                            try {
                                specsLoginResponse = new Gson().fromJson(jsonElement.getAsJsonObject(), SpecsLoginResponse.class);
                                Log.e("SplashDebug", "json1:" + specsLoginResponse.getSuccess());
                                if (specsLoginResponse.getData().getData() != null && specsLoginResponse.getData().getData().getKeyClubNumber() > 0) {
                                    makeLoginCall("LT", specsLoginResponse);
                                } else {
                                    Utility.showORHideDialog(false, "");
                                    Log.e("SplashDebug", "LoginActivity 8");
                                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                                }
                            } catch (JsonParseException e) {
                                SpecsGenericResponse specsGenericResponse = new Gson().fromJson(jsonElement.getAsJsonObject(), SpecsGenericResponse.class);
                                Log.e("SplashDebug", "LoginActivity 9");
                                Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, new Bundle());
                            }
                        }
                    });
                }
                // A Specs error shows a toast, hides the dialog and opens LoginActivity.
                if (observable instanceof SpecsErrorObserver) {
                    Utility.showToast(getString(R.string.oops_weng_wrong), SplashActivity.this);
                    Utility.showORHideDialog(false, "");
                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                }
                // Any general API error during the chain hides the dialog and sends the user to
                // LoginActivity.
                if (observable instanceof ErrorObserver) {
                    Utility.showORHideDialog(false, "");
                    Log.e("SplashDebug", "LoginActivity 10");
                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                }
            }
        });
    }

    /**
     * Records the login type used for saving later, then sends a customer login with the email,
     * type and current IPAddress. The reply comes through LoginObserver.
     */
    private void makeLoginCall(String loginType, String emailId, String password) {
        this.loginType = loginType;
        LoginModel model = new LoginModel();
        model.setEmailId(emailId);
        if (loginType != "LT")
            model.setPassword(password);
        model.setLoginType(loginType);
        model.setIPAddress(IPAddress);
        APICallSingleton.getInstance(SplashActivity.this);
        APICallSingleton.makeCutomerLoginRequest(SplashActivity.this, model);
    }

    /**
     * Specs-backed login: stored credentials are sent along with the trimmed Specs data, and the
     * key club number is saved as the source id. A progress dialog is shown until an observer
     * hides it.
     */
    private void makeLoginCall(String loginType, SpecsLoginResponse specsLoginResponse) {
        this.loginType = loginType;
        LoginModel model = new LoginModel();
        String emailId = SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
        String password = SharedPrefencesSingleton.getInstance(activityContext).getPassword();
        SharedPrefencesSingleton.getInstance(this).saveSourceId(specsLoginResponse.getData().getData().getKeyClubNumber());
        model.setEmailId(emailId);
        model.setPassword(password);
        model.setLoginType(loginType);
        model.setIPAddress(IPAddress);
        model.setSpecdata(Utility.onlyNeededSPecsResponse(specsLoginResponse));
        Utility.showORHideDialog(true, "");
        APICallSingleton.getInstance(SplashActivity.this);
        APICallSingleton.makeCutomerLoginRequest(SplashActivity.this, model);
    }

    /**
     * A cancelled result, for example from the Facebook screen, logs out and opens the intro
     * screen. Every result is still passed to callbackManager so the Facebook SDK can finish its
     * callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            APICallSingleton.getInstance(activityContext).makeLogout(activityContext);
            Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
        }
        Log.e("SplashDebug", "http facebook end");
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Observable singletons keep strong references to their observers, so this activity is removed
     * when destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteObservers();
    }


    /**
     * Combines low-profile, hidden navigation, fullscreen and sticky immersive flags on the root
     * view.
     */
    private void setFullScreen() {
        mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Requests the selected store's home. The reply is delivered through StoreGetHomeObserver to
     * update while this activity is still registered.
     */
    private void makeCallStoreGetHome() {
        APICallSingleton.getInstance(activityContext).makeStoreGetHomeRequest(activityContext);
    }

    /**
     * Inner class, so it can write IPAddress and call makeCallToLogin on the activity that started
     * it.
     */
    class GetIPAddressTask extends AsyncTask<String, Void, String> {

        private Exception exception;

        @Override
        protected String doInBackground(String... params) {
            // An IOException from Ipify is printed and the empty default is returned. Any other
            // exception is kept in the field, and the task also returns an empty string.
            try {
                String publicIp = "";
                try {
                    publicIp = Ipify.getPublicIp(true);
                    Log.d(getClass().getSimpleName(), publicIp);
                } catch (IOException ioex) {
                    ioex.printStackTrace();
                }
                return publicIp;
            } catch (Exception e) {
                this.exception = e;
                return "";
            }
        }

        /**
         * Runs on the main thread after the lookup. It stores the address, even if empty, and is
         * the only automatic trigger of makeCallToLogin.
         */
        @Override
        protected void onPostExecute(String publicIp) {
            IPAddress = publicIp;
            Log.d(getClass().getSimpleName(), publicIp);
            makeCallToLogin();
        }
    }

}
