/*
 * Acts as the launch screen and decides where the app goes after start. Logged-out users reach the
 * login screen after the splash video or a 3000 ms wait. Logged-in users are logged in again in
 * the background through a chain of asynchronous steps: a public IP lookup starts the Facebook,
 * email or Specs-based login, update receives the login reply from shared observables and asks for
 * GCP keys, and that reply calls navigateAutologin. navigateAutologin routes to store selection, a
 * notification target, a deep link, a product page or home, and requests fresh store home data
 * when the cached copy is absent or belongs to another store.
 */
package com.galnevel.tonys_liquor.SplashScreen;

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
import com.galnevel.localwine.R;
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
     * LoginActivity, so 3000 gives a three-second splash.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private Context activityContext;
    CallbackManager callbackManager;
    @BindView(R.id.parent)
    RelativeLayout mContentView;
    @BindView(R.id.img_gif)
    ImageView imgGif;
    @BindView(R.id.splash_video)
    VideoView splash_video;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.img_lodaing_icon)
    ImageView imgLoadingIcon;
    @BindView(R.id.tv_loading_text)
    TextView tvLoadingText;
    @BindView(R.id.version_tv)
    TextView version_tv;
    /**
     * Public IP passed with every login request. It stays empty until GetIPAddressTask finishes,
     * and stays empty if the lookup fails.
     */
    String IPAddress = "";
    /**
     * Login type code saved with the login response in navigateAutologin. makeLoginCall sets it to
     * "E" or "LT", and makeCallToLogin sets it to "F" for Facebook.
     */
    String loginType = "";
    /**
     * Drawable shown in the loading icon by makeCallToLogin: the spinner normally, or the close
     * icon that acts as a retry button when there is no network.
     */
    int icon = R.drawable.loading_icon;
    /**
     * Latest reply from LoginObserver. It is null until that reply arrives, and the video
     * completion listener checks it to tell whether login has finished.
     */
    LoginResponse loginResponse;
    StoreGetHomeResponse realmStoreGetHomeResponse;
    /**
     * Set when a Firebase dynamic link or Branch launch URI contains "cart" or "deals". Both
     * routing paths read it to open the deals, cart or home screen instead of the default home.
     */
    private boolean fromDeepLink;
    /**
     * Set when the splash video ends before a usable login reply. update then lets the GCP key
     * reply navigate instead of waiting for the video.
     */
    private boolean videoEndedBeforeLogin;
    private boolean fromNewDeepLink;
    int stopPosition;
    /**
     * Deep-link URL text used with fromDeepLink. When a string contains both words, "deals" is
     * checked before "cart", so "…/deals/cart" opens deals.
     */
    String deeplink;
    String videoPath;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_loading);
        activityContext = this;
        // Binding has to come before the first use of a bound view; version_tv is used a few lines
        // below.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Log.e("appdebug", "keyhash"+ Utility.getFbKeyHash(activityContext));
        // These process-wide flags are reset on every launch, so state left from an earlier
        // session does not carry into the home screen.
        Utility.setIsAdViewed(false);
        AppConstants.FIRST_HOME_SCREEN_API_CALLED = false;
        AppConstants.FIRST_TOP_PICKS_CALLED = false;

        Window w = getWindow();
        WindowManager.LayoutParams winParams = w.getAttributes();
        // Clearing the translucent status flag and then asking for a stable full-screen layout
        // lets the content draw behind a visible status bar.
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        w.setAttributes(winParams);

        View view = w.getDecorView();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        AppConstants.FETCHED_CURBSIDE_READY_ORDERS = false;
        GetApi.BASE_URL.contains("https://storeapps");

        AppConstants.ISBLUECONICENABLED = false;

        // Store-specific preferences are cleared here, so each launch starts without the
        // pickup-slot and cancel-order switches or the saved loyalty and customer numbers.
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisablePickUpSLots(false);
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisableCacnleOrder(false);
        SharedPrefencesSingleton.getInstance(this).saveABCLoyalityNo("");
        SharedPrefencesSingleton.getInstance(this).saveABCCustId("");
        // When the base URL is one of the two storeapps hosts, the version label is hidden and
        // APIClient.apiUrl points at the matching host for the ISUSA region. Any other base URL
        // shows the version name and selects the staging host for that region.
        if(GetApi.BASE_URL.contains("https://storeapps") || GetApi.BASE_URL.contains("https://canada.storeapps")){
            version_tv.setVisibility(View.GONE);
            if (AppConstants.ISUSA) {
                APIClient.apiUrl = "https://storeapps.example/BCAAPI/api/";
            }
            else {
                APIClient.apiUrl = "https://canada.storeapps.example/BCAAPI/api/";
            }
        } else {
            version_tv.setText(AppConstants.versionName);
            version_tv.setVisibility(View.VISIBLE);
            if (AppConstants.ISUSA) {
                APIClient.apiUrl = "https://stagingtest.storeapps.example/BCAAPI/api/";
            } else {
                APIClient.apiUrl = "https://castaging.storeapps.example/BCAAPI/api/";
            }
        }

        // Lets the window extend past the screen edges, so the splash fills the area under the
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //API 19+
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The dynamic link comes back asynchronously. The PendingDynamicLinkData is turned into
        // JSON with Gson so that dynamicLinkData.dynamicLink can be read, and fromDeepLink is set
        // only if that link mentions cart or deals. Routing only sees the flag if this listener
        // has run before navigation happens.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri webUri = null;

                        if (pendingDynamicLinkData != null) {

                            try {

                                Log.e("appdebug", "pendingDynamicLinkData:" + new Gson().toJson(pendingDynamicLinkData)+ "");
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(pendingDynamicLinkData));

                                JSONObject dynamicLinkData = jsonObject.getJSONObject("dynamicLinkData");


                                deeplink = dynamicLinkData.getString("dynamicLink");

                                Log.e("appdebug", "deep:" + webUri + "");

                                if(deeplink.contains("cart") || deeplink.contains("deals"))
                                {
                                    fromDeepLink = true;
                                }


                            }catch (JSONException e){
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

        // The display name of the device's default time zone is stored globally for other screens.
        AppConstants.USER_TIMEZONE = TimeZone.getDefault().getDisplayName();
        TimeZone tz = Calendar.getInstance().getTimeZone();
        String timeZoneId = TimeZone.getDefault().getID();
        TimeZone timeZone = TimeZone.getDefault();
        TimeZone.getTimeZone(timeZone.getID()).getDisplayName(false, TimeZone.SHORT);
        TimeZone.getTimeZone(timeZone.getID()).getDisplayName(false, TimeZone.LONG);

        Log.e("appdebug", "URI:" + getIntent().getData());
        // The push token is saved only when the fetch succeeds. A failed task leaves any token
        // saved earlier in place.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        else {
                            SharedPrefencesSingleton.getInstance(getApplicationContext()).saveDeviceToken(task.getResult());
                        }
                    }
                });


        // Logged-in users are logged in again here. Everyone else goes to LoginActivity, after the
        // video or after SPLASH_TIME_OUT.
        if (SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn()) {

            imgLoadingIcon.setVisibility(View.VISIBLE);


            Bundle extras = getIntent().getExtras();

            // A launch from a geofencing notification carries the store id in targetContent.
            // Saving it before login means navigateAutologin compares the cached home data against
            // that store; for example, targetContent "12" selects store 12.
            if(extras!= null && extras.containsKey("isgeofencingnotification") && extras.getString("isgeofencingnotification").equalsIgnoreCase("true")){

                Log.e("appdebug","storeId:"+getIntent().getStringExtra("storeid"));
                Log.e("appdebug","targetContent:"+getIntent().getStringExtra("targetContent"));

                if(extras.getString("isgeofencingnotification").equalsIgnoreCase("true")) {
                    SharedPrefencesSingleton.getInstance(SplashActivity.this).saveStoreId(Integer.parseInt(extras.getString("targetContent")));
                }
            }

            // In video mode, login runs while the video plays. The completion listener then
            // navigates only once a login response exists, or after a 2 second extra wait for
            // Facebook login; otherwise the GCP key reply in update navigates.
            if(AppConstants.ISSPlashVideo) {
                // The loading row is hidden while the video plays, and login starts at the same
                // time, so the network work overlaps the video.
                ll_loading.setVisibility(View.GONE);
                loadSplashVideo();
                loadLogindata();

                splash_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e("appdebug", "video preapared:");
                    }
                });


                splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        splash_video.stopPlayback();
                        Log.e("appdebug","http video completed");

                        // The Facebook login may still be pending when the video ends, so
                        // navigation is retried once after 2000 ms. If it is still null then,
                        // the GCP key reply in update navigates once the login reply has come.
                        if(Utility.isFBLoginActive() && loginResponse == null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override public void run() {
                                    if (loginResponse != null) {
                                        navigateAutologin();
                                    } else {
                                        videoEndedBeforeLogin = true;
                                    }
                                }
                            }, 2000);
                        } else {
                            // With email login and no response yet, the GCP key reply in update
                            // navigates instead.
                            if (!SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn() || loginResponse != null) {
                                navigateAutologin();
                            } else {
                                videoEndedBeforeLogin = true;
                            }
                        }

                    }
                });
            } else {

                // Without a video, nothing navigates until the login and GCP key replies arrive in
                // update.
                imgLoadingIcon.setVisibility(View.VISIBLE);

                loadLogindata();
            }


        } else {


            // A logged-out user only needs the video or the delay, so no observers are registered
            // on this path.
            if(AppConstants.ISSPlashVideo) {
                loadSplashVideo();
                ll_loading.setVisibility(View.GONE);
                splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        splash_video.stopPlayback();
                        Log.e("appdebug","LoginActivity 1");
                        Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, new Bundle());
                    }
                });
            } else {
                imgLoadingIcon.setVisibility(View.GONE);
                // The launch URI is forwarded as QR_URI, so LoginActivity receives a scanned link
                // that opened the app.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();

                        if(getIntent().getData() != null){
                            bundle.putParcelable("QR_URI", getIntent().getData());
                        }

                        Log.e("appdebug","LoginActivity 2");
                        Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, bundle);
                    }
                }, SPLASH_TIME_OUT);
            }
        }
    }
    /**
     * Only a non-null login reply with access granted goes on; otherwise the user returns to
     * LoginActivity. A store id of 0 sends the user to store selection. Otherwise the cached Realm
     * home data is used directly when its store id matches the login's store. When it is absent or
     * for another store, a fresh home request is made, and its reply is routed by the
     * StoreGetHomeObserver branch of update.
     */
    private void navigateAutologin() {
        if (loginResponse != null && loginResponse.getIsAccess()) {

            // The user id is given to Forter as a string merchant account id, so later fraud
            // checks are tied to this account.
            ForterSDK.getInstance()
                    .setAccountUID(ForterAccountIDType.MERCHANT_ACCOUNT_ID, loginResponse.getUserId()+"");
            // The login is saved with the loginType chosen by whichever login path ran.
            SharedPrefencesSingleton.getInstance(activityContext).saveUserLogin(loginResponse,loginType);
            if (SharedPrefencesSingleton.getInstance(activityContext).getStoreId() == 0) {
                // Observers are removed first, so login or home replies that arrive later cannot
                // start a second navigation from this activity.
                deleteObservers();
                Utility.gotoActivity(activityContext, StoreSelectionActivity.class, true, new Bundle());
            } else {
                realmStoreGetHomeResponse = RealmUitlity.getSavedStoreHomeResponse();
                if (realmStoreGetHomeResponse != null) {
                    int storeIDFromHome = realmStoreGetHomeResponse.getStoreId();
                    int storeIDFromLogin = loginResponse.getStoreId();

                    // Cached ads are removed from the saved home data before it is reused, so the
                    // home screen does not show old ads from the previous session.
                    RealmUitlity.removeAdsFromHomeInLogin();

                    if (realmStoreGetHomeResponse != null && storeIDFromHome == storeIDFromLogin) {
                        Bundle bundle = new Bundle();

                        Bundle extras = getIntent().getExtras();

                        // The theme colour and the shared home response are set from the cache
                        // before any target screen opens, so those screens can use them right
                        // away.
                        AppConstants.themeColor = realmStoreGetHomeResponse.getMainColor();
                        APICallSingleton.setStoreGetHomeResponse(realmStoreGetHomeResponse);

                        int isFromGeoFencingNotification=0;
                        if(extras!= null && extras.containsKey("isgeofencingnotification") && extras.getString("isgeofencingnotification").equalsIgnoreCase("true")){
                            isFromGeoFencingNotification =1;
                        }

                        // A notification launch is one that is not a geofencing notification and
                        // has a non-empty targetContent. Geofencing launches were already used to
                        // pick the store and fall through to deep-link and home routing.
                        if (extras != null && isFromGeoFencingNotification == 0 && !(TextUtils.isEmpty(extras.getString("targetContent")))) {

                            if (extras.getString("promotionType").equalsIgnoreCase("weblink")) {

                                Log.e("appdebug","web:"+extras.getString("targetContent"));
                                String url = extras.getString("targetContent");
                                APICallSingleton.getInstance(SplashActivity.this);
                                // The notification open is reported with NotificationId. When the
                                // extra is missing, 0 is sent.
                                APICallSingleton.makeNotificationTrackRequest(SplashActivity.this, extras.getInt("NotificationId",0));

                                if (!url.startsWith("http") && !url.startsWith("https"))
                                    url = "https://" + url;

                                Handler handler = new Handler();

                                // This activity stops listening before a fresh home request is
                                // made, so that reply does not also run the routing in update.
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();
                                Bundle args = new Bundle();
                                args.putBoolean("call_store_home", true);
                                Log.e("appdebug","Before Home Respinse handler");
                                // Home is opened with call_store_home set, and the browser is
                                // started on top of it, so the user returns to home after leaving
                                // the web page.
                                Utility.gotoActivity(activityContext, HomeActivity.class, true, args);



                                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url));
                                startActivity(webIntent);
                                Utility.setIsAdViewed(true);

                            } else {
                                // ListId defaults to 0 when the extra is missing or not a number;
                                // for example, "abc" leaves 0.
                                int ListId = 0;
                                try{
                                    ListId = Integer.parseInt(extras.getString("ListId"));
                                }catch (Exception e) {

                                }
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();
                                Intent notificationIntent = Utility.notifyIntent(this, extras.getString("promotionType"), extras.getString("targetContent"), ListId, AppConstants.A_NOTIFICATION, true);
                                startActivity(notificationIntent);
                            }
                            // Both notification branches finish the splash, so back navigation
                            // does not return to it.
                            finish();
                        } else {

                            Uri uri=getIntent().getData();



                            if(fromDeepLink){

                                // The observer is removed and a fresh home request is made before
                                // the deep-link screen opens, the same pattern used for
                                // notifications.
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);

                                makeCallStoreGetHome();

                                Intent intent = deeplink.contains("deals") ? Utility.notifyIntent(this, "deals", "", 0, "Email", true)
                                        : deeplink.contains("cart") ? Utility.notifyIntent(this, "cart", "", 0, "Email", true)
                                        : Utility.notifyIntent(this, "home", "", 0, "Email", true);
                                startActivity(intent);
                                finish();
                            }


                            else if (uri != null && uri.getQueryParameter("pid") != null) {

                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();

                                Intent notificationIntent = Utility.notifyIntent(this, "productdetail", uri.getQueryParameter("pid"), 0, "notifyIntent", true);
                                startActivity(notificationIntent);
                                finish();

                            }

                            else {
                                // This is the plain launch. No home request is made here, and
                                // HomeActivity receives the call_store_home flag instead.
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                bundle = new Bundle();
                                bundle.putBoolean("call_store_home", true);
                                Log.e("appdebug"," http Before Home Respinse");
                                Utility.gotoActivity(activityContext, HomeActivity.class, true, bundle);
                            }

                        }
                    } else {
                        Log.e("appdebug","else 2 ");
                        // The cached home data is for a different store than the login, so fresh
                        // data is requested and update routes once it arrives.
                        makeCallStoreGetHome();
                    }
                } else {
                    Log.e("appdebug","else 2 ");
                    makeCallStoreGetHome();
                }
            }


        } else {
            Log.e("appdebug","LoginActivity 3");
            Utility.gotoActivity(this, LoginActivity.class, true, new Bundle());
        }
    }

    /**
     * Plays the splash clip bundled as a raw resource through an android.resource URI.
     * setZOrderOnTop places the video surface above the window, so the loading views do not cover
     * it.
     */
    private void loadSplashVideo() {

            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.splash;
            splash_video.setVideoURI(Uri.parse(videoPath));

            splash_video.setZOrderOnTop(true);
            splash_video.start();

            Log.e("appdebug","video start:");
        splash_video.setVisibility(View.VISIBLE);
    }

    /**
     * Observers are registered before the login calls start so their replies are not missed. The
     * login starts once the IP lookup finishes, so it carries the IP.
     */
    private void loadLogindata() {
        addObservers();
        activityContext = this;
        // This CallbackManager is given to the Facebook login request and receives Facebook
        // results in onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        new GetIPAddressTask().execute();
        Utility.loginServiceStop(activityContext);
        APICallSingleton.getInstance(activityContext).setFacebookLoginRequest(activityContext, callbackManager);
        // A tap retries login. makeCallToLogin enables the icon only after a network failure, so
        // taps during a running login have no effect.
        imgLoadingIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                makeCallToLogin();

            }
        });
    }

    /**
     * Builds a Specs login request from the stored Specs API key and the given credentials and
     * sends it. update handles the SpecsLoginObserver and SpecsErrorObserver notifications.
     */
    private void makeSpecsLogin(String email, String password) {

        SpecsLoginRequest specsLoginRequest = new SpecsLoginRequest();

        specsLoginRequest.setApiKey(SharedPrefencesSingleton.getInstance(activityContext).getSpecsKey());
        specsLoginRequest.setEmail(email);
        specsLoginRequest.setPassword(password);

        SpecsAPICallSingleton.getInstance(this);
        SpecsAPICallSingleton.makeSpecsLoginRequest(this, specsLoginRequest);
    }


    /**
     * Chooses how to log in again. Facebook starts the SDK login, whose result reaches update
     * through FacebookObserver. Stored email and password start an "E" login. Missing credentials
     * or a logged-out state go to LoginActivity. Without a network, nothing is sent and the close
     * icon with a retry message is shown instead.
     */
    private void makeCallToLogin() {
        String message = "";
        if (Utility.isNetworkConnected(this)) {
            imgLoadingIcon.setEnabled(false);
            icon = R.drawable.loading_icon;
            if (SharedPrefencesSingleton.getInstance(this).getUserLoggedIn()) {
                if (Utility.isFBLoginActive()) {
                    loginType = "F";
                    Log.e("appdebug","http facebook start");
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                } else {
                    String email = SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
                    String password = SharedPrefencesSingleton.getInstance(activityContext).getPassword();

                    // Both the email and the password must be non-empty; an empty saved password
                    // sends the user to log in by hand.
                    if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password))
                        makeLoginCall("E", email, password);
                    else {
                        Log.e("appdebug","LoginActivity 4");
                        Utility.gotoActivity(this, LoginActivity.class, true, new Bundle());
                    }
                }
            } else {
                Log.e("appdebug","LoginActivity 5");
                Utility.gotoActivity(this, LoginActivity.class, true, new Bundle());
            }
        } else {
            imgLoadingIcon.setEnabled(true);
            icon = R.drawable.pdlg_icon_close;
            message = "No internet, please click retry icon after enabling WIFI/Mobile data";
        }

        // The icon and the text are updated on both outcomes. The message stays empty when a login
        // has started.
        Glide.with(this)
                .load(icon)
                .into(imgLoadingIcon);
        tvLoadingText.setText(message);

    }

    /**
     * Registers this activity with the seven shared observables whose replies drive the login
     * chain. deleteObservers removes the same seven.
     */
    private void addObservers() {
        //Add Observers - Start
        StoreGetHomeObserver.getSharedInstance().addObserver(this);
        LoginObserver.getSharedInstance().addObserver(this);
        FacebookObserver.getSharedInstance().addObserver(this);
        SpecsLoginObserver.getSharedInstance().addObserver(this);
        SpecsErrorObserver.getSharedInstance().addObserver(this);
        GcpkeyObserver.getSharedInstance().addObserver(this);
        ErrorObserver.getSharedInstance().addObserver(this);
        //Add Observers - End
    }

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
     * Branch is started on every onStart. When a launch URI containing "cart" or "deals" exists it
     * is also treated as a deep link for later routing.
     */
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

                    // The URI is read from getIntent() when the callback runs, so after
                    // onNewIntent it is the new intent's data.
                    Uri uri= getIntent().getData();
                    if (uri != null) {
                        deeplink = uri.toString();
                        if (deeplink.contains("cart") || deeplink.contains("deals")) {
                            fromDeepLink = true;
                        }
                        Log.e("appdebug","brnach io:"+uri.toString());
                        if((uri.toString().contains("Cart")))
                            Log.e("appdebug","cart brnach io");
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


        if(getIntent().getExtras() != null){

            Log.e("appdebug","getIntent():"+getIntent().getExtras());


        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means later getIntent() calls in routing and in the Branch
        // callback see the new extras and data.
        this.setIntent(intent);

        // Branch re init
        Branch.sessionBuilder(this).withCallback(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                // referring params is a json object
                // error is null if no error
                if (error != null) {
                    Log.e("BranchSDK_Tester", error.getMessage());
                } else if (referringParams != null) {
                    Log.i("BranchSDK_Tester", referringParams.toString());
                }
            }
        }).reInit();
    }


    @Override
    public void update(Observable observable, final Object data) {
        // Every notification is handled on the UI thread, because each branch may start activities
        // or change views, whatever thread the observable notifies from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A Facebook login result becomes a customer login request that carries the
                // current IP. The email is saved first, so later logins can reuse it.
                if (observable instanceof FacebookObserver) {
                    LoginModel loginModel = (LoginModel) data;
                    if (loginModel != null) {
                        loginModel.setIPAddress(IPAddress);
                        SharedPrefencesSingleton.getInstance(activityContext).saveEmailId(loginModel.getEmailId());
                        APICallSingleton.getInstance(activityContext);
                        APICallSingleton.makeCutomerLoginRequest(activityContext, loginModel);
                    }
                }


                // When the splash video plays, navigation waits for the video's completion
                // listener instead, so the GCP key reply only navigates here when no video is
                // used or the video ended before the login reply.
                if(observable instanceof GcpkeyObserver && (!AppConstants.ISSPlashVideo || videoEndedBeforeLogin)){
                    navigateAutologin();
                }

                // A reply with access granted leads to a GCP key request, whose reply reaches the
                // GcpkeyObserver branch above and navigates. A denied or null reply removes the
                // observers and returns to LoginActivity.
                if (observable instanceof LoginObserver) {
                    loginResponse = (LoginResponse) data;
                    if (loginResponse != null) {
                        if (loginResponse.getIsAccess()) {
                            APICallSingleton.getInstance(SplashActivity.this).getGCPKeysRequest(SplashActivity.this);
                        } else {
                            deleteObservers();
                            Log.e("appdebug","LoginActivity 6");
                            Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, new Bundle());
                        }

                    } else {
                        deleteObservers();
                        Log.e("appdebug","LoginActivity 7");
                        Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, new Bundle());
                    }
                    //End Login Success/Fail
                }
                // A null home reply is ignored, and the activity stays where it is.
                if (observable instanceof StoreGetHomeObserver) {
                    Log.e("appdebug","Home response");
                    StoreGetHomeResponse getHomeResponse = (StoreGetHomeResponse) data;

                    if (getHomeResponse != null) {

                        Bundle extras = getIntent().getExtras();
                        try{
                            Log.e("appdebug","Home navigation after  response");

                            Intent notificationIntent = null;

                            // This takes the plain-launch path when there are no extras, when the
                            // launch came from a geofencing notification, or when targetContent is
                            // missing or empty. Any exception is caught below and leaves the
                            // activity where it is.
                            if (extras == null || "true".equalsIgnoreCase(extras.getString("isgeofencingnotification")) || TextUtils.isEmpty(extras.getString("targetContent"))) {
                                Uri uri=getIntent().getData();
                                if(fromDeepLink){
                                    StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);
                                    makeCallStoreGetHome();

                                    // Routed as in navigateAutologin: deals, then cart, otherwise home.
                                    notificationIntent = deeplink.contains("deals") ? Utility.notifyIntent(SplashActivity.this, "deals", "", 0, "notifyIntent", true)
                                            : deeplink.contains("cart") ? Utility.notifyIntent(SplashActivity.this, "cart", "", 0, "notifyIntent", true)
                                            : Utility.notifyIntent(SplashActivity.this, "home", "", 0, "notifyIntent", true);
                                    startActivity(notificationIntent);
                                    finish();
                                }

                                else if (uri != null && uri.getQueryParameter("pid") != null) {

                                    // A QR launch opens the product from pid with the "QRCode"
                                    // source, while the matching branch in navigateAutologin uses
                                    // "notifyIntent".
                                    notificationIntent = Utility.notifyIntent(SplashActivity.this, "productdetail", uri.getQueryParameter("pid"), 0, "QRCode", true);
                                    startActivity(notificationIntent);
                                    finish();

                                } else {
                                    Log.e("appdebug","After Home Respinse");
                                    Utility.gotoActivity(activityContext, HomeActivity.class, true, new Bundle());
                                }
                            } else {


                                // The theme colour comes from the fresh reply before the
                                // notification target opens.
                                AppConstants.themeColor = getHomeResponse.getMainColor();

                                APICallSingleton.getInstance(SplashActivity.this);
                                APICallSingleton.makeNotificationTrackRequest(SplashActivity.this, extras.getInt("NotificationId",0));

                                if (extras.getString("promotionType").equalsIgnoreCase("weblink")) {
                                    String url = extras.getString("targetContent");
                                    if (!url.startsWith("http")) {
                                        url = "https://" + url;
                                    }
                                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(url));
                                    startActivity(webIntent);
                                    Utility.setIsAdViewed(true);
                                } else {
                                    int ListId = 0;
                                    try{
                                        ListId = Integer.parseInt(extras.getString("ListId"));
                                    }catch (Exception e) {

                                    }
                                    notificationIntent = Utility.notifyIntent(SplashActivity.this, extras.getString("promotionType"), extras.getString("targetContent"), ListId, AppConstants.A_NOTIFICATION, true);
                                    startActivity(notificationIntent);
                                }

                                finish();
                            }

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }
                    //End - StoreGetHome success/Fail

                }
                if (observable instanceof SpecsLoginObserver){
                    // The reply is raw JSON. If it cannot be read as a SpecsLoginResponse, it is
                    // read as a generic response and the user goes to LoginActivity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonElement jsonElement = (JsonElement)data;
                            try {
                                SpecsLoginResponse specsLoginResponse = new Gson().fromJson(jsonElement.getAsJsonObject(), SpecsLoginResponse.class);
                                Log.e("appdebug","json1:"+specsLoginResponse.getSuccess());
                                // Only a positive key club number continues, as an "LT" login; for
                                // example, 0 or absent inner data hides the dialog and goes to
                                // LoginActivity.
                                if (specsLoginResponse.getData().getData() != null && specsLoginResponse.getData().getData().getKeyClubNumber() > 0) {

                                    makeLoginCall("LT",specsLoginResponse);

                                } else {
                                    Utility.showORHideDialog(false,"");
                                    Log.e("appdebug","LoginActivity 8");
                                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                                }
                            } catch (JsonParseException ex){
                                SpecsGenericResponse specsGenericResponse = new Gson().fromJson(jsonElement.getAsJsonObject(), SpecsGenericResponse.class);
                                Log.e("appdebug","LoginActivity 9");
                                Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, new Bundle());
                            }

                        }
                    });
                }
                // Any Specs error shows a toast, hides the progress dialog and returns to
                // LoginActivity.
                if (observable instanceof SpecsErrorObserver){
                    Utility.showToast(getString(R.string.oops_weng_wrong), SplashActivity.this);
                    Utility.showORHideDialog(false,"");
                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                }
                // Any general API error ends the automatic login, and the user logs in by hand.
                if (observable instanceof ErrorObserver) {
                    Utility.showORHideDialog(false,"");
                    Log.e("appdebug","LoginActivity 10");
                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                }
            }
        });
    }

    /**
     * Builds the LoginModel for email-style logins with the current IPAddress, records loginType
     * for saveUserLogin in navigateAutologin, and sends the request. The reply arrives through
     * LoginObserver.
     */
    private void makeLoginCall(String loginType, String emailId, String password) {
        this.loginType = loginType;
        LoginModel loginModel = new LoginModel();
        loginModel.setEmailId(emailId);
        if(loginType != "LT")
            loginModel.setPassword(password);
        loginModel.setLoginType(loginType);
        loginModel.setIPAddress(IPAddress);
        APICallSingleton.getInstance(this);
        APICallSingleton.makeCutomerLoginRequest(this, loginModel);
    }

    /**
     * Sends an "LT" login after a successful Specs login. It uses the stored email and password,
     * saves the key club number as the source id, attaches the reduced Specs data and shows a
     * progress dialog while the request runs.
     */
    private void makeLoginCall(String loginType, SpecsLoginResponse specsLoginResponse) {
        this.loginType = loginType;
        LoginModel loginModel = new LoginModel();

        String email = SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
        String password = SharedPrefencesSingleton.getInstance(activityContext).getPassword();
        SharedPrefencesSingleton.getInstance(this).saveSourceId(specsLoginResponse.getData().getData().getKeyClubNumber());
        loginModel.setEmailId(email);
        loginModel.setPassword(password);

        loginModel.setLoginType(loginType);
        loginModel.setIPAddress(IPAddress);
        loginModel.setSpecdata(Utility.onlyNeededSPecsResponse(specsLoginResponse));
        Utility.showORHideDialog(true,"");
        APICallSingleton.getInstance(this);
        APICallSingleton.makeCutomerLoginRequest(this, loginModel);
    }

    /**
     * A RESULT_CANCELED result from the Facebook flow logs the user out and returns to
     * login. The result is still passed to the callback manager afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            APICallSingleton.getInstance(activityContext).makeLogout(activityContext);
            Log.e("appdebug","LoginActivity 11");
            Utility.gotoActivity(this, LoginActivity.class, true, new Bundle());
        }
        Log.e("appdebug","http facebook end");
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the shared observables from holding this activity and from
        // calling update on it after it has been destroyed.
        deleteObservers();
    }

    /**
     * Sets immersive sticky flags on the root layout, hiding the status and navigation bars until
     * the user swipes from an edge.
     */
    private void setFullScreen() {
        mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    /**
     * The reply comes through StoreGetHomeObserver and is routed in update only if this activity
     * is still registered there.
     */
    private void makeCallStoreGetHome() {

        APICallSingleton.getInstance(activityContext).makeStoreGetHomeRequest(activityContext);
    }

    /**
     * Fetches the public IP in the background for login requests, then starts the login. An IO
     * failure gives an empty string, and so does any other failure.
     */
    class GetIPAddressTask extends AsyncTask<String, Void, String> {
        private Exception exception;

        /**
         * An IOException from the lookup is logged and an empty IP is returned, so login still
         * goes ahead.
         */
        protected String doInBackground(String... urls) {
            try {
                String publicIp = "";
                try {
                    publicIp = Ipify.getPublicIp(true);
                    Log.d(getClass().getSimpleName(),publicIp);
                }catch (IOException e) {
                    e.printStackTrace();
                }
                return publicIp;
            } catch (Exception e) {
                this.exception = e;
                return "";
            }
        }
        /**
         * onPostExecute runs on the UI thread, so IPAddress is set before makeCallToLogin reads
         * it. Later retries from the icon reuse the same value.
         */
        protected void onPostExecute(String publicIp) {
            IPAddress = publicIp;
            Log.d(getClass().getSimpleName(),publicIp);
            makeCallToLogin();

        }

    }


}
