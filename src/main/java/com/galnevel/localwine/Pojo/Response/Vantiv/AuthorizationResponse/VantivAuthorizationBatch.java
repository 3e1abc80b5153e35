/*
 * Binds three optional strings from a Batch element, a batch amount and two host identifiers, each
 * left null when its element is missing.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv.AuthorizationResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Batch")
public class VantivAuthorizationBatch {
    /**
     * @return
     *     The HostBatchAmount
     */

    @Element(name = "HostBatchAmount", required = false)
    private String HostBatchAmount;

    /**
     * The amount is kept as text; any arithmetic needs the caller to parse it, and parsing null or
     * non-numeric text would fail.
     */
    public String getHostBatchAmount() {
        return HostBatchAmount;
    }
    public void setHostBatchAmount(String hostBatchAmount) {
        this.HostBatchAmount = hostBatchAmount;
    }

    /**
     * @return
     *     The HostItemID
     */

    @Element(name = "HostItemID", required = false)
    private String HostItemID;

    public String getHostItemID() {
        return HostItemID;
    }
    public void setHostItemID(String hostItemID) {
        this.HostItemID = hostItemID;
    }

    /**
     * @return
     *     The HostBatchID
     */

    @Element(name = "HostBatchID", required = false)
    private String HostBatchID;

    /**
     * Host batch ID is returned as sent and may be null.
     */
    public String getHostBatchID() {
        return HostBatchID;
    }
    public void setHostBatchID(String hostBatchID) {
        this.HostBatchID = hostBatchID;
    }
}
