/*
 * Holds two optional strings for a payment account, its reference number and its ID, bound from
 * XML elements by name. Both getters return null when the matching element is absent.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv.AuthorizationResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Transaction")
public class VantivAuthorizePayment {

    /**
     * @return
     *     The PaymentAccountReferenceNumber
     */

    @Element(name = "PaymentAccountReferenceNumber", required = false)
    private String PaymentAccountReferenceNumber;

    public String getPaymentAccountReferenceNumber() {
        return PaymentAccountReferenceNumber;
    }
    public void setPaymentAccountReferenceNumber(String paymentAccountReferenceNumber) {
        this.PaymentAccountReferenceNumber = paymentAccountReferenceNumber;
    }



    /**
     * @return
     *     The PaymentAccountID
     */

    @Element(name = "PaymentAccountID", required = false)
    private String PaymentAccountID;


    /**
     * Returned as sent with no fallback value.
     */
    public String getPaymentAccountID() {
        return PaymentAccountID;
    }
    public void setPaymentAccountID(String paymentAccountID) {
        this.PaymentAccountID = paymentAccountID;
    }
}
