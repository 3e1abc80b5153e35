package com.galnevel.localwine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.galnevel.localwine.SplashScreen.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import storeapi.StoreApiServer;

/**
 * Starts the app in its host, Robolectric: the store API stand-in on a free port of 127.0.0.1,
 * then the launcher screen, and prints what it showed and the screen it opened next.
 * Options (system properties): -Demail= -Dpassword= -DstoreId= for a returning user, saved where
 * the login screen saves them; -Dlink= for the launch link.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StoreApiServer storeApi = SplashRun.storeApi();
        // Only the email decides whether a returning user is saved. The password defaults to empty
        // and the store id to 0, which the splash treats as no saved store.
        if (System.getProperty("email") != null) {
            SplashRun.returningUser(System.getProperty("email"), System.getProperty("password", ""),
                    Integer.parseInt(System.getProperty("storeId", "0")));
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (System.getProperty("link") != null) {
            launch.setData(Uri.parse(System.getProperty("link")));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Waits up to 15 s of looper time for a started screen; if none comes, "none" is printed
        // below.
        SplashRun.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        System.out.println("Store API stand-in: " + storeApi.url());
        System.out.println("Version label: " + ((TextView) splash.findViewById(R.id.version_tv)).getText());
        System.out.println("Loading text: " + ((TextView) splash.findViewById(R.id.tv_loading_text)).getText());
        Intent next = shadow.getNextStartedActivity();
        if (next == null) {
            System.out.println("Next screen: none");
        }
        // getNextStartedActivity removes each intent it returns, so this loop drains every screen
        // started so far.
        for (; next != null; next = shadow.getNextStartedActivity()) {
            // An intent for the browser has no component, so its action and data are printed
            // instead.
            System.out.println("Next screen: " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData()));
            if (next.getExtras() != null) {
                for (String key : next.getExtras().keySet()) {
                    System.out.println("  " + key + " = " + next.getExtras().get(key));
                }
            }
        }
        storeApi.stop();
    }
}
