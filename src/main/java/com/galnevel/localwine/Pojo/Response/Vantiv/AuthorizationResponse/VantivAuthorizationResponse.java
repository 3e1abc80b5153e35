/*
 * Binds the XML reply to an authorization request, reading every field from a child Response
 * element nested under the root Response. Top-level codes, messages and timing are plain strings,
 * while card, transaction, payment account, batch and address details are each bound into their
 * own nested class. Each element is optional and the root is non-strict, so unknown elements are
 * skipped and any missing piece, including a whole nested object, is left null. Only the express
 * response code getter substitutes a value, an empty string, for null; callers must null-check the
 * nested objects before reading from them.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv.AuthorizationResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Response", strict=false)
public class VantivAuthorizationResponse {
    /**
     * @return
     *     The ExpressResponseCode
     */
    @Path("Response")
    @Element(name = "ExpressResponseCode", required = false)
    private String ExpressResponseCode;

    /**
     * Returning "" for a missing code means a caller comparing it against an expected value sees a
     * mismatch instead of a NullPointerException.
     */
    public String getExpressResponseCode() {
        if(ExpressResponseCode==null){
            return "";
        }
        else {
            return ExpressResponseCode;
        }
    }

    public void setExpressResponseCode(String expressResponseCode) {
        this.ExpressResponseCode = expressResponseCode;
    }



    /**
     * @return
     *     The ExpressResponseMessage
     */
    @Path("Response")
    @Element(name = "ExpressResponseMessage", required = false)
    private String ExpressResponseMessage;

    /**
     * The message comes back null when absent, unlike the code above.
     */
    public String getExpressResponseMessage() {
        return ExpressResponseMessage;
    }

    public void setExpressResponseMessage(String expressResponseMessage) {
        this.ExpressResponseMessage = expressResponseMessage;
    }




    /**
     * @return
     *     The HostResponseCode
     */
    @Path("Response")
    @Element(name = "HostResponseCode", required = false)
    private String HostResponseCode;

    /**
     * Host code and message are the raw strings sent back, each possibly null.
     */
    public String getHostResponseCode() {
        return HostResponseCode;
    }

    public void setHostResponseCode(String hostResponseCode) {
        this.HostResponseCode = hostResponseCode;
    }



    /**
     * @return
     *     The HostResponseMessage
     */
    @Path("Response")
    @Element(name = "HostResponseMessage", required = false)
    private String HostResponseMessage;

    public String getHostResponseMessage() {
        return HostResponseMessage;
    }

    public void setHostResponseMessage(String hostResponseMessage) {
        this.HostResponseMessage = hostResponseMessage;
    }

    /**
     * @return
     *     The ExpressTransactionDate
     */
    @Path("Response")
    @Element(name = "ExpressTransactionDate", required = false)
    private String ExpressTransactionDate;

    /**
     * Date, time and time zone are separate unparsed strings, each null when missing.
     */
    public String getExpressTransactionDate() {
        return ExpressTransactionDate;
    }

    public void setExpressTransactionDate(String expressTransactionDate) {
        this.ExpressTransactionDate = expressTransactionDate;
    }



    /**
     * @return
     *     The ExpressTransactionTime
     */
    @Path("Response")
    @Element(name = "ExpressTransactionTime", required = false)
    private String ExpressTransactionTime;

    public String getExpressTransactionTime() {
        return ExpressTransactionTime;
    }

    public void setExpressTransactionTime(String expressTransactionTime) {
        this.ExpressTransactionTime = expressTransactionTime;
    }



    /**
     * @return
     *     The ExpressTransactionTimezone
     */
    @Path("Response")
    @Element(name = "ExpressTransactionTimezone", required = false)
    private String ExpressTransactionTimezone;

    public String getExpressTransactionTimezone() {
        return ExpressTransactionTimezone;
    }

    public void setExpressTransactionTimezone(String expressTransactionTimezone) {
        this.ExpressTransactionTimezone = expressTransactionTimezone;
    }



    /**
     * @return
     *     The Card
     */
    @Path("Response")
    @Element(name = "Card", required = false)
    private VantivAuthorizationCard Card;

    /**
     * Null when no Card element was sent; check before calling its getters, even though its AVS
     * and CVV getters themselves never return null.
     */
    public VantivAuthorizationCard getCard() {
        return Card;
    }

    public void setCard(VantivAuthorizationCard card) {
        this.Card = card;
    }



    /**
     * @return
     *     The Transaction
     */
    @Path("Response")
    @Element(name = "Transaction", required = false)
    private VantivAuthorizationTransaction Transaction;

    /**
     * Null when the reply lacks a Transaction element, so the IDs, status and amounts inside need
     * a null check first.
     */
    public VantivAuthorizationTransaction getTransaction() {
        return Transaction;
    }

    public void setTransaction(VantivAuthorizationTransaction transaction) {
        this.Transaction = transaction;
    }


    //PaymentAccount
    @Path("Response")
    @Element(name = "PaymentAccount", required = false)
    private VantivAuthorizePayment PaymentAccount;

    /**
     * The PaymentAccount element binds to VantivAuthorizePayment; null when absent.
     */
    public VantivAuthorizePayment getPaymentAccount() {
        return PaymentAccount;
    }

    public void setPaymentAccount(VantivAuthorizePayment paymentAccount) {
        this.PaymentAccount = paymentAccount;
    }

    // Batch
    @Path("Response")
    @Element(name = "Batch", required = false)
    private VantivAuthorizationBatch Batch;

    /**
     * Null when the reply has no Batch element.
     */
    public VantivAuthorizationBatch getBatch() {
        return Batch;
    }

    public void setBatch(VantivAuthorizationBatch batch) {
        this.Batch = batch;
    }


    /**
     * @return
     *     The Address
     */
    @Path("Response")
    @Element(name = "Address", required = false)
    private VantivAddress Address;

    /**
     * Null when no Address element is present; even when present, each of its getters can still
     * return null per field.
     */
    public VantivAddress getAddress() {
        return Address;
    }

    public void setAddress(VantivAddress address) {
        this.Address = address;
    }


}
