// Stand-in for the Branch deep-link SDK's Branch session: with no Branch servers, init and
// reInit call back synchronously with what is read from the link itself (its query parameters).
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Branch {

    private Branch() {
    }

    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error);
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public static class InitSessionBuilder {

        private final Activity activity;
        private BranchUniversalReferralInitListener universalListener;
        private BranchReferralInitListener referralListener;
        private Uri data;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchUniversalReferralInitListener listener) {
            this.universalListener = listener;
            return this;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener listener) {
            this.referralListener = listener;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            deliver(data);
        }

        public void reInit() {
            Uri current = activity.getIntent() == null ? null : activity.getIntent().getData();
            deliver(current);
        }

        /** With no link the session still starts, with nothing read: empty params, no objects. */
        private void deliver(Uri link) {
            if (referralListener != null) {
                // The error argument is always null in this stub, while the Branch SDK passes a
                // BranchError when a session cannot be started.
                referralListener.onInitFinished(referringParams(link), null);
            }
            if (universalListener != null) {
                if (link == null) {
                    universalListener.onInitFinished(null, null, null);
                } else {
                    universalListener.onInitFinished(universalObject(link), linkProperties(link), null);
                }
            }
        }
    }

    /** The link's query parameters, in order; empty for an opaque or missing link. */
    static Map<String, String> queryParams(Uri link) {
        Map<String, String> params = new LinkedHashMap<>();
        if (link == null || !link.isHierarchical()) {
            return params;
        }
        for (String name : link.getQueryParameterNames()) {
            params.put(name, link.getQueryParameter(name));
        }
        return params;
    }

    static JSONObject referringParams(Uri link) {
        JSONObject json = new JSONObject();
        if (link == null) {
            return json;
        }
        try {
            for (Map.Entry<String, String> entry : queryParams(link).entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            json.put("~referring_link", link.toString());
        } catch (JSONException e) {
            // names from a query string are never null; keep what was put so far
        }
        return json;
    }

    static BranchUniversalObject universalObject(Uri link) {
        Map<String, String> params = queryParams(link);
        Map<String, String> metadata = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            if (!name.equals("title") && !name.equals("canonical_identifier")
                    && !name.equals("channel") && !name.startsWith("$")) {
                metadata.put(name, entry.getValue());
            }
        }
        // This stub takes the title, canonical identifier and channel from the plain query names
        // title, canonical_identifier and channel, while Branch's link data keys them as
        // $og_title, $canonical_identifier and ~channel.
        return new BranchUniversalObject(params.get("title"), params.get("canonical_identifier"),
                new ContentMetadata(metadata));
    }

    static LinkProperties linkProperties(Uri link) {
        Map<String, String> params = queryParams(link);
        Map<String, String> controlParams = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey().startsWith("$")) {
                controlParams.put(entry.getKey(), entry.getValue());
            }
        }
        return new LinkProperties(params.get("channel"), controlParams);
    }
}
