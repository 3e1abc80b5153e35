// Stand-in for the Forter SDK's ForterAccountIDType: the kind of account id given to Forter.
package com.forter.mobile.fortersdk.models;

public enum ForterAccountIDType {
    MERCHANT_ACCOUNT_ID
}
