// Stand-in for Firebase Cloud Messaging: getToken answers a token made once per process
// (UUID-based), with no Google servers.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            if (token == null) {
                // Unlike an FCM token, this one is lost on restart.
                token = "stub-fcm-" + UUID.randomUUID();
            }
            return Tasks.forResult(token);
        }
    }
}
