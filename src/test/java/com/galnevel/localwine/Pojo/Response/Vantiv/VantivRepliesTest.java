/*
 * Reads Vantiv XML replies with Simple XML's Persister into the response classes and checks their
 * getters. Each test reads an inline reply and checks individual fields, fields left out of the
 * XML, and that an element no class maps does not stop the read.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galnevel.localwine.Pojo.Response.Vantiv.AddedAccountsResponse.Item;
import com.galnevel.localwine.Pojo.Response.Vantiv.AddedAccountsResponse.VantivAddedAccountsResponse;
import com.galnevel.localwine.Pojo.Response.Vantiv.AddedAccountsResponse.VantivCardItem;
import com.galnevel.localwine.Pojo.Response.Vantiv.AuthorizationResponse.VantivAuthorizationResponse;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

public class VantivRepliesTest {

    /**
     * A full authorization reply with one element in every mapped group, plus Unmapped; the read
     * succeeding shows the classes accept elements they do not map.
     */
    private static final String AUTHORIZATION = "<CreditCardAuthorizationResponse><Response>"
            + "<ExpressResponseCode>0</ExpressResponseCode><ExpressResponseMessage>Approved</ExpressResponseMessage>"
            + "<HostResponseCode>000</HostResponseCode><ExpressTransactionDate>20261212</ExpressTransactionDate>"
            + "<Card><CardLogo>Visa</CardLogo><CardNumberMasked>xxxx-xxxx-xxxx-1111</CardNumberMasked><ExpirationMonth>12</ExpirationMonth></Card>"
            + "<Transaction><TransactionID>2005831886</TransactionID><ApprovalNumber>000045</ApprovalNumber><ApprovedAmount>24.50</ApprovedAmount></Transaction>"
            + "<PaymentAccount><PaymentAccountID>8C3FA2E1</PaymentAccountID><PaymentAccountReferenceNumber>ref-17</PaymentAccountReferenceNumber></PaymentAccount>"
            + "<Batch><HostBatchID>1</HostBatchID><HostItemID>41</HostItemID></Batch>"
            + "<Address><BillingZipcode>94590</BillingZipcode><BillingName>Ann Lee</BillingName></Address>"
            + "<Unmapped>ignored</Unmapped>"
            + "</Response></CreditCardAuthorizationResponse>";

    @Test
    public void authorizationReplyReadsEveryPart() throws Exception {
        // Values are compared as text, such as ApprovedAmount "24.50" and HostBatchID "1", since
        // the getters return strings.
        VantivAuthorizationResponse reply = new Persister().read(VantivAuthorizationResponse.class, AUTHORIZATION);

        assertEquals("0", reply.getExpressResponseCode());
        assertEquals("Approved", reply.getExpressResponseMessage());
        assertEquals("xxxx-xxxx-xxxx-1111", reply.getCard().getCardNumberMasked());
        assertEquals("Visa", reply.getCard().getCardLogo());
        assertEquals("2005831886", reply.getTransaction().getTransactionID());
        assertEquals("24.50", reply.getTransaction().getApprovedAmount());
        assertEquals("8C3FA2E1", reply.getPaymentAccount().getPaymentAccountID());
        assertEquals("ref-17", reply.getPaymentAccount().getPaymentAccountReferenceNumber());
        assertEquals("1", reply.getBatch().getHostBatchID());
        assertEquals("94590", reply.getAddress().getBillingZipcode());
    }

    @Test
    public void missingAuthorizationCodeReadsAsEmpty() throws Exception {
        // A reply holding only a message, with no code element and no Card group.
        VantivAuthorizationResponse reply = new Persister().read(VantivAuthorizationResponse.class,
                "<CreditCardAuthorizationResponse><Response><ExpressResponseMessage>Declined</ExpressResponseMessage></Response></CreditCardAuthorizationResponse>");

        // A missing code element reads as an empty string while a missing Card group stays null,
        // so callers checking the code must compare with "" rather than with null.
        assertEquals("", reply.getExpressResponseCode());
        assertNull(reply.getCard());
    }

    @Test
    public void addedAccountsReplyReadsItsCodeAndItsItems() throws Exception {
        // QueryData is empty in this reply; the account list is read below from its own document
        // rooted at QueryData.
        VantivAddedAccountsResponse reply = new Persister().read(VantivAddedAccountsResponse.class,
                "<PaymentAccountQueryResponse><Response><ExpressResponseCode>0</ExpressResponseCode>"
                        + "<ServicesID>svc-3</ServicesID><QueryData/></Response></PaymentAccountQueryResponse>");
        // Each Item element becomes one VantivCardItem, in document order.
        Item items = new Persister().read(Item.class, "<QueryData><Items>"
                + "<Item><PaymentAccountID>A1</PaymentAccountID><BillingName>Ann Lee</BillingName></Item>"
                + "<Item><PaymentAccountID>B2</PaymentAccountID></Item>"
                + "</Items></QueryData>");

        assertEquals("0", reply.getExpressResponseCode());
        assertEquals("svc-3", reply.getServicesID());
        assertEquals(2, items.getItem().size());
        VantivCardItem first = items.getItem().get(0);
        assertEquals("A1", first.getPaymentAccountID());
        assertEquals("Ann Lee", first.getBillingName());
        // The second item has no billing city element, and the getter gives an empty string rather
        // than null.
        assertEquals("", items.getItem().get(1).getBillingCity());
    }
}
