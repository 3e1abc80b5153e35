package com.galnevel.localwine.Pojo.Response.AuthorizeResponse;

/**
 * An Authorize.net customer payment profile, as its JSON names it:
 * {"customerPaymentProfileId":..,"payment":{"creditCard":{..}},"defaultPaymentProfile":..}.
 */
public class PaymentProfile {

    /**
     * With no SerializedName, Gson matches these field names to the JSON keys; renaming a field
     * leaves it null.
     */
    private Payment payment;
    /**
     * False when the reply leaves the key out.
     */
    private boolean defaultPaymentProfile;

    public Payment getPayment() {
        return payment;
    }

    public boolean getDefaultPaymentProfile() {
        return defaultPaymentProfile;
    }

    public static class Payment {

        private CreditCard creditCard;

        public CreditCard getCreditCard() {
            return creditCard;
        }
    }

    /**
     * The card as Authorize.net gives it back: a masked number such as "XXXX1111", the expiry
     * masked as "XXXX", and the type such as "Visa".
     */
    public static class CreditCard {

        private String cardNumber;
        private String expirationDate;
        private String cardType;

        public String getCardNumber() {
            return cardNumber;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public String getCardType() {
            return cardType;
        }
    }
}
