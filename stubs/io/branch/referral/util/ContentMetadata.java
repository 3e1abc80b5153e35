// Stand-in for the Branch SDK's ContentMetadata: the link's custom metadata entries.
package io.branch.referral.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContentMetadata {

    private final Map<String, String> entries;

    public ContentMetadata(Map<String, String> entries) {
        this.entries = new LinkedHashMap<>(entries);
    }

    public JSONObject convertToJson() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // a null key cannot come from a query string; keep what was put so far
        }
        return json;
    }
}
