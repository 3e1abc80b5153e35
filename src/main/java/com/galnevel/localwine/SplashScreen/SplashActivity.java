/*
 * Runs the launch screen and decides where the app goes next. onCreate resets shared flags and
 * stored values, picks the API address, and starts a Firebase dynamic link lookup. A logged-out
 * user goes to the intro screen after the splash video or a fixed delay. For a logged-in user, a
 * background public-IP lookup starts a silent Facebook or email login. Results come back through
 * update() from shared observables: an accepted login asks for keys, and the key reply calls
 * navigateAutologin. That method routes to store selection, home, a deep-link or notification
 * target, or a store-home request whose reply update() routes.
 */
package com.galnevel.localwine.SplashScreen;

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
import com.galnevel.localwine.R;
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

/**
 * Implements Observer so the shared observables registered in addObservers can hand API results to
 * update(); the activity stays registered until deleteObservers runs.
 */
public class SplashActivity extends AppCompatActivity implements Observer {


    /**
     * Delay in milliseconds before a logged-out user leaves the static splash when the video is
     * off, so 3000 means three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private FirebaseAnalytics mFirebaseAnalytics;
    @BindView(R.id.version_tv)
    TextView version_tv;
    CallbackManager callbackManager;
    LoginResponse loginResponse;
    private Context activityContext;
    @BindView(R.id.parent)
    RelativeLayout mContentView;
    @BindView(R.id.img_lodaing_icon)
    ImageView imgLoadingIcon;
    @BindView(R.id.tv_loading_text)
    TextView tvLoadingText;
    /**
     * Drawable that Glide loads into imgLoadingIcon at the end of makeCallToLogin; it becomes the
     * close icon while offline, so the icon then doubles as a retry button.
     */
    int icon = R.drawable.loading_icon;
    @BindView(R.id.splash_video)
    VideoView splash_video;
    String videoPath;
    int stopPosition;

    private boolean fromNewDeepLink;
    @BindView(R.id.img_gif)
    ImageView imgGif;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    /**
     * Raw link text taken from either the Firebase dynamic link or the Branch intent data; later
     * code only checks it for the substrings "deals" and "cart".
     */
    String deeplink;

