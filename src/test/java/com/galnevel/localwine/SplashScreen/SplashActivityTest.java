/*
 * Drives the main app's SplashActivity through its launch paths against the in-process store API
 * server: first launch, returning user, refused or unreachable login, no network, push
 * notifications, launch links, and the splash video racing the login. Before each test SplashRun
 * points GetApi.BASE_URL at the server, which also undoes the unreachable-server test's change;
 * after each test late replies are allowed to land and every screen is unhooked from the shared
 * notifiers. Most tests save a returning user, launch the screen, then wait up to fifteen seconds
 * of looper time for the next started activity. Tests that set AppConstants.ISSPlashVideo or a
 * Facebook token restore them in finally.
 */
package com.galnevel.localwine.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.AccessToken;

import com.galnevel.localwine.Home.HomeActivity;
import com.galnevel.localwine.IntroScreen.IntroScreenActivity;
import com.galnevel.localwine.Login.LoginActivity;
import com.galnevel.localwine.R;
import com.galnevel.localwine.SplashRun;
import com.galnevel.localwine.StoreSelection.StoreSelectionActivity;
import com.galnevel.localwine.Utility.AppConstants;
import com.galnevel.localwine.Utility.GetApi;
import com.galnevel.localwine.Utility.SharedPrefencesSingleton;
import com.galnevel.localwine.realmDb.RealmUitlity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import storeapi.StoreApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Kept so tests can read the server's counters, such as notification opens.
     */
    private StoreApiServer storeApi;

    @Before
    public void setUp() throws Exception {
        storeApi = SplashRun.storeApi();
    }

    @After
    public void tearDown() throws Exception {
        SplashRun.forgetScreens();
    }

    /**
     * Sets the component explicitly so launches built without one, such as a bare push or a VIEW
     * link, still start SplashActivity.
     */
    private static SplashActivity launch(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** A push notification's launch; a null geofencing flag leaves that key out, as plain pushes do. */
    private static Intent notification(String promotionType, String targetContent, String geofencing) {
        Intent intent = new Intent()
                .putExtra("promotionType", promotionType)
                .putExtra("targetContent", targetContent)
                .putExtra("NotificationId", 7)
                .putExtra("ListId", "3");
        // Adding the flag only when it is non-null lets tests tell a missing key apart from the
        // value "false".
        return geofencing == null ? intent : intent.putExtra("isgeofencingnotification", geofencing);
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensIntroAfterTheDelay() throws Exception {
        SplashActivity splash = launch(new Intent());

        // Nothing is started at 2.9 s of looper time and the intro is started by 3.1 s, which pins
        // the first-launch delay to between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(IntroScreenActivity.class.getName(), screen(shadowOf(splash).getNextStartedActivity()));
        assertTrue(splash.isFinishing());
        // The version label is expected to show AppConstants.versionName as it stands.
        assertEquals(AppConstants.versionName, ((TextView) splash.findViewById(R.id.version_tv)).getText().toString());
    }

    @Test
    public void returningUserGetsHomeAndTheNextLaunchUsesTheCachedHome() throws Exception {
        SplashRun.returningUser("ann@example.com", "wine123", 12);

        // This launch logs in with the saved user and is expected to cache the store home for
        // store 12 through RealmUitlity.
        Intent first = SplashRun.nextScreen(launch(new Intent()));

        assertEquals(HomeActivity.class.getName(), screen(first));
        // The cached home must belong to the saved store and hold the one ad the test expects from
        // the server.
        assertEquals(12, RealmUitlity.getSavedStoreHomeResponse().getStoreId());
        assertEquals(1, RealmUitlity.getSavedStoreHomeResponse().getAds().size());
        assertTrue(SharedPrefencesSingleton.getInstance(RuntimeEnvironment.getApplication()).getUserLoggedIn());

        // The second launch finds a cached home; home is expected to open with call_store_home
        // true, and the theme colour of the cached home to be in AppConstants.themeColor by then.
        Intent second = SplashRun.nextScreen(launch(new Intent()));

        assertEquals(HomeActivity.class.getName(), screen(second));
        assertTrue(second.getBooleanExtra("call_store_home", false));
        assertEquals("#7B1E3A", AppConstants.themeColor);
        // The cached ads are now empty, which is what RealmUitlity.removeAdsFromHomeInLogin
        // leaves: it replaces the ad list with an empty one and saves the home back.
        assertEquals(0, RealmUitlity.getSavedStoreHomeResponse().getAds().size());
    }

    @Test
    public void userWithNoSavedStoreIsSentToStoreSelection() throws Exception {
        // A store id of 0 is expected to count as no saved store.
        SplashRun.returningUser("ann@example.com", "wine123", 0);

        assertEquals(StoreSelectionActivity.class.getName(), screen(SplashRun.nextScreen(launch(new Intent()))));
    }

    @Test
    public void refusedPasswordOpensIntro() throws Exception {
        // The test expects the server to refuse this password, and the splash to fall back to the
        // intro rather than to the login screen.
        SplashRun.returningUser("ann@example.com", "not-her-password", 12);

        assertEquals(IntroScreenActivity.class.getName(), screen(SplashRun.nextScreen(launch(new Intent()))));
    }

    @Test
    public void unreachableServerOpensLogin() throws Exception {
        // A server started and then stopped at once gives a port that now refuses connections, so
        // the login fails at the network level instead of getting a reply.
        StoreApiServer stopped = StoreApiServer.start(0);
        stopped.stop();
        GetApi.BASE_URL = stopped.url();
        SplashRun.returningUser("ann@example.com", "wine123", 12);

        // A failed connection is expected to open LoginActivity, unlike a refused password, which
        // opens the intro.
        assertEquals(LoginActivity.class.getName(), screen(SplashRun.nextScreen(launch(new Intent()))));
    }

    @Test
    public void withTheNetworkOffTheRetryIconAndMessageShowAndNoLoginIsMade() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash see no connection before it sends any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashRun.returningUser("ann@example.com", "wine123", 12);

        SplashActivity splash = launch(new Intent());

        // nextScreen waits the full fifteen seconds here and returns null, since nothing is
        // started.
        assertNull(SplashRun.nextScreen(splash));
        assertEquals("No internet, please click retry icon after enabling WIFI/Mobile data",
                ((TextView) splash.findViewById(R.id.tv_loading_text)).getText().toString());
        // The retry icon is expected enabled so the user can tap it once the network is back.
        assertTrue(splash.findViewById(R.id.img_lodaing_icon).isEnabled());
        // Nothing was cached, which shows no store home was fetched.
        assertNull(RealmUitlity.getSavedStoreHomeResponse());
    }

    @Test
    public void weblinkNotificationOpensTheBrowserAndIsCounted() throws Exception {
        SplashRun.returningUser("ann@example.com", "wine123", 12);
        // The count is read before launch because the server and its counters carry over between
        // tests.
        int opens = storeApi.notificationOpens(7);

        // The geofencing flag is "false" rather than missing, and the push is still expected to
        // follow its own type.
        SplashActivity splash = launch(notification("weblink", "https://localwine.example/offer", "false"));
        Intent next = SplashRun.nextScreen(splash);

        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("https://localwine.example/offer"), next.getData());
        assertTrue(splash.isFinishing());
        // The open may be reported after the browser intent, so the test waits for the counter to
        // move, then checks it moved by exactly one.
        SplashRun.idleUntil(() -> storeApi.notificationOpens(7) > opens);
        assertEquals(opens + 1, storeApi.notificationOpens(7));
    }

    @Test
    public void otherNotificationOpensItsTargetOnHome() throws Exception {
        SplashRun.returningUser("ann@example.com", "wine123", 12);

        Intent next = SplashRun.nextScreen(launch(notification("product", "55", null)));

        assertEquals(HomeActivity.class.getName(), screen(next));
        assertEquals("product", next.getStringExtra("promotionType"));
        assertEquals("55", next.getStringExtra("targetContent"));
        // ListId is sent as the string "3" and expected on home as the int 3, with source marking
        // a notification launch.
        assertEquals(3, next.getIntExtra("ListId", 0));
        assertEquals(AppConstants.A_NOTIFICATION, next.getStringExtra("source"));
    }

    @Test
    public void geofencingNotificationSavesItsStoreBeforeTheLogin() throws Exception {
        SplashRun.returningUser("ann@example.com", "wine123", 12);

        // With the geofencing flag "true", target 14 is expected to be taken as a store id and
        // saved before the login, replacing store 12 in both the preferences and the cached home.
        Intent next = SplashRun.nextScreen(launch(notification("store", "14", "true")));

        assertEquals(14, SharedPrefencesSingleton.getInstance(RuntimeEnvironment.getApplication()).getStoreId());
        assertEquals(14, RealmUitlity.getSavedStoreHomeResponse().getStoreId());
        assertEquals(HomeActivity.class.getName(), screen(next));
        // A geofencing push is expected to open home for its store without passing a promotion
        // type on.
        assertNull(next.getStringExtra("promotionType"));
    }

    @Test
    public void cartLaunchLinkOpensTheCart() throws Exception {

        SplashRun.returningUser("ann@example.com", "wine123", 12);

        // A VIEW link with the path /cart is expected to open home with promotionType "cart".
        Intent next = SplashRun.nextScreen(launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localwine.example/cart"))));

        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), screen(next));
        assertEquals("cart", next.getStringExtra("promotionType"));
    }

    @Test
    public void productLinkOpensTheProduct() throws Exception {
        SplashRun.returningUser("ann@example.com", "wine123", 12);

        // The pid query value 77 is expected as targetContent, with promotionType "productdetail".
        Intent next = SplashRun.nextScreen(launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localwine.example/scan?pid=77"))));

        assertEquals(HomeActivity.class.getName(), screen(next));
        assertEquals("productdetail", next.getStringExtra("promotionType"));
        assertEquals("77", next.getStringExtra("targetContent"));
    }

    @Test
    public void splashVideoEndingBeforeTheLoginReplyStillOpensHome() throws Exception {
        SplashRun.returningUser("ann@example.com", "wine123", 12);
        AppConstants.ISSPlashVideo = true;
        try {
            Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
            // The video ends before start and resume, so before any login reply can land; home
            // must still open once the reply arrives.
            SplashActivity splash = SplashRun.launchEndingTheVideoFirst(SplashActivity.class, intent);

            assertEquals(HomeActivity.class.getName(), screen(SplashRun.nextScreen(splash)));
        } finally {
            AppConstants.ISSPlashVideo = false;
        }
    }

    @Test
    public void facebookLoginSlowerThanTheVideoStillOpensHome() throws Exception {
        // With an empty password and a current Facebook token, the splash is expected to start a
        // Facebook sign-in screen first, captured below as signIn.
        SplashRun.returningUser("ann@example.com", "", 12);
        AppConstants.ISSPlashVideo = true;
        AccessToken.setCurrentAccessToken(new AccessToken("token", "fb-101"));
        try {
            SplashActivity splash = launch(new Intent());
            // The sign-in intent is kept because receiveResult needs it to deliver the result
            // later.
            Intent signIn = shadowOf(splash).getNextStartedActivity();
            shadowOf((VideoView) splash.findViewById(R.id.splash_video)).getOnCompletionListener().onCompletion(null);
            // Three seconds after the video ends nothing has opened yet, since the sign-in result
            // has not arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(splash).peekNextStartedActivity());

            // Delivers the sign-in result with token, user id and email, after which the login
            // goes on and home is expected to open.
            shadowOf(splash).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                    .putExtra("access_token", "token").putExtra("user_id", "fb-101").putExtra("email", "ann@example.com"));

            assertEquals(HomeActivity.class.getName(), screen(SplashRun.nextScreen(splash)));
        } finally {
            AppConstants.ISSPlashVideo = false;
            // The current token is static for the process, so it is cleared to keep later tests
            // from starting signed in.
            AccessToken.setCurrentAccessToken(null);
        }
    }
}
