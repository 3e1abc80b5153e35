// Stand-in for the Forter fraud SDK's ForterSDK: keeps the account id it is given and sends nothing.
package com.forter.mobile.fortersdk;

import com.forter.mobile.fortersdk.models.ForterAccountIDType;

public final class ForterSDK {

    private static final ForterSDK INSTANCE = new ForterSDK();

    private ForterAccountIDType accountIdType;
    private String accountId;

    private ForterSDK() {
    }

    public static ForterSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void setAccountUID(ForterAccountIDType type, String accountId) {
        this.accountIdType = type;
        this.accountId = accountId;
    }
}
