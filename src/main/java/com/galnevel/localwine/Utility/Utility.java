package com.galnevel.localwine.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.galnevel.localwine.APIManager.APICallSingleton;
import com.galnevel.localwine.Home.HomeActivity;
import com.galnevel.localwine.Pojo.Response.Specs.SpecsLoginResponse;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers shared by the screens.
 */
public class Utility {

    /**
     * Held for the process only; nothing here saves it.
     */
    private static boolean isAdViewed = false;
    private static ProgressDialog progressDialog;
    /** The last screen that handed a context to these helpers; the progress dialog shows there. */
    private static WeakReference<Activity> currentScreen = new WeakReference<>(null);

    /**
     * Only activities are kept, and weakly, so a finished screen can still be collected.
     */
    private static void keepScreen(Context context) {
        if (context instanceof Activity) {
            currentScreen = new WeakReference<>((Activity) context);
        }
    }

    /**
     * The base64 SHA-1 of each of the app's signatures, as Facebook's console asks for it.
     */
    public static String getFbKeyHash(Context context) {
        keepScreen(context);
        StringBuilder hashes = new StringBuilder();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    // "SHA" is the Java alias for SHA-1.
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    // NO_WRAP keeps each hash on one line; several signatures are joined with no
                    // separator.
                    hashes.append(Base64.encodeToString(md.digest(), Base64.NO_WRAP));
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // On failure the hashes gathered so far, or an empty string, are returned.
            e.printStackTrace();
        }
        return hashes.toString();
    }

    public static void setIsAdViewed(boolean adViewed) {
        isAdViewed = adViewed;
    }

    /**
     * Opens the screen with the extras, finishing the current one when asked.
     */
    public static void gotoActivity(Context context, Class<?> activityClass, boolean finishCurrent, Bundle extras) {
        keepScreen(context);
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(extras);
        context.startActivity(intent);
        // Finish only after startActivity, so the next screen is already launched.
        if (finishCurrent && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The intent that opens the target of a notification or a link: the home screen, carrying
     * what it should show next.
     */
    public static Intent notifyIntent(Context context, String promotionType, String targetContent, int listId, String source, boolean fromNotification) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("promotionType", promotionType);
        intent.putExtra("targetContent", targetContent);
        intent.putExtra("ListId", listId);
        intent.putExtra("source", source);
        intent.putExtra("fromNotification", fromNotification);
        return intent;
    }

    /**
     * A Facebook session is active while the Facebook SDK holds an access token.
     */
    public static boolean isFBLoginActive() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    public static boolean isNetworkConnected(Context context) {
        keepScreen(context);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as not connected.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Stops the login of an earlier attempt that is still running, so its late reply cannot
     * reach the screen that starts a new one.
     */
    public static void loginServiceStop(Context context) {
        keepScreen(context);
        // loginCall is static, so this cancels a login started from any screen.
        APICallSingleton.getInstance(context).cancelLoginRequest();
    }

    /**
     * Shows the progress dialog with the message on the current screen, or dismisses it.
     */
    public static void showORHideDialog(boolean show, String message) {
        // Any earlier dialog is dismissed first, so at most one is ever held.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        Activity screen = currentScreen.get();
        // No dialog for a screen that is gone or finishing, since a dialog needs a live window.
        if (show && screen != null && !screen.isFinishing()) {
            // Indeterminate and not cancelable: only a later call with show false removes it.
            progressDialog = ProgressDialog.show(screen, "", message, true, false);
        }
    }

    public static void showToast(String message, Context context) {
        keepScreen(context);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The part of the Specs reply that the store login needs: the member's key-club data.
     */
    public static SpecsLoginResponse.SpecsMember onlyNeededSPecsResponse(SpecsLoginResponse specsLoginResponse) {
        // Null when the login found no member; the outer data must be present.
        return specsLoginResponse.getData().getData();
    }

    /**
     * Applies the font at the asset path to every text under the view group.
     */
    public static void setAppFontWithType(ViewGroup viewGroup, String fontPath) {
        // A path such as AppConstants.AppFont_Semi_Bold; createFromAsset throws when the asset is
        // missing.
        Typeface typeface = Typeface.createFromAsset(viewGroup.getContext().getAssets(), fontPath);
        applyFont(viewGroup, typeface);
    }

    private static void applyFont(ViewGroup viewGroup, Typeface typeface) {
        // Nested groups are walked recursively; Button and EditText extend TextView, so they get
        // the font too.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                applyFont((ViewGroup) child, typeface);
            }
        }
    }
}
