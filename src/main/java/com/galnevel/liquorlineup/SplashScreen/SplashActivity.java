/*
 * Runs the launch screen: it resets per-launch flags, picks the API host, and either sends a
 * signed-out user to the intro screen or signs a saved user in again before routing them onward.
 * Network replies arrive through observable singletons that this activity registers with, and
 * update() handles them on the UI thread. For a signed-in user the chain is: IP lookup, then login
 * (Facebook or saved email and password), then the LoginObserver reply, then the GCP key request,
 * then navigateAutologin. That final step uses a cached home response or asks for a fresh one. The
 * fields loginResponse, deeplink, fromDeepLink and videoEndedBeforeLogin are shared between the
 * splash video's completion listener and these callbacks, so that navigation happens once the
 * later of the two finishes.
 */
package com.galnevel.liquorlineup.SplashScreen;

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
 * Implements java.util.Observer so the login, key, home and error singletons can push results
 * here; every such result enters through update().
 */
public class SplashActivity extends AppCompatActivity implements Observer {

    /**
     * Delay in milliseconds (3000 = 3 s) used only when the user is signed out and no splash video
     * plays, before the intro screen opens.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private Context activityContext;
    @BindView(R.id.splash_video)
    VideoView splash_video;
    @BindView(R.id.img_gif)
    ImageView imgGif;

    @BindView(R.id.img_lodaing_icon)
    ImageView imgLoadingIcon;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.tv_loading_text)
    TextView tvLoadingText;
    CallbackManager callbackManager;
    /**
     * Empty until GetIPAddressTask finishes; it is copied into every LoginModel, and it stays
     * empty if the lookup fails.
     */
    String IPAddress = "";
    /**
     * Set to "F" for Facebook, "E" for email or "LT" for the Specs login; navigateAutologin passes
     * it to saveUserLogin.
     */
    String loginType = "";

