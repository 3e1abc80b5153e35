/*
 * Runs the same launch scenarios against the splash screen of each app variant listed in versions,
 * one parameterized run per variant. Before each test SplashRun starts the in-process store API
 * server and points GetApi.BASE_URL at it; after each, late replies are allowed to land and every
 * screen is removed from the shared notifiers. The scenarios cover a first launch, a returning
 * user, a product link, push notifications and a splash video that ends before the login reply,
 * and each waits for the next started activity through SplashRun.nextScreen.
 */
package com.galnevel.localwine.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import com.galnevel.localwine.Home.HomeActivity;
import com.galnevel.localwine.IntroScreen.IntroScreenActivity;
import com.galnevel.localwine.Login.LoginActivity;
import com.galnevel.localwine.R;
import com.galnevel.localwine.SplashRun;
import com.galnevel.localwine.Utility.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/**
 * The other versions' splash screens, each started directly: they share the app's classes and
 * resources.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class OtherVersionsSplashTest {

    /**
     * The name pattern {0} labels each run with its splash class, so a failing run names its
     * variant.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> versions() {
        // Each row pairs a variant's splash screen with the screen it is expected to open on a
        // first launch, LoginActivity or IntroScreenActivity.
        return Arrays.asList(new Object[][]{
                {com.galnevel.liquor_hot_spot.SplashScreen.SplashActivity.class, LoginActivity.class},
                {com.galnevel.liquor_land_vallejo.SplashScreen.SplashActivity.class, LoginActivity.class},
                {com.galnevel.liquor_station.SplashScreen.SplashActivity.class, IntroScreenActivity.class},
                {com.galnevel.liquorlab.SplashScreen.SplashActivity.class, IntroScreenActivity.class},
                {com.galnevel.liquorlineup.SplashScreen.SplashActivity.class, IntroScreenActivity.class},
                {com.galnevel.liquorplus_sa.SplashScreen.SplashActivity.class, IntroScreenActivity.class},
                {com.galnevel.liquorstudio.SplashScreen.SplashActivity.class, IntroScreenActivity.class},
                {com.galnevel.tonys_liquor.SplashScreen.SplashActivity.class, LoginActivity.class},
        });
    }

    private final Class<? extends Activity> splash;
    private final Class<? extends Activity> firstScreen;

    /**
     * The runner calls this once per row of versions, passing the row's two values in order.
     */
    public OtherVersionsSplashTest(Class<? extends Activity> splash, Class<? extends Activity> firstScreen) {
        this.splash = splash;
        this.firstScreen = firstScreen;
    }

    @Before
    public void setUp() throws Exception {
        SplashRun.storeApi();
    }

    @After
    public void tearDown() throws Exception {
        SplashRun.forgetScreens();
    }

    /**
     * setup drives the activity through create, start, postCreate, resume and visible, so the
     * splash has begun its work before a test waits for the next screen.
     */
    private Activity launch(Intent intent) {
        return Robolectric.buildActivity(splash, intent).setup().get();
    }

    @Test
    public void firstLaunchOpensItsFirstScreen() throws Exception {
        // No returning user is saved by this test, so this launch takes the first-launch path.
        Uri link = Uri.parse("https://localwine.example/scan?pid=77");

        Intent next = SplashRun.nextScreen(launch(new Intent(Intent.ACTION_VIEW, link)));

        assertEquals(firstScreen.getName(), next.getComponent().getClassName());
        // Only variants that go to the login screen are expected to pass the launch link on, as
        // the QR_URI extra.
        if (firstScreen == LoginActivity.class) {
            assertEquals(link, next.getParcelableExtra("QR_URI"));
        }
    }

    @Test
    public void returningUserGetsHome() throws Exception {
        // Saves a user with store 12, the credentials the tests expect the server to accept, so
        // the splash logs in without a login screen.
        SplashRun.returningUser("ann@example.com", "wine123", 12);

        Intent next = SplashRun.nextScreen(launch(new Intent()));

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // A plain launch carries no promotion, so home opens without a target.
        assertNull(next.getStringExtra("promotionType"));
    }

    @Test
    public void productLinkOpensTheProduct() throws Exception {
        SplashRun.returningUser("ann@example.com", "wine123", 12);

        // The link's pid query value 77 is expected as targetContent, with promotionType
        // "productdetail".
        Intent next = SplashRun.nextScreen(launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localwine.example/scan?pid=77"))));

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("productdetail", next.getStringExtra("promotionType"));
        assertEquals("77", next.getStringExtra("targetContent"));
    }

    @Test
    public void pushWithoutTheGeofencingKeyOpensItsTarget() throws Exception {
        SplashRun.returningUser("ann@example.com", "wine123", 12);

        // These push extras leave out the isgeofencingnotification key, so the push's own type and
        // target are expected on home.
        Intent next = SplashRun.nextScreen(launch(push("product", "55")));

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("product", next.getStringExtra("promotionType"));
        assertEquals("55", next.getStringExtra("targetContent"));
    }

    @Test
    public void weblinkPushOpensTheBrowserAndClosesTheSplash() throws Exception {
        SplashRun.returningUser("ann@example.com", "wine123", 12);

        Activity activity = launch(push("weblink", "https://localwine.example/offer"));
        Intent next = SplashRun.nextScreen(activity);

        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("https://localwine.example/offer"), next.getData());
        // After handing the link to the browser, the splash is expected to finish itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoEndingBeforeTheLoginReplyStillOpensHome() throws Exception {
        SplashRun.returningUser("ann@example.com", "wine123", 12);
        // ISSPlashVideo is a static shared by every test, so finally resets it even when an
        // assertion fails.
        AppConstants.ISSPlashVideo = true;
        try {
            Activity activity = SplashRun.launchEndingTheVideoFirst(splash, new Intent());
            VideoView video = activity.findViewById(R.id.splash_video);
            // The video URI ends in a resource id; checking that id's resource type is "raw" shows
            // the video plays from the app's raw resources.
            int videoId = Integer.parseInt(Uri.parse(shadowOf(video).getVideoURIString()).getLastPathSegment());

            assertEquals("raw", activity.getResources().getResourceTypeName(videoId));
            assertEquals(HomeActivity.class.getName(), SplashRun.nextScreen(activity).getComponent().getClassName());
        } finally {
            AppConstants.ISSPlashVideo = false;
        }
    }

    /**
     * Builds a push launch with the given promotion type and target, NotificationId 7 and ListId
     * "3", and no geofencing key.
     */
    private static Intent push(String promotionType, String targetContent) {
        return new Intent()
                .putExtra("promotionType", promotionType)
                .putExtra("targetContent", targetContent)
                .putExtra("NotificationId", 7)
                .putExtra("ListId", "3");
    }
}
