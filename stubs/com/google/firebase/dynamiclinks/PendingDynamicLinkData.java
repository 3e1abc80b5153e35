// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData: the app reads it only through
// Gson, which serialises it as {"dynamicLinkData":{"dynamicLink":"<link>"}}.
package com.google.firebase.dynamiclinks;

/**
 * Has no getLink(), unlike the SDK's class.
 */
public class PendingDynamicLinkData {

    private final DynamicLinkData dynamicLinkData;

    PendingDynamicLinkData(String dynamicLink) {
        this.dynamicLinkData = new DynamicLinkData(dynamicLink);
    }

    private static class DynamicLinkData {
        private final String dynamicLink;

        DynamicLinkData(String dynamicLink) {
            this.dynamicLink = dynamicLink;
        }
    }
}
