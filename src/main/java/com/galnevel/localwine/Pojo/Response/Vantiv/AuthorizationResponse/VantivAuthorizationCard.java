/*
 * Binds the card details of an authorization reply, all of them optional strings read from child
 * elements of a Card element. Only the AVS and CVV response-code getters replace null with an
 * empty string; every other getter returns null when its element is absent.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv.AuthorizationResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Card")
public class VantivAuthorizationCard {
    /**
     * @return
     *     The BIN
     */

    @Element(name = "BIN", required = false)
    private String BIN;

    /**
     * BIN returned as sent, or null.
     */
    public String getBIN() {
        return BIN;
    }
    public void setBIN(String BIN) {
        this.BIN = BIN;
    }

    /**
     * @return
     *     The CardNumberMasked
     */

    @Element(name = "CardNumberMasked", required = false)
    private String CardNumberMasked;

    public String getCardNumberMasked() {
        return CardNumberMasked;
    }
    public void setCardNumberMasked(String cardNumberMasked) {
        this.CardNumberMasked = cardNumberMasked;
    }

    /**
     * @return
     *     The CardLogo
     */

    @Element(name = "CardLogo", required = false)
    private String CardLogo;

    public String getCardLogo() {
        return CardLogo;
    }
    public void setCardLogo(String cardLogo) {
        this.CardLogo = cardLogo;
    }

    /**
     * @return
     *     The AVSResponseCode
     */

    @Element(name = "AVSResponseCode", required = false)
    private String AVSResponseCode;

    /**
     * Returning "" lets callers compare the code, for instance with equals against a literal,
     * without first checking for null; an absent element and an empty one look the same to them.
     */
    public String getAVSResponseCode() {
        if(AVSResponseCode==null){

            return "";
        }
        else{
            return AVSResponseCode;
        }

    }
    public void setAVSResponseCode(String AVSResponseCode) {
        this.AVSResponseCode = AVSResponseCode;
    }

    /**
     * @return
     *     The ExpirationYear
     */

    @Element(name = "ExpirationYear", required = false)
    private String ExpirationYear;

    /**
     * Expiry year and month are separate raw strings and may be null; nothing here combines or
     * validates them.
     */
    public String getExpirationYear() {
        return ExpirationYear;
    }
    public void setExpirationYear(String expirationYear) {
        this.ExpirationYear = expirationYear;
    }

    /**
     * @return
     *     The ExpirationMonth
     */

    @Element(name = "ExpirationMonth", required = false)
    private String ExpirationMonth;

    public String getExpirationMonth() {
        return ExpirationMonth;
    }
    public void setExpirationMonth(String expirationMonth) {
        this.ExpirationMonth = expirationMonth;
    }

    /**
     * @return
     *     The CVVResponseCode
     */

    @Element(name = "CVVResponseCode", required = false)
    private String CVVResponseCode;

    /**
     * Same empty-string fallback as the AVS code, so a reply without a CVV result yields "".
     */
    public String getCVVResponseCode() {
        if(CVVResponseCode==null){

            return "";
        }
        else{
            return CVVResponseCode;
        }
    }
    public void setCVVResponseCode(String CVVResponseCode) {
        this.CVVResponseCode = CVVResponseCode;
    }

}
