// Stand-in for Firebase Dynamic Links: the pending link is worked out from the intent's own
// data, with no Google servers; a null result when the intent carries no data.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return Tasks.forResult(null);
        }
        // Any intent data counts as a link here, not only Dynamic Links.
        return Tasks.forResult(new PendingDynamicLinkData(intent.getData().toString()));
    }
}
