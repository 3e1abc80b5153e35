package com.galnevel.localwine.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galnevel.localwine.Home.HomeActivity;
import com.galnevel.localwine.IntroScreen.IntroScreenActivity;
import com.galnevel.localwine.Login.LoginActivity;
import com.galnevel.localwine.SplashRun;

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

    @Parameters(name = "{0}")
    public static List<Object[]> versions() {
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

    private Activity launch(Intent intent) {
        return Robolectric.buildActivity(splash, intent).setup().get();
    }

    @Test
    public void firstLaunchOpensItsFirstScreen() throws Exception {
        Uri link = Uri.parse("https://localwine.example/scan?pid=77");

        Intent next = SplashRun.nextScreen(launch(new Intent(Intent.ACTION_VIEW, link)));

        assertEquals(firstScreen.getName(), next.getComponent().getClassName());
        if (firstScreen == LoginActivity.class) {
            assertEquals(link, next.getParcelableExtra("QR_URI"));
        }
    }

    @Test
    public void returningUserGetsHome() throws Exception {
        SplashRun.returningUser("ann@example.com", "wine123", 12);

        Activity activity = launch(new Intent());

        assertEquals(HomeActivity.class.getName(), SplashRun.nextScreen(activity).getComponent().getClassName());
    }
}
