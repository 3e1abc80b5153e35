/*
 * Shows a launch screen, which is either a bundled video or a loading icon, and picks the API base
 * address from the build's base URL and the region flag. For a user already marked logged in, it
 * replays the saved login before choosing the next screen. Results come back through shared
 * observable singletons. loadLogindata registers this activity and starts an IP lookup, whose
 * completion calls makeCallToLogin. The login reply reaches update through LoginObserver, which
 * then requests GCP keys, and the GcpkeyObserver notification calls navigateAutologin. When a
 * video plays, navigation waits until both the video has ended and the login has returned,
 * coordinated through loginResponse and videoEndedBeforeLogin. Notification extras, dynamic links,
 * Branch links and a pid query parameter pick the final screen.
 */
package com.galnevel.liquorstudio.SplashScreen;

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

import androidx.annotation.NonNull;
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
 * Implements java.util.Observer so the observable singletons can deliver API results to update().
 * Registration happens in addObservers; removal happens in deleteObservers, which onDestroy also
 * calls.
 */
public class SplashActivity extends AppCompatActivity implements Observer {
    /**
     * Delay in milliseconds (3000 ms, or 3 seconds) before a logged-out user is sent to the intro
     * screen when no splash video is shown.
     */
    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Created in loadLogindata and registered for the Facebook login request; onActivityResult
     * forwards every activity result to it.
     */
    CallbackManager callbackManager;
    @BindView(R.id.img_gif)
    ImageView imgGif;
    @BindView(R.id.img_lodaing_icon)
    ImageView imgLoadingIcon;
    @BindView(R.id.tv_loading_text)
    TextView tvLoadingText;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    /**
     * Set only by the LoginObserver notification in update. Null means the login reply has not
     * arrived yet, which the video completion listener and navigateAutologin both test.
     */
    LoginResponse loginResponse;
    @BindView(R.id.version_tv)
    TextView version_tv;
    @BindView(R.id.parent)
    RelativeLayout mContentView;
    /**
     * Home response cached in Realm, read in navigateAutologin and reused when its store id
     * matches the login's store id.
     */
    StoreGetHomeResponse realmStoreGetHomeResponse;
    /**
     * Public IP filled in by GetIPAddressTask before makeCallToLogin runs, then copied into each
     * LoginModel sent from this activity. It stays an empty string when the lookup fails.
     */
    String IPAddress = "";
    /**
     * Login type code saved with the user login in navigateAutologin: "F" for Facebook, otherwise
     * the code passed to makeLoginCall, such as "E" or "LT".
     */
    String loginType = "";
    private Context activityContext;
    @BindView(R.id.splash_video)
    VideoView splash_video;
    String videoPath;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set when a Firebase dynamic link or a Branch link contains "cart" or "deals". It routes
     * navigation to those screens instead of home.
     */
    private boolean fromDeepLink;
    /**
     * Records that the video ended while the login was still pending, so the later GcpkeyObserver
     * notification navigates at once instead of waiting for the video.
     */
    private boolean videoEndedBeforeLogin;
    /**
     * Drawable that Glide loads into the loading icon at the end of makeCallToLogin; it switches
     * to the close icon when there is no network.
     */
    int icon= R.drawable.loading_icon;
    /**
     * Not referenced by any of the methods in this class.
     */
    int stopPosition;
    private boolean fromNewDeepLink;
    /**
     * Full link text from the dynamic link or the Branch intent data. Navigation reads it only
     * when fromDeepLink is true.
     */
    String deeplink;
    /**
     * Sets up the window, resets per-launch flags and stored values, and chooses the API host. It
     * starts the asynchronous dynamic-link and FCM token lookups, then branches on the saved login
     * state and on ISSPlashVideo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_loading);
        activityContext = this;
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Log.e("devlog","keyhash"+Utility.getFbKeyHash(activityContext));
        // Static flags outlive this activity within the process, so they are cleared at each
        // launch and later screens act as on a first visit.
        Utility.setIsAdViewed(false);
        AppConstants.FIRST_HOME_SCREEN_API_CALLED = false;
        AppConstants.FIRST_TOP_PICKS_CALLED = false;

        Window w = getWindow(); // in Activity's onCreate() for instance
        WindowManager.LayoutParams winParams = w.getAttributes();
        // Clears the translucent status flag and lets content lay out under the status bar while
        // keeping the layout stable when bars change.
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        w.setAttributes(winParams);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        AppConstants.FETCHED_CURBSIDE_READY_ORDERS = false;
        if (GetApi.BASE_URL.contains("https://storeapi")) {
            AppConstants.ISBLUECONICENABLED = false;
        } else {
            AppConstants.ISBLUECONICENABLED = false;
        }

        // Clears stored pick-up slot and cancel-order disable flags and the ABC loyalty and
        // customer ids at every launch, before any login runs.
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisablePickUpSLots(false);
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisableCacnleOrder(false);

        SharedPrefencesSingleton.getInstance(this).saveABCLoyalityNo("");
        SharedPrefencesSingleton.getInstance(this).saveABCCustId("");
        // A base URL for the live store API, US or Canada, hides the version label and points
        // APIClient at the live host. Any other base URL shows the version name and uses a staging
        // host. ISUSA picks the US or the Canada variant in both cases.
        if (GetApi.BASE_URL.contains("https://storeapi") || GetApi.BASE_URL.contains("https://canada.storeapi")) {
            version_tv.setVisibility(View.GONE);
            if (AppConstants.ISUSA) {
                APIClient.apiUrl = "https://storeapi.example/BCAAPI/api/";
            } else {
                APIClient.apiUrl = "https://canada.storeapi.example/BCAAPI/api/";
            }
        } else {
            version_tv.setText(AppConstants.versionName);
            version_tv.setVisibility(View.VISIBLE);
            if (AppConstants.ISUSA) {
                APIClient.apiUrl = "https://stagingtest.storeapi.example/BCAAPI/api/";
            } else {
                APIClient.apiUrl = "https://castaging.storeapi.example/BCAAPI/api/";
            }
        }

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations; it is applied
        // only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Resolves a Firebase dynamic link asynchronously, with listeners bound to this activity.
        // The result only sets deeplink and fromDeepLink, so it changes navigation only if it
        // arrives before navigateAutologin or the home response handler reads fromDeepLink.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            try {
                                Log.e("devlog","pendingDynamicLinkData:"+new Gson().toJson(pendingDynamicLinkData));
                                // The link data is round-tripped through Gson into a JSONObject to
                                // reach the nested dynamicLink field. A missing key throws
                                // JSONException, which is only printed, leaving fromDeepLink
                                // false.
                                String result = new Gson().toJson(pendingDynamicLinkData);
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject dynamicLinkData = jsonObject.getJSONObject("dynamicLinkData");
                                deeplink = dynamicLinkData.getString("dynamicLink");
                                Log.e("devlog","deep:"+null);

                                // "cart" is tested before "deals", but both set the same flag.
                                // Which screen opens is decided later from deeplink.
                                if( deeplink.contains("cart")){
                                    fromDeepLink = true;
                                }else if(deeplink.contains("deals")){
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
                    public void onFailure(@NonNull Exception e) {
                        Log.w("TAG", "getDynamicLink:onFailure", e);
                    }
                });
        // Stores the default time zone's display name app-wide in AppConstants.USER_TIMEZONE.
        AppConstants.USER_TIMEZONE = TimeZone.getDefault().getDisplayName();
        TimeZone tz = Calendar.getInstance().getTimeZone();
        String id = TimeZone.getDefault().getID();
        TimeZone timeZone = TimeZone.getDefault();
        String shortName = timeZone.getTimeZone(timeZone.getID())
                .getDisplayName(false, TimeZone.SHORT);
        String longName = timeZone.getTimeZone(timeZone.getID())
                .getDisplayName(false, TimeZone.LONG);

        Log.e("devlog", "URI:" + getIntent().getData());

        // Fetches the FCM registration token asynchronously and saves it to preferences. On
        // failure it returns early and nothing is saved.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        SharedPrefencesSingleton.getInstance(getApplicationContext())
                                .saveDeviceToken(token);
                    }
                });
        // Saved login state splits the flow. Logged-in users replay their login, and everyone else
        // goes to the intro screen.
        if (SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn()) {
            imgLoadingIcon.setVisibility(View.VISIBLE);
            Bundle extras = getIntent().getExtras();
            // A geofencing notification carries the store id in targetContent, which must parse as
            // an integer; Integer.parseInt throws otherwise. It is saved as the current store
            // before any login call.
            if (extras != null && extras.containsKey("isgeofencingnotification") && extras.getString("isgeofencingnotification").equalsIgnoreCase("true")) {
                Log.e("devlog","storeId:"+getIntent().getStringExtra("storeid"));
                Log.e("devlog","targetContent:"+getIntent().getStringExtra("targetContent"));
                if(extras.getString("isgeofencingnotification").equalsIgnoreCase("true")){
                    SharedPrefencesSingleton.getInstance(this).saveStoreId(Integer.parseInt(extras.getString("targetContent")));
                }
            }
            // With a video, the loading layout is hidden and the video and the login run in
            // parallel. Whichever finishes last triggers navigation.
            if(AppConstants.ISSPlashVideo){
                ll_loading.setVisibility(View.GONE);
                loadSplashVideo();
                loadLogindata();
                splash_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        Log.e("devlog", "video preapared:");
                    }
                });
                // On video end with Facebook login active and no login reply yet, it checks once
                // more after 2000 ms. If there is still no reply, it sets videoEndedBeforeLogin so
                // the GcpkeyObserver branch navigates later.
                splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        splash_video.stopPlayback();
                        Log.e("devlog", "http video completed");

                            if (Utility.isFBLoginActive() && loginResponse == null) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (loginResponse != null) {
                                            navigateAutologin();
                                        } else {
                                            videoEndedBeforeLogin = true;
                                        }
                                    }
                                }, 2000);

                            } else  if(!SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn() || loginResponse != null) {

                                navigateAutologin();

                            } else {
                                videoEndedBeforeLogin = true;
                            }
                    }
                });

            }else{
                // Without a video, the icon stays visible while the login runs. Navigation then
                // happens from the GcpkeyObserver branch of update.
                imgLoadingIcon.setVisibility(View.VISIBLE);
                loadLogindata();

            }

        } else {
            // A logged-out user goes to the intro screen when the video completes or, without a
            // video, after SPLASH_TIME_OUT. No observers are registered on this path.
            if(AppConstants.ISSPlashVideo){
                loadSplashVideo();
                ll_loading.setVisibility(View.GONE);
                splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        splash_video.stopPlayback();
                        Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
                    }
                });
            }else{
                imgLoadingIcon.setVisibility(View.GONE);
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true,
                                        new Bundle());
                            }
                        }, SPLASH_TIME_OUT);
            }

        }

    }

    /**
     * Routes a logged-in user once loginResponse exists, acting on the result only when it grants
     * access. With no stored store id (0) it opens store selection. If the Realm cache matches the
     * login's store, it navigates directly. Otherwise it requests the home data and waits for the
     * StoreGetHomeObserver branch in update. Example: cached store 12 and login store 15 give
     * makeCallStoreGetHome; 12 and 12 reuse the cache.
     */
    private void navigateAutologin() {
        if (loginResponse != null && loginResponse.getIsAccess()) {
            // The fraud SDK account id is the user id converted to a string, for example 4521
            // becomes "4521".
            ForterSDK.getInstance().setAccountUID(ForterAccountIDType.MERCHANT_ACCOUNT_ID, ""+loginResponse.getUserId()); //(This is the user's ID on your side)

            SharedPrefencesSingleton.getInstance(activityContext).
                    saveUserLogin(loginResponse, loginType);
            if (SharedPrefencesSingleton.getInstance(activityContext).getStoreId() == 0) {
                // Drops all registrations before leaving, so later API notifications no longer
                // reach this activity.
                deleteObservers();
                Utility.gotoActivity(activityContext, StoreSelectionActivity.class,
                        true, new Bundle());
            } else {
                realmStoreGetHomeResponse = RealmUitlity.getSavedStoreHomeResponse();

                if (realmStoreGetHomeResponse != null) {
                    int localStoreId = realmStoreGetHomeResponse.getStoreId();
                    int loginStoreId = loginResponse.getStoreId();
                    // Removes ads from the cached home data before it is reused.
                    RealmUitlity.removeAdsFromHomeInLogin();
                    if (realmStoreGetHomeResponse == null || localStoreId != loginStoreId) {
                        Log.e("devlog", "else 2 ");
                        makeCallStoreGetHome();
                    } else {
                        Bundle extras = getIntent().getExtras();
                        // Applies the cached store's main color and publishes the cached response
                        // through APICallSingleton, so the next screens can read it without a new
                        // request.
                        AppConstants.themeColor = realmStoreGetHomeResponse.getMainColor();
                        APICallSingleton.setStoreGetHomeResponse(realmStoreGetHomeResponse);
                        boolean isGeofencing;
                        if (extras != null && extras.containsKey("isgeofencingnotification") && extras.getString("isgeofencingnotification").equalsIgnoreCase("true")) {
                            isGeofencing = true;
                        } else {
                            isGeofencing = false;
                        }

                        // A push notification with a non-empty targetContent that is not a
                        // geofencing one opens its target. Before each fresh home request, the
                        // StoreGetHomeObserver registration is removed so the reply is not routed
                        // here a second time.
                        if (extras != null && isGeofencing == false && !TextUtils.isEmpty(extras.getString("targetContent"))) {// not null
                            if (extras.getString("promotionType").equalsIgnoreCase("weblink")) {
                                Log.e("devlog", "web:" + extras.getString("targetContent"));
                                String url = extras.getString("targetContent");
                                APICallSingleton.getInstance(this);
                                APICallSingleton.makeNotificationTrackRequest(this, extras.getInt("NotificationId", 0));
                                if (!url.startsWith("http"))
                                    url = "https://" + url;

                                Handler handler = new Handler();
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                // The weblink case refreshes the home data, opens HomeActivity
                                // with call_store_home set, then opens the URL with ACTION_VIEW
                                // and marks the ad as viewed.
                                makeCallStoreGetHome();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("call_store_home", true);
                                Log.e("devlog", "Before Home Respinse handler");
                                Utility.gotoActivity(activityContext, HomeActivity.class,
                                        true, bundle);

                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url)));
                                Utility.setIsAdViewed(true);

                            } else {
                                int mListId;
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();
                                try {
                                    // A missing or non-numeric ListId makes parseInt throw; the
                                    // catch turns that into 0.
                                    mListId = Integer.parseInt(extras.getString("ListId"));
                                } catch (Exception e) {
                                    mListId = 0;
                                }
                                startActivity(Utility.notifyIntent(this, extras.getString("promotionType"), extras.getString("targetContent"), mListId, AppConstants.A_NOTIFICATION, true));
                            }
                            finish();
                        } else {
                            Uri data = getIntent().getData();
                            // For a deep link, "deals" is checked before "cart", and anything else
                            // opens home. For example, a link containing both words opens deals.
                            if (fromDeepLink) {
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();
                                Intent intent;

                                if( deeplink.contains("deals")){
                                    intent = Utility.notifyIntent(
                                            SplashActivity.this, "deals", "", 0,
                                            "Email", true);
                                }else if( deeplink.contains("cart")){

                                    intent = Utility.notifyIntent(
                                            SplashActivity.this, "cart", "", 0,
                                            "Email", true);

                                }else{
                                    intent = Utility.notifyIntent(
                                            SplashActivity.this, "home", "", 0,
                                            "Email", true);
                                }

                                startActivity(intent);


                                finish();
                            } else {
                                // An intent URI with a pid query parameter opens that product's
                                // detail screen.
                                if (data != null && data.getQueryParameter("pid") != null) {
                                    StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                    makeCallStoreGetHome();
                                    Intent intent = Utility.notifyIntent(
                                            SplashActivity.this, "productdetail",
                                            data.getQueryParameter("pid"), 0,
                                            "notifyIntent", true);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Plain launch: it opens HomeActivity with call_store_home
                                    // true, without requesting the home data here.
                                    StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("call_store_home", true);
                                    Log.e("devlog", " http Before Home Respinse");
                                    Utility.gotoActivity(activityContext, HomeActivity.class,
                                            true, bundle);
                                }
                            }
                        }
                    }
                } else {
                    Log.e("devlog", "else 2 ");
                    makeCallStoreGetHome();
                }

            }
        } else {

            // A null reply or one without access sends the user to the intro screen.
            Utility.gotoActivity(this, IntroScreenActivity.class, true, new Bundle());
        }

    }

    /**
     * Plays the bundled raw video through an android.resource URI built from the package name.
     * setZOrderOnTop places the video surface above the window's other content.
     */
    private void loadSplashVideo() {
        videoPath = "android.resource://" + getPackageName() + "/" + R.raw.launch_video;
        Uri uri = Uri.parse(videoPath);
        splash_video.setVideoURI(uri);
        splash_video.setZOrderOnTop(true);
        splash_video.start();
        Log.e("devlog", "video start:");
        splash_video.setVisibility(View.VISIBLE);
    }

    /**
     * Registers observers before any request, so no reply is missed. Login starts only from
     * GetIPAddressTask.onPostExecute, which means after the IP lookup ends. Tapping the loading
     * icon retries makeCallToLogin; the icon is re-enabled only when the network check fails.
     */
    private void loadLogindata() {
        addObservers();
        activityContext = this;
        callbackManager = CallbackManager.Factory.create();
        GetIPAddressTask ipAddressTask = new GetIPAddressTask();
        ipAddressTask.execute();
        Utility.loginServiceStop(activityContext);
        APICallSingleton.getInstance(activityContext).setFacebookLoginRequest(activityContext, callbackManager);
        imgLoadingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                makeCallToLogin();

            }
        });
    }

    /**
     * Builds a Specs login request from the stored Specs key and the given credentials. The reply
     * arrives through SpecsLoginObserver, or SpecsErrorObserver on error.
     */
    private void makeSpecsLogin(String emailId, String password) {
        SpecsLoginRequest request = new SpecsLoginRequest();
        request.setApiKey(SharedPrefencesSingleton.getInstance(activityContext).getSpecsKey());
        request.setEmail(emailId);
        request.setPassword(password);
        SpecsAPICallSingleton.getInstance(this);
        SpecsAPICallSingleton.makeSpecsLoginRequest(this, request);
    }

    /**
     * With no network it re-enables the icon as a retry button and shows the close drawable and a
     * message. Otherwise it disables the icon to block repeat taps and replays the login, Facebook
     * or stored email and password. If no credentials are stored, it opens the intro screen. Glide
     * loads the chosen icon in every case.
     */
    private void makeCallToLogin() {
        String text = "";
        if (Utility.isNetworkConnected(this)) {
            imgLoadingIcon.setEnabled(false);
            icon = R.drawable.loading_icon;

            if (SharedPrefencesSingleton.getInstance(this).getUserLoggedIn()) {
                if (Utility.isFBLoginActive()) {
                    loginType = "F";
                    Log.e("devlog", "http facebook start");
                    // The Facebook result returns through onActivityResult to callbackManager; the
                    // resulting LoginModel then reaches update through FacebookObserver.
                    LoginManager.getInstance().logInWithReadPermissions(
                            this,
                            Arrays.asList("public_profile", "email")
                    );
                } else {
                    // login  manual; LoginType default; "E". manual
                    String emailId=SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
                    String password=SharedPrefencesSingleton.getInstance(activityContext).getPassword();
                    if (!TextUtils.isEmpty(emailId) && !TextUtils.isEmpty(password)) {
                        makeLoginCall("E",emailId,password);
                    }  else {

                        Utility.gotoActivity(this, IntroScreenActivity.class, true, new Bundle());
                    }

                }

            } else {
                Utility.gotoActivity(this, IntroScreenActivity.class, true, new Bundle());
            }


        } else {
            imgLoadingIcon.setEnabled(true);
            icon = R.drawable.pdlg_icon_close;
            text = "No internet, please click retry icon after enabling WIFI/Mobile data";
        }
        Glide.with(this).load(icon).into(imgLoadingIcon);
        tvLoadingText.setText(text);

    }

    /**
     * Registers with all seven observable singletons. java.util.Observable does not add an
     * observer that is already in its set, so repeated calls do not duplicate notifications.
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
     * Mirror of addObservers. It is called before leaving and in onDestroy.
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
     * Looks up the public IP off the main thread with Ipify. An IOException is printed and an
     * empty string returned; any other exception is stored in exception and also yields an empty
     * string.
     */
    class GetIPAddressTask extends AsyncTask<String, Void, String> {

        private Exception exception;

        @Override
        protected String doInBackground(String... urls) {
            try {
                String ip = "";
                try {
                    ip = Ipify.getPublicIp(true);
                    Log.d(getClass().getSimpleName(), ip);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return ip;
            } catch (Exception e) {
                this.exception = e;

                return "";
            }
        }

        /**
         * Runs on the UI thread after the lookup, stores the IP and only then starts the login, so
         * every login model built afterwards carries this value.
         */
        protected void onPostExecute(String ip) {
            IPAddress = ip;
            Log.d(getClass().getSimpleName(), ip);
            makeCallToLogin();
        }
    }

    /**
     * Initializes the Branch session with the launch intent data. On success it records the intent
     * URI in deeplink and sets fromDeepLink when it contains "cart" or "deals". The test is
     * case-sensitive, so "Cart" only triggers the extra log line.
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
                    Uri data = getIntent().getData();
                    if (data != null) {
                        deeplink = data.toString();
                        if (deeplink.contains("cart") || deeplink.contains("deals")) {
                            fromDeepLink = true;
                        }
                        Log.e("devlog", "brnach io:"+data.toString());
                        if(data.toString().contains("Cart")){
                           Log.e("devlog", "cart brnach io");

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
        if (this.getIntent().getExtras() != null) {
            Log.e("devlog","getIntent():"+this.getIntent().getExtras());
        }

    }

    /**
     * Replaces the activity's intent so later getIntent reads see the new data, then
     * re-initializes the Branch session. That callback only logs.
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
     * Observer callback, which may arrive on any thread; all handling is posted to the UI thread.
     * Each observable type has its own branch, and together they form the login chain Facebook,
     * login, GCP keys, navigation, with home data and errors handled alongside.
     */
    @Override
    public void update(final Observable observable, Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Facebook login model gets the looked-up IP, and its email is saved. A
                // customer login request follows, whose reply arrives through LoginObserver.
                if (observable instanceof FacebookObserver) {
                    LoginModel model = (LoginModel) data;
                    if (model != null) {
                        model.setIPAddress(IPAddress);
                        SharedPrefencesSingleton.getInstance(activityContext).saveEmailId(model.getEmailId());

                        APICallSingleton.getInstance(activityContext);
                        APICallSingleton.makeCutomerLoginRequest(activityContext, model);
                    }
                }
                if (observable instanceof GcpkeyObserver) {

                    // Navigates when no video is used or the video already ended; otherwise the
                    // video completion listener navigates.
                    if(!AppConstants.ISSPlashVideo || videoEndedBeforeLogin){
                        navigateAutologin();
                    }

                }
                // Stores the login reply. With access it requests GCP keys, whose notification
                // reaches the branch above; without access, or with no reply, it unregisters and
                // opens the intro screen.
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
                // Handles a fresh home response with the same routing as navigateAutologin's
                // cached path. Any exception inside is caught and printed.
                if (observable instanceof StoreGetHomeObserver) {
                    StoreGetHomeResponse storeGetHomeResponse = (StoreGetHomeResponse) data;
                    Log.e("devlog", "Home response");
                    if (storeGetHomeResponse != null) {
                        getIntent().getExtras();
                        try {
                            Log.e("devlog", "Home navigation after  response");
                            Bundle bundle = getIntent().getExtras();
                            // Calling equalsIgnoreCase on the literal "true" keeps a missing
                            // geofencing key (null) from throwing. The notification route also
                            // sets the theme color and sends a tracking request with
                            // NotificationId, defaulting to 0.
                            if (bundle != null && !"true".equalsIgnoreCase(bundle.getString("isgeofencingnotification")) && !TextUtils.isEmpty(bundle.getString("targetContent"))) {
                                Intent resultIntent = null;
                                AppConstants.themeColor = storeGetHomeResponse.getMainColor();
                                APICallSingleton.getInstance(SplashActivity.this);
                                APICallSingleton.makeNotificationTrackRequest(SplashActivity.this, bundle.getInt("NotificationId", 0));
                                if (bundle.getString("promotionType").equalsIgnoreCase("weblink")) {
                                    String url = bundle.getString("targetContent");
                                    if (!url.startsWith("http")) {
                                        url = "https://" + url;
                                    }
                                    resultIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(url));
                                    startActivity(resultIntent);
                                    Utility.setIsAdViewed(true);


                                } else {
                                    int mListId;
                                    try {
                                        mListId = Integer.parseInt(bundle.getString("ListId"));
                                    } catch (Exception e) {
                                        mListId = 0;
                                    }
                                    resultIntent = Utility.notifyIntent(SplashActivity.this, bundle.getString("promotionType"), bundle.getString("targetContent"), mListId, AppConstants.A_NOTIFICATION, true);
                                    startActivity(resultIntent);
                                }
                                finish();
                            }else {
                                Uri data = getIntent().getData();
                                // A deep link again removes this observer before requesting home
                                // data, so the new reply is not handled here. It picks deals, cart
                                // or home in that order.
                                if (fromDeepLink) {
                                    StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);
                                    makeCallStoreGetHome();
                                Intent intent;

                                    if( deeplink.contains("deals")){
                                        intent = Utility.notifyIntent(
                                                SplashActivity.this, "deals", "", 0,
                                                "notifyIntent",true);
                                    }else if( deeplink.contains("cart")){
                                        intent = Utility.notifyIntent(
                                                SplashActivity.this, "cart", "", 0,
                                                "notifyIntent",true);
                                    }else{
                                        intent = Utility.notifyIntent(
                                                SplashActivity.this, "home", "", 0,
                                                "notifyIntent",true);
                                    }

                                    startActivity(intent);
                                    finish();
                                } else {
                                    // A pid query parameter opens product detail with the "QRCode"
                                    // source tag.
                                    if (data != null && data.getQueryParameter("pid") != null) {
                                        Intent intent = Utility.notifyIntent(
                                                SplashActivity.this, "productdetail",
                                                data.getQueryParameter("pid"), 0,
                                                "QRCode",true);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Log.e("devlog", "After Home Respinse");
                                        Utility.gotoActivity(activityContext, HomeActivity.class,
                                                true, new Bundle());
                                    }

                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                }
                if (observable instanceof SpecsLoginObserver) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The Specs reply is a raw JsonElement. A positive KeyClubNumber
                            // continues with an "LT" login; otherwise the dialog is hidden and
                            // LoginActivity opens. A parse failure reads it as a generic response
                            // and also opens LoginActivity. This runOnUiThread is already on the
                            // UI thread, so it runs immediately.
                            JsonElement element = (JsonElement) data;
                            try {
                                SpecsLoginResponse specsLoginResponse = new Gson().fromJson(element.getAsJsonObject(), SpecsLoginResponse.class);
                                Log.e("devlog", "json1:" + specsLoginResponse.getSuccess());
                                if (specsLoginResponse.getData().getData() != null && specsLoginResponse.getData().getData().getKeyClubNumber() > 0) {
                                    makeLoginCall("LT", specsLoginResponse);
                                } else {
                                    Utility.showORHideDialog(false, "");
                                    Log.e("devlog", "LoginActivity 8");
                                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                                }

                            } catch (JsonParseException exception) {
                                SpecsGenericResponse genericresponse = new Gson().fromJson(element.getAsJsonObject(), SpecsGenericResponse.class);
                                Log.e("devlog", "LoginActivity 9");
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
                // Any general API error hides the dialog and opens LoginActivity.
                if (observable instanceof ErrorObserver) {
                    Utility.showORHideDialog(false, "");
                    Log.e("devlog", "LoginActivity 10");
                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                }
            }
        });
    }


    /**
     * Builds a LoginModel with the given type, the email and the current IPAddress, and sends a
     * customer login. The reply arrives through LoginObserver.
     */
    private void makeLoginCall(String LoginType, String emailId, String password) {
        this.loginType = LoginType;
        LoginModel model = new LoginModel();
        model.setEmailId(emailId);
        // for LT, specs response has passowrd, others it is included in ui
        if (LoginType != "LT") {
            model.setPassword(password);
        }
        model.setLoginType(LoginType);
        model.setIPAddress(IPAddress);
        APICallSingleton.getInstance(this);
        APICallSingleton.makeCutomerLoginRequest(this, model);
    }

    /**
     * Specs login variant: it uses the stored email and password, saves KeyClubNumber as the
     * source id and attaches only the needed Specs data. It shows the progress dialog before
     * sending.
     */
    private void makeLoginCall(String LoginType, SpecsLoginResponse specsLoginResponse) {
        this.loginType = LoginType;
        LoginModel model = new LoginModel();
        String emailId = SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
        String password = SharedPrefencesSingleton.getInstance(activityContext).getPassword();

        SharedPrefencesSingleton.getInstance(this).saveSourceId(specsLoginResponse.getData().getData().getKeyClubNumber());
        model.setEmailId(emailId);
        model.setPassword(password);
        model.setLoginType(LoginType);
        model.setIPAddress(IPAddress);
        model.setSpecdata(Utility.onlyNeededSPecsResponse(specsLoginResponse));
        Utility.showORHideDialog(true, "");
        APICallSingleton.getInstance(this);
        APICallSingleton.makeCutomerLoginRequest(this, model);
    }


    /**
     * A cancelled result logs the user out and opens the intro screen. The result is still
     * forwarded to callbackManager afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            APICallSingleton.getInstance(activityContext).makeLogout(activityContext);
            Utility.gotoActivity(this, IntroScreenActivity.class, true, new Bundle());
        }
        Log.e("devlog", "http facebook end");
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Observable singletons keep a reference to each registered observer, so this removes the
     * destroyed activity from all of them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteObservers();
    }

    /**
     * Immersive sticky flags hide the status and navigation bars until the user swipes; layout
     * keeps the space stable.
     */
    private void setFullScreen() {

        mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * Requests store home data. The reply reaches update only while this activity is still
     * registered with StoreGetHomeObserver.
     */
    private void makeCallStoreGetHome() {
        APICallSingleton.getInstance(activityContext).makeStoreGetHomeRequest(activityContext);
    }
}
