package com.galnevel.localwine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.galnevel.localwine.Observers.ErrorObserver;
import com.galnevel.localwine.Observers.FacebookObserver;
import com.galnevel.localwine.Observers.GcpkeyObserver;
import com.galnevel.localwine.Observers.LoginObserver;
import com.galnevel.localwine.Observers.Specs.SpecsErrorObserver;
import com.galnevel.localwine.Observers.Specs.SpecsLoginObserver;
import com.galnevel.localwine.Observers.StoreGetHomeObserver;
import com.galnevel.localwine.Utility.GetApi;
import com.galnevel.localwine.Utility.SharedPrefencesSingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import storeapi.StoreApiServer;

/**
 * Runs a splash screen the way the device would: the store API stand-in in-process, the main
 * looper moved on through delays while replies arrive from the network threads.
 */
public class SplashRun {

    private static StoreApiServer storeApi;

    /** The stand-in, started once, with GetApi.BASE_URL pointed at it. */
    public static StoreApiServer storeApi() throws IOException {
        if (storeApi == null) {
            // Port 0 lets the system choose a free port.
            storeApi = StoreApiServer.start(0);
        }
        // Set again on every call, because a test may point BASE_URL at a stopped server.
        GetApi.BASE_URL = storeApi.url();
        return storeApi;
    }

    /** Saves what the login screen saves for a user who logged in before. */
    public static void returningUser(String email, String password, int storeId) {
        SharedPrefencesSingleton preferences = SharedPrefencesSingleton.getInstance(RuntimeEnvironment.getApplication());
        preferences.saveEmailId(email);
        preferences.savePassword(password);
        preferences.saveStoreId(storeId);
        preferences.saveUserLoggedIn(true);
    }

    /**
     * Starts a splash screen in video mode and ends its video at once, before any login reply can
     * land. The caller sets AppConstants.ISSPlashVideo.
     */
    public static <T extends Activity> T launchEndingTheVideoFirst(Class<T> splash, Intent intent) {
        // Only created, so the video's completion listener is set but the later lifecycle steps
        // have not yet run.
        ActivityController<T> controller = Robolectric.buildActivity(splash, intent).create();
        VideoView video = controller.get().findViewById(R.id.splash_video);
        // The video ends while the screen is only created, well before a login reply can arrive.
        // The listener gets a null player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** Moves the main looper on, 100 ms at a time, until the condition holds or 15 s have passed. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 150 steps of 100 ms make 15 s of looper time. The 20 ms real sleep lets replies from
        // network threads arrive between steps.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The next screen the activity started, once it starts one; null if none within 15 s. */
    public static Intent nextScreen(Activity activity) throws InterruptedException {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Lets replies still under way land, then unhooks every splash screen from the shared
     * notifiers, so that neither reaches the next test.
     */
    public static void forgetScreens() throws InterruptedException {
        // 1 s of looper time in 10 steps, with 50 ms of real sleep each, so late replies land
        // before the observers go.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // These notifiers are shared and outlive each activity. Left hooked, a finished screen
        // would hear the next test's replies.
        StoreGetHomeObserver.getSharedInstance().deleteObservers();
        LoginObserver.getSharedInstance().deleteObservers();
        FacebookObserver.getSharedInstance().deleteObservers();
        SpecsLoginObserver.getSharedInstance().deleteObservers();
        SpecsErrorObserver.getSharedInstance().deleteObservers();
        GcpkeyObserver.getSharedInstance().deleteObservers();
        ErrorObserver.getSharedInstance().deleteObservers();
    }
}