    @BindView(R.id.version_tv)
    TextView version_tv;
    /**
     * Null until LoginObserver delivers a reply; the video completion listener and
     * navigateAutologin both test it to decide whether to navigate yet.
     */
    LoginResponse loginResponse;
    String videoPath;
    int stopPosition;
    @BindView(R.id.parent)
    RelativeLayout mContentView;
    /**
     * Filled either by the Firebase dynamic-link callback or by the Branch init in onStart;
     * whichever runs later leaves its value here, and routing only checks it for the substrings
     * "deals" and "cart".
     */
    String deeplink;
    /**
     * Only ever set to true, and only when deeplink contains "cart" or "deals"; it is never
     * cleared, so a later non-matching link does not reset it.
     */
    private boolean fromDeepLink;
    /**
     * Marks that the splash video finished before the login reply, which hands navigation over to
     * the GcpkeyObserver branch in update().
     */
    private boolean videoEndedBeforeLogin;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean fromNewDeepLink;
    /**
     * Drawable that Glide puts into imgLoadingIcon at the end of makeCallToLogin; it switches to
     * the close icon when there is no network, and that icon then serves as the retry button.
     */
    int icon = R.drawable.loading_icon;
    /**
     * Home response cached in Realm, read in navigateAutologin and reused only when its store id
     * matches the one in the login reply.
     */
    StoreGetHomeResponse realmStoreGetHomeResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_loading);
        activityContext = this;
        // Must run after setContentView and before any @BindView field is used, such as version_tv
        // further down.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Log.e("SplashFlow","keyhash"+Utility.getFbKeyHash(activityContext));
        // Global flags are reset on each launch, so ads and the first home and top-picks calls
        // count as not yet done.
        Utility.setIsAdViewed(false);
        AppConstants.FIRST_HOME_SCREEN_API_CALLED=false;
        AppConstants.FIRST_TOP_PICKS_CALLED=false;
        final Window window = getWindow();
        final WindowManager.LayoutParams winParams = window.getAttributes();
        // ANDing with the complement clears only the translucent-status bit and leaves the other
        // window flags unchanged.
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        AppConstants.FETCHED_CURBSIDE_READY_ORDERS = false;
        AppConstants.ISBLUECONICENABLED = false;
        // These stored pickup-slot and cancel-order switches and the loyalty and customer ids
        // start cleared on every launch.
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisablePickUpSLots(false);
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisableCacnleOrder(false);

        SharedPrefencesSingleton.getInstance(SplashActivity.this).saveABCLoyalityNo("");
        SharedPrefencesSingleton.getInstance(SplashActivity.this).saveABCCustId("");

        if(GetApi.BASE_URL.contains("https://shopapps") || GetApi.BASE_URL.contains("https://north.shopapps")){
            version_tv.setVisibility(View.GONE);
            if(AppConstants.ISUSA){
                APIClient.apiUrl = "https://shopapps.example/BCAAPI/api/";
            }else{
                APIClient.apiUrl = "https://north.shopapps.example/BCAAPI/api/";
            }
        }else{
            version_tv.setText(AppConstants.versionName);
            version_tv.setVisibility(View.VISIBLE);
            if(AppConstants.ISUSA){
                APIClient.apiUrl = "https://stagingtest.shopapps.example/BCAAPI/api/";
            }else{
                APIClient.apiUrl = "https://stagingnorth.shopapps.example/BCAAPI/api/";
            }
        }
        // KITKAT is API 19; FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen edges,
        // behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow()
                    .setFlags(
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
//        deferred deeplink
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {
                            // The link data is serialized with Gson and read back at
                            // dynamicLinkData.dynamicLink. A missing key throws JSONException,
                            // which is printed and leaves deeplink and fromDeepLink as they were.
                            // The listener is bound to this activity, so the Tasks API drops it
                            // once the activity stops.
                            try {
                                Log.e("SplashFlow","pendingDynamicLinkData:"+new Gson().toJson(pendingDynamicLinkData));
                                String json=  new Gson().toJson(pendingDynamicLinkData);
                                JSONObject jsonObject=new JSONObject(json);
                                JSONObject dynamicLinkData=jsonObject.getJSONObject("dynamicLinkData");
                                deeplink = dynamicLinkData.getString("dynamicLink");
                                Log.e("SplashFlow","deep:"+null);
                                // For example, a link ending in "/deals" sets fromDeepLink; a link
                                // containing neither word is kept in deeplink but does not change
                                // the routing.
                                if(deeplink.contains("cart")|| deeplink.contains("deals")){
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
        // Stores the long display name of the device's default time zone, in the default locale.
        AppConstants.USER_TIMEZONE = TimeZone.getDefault().getDisplayName();

        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();
        timeZone = TimeZone.getDefault();
        String timeZoneName = timeZone.getID();


        TimeZone tz = TimeZone.getDefault();
        TimeZone.getTimeZone(tz.getID()).getDisplayName(false, TimeZone.SHORT);
        TimeZone.getTimeZone(tz.getID()).getDisplayName(false, TimeZone.LONG);
        Log.e("SplashFlow","URI:"+getIntent().getData());

        // The FCM token arrives asynchronously and is stored only when the task succeeds; a
        // failure keeps whatever token was saved before.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            SharedPrefencesSingleton.getInstance(getApplicationContext()).saveDeviceToken(token);
                        }
                    }
                });

        // Signed-in users get a fresh login each launch; signed-out users go to the intro screen
        // in the else branch.
        if (SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn()) {
            imgLoadingIcon.setVisibility(View.VISIBLE);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // For a geofencing notification, targetContent holds the store id;
                // Integer.parseInt has no guard here, so that extra must be a decimal integer
                // string.
                if (bundle.containsKey("isgeofencingnotification") && bundle.getString("isgeofencingnotification").equalsIgnoreCase("true")){
                    Log.e("SplashFlow", "storeId:" + getIntent().getStringExtra("storeid"));
                    Log.e("SplashFlow", "targetContent:" + getIntent().getStringExtra("targetContent"));


                    if (bundle.getString("isgeofencingnotification").equalsIgnoreCase("true")) {
                        SharedPrefencesSingleton.getInstance(SplashActivity.this).saveStoreId(Integer.parseInt(bundle.getString("targetContent")));
                    }
                }
            }
            // In the video path the loading overlay is hidden, and the video and the login run in
            // parallel; navigation waits for whichever of the two ends later.
            if (AppConstants.ISSPlashVideo) {
                ll_loading.setVisibility(View.GONE);
                loadSplashVideo();
                loadLogindata();
                splash_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        Log.e("SplashFlow", "video preapared:");
                    }
                });

                splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        splash_video.stopPlayback();
                        Log.e("SplashFlow","http video completed");
                        // During a Facebook login with no reply yet, the listener waits 2000 ms
                        // and checks once more. If the reply is still missing, it sets
                        // videoEndedBeforeLogin so the GcpkeyObserver branch navigates later. If
                        // the user is no longer signed in, or the reply has already arrived, it
                        // navigates at once; navigateAutologin sends a null or denied reply to the
                        // intro screen.
                        if(Utility.isFBLoginActive() && loginResponse==null){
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
                        }else if(!SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn() || loginResponse!=null) {
                            navigateAutologin();
                        } else {
                            videoEndedBeforeLogin = true;
                        }
                    }
                });

            } else {
                // Without the video, only the spinner shows, and navigation comes from the
                // GcpkeyObserver branch of update().
                imgLoadingIcon.setVisibility(View.VISIBLE);
                loadLogindata();
            }
        }else{
            // Signed-out users see the intro screen when the video completes, or after
            // SPLASH_TIME_OUT when there is no video.
            if (AppConstants.ISSPlashVideo) {
                loadSplashVideo();
                ll_loading.setVisibility(View.GONE);
                splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        splash_video.stopPlayback();
                        //Open Intro Screen
                        Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
                    }
                });
            }else{
                imgLoadingIcon.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //Open Intro Screen
                        Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
                    }
                }, SPLASH_TIME_OUT);
            }

        }
    }

    /**
     * A missing or denied login reply leads to the intro screen. A granted one records the user id
     * with the Forter SDK and saves the login. A stored store id of 0 means no store is chosen
     * yet, so the user goes to store selection. Otherwise the cached home response is used only if
     * its store id matches the login's: cache 12 with login 12 reuses it, while login 15 requests
     * a fresh home, whose reply is routed in update().
     */
    private void navigateAutologin(){
        if (loginResponse != null && loginResponse.getIsAccess()) {
            ForterSDK.getInstance().setAccountUID(ForterAccountIDType.MERCHANT_ACCOUNT_ID, loginResponse.getUserId() + "");
            SharedPrefencesSingleton.getInstance(activityContext).saveUserLogin(loginResponse, loginType);
            if (SharedPrefencesSingleton.getInstance(activityContext).getStoreId() == 0) {
                deleteObservers();
                Utility.gotoActivity(activityContext, StoreSelectionActivity.class, true, new Bundle());
            } else {
                realmStoreGetHomeResponse = RealmUitlity.getSavedStoreHomeResponse();
                if(realmStoreGetHomeResponse!=null){
                    int cacheStoreId = realmStoreGetHomeResponse.getStoreId();
                    int loginStoreId = loginResponse.getStoreId();

                    // Ads are removed from the cached home before it is reused.
                    RealmUitlity.removeAdsFromHomeInLogin();

                    if (realmStoreGetHomeResponse != null && cacheStoreId == loginStoreId) {
                        Bundle bundle = getIntent().getExtras();
                        // The theme colour and the shared home response come from the cache, so
                        // the next screen can draw without waiting for the network.
                        AppConstants.themeColor = realmStoreGetHomeResponse.getMainColor();
                        APICallSingleton.setStoreGetHomeResponse(realmStoreGetHomeResponse);
                        boolean geofencing = false;

                        if (bundle != null) {
                            if (bundle.containsKey("isgeofencingnotification") && bundle.getString("isgeofencingnotification").equalsIgnoreCase("true")){
                                geofencing = true;
                            }
                        }

                        // Precedence: with no extras, a geofencing flag, or an empty
                        // targetContent, the route is a deep link, then a product link, then plain
                        // home; anything else is treated as a push-notification target.
                        if (bundle == null || geofencing || TextUtils.isEmpty(bundle.getString("targetContent"))) {
                            Uri appLinkData = getIntent().getData();
                            // The observer is removed before the home request, so that reply does
                            // not re-enter update() and navigate a second time; the activity
                            // finishes right after starting the target.
                            if (fromDeepLink) {

                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();

                                Intent notifyIntent;
                                // "deals" is checked before "cart", so a link containing both
                                // opens deals; a link containing neither opens home.
                                if(deeplink.contains("deals")){
                                    notifyIntent = Utility.notifyIntent(SplashActivity.this, "deals", "", 0, "Email", true);
                                }else if(deeplink.contains("cart")){
                                    notifyIntent = Utility.notifyIntent(SplashActivity.this, "cart", "", 0, "Email", true);

                                }else{
                                    notifyIntent = Utility.notifyIntent(SplashActivity.this, "home", "", 0, "Email", true);

                                }
                                startActivity(notifyIntent);
                                finish();


                            } else if (appLinkData != null && appLinkData.getQueryParameter("pid") != null) {
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();

                                Intent notifyIntent = Utility.notifyIntent(SplashActivity.this, "productdetail", appLinkData.getQueryParameter("pid"), 0, "notifyIntent", true);
                                startActivity(notifyIntent);
                                finish();

                            } else {
                                // HomeActivity gets "call_store_home" set to true, so it fetches
                                // the home data itself rather than relying on this activity.
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);
                                Bundle args = new Bundle();
                                args.putBoolean("call_store_home", true);
                                Log.e("SplashFlow"," http Before Home Respinse");
                                Utility.gotoActivity(activityContext, HomeActivity.class, true, args);
                            }
                        } else if (bundle != null ) {
                            // A weblink notification is tracked by its NotificationId (0 when
                            // absent). Home is opened first, and then the browser is started on
                            // top of it with the URL normalized by webLinkUri.
                            if (bundle.getString("promotionType").equalsIgnoreCase("weblink")) {
                                Log.e("SplashFlow", "web:" + bundle.getString("targetContent"));
                                String url = bundle.getString("targetContent");
                                int notificationId = bundle.getInt("NotificationId", 0);
                                APICallSingleton.getInstance(this);
                                APICallSingleton.makeNotificationTrackRequest(SplashActivity.this, notificationId);
                                Uri webUri = webLinkUri(url);
                                Handler handler=new Handler();
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();
                                Bundle args = new Bundle();
                                args.putBoolean("call_store_home", true);
                                Log.e("SplashFlow",  "Before Home Respinse handler");
                                Utility.gotoActivity(activityContext, HomeActivity.class, true, args);
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        webUri));
                                Utility.setIsAdViewed(true);
                                finish();

                            } else {
                                // Any other promotion type opens its screen through notifyIntent;
                                // ListId falls back to 0 when it is missing or not a number, since
                                // every exception is swallowed.
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();
                                int listid=0;
                                try {
                                    listid = Integer.parseInt(bundle.getString("ListId"));
                                } catch (Exception e){
                                }
                                Intent notifyIntent = Utility.notifyIntent(SplashActivity.this, bundle.getString("promotionType"), bundle.getString("targetContent"), listid, AppConstants.A_NOTIFICATION, true);
                                startActivity(notifyIntent);
                                finish();
                            }
                        }

                    } else {
                        // The cached home belongs to a different store, so a fresh home request is
                        // made; its reply is routed in update().
                        Log.e("SplashFlow","else 2 ");
                        makeCallStoreGetHome();
                    }

                }else{
                    // Nothing is cached, so the home is fetched fresh and routed in update() as
                    // well.
                    Log.e("SplashFlow","else 2 ");
                    makeCallStoreGetHome();
                }

            }
        } else {

            Utility.gotoActivity(this, IntroScreenActivity.class, true, new Bundle());
        }
    }
    private static Uri webLinkUri(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            uri = Uri.parse("https://" + url);
        }
        return uri;
    }
    private void loadSplashVideo() {
        // Builds an android.resource URI that points at the raw splash_video resource in this
        // app's package.
        String androidResourceVideoPath = "android.resource://" + getPackageName() + "/" + R.raw.splash_video;
        videoPath = androidResourceVideoPath;
        Uri uri = Uri.parse(androidResourceVideoPath);

            splash_video.setVideoURI(uri);
            // Puts the video surface above the window, so it is drawn over the rest of the layout.
            splash_video.setZOrderOnTop(true);
            splash_video.start();
            Log.e("SplashFlow", "video start:");

            splash_video.setVisibility(View.VISIBLE);

        }
        /**
         * Observers are registered before any request starts, so no reply is missed. The
         * CallbackManager must exist before it is handed to setFacebookLoginRequest and before
         * onActivityResult forwards results to it. Tapping the loading icon calls makeCallToLogin
         * again; the icon is enabled only after a no-network failure.
         */
        private void loadLogindata(){
            addObservers();
            activityContext= this;

        callbackManager = CallbackManager.Factory.create();
        // The IP lookup is asynchronous; the login call starts once it finishes.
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

    private void makeSpecsLogin(String emailId, String password) {
        SpecsLoginRequest specsLoginRequest = new SpecsLoginRequest();
        specsLoginRequest.setApiKey(SharedPrefencesSingleton.getInstance(activityContext).getSpecsKey());
        specsLoginRequest.setEmail(emailId);
        specsLoginRequest.setPassword(password);
        SpecsAPICallSingleton.getInstance(SplashActivity.this);
        SpecsAPICallSingleton.makeSpecsLoginRequest(SplashActivity.this, specsLoginRequest);
    }

    /**
     * With a network, the icon is disabled and shows the spinner, and the saved user signs in
     * again through Facebook or with the stored email and password; if either credential is empty
     * the intro screen opens. Without a network, an error message is shown and the icon becomes a
     * clickable close icon that retries.
     */
    private void makeCallToLogin() {

        String error="";
        if(Utility.isNetworkConnected(this)) {

            imgLoadingIcon.setEnabled(false);
            icon = R.drawable.loading_icon;


            if(SharedPrefencesSingleton.getInstance(this).getUserLoggedIn()) {
                if (Utility.isFBLoginActive()) {
                    loginType = "F";
                    Log.e("SplashFlow", "http facebook start");
                    // Requests the public_profile and email read permissions; the outcome returns
                    // through onActivityResult to callbackManager, and then to FacebookObserver.
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));



                } else {
                    String userName = SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
                    String password = SharedPrefencesSingleton.getInstance(activityContext).getPassword();
                    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                        makeLoginCall("E", userName, password);
                    } else {
                        Utility.gotoActivity(this, IntroScreenActivity.class, true, new Bundle());
                    }
                }
            }else{
                //Open Intro Screen
                Utility.gotoActivity(this, IntroScreenActivity.class, true, new Bundle());
            }


        }
        else{
            error="No internet, please click retry icon after enabling WIFI/Mobile data";
            imgLoadingIcon.setEnabled(true);
            icon = R.drawable.pdlg_icon_close;
        }
        // On the online path the error text is empty, which clears any message left by an earlier
        // failed attempt.
        Glide.with(SplashActivity.this).load(icon).into(imgLoadingIcon);

        tvLoadingText.setText(error);
    }

    /**
     * Registers with seven singletons; deleteObservers removes exactly the same seven.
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
     * Called before leaving for another screen and again in onDestroy, so the singletons stop
     * notifying this activity and release their reference to it.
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

    @Override
    public void onStart() {
        super.onStart();
        // Branch init
        Branch.sessionBuilder(this).withCallback(new Branch.BranchUniversalReferralInitListener() {
            @Override
            public void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error) {
                if (error != null) {
                    Log.e("BranchSDK_Tester", "branch init failed. Caused by -" + error.getMessage());
                } else {
                    Log.i("BranchSDK_Tester", "branch init complete!");
                    Uri data = getIntent().getData();
                    // A successful Branch init with an intent URI marks a cart or deals link as a
                    // deep link, which later decides the routing in navigateAutologin and update().
                    if (data != null) {
                        deeplink = data.toString();
                        if (deeplink.contains("cart") || deeplink.contains("deals")) {
                            fromDeepLink = true;
                        }
                        Log.e("SplashFlow","brnach io:"+data.toString());
                        // This check is case-sensitive and only writes a log entry; it does not
                        // affect routing.
                        if(data.toString().contains("Cart")){
                            Log.e("SplashFlow","cart brnach io");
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
                }
            }
        }).withData(this.getIntent().getData()).init();


        if(getIntent().getExtras()!=null){
            Log.e("SplashFlow","getIntent():"+getIntent().getExtras());
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent() reads of deep-link data and extras see the
        // new launch; the Branch reInit callback only logs.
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
     * Observables may notify from any thread, so all work is posted to the UI thread; data is cast
     * to the type that each observable sends.
     */
    @Override
    public void update(Observable observable, Object data) {

        runOnUiThread(new Runnable() {
            public void run() {
                // A Facebook result gets the IP and its email saved, then a customer login request
                // is sent; the reply comes back through LoginObserver.
                if (observable instanceof FacebookObserver) {
                    LoginModel loginModel = (LoginModel) data;
                    if (loginModel != null) {
                        loginModel.setIPAddress(IPAddress);
                        SharedPrefencesSingleton.getInstance(activityContext).saveEmailId(loginModel.getEmailId());
                        APICallSingleton.getInstance(activityContext);
                        APICallSingleton.makeCutomerLoginRequest(activityContext, loginModel);
                    }
                }
                if (observable instanceof GcpkeyObserver) {

                    // When the splash video is shown, the video completion listener navigates
                    // instead, so this branch only drives navigation in the no-video flow, or when
                    // the video ended before the login reply, and the two paths don't both navigate.
                    if (!AppConstants.ISSPlashVideo || videoEndedBeforeLogin){
                        navigateAutologin();
                    }

                }
                // A granted login requests the GCP keys, which leads on to the GcpkeyObserver
                // branch. A denied or null reply unregisters all observers and opens the intro
                // screen.
                if (observable instanceof LoginObserver) {
                    loginResponse = (LoginResponse) data;

                    if (loginResponse != null) {
                        if (loginResponse.getIsAccess()) {
                            APICallSingleton.getInstance(SplashActivity.this).getGCPKeysRequest(SplashActivity.this);
                        }else {
                            deleteObservers();
                            Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
                        }
                    } else {

                        deleteObservers();
                        Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
                    }
                }
                // A null home response is ignored, so the screen stays on the splash.
                if (observable instanceof StoreGetHomeObserver) {
                    StoreGetHomeResponse storeHomeResponse = (StoreGetHomeResponse) data;
                    Log.e("SplashFlow","Home response");

                    if (storeHomeResponse != null) {
                        Bundle bundle = getIntent().getExtras();
                        try {
                            Log.e("SplashFlow","Home navigation after  response");
                             bundle = getIntent().getExtras();
                            // The same routing as navigateAutologin, here run after a fresh home
                            // response. Any exception in this block is caught and logged, so that
                            // launch stays on the splash.
                            if (bundle == null ||"true".equalsIgnoreCase(bundle.getString("isgeofencingnotification"))
                                    || TextUtils.isEmpty(bundle.getString("targetContent"))) {
                                Uri appLinkData = getIntent().getData();
                                if (fromDeepLink) {

                                    StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);
                                    makeCallStoreGetHome();

                                    Intent notifyIntent;
                                    if(deeplink.contains("deals")){
                                        notifyIntent = Utility.notifyIntent(SplashActivity.this, "deals", "", 0, "notifyIntent", true);
                                    }else if(deeplink.contains("cart")){
                                        notifyIntent = Utility.notifyIntent(SplashActivity.this, "cart", "", 0, "notifyIntent", true);
                                    }else{
                                        notifyIntent = Utility.notifyIntent(SplashActivity.this, "home", "", 0, "notifyIntent", true);
                                    }

                                    startActivity(notifyIntent);
                                    finish();
                                } else if (appLinkData != null && appLinkData.getQueryParameter("pid") != null) {
                                        Intent notifyIntent = Utility.notifyIntent(SplashActivity.this, "productdetail", appLinkData.getQueryParameter("pid"),0,"QRCode",true);
                                        startActivity(notifyIntent);
                                        finish();
                                } else {
                                    Log.e("SplashFlow","After Home Respinse");
                                    Utility.gotoActivity(activityContext, HomeActivity.class, true, new Bundle());
                                }
                            } else if (bundle != null && !"true".equalsIgnoreCase(bundle.getString("isgeofencingnotification")) && !TextUtils.isEmpty(bundle.getString("targetContent"))) {
                                AppConstants.themeColor = storeHomeResponse.getMainColor();
                                APICallSingleton.getInstance(SplashActivity.this);
                                int notificationId = bundle.getInt("NotificationId", 0);
                                APICallSingleton.makeNotificationTrackRequest(SplashActivity.this, notificationId);
                                if (bundle.getString("promotionType").equalsIgnoreCase("weblink")) {
                                    Intent intent = new
                                            Intent(Intent.ACTION_VIEW,
                                            webLinkUri(bundle.getString("targetContent")));
                                    startActivity(intent);
                                    Utility.setIsAdViewed(true);
                                }else {
                                    int listid=0;
                                    try {
                                        listid = Integer.parseInt(bundle.getString("ListId"));
                                    }catch (Exception e){

                                    }
                                    Intent intent = Utility.notifyIntent(SplashActivity.this,bundle.getString("promotionType"),bundle.getString("targetContent"), listid, AppConstants.A_NOTIFICATION, true);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // This code already runs on the UI thread, so the inner runOnUiThread executes at
                // once. A keyClubNumber above 0 leads to the "LT" login; a zero value, missing
                // data or a parse failure opens the login screen instead.
                if (observable instanceof SpecsLoginObserver) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    JsonElement jsonElement = (JsonElement) data;
                    try {
                        Gson gson = new Gson();
                        SpecsLoginResponse specsLoginResponse = gson.fromJson(jsonElement.getAsJsonObject(), SpecsLoginResponse.class);
                        Log.e("SplashFlow", "json1:" + specsLoginResponse.getSuccess());
                        if (specsLoginResponse.getData().getData()!=null&& specsLoginResponse.getData().getData().getKeyClubNumber() > 0) {
                            makeLoginCall("LT", specsLoginResponse);
                        } else {
                            Utility.showORHideDialog(false, "");
                            Log.e("SplashFlow","LoginActivity 8");
                            Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                        }
                    } catch (JsonParseException e) {
                        Gson gson = new Gson();
                        SpecsGenericResponse specsGenericResponse = gson.fromJson(jsonElement.getAsJsonObject(), SpecsGenericResponse.class);
                        Log.e("SplashFlow","LoginActivity 9");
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
                    Log.e("SplashFlow","LoginActivity 10");

                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                }
            }
        });
    }


    /**
     * Records loginType for the later saveUserLogin call, then sends the customer login; the reply
     * arrives through LoginObserver.
     */
    private void makeLoginCall(String loginType, String emailId, String password) {
        this.loginType = loginType;
        LoginModel loginModel = new LoginModel();
        loginModel.setEmailId(emailId);
        if (loginType != "LT") {
            loginModel.setPassword(password);
        }
        loginModel.setLoginType(loginType);
        loginModel.setIPAddress(IPAddress);
        APICallSingleton.getInstance(this);
        APICallSingleton.makeCutomerLoginRequest(this, loginModel);
    }
    /**
     * The Specs variant reuses the stored email and password and saves the keyClubNumber as the
     * source id. It attaches the reduced Specs data and shows the progress dialog, which the error
     * branches of update() hide again.
     */
    private void makeLoginCall(String loginType, SpecsLoginResponse specsLoginResponse) {
        this.loginType = loginType;
        LoginModel loginModel = new LoginModel();
        String emailId = SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
        String password = SharedPrefencesSingleton.getInstance(activityContext).getPassword();
        SharedPrefencesSingleton.getInstance(SplashActivity.this).saveSourceId(specsLoginResponse.getData().getData().getKeyClubNumber());
        loginModel.setEmailId(emailId);
        loginModel.setPassword(password);
        loginModel.setLoginType(loginType);
        loginModel.setIPAddress(IPAddress);
        loginModel.setSpecdata(Utility.onlyNeededSPecsResponse(specsLoginResponse));
        Utility.showORHideDialog(true, "");
        APICallSingleton.getInstance(this);


        APICallSingleton.makeCutomerLoginRequest(this, loginModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_CANCELED result, such as a cancelled Facebook login, logs the user
        // out and shows the intro screen. The callback manager is still given the result
        // afterwards.
        if (resultCode == RESULT_CANCELED) {
            APICallSingleton.getInstance(activityContext).makeLogout(activityContext);
            Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());

        }
        Log.e("SplashFlow", "http facebook end");
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Looks up the public IP in the background, then starts the login with it. An IOException
     * leaves it as the empty string.
     */
    class GetIPAddressTask extends AsyncTask<String, Void, String> {

        private Exception exception;
        @Override
        protected String doInBackground(String... strings) {

            try {
                String publicIp = "";
                try {
                    publicIp = Ipify.getPublicIp(true);
                    Log.d(getClass().getSimpleName(), publicIp);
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
         * Runs on the UI thread and sets IPAddress before makeCallToLogin, so the login model
         * built next carries the looked-up address.
         */
        protected void onPostExecute(String publicIp) {
            IPAddress = publicIp;
            Log.d(getClass().getSimpleName(), publicIp);
            makeCallToLogin();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here means a destroyed splash never receives a late login or home reply.
        deleteObservers();
    }

    private void setFullScreen() {
        mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    /**
     * The reply reaches only the activities still registered with StoreGetHomeObserver; callers
     * that removed this activity first get no callback here.
     */
    private void makeCallStoreGetHome(){

        APICallSingleton.getInstance(activityContext).makeStoreGetHomeRequest(activityContext);

    }

}
