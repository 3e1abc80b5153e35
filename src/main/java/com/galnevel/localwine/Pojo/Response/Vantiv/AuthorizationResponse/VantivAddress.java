/*
 * Binds the billing contact details of an Address element, each one an optional string, onto plain
 * fields with getters and setters. A missing element leaves its field null, and no getter here
 * substitutes a default, so callers must handle null themselves. This differs from the account
 * item class, whose address, city, state, zip code and phone getters turn null into an empty
 * string.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv.AuthorizationResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Address")
public class VantivAddress {


    /**
     * @return
     *     The BillingAddress1
     */

    @Element(name = "BillingAddress1", required = false)
    private String BillingAddress1;

    /**
     * Returns null when the reply has no BillingAddress1 element.
     */
    public String getBillingAddress1() {
        return BillingAddress1;
    }

    public void setBillingAddress1(String billingAddress1) {
        this.BillingAddress1 = billingAddress1;
    }





    /**
     * @return
     *     The BillingZipcode
     */

    @Element(name = "BillingZipcode", required = false)
    private String BillingZipcode;

    /**
     * The zip code stays a string, so leading zeros, as in "02134", survive intact; null when
     * absent.
     */
    public String getBillingZipcode() {
        return BillingZipcode;
    }

    public void setBillingZipcode(String billingZipcode) {
        this.BillingZipcode = billingZipcode;
    }

    /**
     * @return
     *     The BillingCity
     */

    @Element(name = "BillingCity", required = false)
    private String BillingCity;

    /**
     * City, state, name, phone and email below follow the same rule: raw text as sent, or null
     * when the element is missing.
     */
    public String getBillingCity() {
        return BillingCity;
    }

    public void setBillingCity(String billingCity) {
        this.BillingCity = billingCity;
    }




    /**
     * @return
     *     The BillingState
     */

    @Element(name = "BillingState", required = false)
    private String BillingState;

    public String getBillingState() {
        return BillingState;
    }

    public void setBillingState(String billingState) {
        this.BillingState = billingState;
    }

    /**
     * @return
     *     The BillingName
     */

    @Element(name = "BillingName", required = false)
    private String BillingName;

    public String getBillingName() {
        return BillingName;
    }

    public void setBillingName(String billingName) {
        this.BillingName = billingName;
    }

    /**
     * @return
     *     The BillingPhone
     */

    @Element(name = "BillingPhone", required = false)
    private String BillingPhone;

    public String getBillingPhone() {
        return BillingPhone;
    }

    public void setBillingPhone(String billingPhone) {
        this.BillingPhone = billingPhone;
    }

    /**
     * @return
     *     The BillingEmail
     */

    @Element(name = "BillingEmail", required = false)
    private String BillingEmail;

    public String getBillingEmail() {
        return BillingEmail;
    }

    public void setBillingEmail(String billingEmail) {
        this.BillingEmail = billingEmail;
    }

}