    /**
     * Stays empty until GetIPAddressTask finishes, and is copied into every LoginModel sent from
     * here; because the automatic login starts only from that task's onPostExecute, it already
     * holds the lookup result, or "" if the lookup failed.
     */
    String IPAddress = "";
    /**
     * Set to "F", "E" or "LT" by whichever login path ran, and saved together with the response in
     * navigateAutologin.
     */
    String loginType = "";
    /**
     * True when the link contains "cart" or "deals"; it makes both navigateAutologin and the
     * store-home reply open the target through Utility.notifyIntent instead of the plain home
     * screen.
     */
    private boolean fromDeepLink;
    /**
     * Handshake between the video and the login: set when the video ends before the login is
     * ready, so the GcpkeyObserver branch of update() navigates at once instead of waiting for the
     * video.
     */
    private boolean videoEndedBeforeLogin;
    /**
     * Store-home response cached in Realm; navigateAutologin reuses it only when its store id
     * matches the one in the login response.
     */
    StoreGetHomeResponse realmStoreGetHomeResponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_loading);
        activityContext = this;
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Log.e("appdebug", "keyhash" + Utility.getFbKeyHash(activityContext));


        // Static state can outlive the activity while the process lives, so these flags are
        // cleared on each launch to make the first home-screen and top-picks calls run again.
        Utility.setIsAdViewed(false);
        AppConstants.FIRST_HOME_SCREEN_API_CALLED = false;
        AppConstants.FIRST_TOP_PICKS_CALLED = false;


        View v = getWindow().getDecorView();

        Window w = getWindow();
        WindowManager.LayoutParams atr = w.getAttributes();
        // Clears the translucent status flag first, then asks for a stable full-screen layout so
        // the content is drawn behind the status bar.
        atr.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        w.setAttributes(atr);
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        AppConstants.FETCHED_CURBSIDE_READY_ORDERS = false;
        AppConstants.ISBLUECONICENABLED = false;


        // Re-enables pickup slots and order cancelling in preferences on each launch, so a
        // disabled state saved earlier does not carry over.
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisablePickUpSLots(false);
        SharedPrefencesSingleton.getInstance(activityContext).saveIsDisableCacnleOrder(false);



        // Stored loyalty number and customer id are blanked on each launch and not restored
        // anywhere in this class.
        SharedPrefencesSingleton.getInstance(this).saveABCLoyalityNo("");
        SharedPrefencesSingleton.getInstance(this).saveABCCustId("");

        // A production base URL hides the version label, while any other shows it. In both cases
        // the region flag ISUSA picks which of two API addresses APIClient uses, so four addresses
        // are possible in all.
        if (GetApi.BASE_URL.contains("https://storeapi") || GetApi.BASE_URL.contains("https://canada.storeapi")) {
            version_tv.setVisibility(View.GONE);
            if (AppConstants.ISUSA) {
               APIClient.apiUrl="https://storeapi.example/BCAAPI/api/";

            }else{
                APIClient.apiUrl="https://canada.storeapi.example/BCAAPI/api/";
            }
        } else {
            version_tv.setText(AppConstants.versionName);
            version_tv.setVisibility(View.VISIBLE);

            if (AppConstants.ISUSA) {
                APIClient.apiUrl="https://stagingtest.storeapi.example/BCAAPI/api/";
            }else{
                APIClient.apiUrl="https://castaging.storeapi.example/BCAAPI/api/";
            }
        }


        final Window window = SplashActivity.this.getWindow();

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, which fits the
        // full-screen layout set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }


        // The lookup is asynchronous and its listeners are bound to this activity. It can finish
        // before or after the login does, and fromDeepLink only affects routing that runs after it
        // has been set.
        FirebaseDynamicLinks
                .getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this,
                        new OnSuccessListener<PendingDynamicLinkData>() {
                            @Override
                            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                                Uri webUri = null;
                                // Null means the launch intent carried no dynamic link, so
                                // fromDeepLink stays false.
                                if (pendingDynamicLinkData != null) {


                                    try {

                                        Log.e("appdebug", "pendingDynamicLinkData:" + new Gson().toJson(pendingDynamicLinkData));
                                        // The link data is turned into JSON with Gson, and the
                                        // link is then read from the nested dynamicLinkData object
                                        // under the key dynamicLink.
                                        String response = new Gson().toJson(pendingDynamicLinkData);

                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONObject dynamicLinkData = jsonObject.getJSONObject("dynamicLinkData");
                                        deeplink = dynamicLinkData.getString("dynamicLink");
                                        Log.e("appdebug","deep:"+webUri);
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
                    public void onFailure(@NonNull Exception e) {
                        Log.w("TAG", "getDynamicLink:onFailure", e);
                    }
                });


        // Holds the long display name of the device's default time zone in the default locale.
        AppConstants.USER_TIMEZONE = TimeZone.getDefault().getDisplayName();

        Calendar c = Calendar.getInstance();
        TimeZone tz = c.getTimeZone();
        TimeZone.getDefault().getID();
        TimeZone timeZone = TimeZone.getDefault();
        TimeZone.getTimeZone(timeZone.getID()).getDisplayName(false, TimeZone.SHORT);
        TimeZone.getTimeZone(timeZone.getID()).getDisplayName(false, TimeZone.LONG);

        Log.e("appdebug", "URI:" + getIntent().getData());



        // The FCM token is fetched asynchronously and saved to preferences; a failed task just
        // returns, so any token saved earlier is kept.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        } else {
                            // Get new FCM registration token
                            String token = task.getResult();

                            SharedPrefencesSingleton.getInstance(getApplicationContext()).saveDeviceToken(token);


                        }
                    }
                });


        // The stored logged-in flag picks between a silent re-login and the intro flow.
        if (SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn()) {
            imgLoadingIcon.setVisibility(View.VISIBLE);

            Bundle extras = getIntent().getExtras();
            // Only a geofencing notification whose flag reads "true" (in any letter case) takes
            // this branch. Its targetContent carries the store id as a decimal string, so "42"
            // saves store 42 before the login runs.
            if (extras != null && extras.containsKey("isgeofencingnotification") && extras.getString("isgeofencingnotification").equalsIgnoreCase("true")) {


                Log.e("appdebug", "storeId:" + getIntent().getStringExtra("storeid"));
                Log.e("appdebug", "targetContent:" + getIntent().getStringExtra("targetContent"));

                if (extras.getString("isgeofencingnotification").equalsIgnoreCase("true")) {
                    SharedPrefencesSingleton.getInstance(this).saveStoreId(Integer.parseInt(extras.getString("targetContent")));
                }
            }

            // With the video on, the loading panel is hidden, and the video and the login run in
            // parallel; whichever finishes last does the navigation.
            if (AppConstants.ISSPlashVideo) {
                ll_loading.setVisibility(View.GONE);

                loadSplashVideo();
                loadLogindata();


                splash_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        Log.e("appdebug", "video preapared:");

                    }
                });


                // Three cases when the video ends. With Facebook active and no login reply yet, it
                // checks again after 2000 ms. If the user is no longer logged in, or a reply is
                // there, it navigates now. Otherwise it sets videoEndedBeforeLogin so the key
                // reply navigates.
                splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        splash_video.stopPlayback();

                        Log.e("appdebug", "http video completed");

                        // The Facebook login gets one extra 2-second wait; if the reply still has
                        // not arrived, the flag is set and the key reply takes over.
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
                        } else if (SharedPrefencesSingleton.getInstance(activityContext).getUserLoggedIn() == false || loginResponse != null) {
                            // With loginResponse still null (user logged out meanwhile),
                            // navigateAutologin falls through to the intro screen.
                            navigateAutologin();
                        } else {
                            videoEndedBeforeLogin = true;
                        }
                    }
                });


            } else {
                // Without the video, navigation waits entirely for the GcpkeyObserver branch of
                // update(), because its guard passes whenever ISSPlashVideo is false.
                imgLoadingIcon.setVisibility(View.VISIBLE);

                loadLogindata();
            }


        } else {

            if (AppConstants.ISSPlashVideo) {
                loadSplashVideo();
                ll_loading.setVisibility(View.GONE);


                // A logged-out user moves to the intro screen only when the video finishes; the
                // true argument is passed on to Utility.gotoActivity with each navigation.
                splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        splash_video.stopPlayback();

                        Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
                    }
                });

            } else {
                imgLoadingIcon.setVisibility(View.GONE);
                // Static splash: the intro opens after SPLASH_TIME_OUT, i.e. 3 seconds.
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
     * Needs loginResponse with access granted; otherwise the user goes to the intro screen. It
     * saves the login with loginType, then routes. Store id 0 means none was chosen, so store
     * selection opens. A cached store home with a matching store id drives an immediate route;
     * anything else requests a fresh store home, and update() routes on the reply.
     */
    private void navigateAutologin() {
        if (loginResponse != null && loginResponse.getIsAccess()) {
            // Tells the Forter SDK the merchant account id, taken from the user id turned into a
            // string.
            ForterSDK.getInstance().setAccountUID(ForterAccountIDType.MERCHANT_ACCOUNT_ID, loginResponse.getUserId() + "");

            SharedPrefencesSingleton.getInstance(activityContext).saveUserLogin(loginResponse, loginType);


            if (SharedPrefencesSingleton.getInstance(activityContext).getStoreId() == 0) {
                // Observers are removed before leaving, so replies still in flight do not reach
                // this activity.
                deleteObservers();

                Utility.gotoActivity(activityContext, StoreSelectionActivity.class, true, new Bundle());
                return;

            } else {


                realmStoreGetHomeResponse = RealmUitlity.getSavedStoreHomeResponse();

                if (realmStoreGetHomeResponse != null) {
                    int cacheStoreId = realmStoreGetHomeResponse.getStoreId();
                    int currentStoreId = loginResponse.getStoreId();

                    // Runs on any cached response, whether or not its store id matches.
                    RealmUitlity.removeAdsFromHomeInLogin();


                    if (realmStoreGetHomeResponse != null && (cacheStoreId == currentStoreId)) {
                        Bundle extras = getIntent().getExtras();
                        // The cached response becomes the shared store home and sets the theme
                        // colour before any screen opens.
                        AppConstants.themeColor = realmStoreGetHomeResponse.getMainColor();
                        APICallSingleton.setStoreGetHomeResponse(realmStoreGetHomeResponse);

                        boolean fromNotifycation = false;
                        if (extras != null && extras.containsKey("isgeofencingnotification") && extras.getString("isgeofencingnotification").equalsIgnoreCase("true")) {
                            fromNotifycation = true;
                        }


                        // A normal launch, a geofencing notification or an empty targetContent
                        // counts as a non-notification start; only a notification with a target
                        // goes to the else branch.
                        if (extras == null || fromNotifycation || TextUtils.isEmpty(extras.getString("targetContent"))) {

                            Uri data = this.getIntent().getData();
                            // Each routed branch stops observing store home before asking for a
                            // fresh one, so that refresh cannot trigger a second navigation
                            // through update().
                            if (fromDeepLink) {

                                // dyanamic link handling responsing here
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();


                                Intent intent;
                                // "deals" is checked before "cart", so a link containing both
                                // opens deals; a link with neither opens home.
                                if (deeplink.contains("deals")) {
                                    intent = Utility.notifyIntent(this, "deals", "", 0, "Email", true);
                                } else if (deeplink.contains("cart")) {
                                    intent = Utility.notifyIntent(this, "cart", "", 0, "Email", true);
                                } else {
                                    intent = Utility.notifyIntent(this, "home", "", 0, "Email", true);
                                }
                                startActivity(intent);
                                finish();
                            } else if (data != null && data.getQueryParameter("pid") != null) {


                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();
                                Intent intent = Utility.notifyIntent(SplashActivity.this, "productdetail", data.getQueryParameter("pid"), 0, "notifyIntent", true);
                                startActivity(intent);
                                finish();

                            } else {
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);

                                // call_store_home tells HomeActivity to load the store home
                                // itself, because no refresh was requested here.
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("call_store_home", true);
                                Log.e("appdebug"," http Before Home Respinse");
                                Utility.gotoActivity(activityContext, HomeActivity.class, true, bundle);
                            }
                        } else {


                            String promotionType = extras.getString("promotionType");
                            // A missing or non-numeric ListId is swallowed by the empty catch and
                            // stays 0, e.g. "abc" gives 0.
                            int listId = 0;
                            try {
                                listId = Integer.parseInt(extras.getString("ListId"));
                            } catch (Exception e) {
                            }

                            // Weblink notification: it records the notification (NotificationId
                            // defaults to 0), opens home, then opens the browser on top of it.
                            if (promotionType.equalsIgnoreCase("weblink")) {

                                Log.e("appdebug", "web:" + extras.getString("targetContent"));
                                String url = extras.getString("targetContent");


                                APICallSingleton.getInstance(this);
                                APICallSingleton.makeNotificationTrackRequest(this, extras.getInt("NotificationId", 0));

                                if (!url.startsWith("http")) {

                                    url = "https://" + url;
                                }
                                Handler handler = new Handler();
                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("call_store_home", true);

                                Log.e("appdebug","Before Home Respinse handler");
                                Utility.gotoActivity(activityContext, HomeActivity.class, true, bundle);

                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(i);

                                Utility.setIsAdViewed(true);

                            } else {

                                StoreGetHomeObserver.getSharedInstance().deleteObserver(this);
                                makeCallStoreGetHome();

                                Intent intent = Utility.notifyIntent(SplashActivity.this, extras.getString("promotionType"), extras.getString("targetContent"), listId, AppConstants.A_NOTIFICATION, true);
                                startActivity(intent);

                            }
                            // Both notification branches end the splash here.
                            finish();

                        }
                    } else {

                        Log.e("appdebug","else 2 ");
                        // A store id that differs from the cache means the cache is not reused;
                        // the store-home reply is routed in update() while the observer is still
                        // registered.
                        makeCallStoreGetHome();
                    }

                } else {

                    Log.e("appdebug","else 2 ");
                    // No cached store home: fetch it, and update() navigates when it arrives.
                    makeCallStoreGetHome();
                }
            }


        } else {
            Utility.gotoActivity(this, IntroScreenActivity.class, true, new Bundle());

        }


    }

    /**
     * Plays the bundled raw video through an android.resource URI; setZOrderOnTop puts the video
     * surface above the window so it is not hidden by other views.
     */
    private void loadSplashVideo() {
        videoPath = "android.resource://" + getPackageName() + "/"+ R.raw.sweetcork;

        splash_video.setVideoURI(Uri.parse(videoPath));
        splash_video.setZOrderOnTop(true);
        splash_video.start();
        Log.e("appdebug", "video start:");

        splash_video.setVisibility(View.VISIBLE);
    }

    /**
     * Observers are registered before any request starts, so no reply is missed. The IP task's
     * onPostExecute calls makeCallToLogin, so the login always waits for the IP lookup. The
     * Facebook callback manager made here is the one onActivityResult forwards to.
     */
    private void loadLogindata() {
        addObservers();
        activityContext = this;
        callbackManager = CallbackManager.Factory.create();

        new GetIPAddressTask().execute();

        Utility.loginServiceStop(activityContext);
        APICallSingleton.getInstance(activityContext).setFacebookLoginRequest(activityContext, callbackManager);

        // Tapping the loading icon retries the login; makeCallToLogin disables the icon while
        // online, so only the offline state leaves it tappable.
        imgLoadingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCallToLogin();
            }
        });

    }

    private void makeSpecsLogin(String emailId, String password) {
        SpecsLoginRequest specsLoginRequest = new SpecsLoginRequest();
        specsLoginRequest.setApiKey(SharedPrefencesSingleton.getInstance(activityContext).getSpecsKey());

        specsLoginRequest.setEmail(emailId);
        specsLoginRequest.setPassword(password);
        SpecsAPICallSingleton.getInstance(this);
        SpecsAPICallSingleton.makeSpecsLoginRequest(this, specsLoginRequest);

    }

    /**
     * Online: picks Facebook (type "F") when active, otherwise the stored email and password (type
     * "E"); missing credentials or a logged-out user go to the intro. Offline: shows the retry
     * message and close icon. The icon and message are always refreshed at the end, and the
     * message is "" when online.
     */
    private void makeCallToLogin() {

        String message = "";

        if (Utility.isNetworkConnected(this)) {
            // Disabled while a login is in flight so repeated taps cannot start parallel logins.
            imgLoadingIcon.setEnabled(false);
            icon = R.drawable.loading_icon;


            if (SharedPrefencesSingleton.getInstance(this).getUserLoggedIn()) {

                if (Utility.isFBLoginActive()) {
                    loginType = "F";
                    Log.e("appdebug", "http facebook start");
                    // The Facebook result comes back through onActivityResult and the callback
                    // manager; the LoginModel then reaches update() through FacebookObserver.
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                } else {
                    String emailId = SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
                    String password = SharedPrefencesSingleton.getInstance(activityContext).getPassword();

                    if (!TextUtils.isEmpty(emailId) && !TextUtils.isEmpty(password)) {
                        makeLoginCall("E", emailId, password);

                    } else {
                        Utility.gotoActivity(this, IntroScreenActivity.class, true, new Bundle());
                    }
                }

            } else {
                Utility.gotoActivity(this, IntroScreenActivity.class, true, new Bundle());

            }


        } else {
            message = "No internet, please click retry icon after enabling WIFI/Mobile data";
            imgLoadingIcon.setEnabled(true);

            icon = R.drawable.pdlg_icon_close;

        }

        Glide.with(this).load(icon).into(imgLoadingIcon);

        tvLoadingText.setText(message);
    }

    /**
     * Registers this activity with all seven shared observables; deleteObservers undoes exactly
     * the same set. java.util.Observable ignores an observer that is already registered, so
     * calling this twice does no harm.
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
     * Starts a Branch session on every start using the intent's data. Its callback applies the
     * same "cart"/"deals" test as the dynamic-link listener, so either source can set
     * fromDeepLink. The "Cart" check below is case-sensitive and only logs.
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


                    Uri data = SplashActivity.this.getIntent().getData();

                    if (data != null) {
                        // The whole intent URI becomes deeplink, replacing any value the
                        // dynamic-link listener stored earlier.
                        deeplink = data.toString();
                        if (deeplink.contains("cart") || deeplink.contains("deals")) {
                            fromDeepLink = true;
                        }
                        Log.e("appdebug", "brnach io:" + data.toString());
                        if (data.toString().contains("Cart")) {

                            Log.e("appdebug", "cart brnach io");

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

            Log.e("appdebug", "getIntent():" + this.getIntent().getExtras());
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first so the Branch re-init and any later getIntent() call read
        // its data instead of the launch intent.
        this.setIntent(intent);

        // If activity is in foreground (or in backstack but partially visible) launch the same
        // activity will skip onStart, handle this case with reInit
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
     * Dispatches on the type of the observable that notified. The work is posted to the UI thread
     * because it touches views and starts activities. Each branch handles one step of the login
     * and routing chain that loadLogindata sets up.
     */
    @Override
    public void update(Observable observable, final Object o) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (observable instanceof FacebookObserver) {

                    LoginModel loginModel = (LoginModel) o;

                    if (loginModel != null) {

                        // The Facebook path's LoginModel gets the looked-up IP and its email is
                        // saved before the customer login request; that reply then arrives through
                        // LoginObserver.
                        loginModel.setIPAddress(IPAddress);

                        SharedPrefencesSingleton.getInstance(activityContext).saveEmailId(loginModel.getEmailId());
                        APICallSingleton.getInstance(activityContext);
                        APICallSingleton.makeCutomerLoginRequest(activityContext, loginModel);

                    }
                } else if (observable instanceof GcpkeyObserver) {

                    // Navigates at once when no video plays or the video has already ended;
                    // otherwise the video completion listener navigates.
                    if (!AppConstants.ISSPlashVideo || videoEndedBeforeLogin) {
                        navigateAutologin();
                    }
                } else if (observable instanceof LoginObserver) {

                    // An accepted login asks for keys, and that reply is handled by the
                    // GcpkeyObserver branch. A refused or null reply removes the observers and
                    // returns to the intro.
                    loginResponse = (LoginResponse) o;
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


                } else if (observable instanceof StoreGetHomeObserver) {

                    StoreGetHomeResponse homeResponse = (StoreGetHomeResponse) o;
                    Log.e("appdebug","Home response");

                    // A null store home is ignored, so the splash stays on screen.
                    if (homeResponse != null) {
                        Bundle extras = getIntent().getExtras();
                        try {
                            Log.e("appdebug","Home navigation after  response");
                            Bundle enterBundle = getIntent().getExtras();

                            // "true" is on the left so a missing geofencing value counts as not
                            // "true". This matches the notification test in navigateAutologin, but
                            // here it runs after a fresh store home arrived.
                            if (enterBundle != null && !"true".equalsIgnoreCase(enterBundle.getString("isgeofencingnotification")) && !TextUtils.isEmpty(enterBundle.getString("targetContent"))) {
                                AppConstants.themeColor = homeResponse.getMainColor();
                                APICallSingleton.getInstance(SplashActivity.this);
                                APICallSingleton.makeNotificationTrackRequest(SplashActivity.this, enterBundle.getInt("NotificationId", 0));
                                if (enterBundle.getString("promotionType").equalsIgnoreCase("weblink")) {
                                    String url = enterBundle.getString("targetContent");
                                    if (!url.startsWith("http")) {
                                        url = "https://" + url;
                                    }
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(i);
                                    Utility.setIsAdViewed(true);
                                } else {

                                    int listId = 0;
                                    try {
                                        listId = Integer.parseInt(enterBundle.getString("ListId"));
                                    } catch (Exception e) {
                                    }
                                    Intent intent = Utility.notifyIntent(SplashActivity.this, enterBundle.getString("promotionType"), enterBundle.getString("targetContent"), listId, AppConstants.A_NOTIFICATION, true);
                                    startActivity(intent);
                                }

                                finish();

                            } else {

                                Uri data = getIntent().getData();
                                if (fromDeepLink) {

                                    // dyanamic link handling responsing here
                                    StoreGetHomeObserver.getSharedInstance().deleteObserver(SplashActivity.this);
                                    makeCallStoreGetHome();
                                    Intent intent;
                                    if (deeplink.contains("deals")) {
                                        intent = Utility.notifyIntent(SplashActivity.this, "deals", "", 0, "notifyIntent", true);
                                    } else if (deeplink.contains("cart")) {
                                        intent = Utility.notifyIntent(SplashActivity.this, "cart", "", 0, "notifyIntent", true);
                                    } else {
                                        intent = Utility.notifyIntent(SplashActivity.this, "home", "", 0, "notifyIntent", true);
                                    }

                                    startActivity(intent);
                                    finish();
                                } else if (data != null && data.getQueryParameter("pid") != null) {

                                    // Same product-detail route as in navigateAutologin, but
                                    // marked with the source "QRCode".
                                    Intent intent = Utility.notifyIntent(SplashActivity.this, "productdetail", data.getQueryParameter("pid"), 0, "QRCode", true);
                                    startActivity(intent);
                                    finish();
                                } else {

                                    Log.e("appdebug","After Home Respinse");
                                    Utility.gotoActivity(activityContext, HomeActivity.class, true, new Bundle());

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                } else if (observable instanceof SpecsLoginObserver) {


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The Specs reply is parsed with Gson; a key club number above 0
                            // continues with an "LT" login, and anything else, including a parse
                            // error, opens LoginActivity.
                            JsonElement jsonElement = (JsonElement) o;

                            try {

                                SpecsLoginResponse specsloginResponse = new Gson().fromJson(jsonElement.getAsJsonObject(), SpecsLoginResponse.class);

                                 Log.e("appdebug", "json1:"+specsloginResponse.getSuccess());
                                if (specsloginResponse.getData().getData() != null && specsloginResponse.getData().getData().getKeyClubNumber() > 0) {
                                    makeLoginCall("LT", specsloginResponse);
                                } else {
                                    Utility.showORHideDialog(false, "");
                                    Log.e("appdebug","LoginActivity 8");
                                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());

                                }
                            } catch (JsonParseException e1) {
                                SpecsGenericResponse specsGenericResponse = new Gson().fromJson(jsonElement.getAsJsonObject(), SpecsGenericResponse.class);

                                Log.e("appdebug","LoginActivity 9");
                                Utility.gotoActivity(SplashActivity.this, LoginActivity.class, true, new Bundle());
                            }
                        }
                    });

                } else if (observable instanceof SpecsErrorObserver) {
                    // A Specs error shows a toast, hides the dialog and sends the user to
                    // LoginActivity.
                    Utility.showToast(getString(R.string.oops_weng_wrong), SplashActivity.this);
                    Utility.showORHideDialog(false, "");

                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                } else if (observable instanceof ErrorObserver) {
                    // Any general API error ends the automatic login and opens LoginActivity.
                    Utility.showORHideDialog(false, "");
                    Log.e("appdebug","LoginActivity 10");
                    Utility.gotoActivity(activityContext, LoginActivity.class, true, new Bundle());
                }
            }
        });
    }

    /**
     * Records the login type for navigateAutologin, fills the model with the email, the looked-up
     * IP and, for types other than "LT", the password, and sends it. The reply arrives through
     * LoginObserver.
     */
    private void makeLoginCall(String logintype, String emailID, String password) {
        loginType = logintype;
        LoginModel loginModel = new LoginModel();
        loginModel.setEmailId(emailID);
        if (logintype != "LT") {
            loginModel.setPassword(password);
        }
        loginModel.setLoginType(logintype);
        loginModel.setIPAddress(IPAddress);
        APICallSingleton.getInstance(this);
        APICallSingleton.makeCutomerLoginRequest(this, loginModel);
    }

    /**
     * "LT" variant: saves the Specs key club number as the source id, reuses the stored email and
     * password, attaches the Specs data trimmed by Utility, and shows a dialog that the error
     * branches hide.
     */
    private void makeLoginCall(String logintype, SpecsLoginResponse specsloginResponse) {

        loginType = logintype;
        LoginModel loginModel = new LoginModel();
        String emailID = SharedPrefencesSingleton.getInstance(activityContext).getEmailId();
        String password = SharedPrefencesSingleton.getInstance(activityContext).getPassword();

        SharedPrefencesSingleton.getInstance(this).saveSourceId(specsloginResponse.getData().getData().getKeyClubNumber());
        loginModel.setEmailId(emailID);
        loginModel.setPassword(password);
        loginModel.setLoginType(logintype);
        loginModel.setIPAddress(IPAddress);
        loginModel.setSpecdata(Utility.onlyNeededSPecsResponse(specsloginResponse));
        Utility.showORHideDialog(true, "");
        APICallSingleton.getInstance(this);
        APICallSingleton.makeCutomerLoginRequest(this, loginModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result, such as backing out of the Facebook screen, logs the user out and
        // returns to the intro.
        if (resultCode == RESULT_CANCELED) {
            APICallSingleton.getInstance(activityContext).makeLogout(activityContext);
            Utility.gotoActivity(SplashActivity.this, IntroScreenActivity.class, true, new Bundle());
        }

        Log.e("appdebug", "http facebook end");
        // Every result is still passed to the Facebook callback manager so its login callbacks
        // fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The observables are shared singletons, so unregistering here stops them from holding or
        // updating a destroyed activity.
        deleteObservers();
    }


    private void setFullScreen() {

        mContentView.setSystemUiVisibility(SystemUiFlags);
    }

    final int SystemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * The reply reaches update() through StoreGetHomeObserver only while this activity is still
     * registered there.
     */
    private void makeCallStoreGetHome() {
        APICallSingleton.getInstance(activityContext).makeStoreGetHomeRequest(activityContext);
    }

    /**
     * Inner task that writes the activity's IPAddress. doInBackground asks Ipify for the public IP
     * off the main thread and returns "" on any failure. onPostExecute runs on the UI thread and
     * always calls makeCallToLogin, so the login starts whether or not the lookup succeeded.
     */
    class GetIPAddressTask extends AsyncTask<String, Void, String> {

        private Exception exception;

        protected String doInBackground(String... urls) {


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

        protected void onPostExecute(String publicIp) {
            IPAddress = publicIp;
            Log.d(getClass().getSimpleName(), publicIp);
            makeCallToLogin();
        }
    }

}
