// Stand-in for the Branch SDK's LinkProperties: the link's channel and "$" control params.
package io.branch.referral.util;

import java.util.HashMap;
import java.util.Map;

public class LinkProperties {

    private final String channel;
    private final HashMap<String, String> controlParams;

    public LinkProperties(String channel, Map<String, String> controlParams) {
        this.channel = channel;
        this.controlParams = new HashMap<>(controlParams);
    }

    public String getChannel() {
        return channel;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }
}
