/*
 * Represents one stored payment account as read from an XML Item element, covering billing contact
 * details, masked and full card numbers, expiry, brand and updater status. Every field is
 * optional, so a sparse entry still binds, and the class implements Serializable so instances can
 * go through Java object serialization. Several getters swap a missing value for a placeholder:
 * the billing address, city, state, zip code and phone yield an empty string, and the truncated
 * card number yields a run of asterisks. The remaining getters pass null through.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv.AddedAccountsResponse;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Item")
public class VantivCardItem implements Serializable {

    /**
     * @return
     *     The BillingAddress1
     */
    @Element(name = "BillingAddress1", required = false)
    private String BillingAddress1;

    /**
     * @return
     *     The BillingCity
     */
    @Element(name = "BillingCity", required = false)
    private String BillingCity;

    /**
     * @return
     *     The BillingEmail
     */
    @Element(name = "BillingEmail", required = false)
    private String BillingEmail;

    /**
     * @return
     *     The BillingName
     */
    @Element(name = "BillingName", required = false)
    private String BillingName;

    /**
     * @return
     *     The BillingPhone
     */
    @Element(name = "BillingPhone", required = false)
    private String BillingPhone;

    /**
     * @return
     *     The BillingState
     */
    @Element(name = "BillingState", required = false)
    private String BillingState;

    /**
     * @return
     *     The BillingZipcode
     */
    @Element(name = "BillingZipcode",required = false)
    private String BillingZipcode;

    /**
     * @return
     *     The CVVNo
     */
    @Element(name = "CVVNo", required = false)
    private String CVVNo;

    /**
     * @return
     *     The DefaultPaymentProfile
     */
    @Element(name = "DefaultPaymentProfile", required = false)
    private boolean DefaultPaymentProfile;

    /**
     * @return
     *     The PaymentAccountID
     */
    @Element(name = "PaymentAccountID", required = false)
    private String PaymentAccountID;

    /**
     * @return
     *     The PaymentAccountType
     */
    @Element(name = "PaymentAccountType", required = false)
    private String PaymentAccountType;

    /**
     * @return
     *     The TruncatedCardNumber
     */
    @Element(name = "TruncatedCardNumber", required = false)
    private String TruncatedCardNumber;

    /**
     * @return
     *     The ExpirationMonth
     */
    @Element(name = "ExpirationMonth", required = false)
    private String ExpirationMonth;

    /**
     * The card number field is declared after these accessors; field placement has no effect on
     * binding, which reads the field's own annotation.
     */
    public String getCardNo() {
        return CardNo;
    }

    /**
     * Assigns without this. because the parameter name differs in case from the field, so nothing
     * is shadowed.
     */
    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    /*
     @return
     Card num.
     */

    @Element(name = "CardNo", required = false)
    private String CardNo;


    /**
     * @return
     *     The ExpirationYear
     */
    @Element(name = "ExpirationYear", required = false)
    private String ExpirationYear;

    /**
     * @return
     *     The PaymentAccountReferenceNumber
     */
    @Element(name = "PaymentAccountReferenceNumber", required = false)
    private String PaymentAccountReferenceNumber;

    /**
     * @return
     *     The PaymentBrand
     */
    @Element(name = "PaymentBrand", required = false)
    private String PaymentBrand;

    /**
     * @return
     *     The PASSUpdaterBatchStatus
     */
    @Element(name = "PASSUpdaterBatchStatus", required = false)
    private String PASSUpdaterBatchStatus;

    /**
     * @return
     *     The PASSUpdaterStatus
     */
    @Element(name = "PASSUpdaterStatus", required = false)
    private String PASSUpdaterStatus;

    /**
     * Unlike the address getters below, the name and email pass null straight through when the
     * element is missing.
     */
    public String getBillingName() {
        return BillingName;
    }

    public void setBillingName(String billingName) {
        this.BillingName = billingName;
    }

    /**
     * An empty string in place of null lets callers concatenate or display the address line
     * without a null check; any non-null value, including an empty one, is returned unchanged.
     */
    public String getBillingAddress1() {
        if (BillingAddress1 == null) {
            return "";
        } else {
            return BillingAddress1;
        }
    }

    public void setBillingAddress1(String billingAddress1) {
        this.BillingAddress1 = billingAddress1;
    }

    /**
     * Same null-to-empty rule as the address line, so a missing city reads as "".
     */
    public String getBillingCity() {
        if (BillingCity == null) {
            return "";
        } else {
            return BillingCity;
        }
    }

    public void setBillingCity(String billingCity) {
        this.BillingCity = billingCity;
    }

    /**
     * A missing state reads as an empty string rather than null.
     */
    public String getBillingState() {
        if (BillingState == null) {
            return "";
        } else {
            return BillingState;
        }
    }

    public void setBillingState(String billingState) {
        this.BillingState = billingState;
    }

    /**
     * Zip code also falls back to "" when absent; no format check is made on what the service
     * sent.
     */
    public String getBillingZipcode() {
        if (BillingZipcode == null) {
            return "";
        } else {
            return BillingZipcode;
        }
    }

    public void setBillingZipcode(String billingZipcode) {
        this.BillingZipcode = billingZipcode;
    }

    /**
     * Returns null when absent, with no empty-string fallback, unlike the address, city, state,
     * zip code and phone getters.
     */
    public String getBillingEmail() {
        return BillingEmail;
    }

    public void setBillingEmail(String billingEmail) {
        this.BillingEmail = billingEmail;
    }

    /**
     * Phone falls back to "" when absent, matching address, city, state and zip code.
     */
    public String getBillingPhone() {
        if (BillingPhone == null) {
            return "";
        } else {
            return BillingPhone;
        }
    }

    public void setBillingPhone(String billingPhone) {
        this.BillingPhone = billingPhone;
    }

    /**
     * Raw value from the reply or null; nothing here validates or masks it.
     */
    public String getCVVNo() {
        return CVVNo;
    }

    public void setCVVNo(String CVVNo) {
        this.CVVNo = CVVNo;
    }

    /**
     * Primitive boolean, so an absent element leaves it false; callers cannot tell an absent
     * element from an explicit false.
     */
    public boolean isDefaultPaymentProfile() {
        return DefaultPaymentProfile;
    }

    public void setDefaultPaymentProfile(boolean defaultPaymentProfile) {
        this.DefaultPaymentProfile = defaultPaymentProfile;
    }

    /**
     * The account ID is passed through unchanged and may be null.
     */
    public String getPaymentAccountID() {
        return PaymentAccountID;
    }

    public void setPaymentAccountID(String paymentAccountID) {
        this.PaymentAccountID = paymentAccountID;
    }

    public String getPaymentAccountType() {
        return PaymentAccountType;
    }

    public void setPaymentAccountType(String paymentAccountType) {
        this.PaymentAccountType = paymentAccountType;
    }

    /**
     * When the element is missing, a fixed string of asterisks stands in, so display code always
     * gets text shaped like a masked number rather than null.
     */
    public String getTruncatedCardNumber() {
        if(TruncatedCardNumber==null){
            return "****************";
        }
        else {
            return TruncatedCardNumber;
        }
    }

    public void setTruncatedCardNumber(String truncatedCardNumber) {
        this.TruncatedCardNumber = truncatedCardNumber;
    }

    /**
     * Expiry month and year are separate strings kept exactly as sent; for example "07" stays text
     * and is never converted to the number 7.
     */
    public String getExpirationMonth() {
        return ExpirationMonth;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.ExpirationMonth = expirationMonth;
    }

    public String getExpirationYear() {
        return ExpirationYear;
    }

    public void setExpirationYear(String expirationYear) {
        this.ExpirationYear = expirationYear;
    }

    /**
     * Returned as sent, possibly null.
     */
    public String getPaymentAccountReferenceNumber() {
        return PaymentAccountReferenceNumber;
    }

    public void setPaymentAccountReferenceNumber(String paymentAccountReferenceNumber) {
        this.PaymentAccountReferenceNumber = paymentAccountReferenceNumber;
    }

    /**
     * Brand text as sent, possibly null; no mapping to a fixed set of values is done here.
     */
    public String getPaymentBrand() {
        return PaymentBrand;
    }

    public void setPaymentBrand(String paymentBrand) {
        this.PaymentBrand = paymentBrand;
    }

    /**
     * Updater batch status and updater status are independent strings, each null when its own
     * element is missing.
     */
    public String getPASSUpdaterBatchStatus() {
        return PASSUpdaterBatchStatus;
    }

    public void setPASSUpdaterBatchStatus(String PASSUpdaterBatchStatus) {
        this.PASSUpdaterBatchStatus = PASSUpdaterBatchStatus;
    }

    public String getPASSUpdaterStatus() {
        return PASSUpdaterStatus;
    }

    public void setPASSUpdaterStatus(String PASSUpdaterStatus) {
        this.PASSUpdaterStatus = PASSUpdaterStatus;
    }
}
