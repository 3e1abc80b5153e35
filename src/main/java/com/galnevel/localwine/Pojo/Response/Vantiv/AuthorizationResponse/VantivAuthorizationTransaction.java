/*
 * Binds the transaction details of an authorization reply, identifiers, status, processor and
 * amounts, as optional strings. Each getter returns its field unchanged, so any value whose
 * element is missing comes back null. Amounts and codes stay text; nothing here parses numbers.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv.AuthorizationResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Transaction")
public class VantivAuthorizationTransaction {


    /**
     * @return
     *     The BalanceCurrencyCode
     */

    @Element(name = "BalanceCurrencyCode", required = false)
    private String BalanceCurrencyCode;


    /**
     * Currency code and balance amount are separate strings, so a caller working with the balance
     * reads both and parses the amount itself.
     */
    public String getBalanceCurrencyCode() {
        return BalanceCurrencyCode;
    }
    public void setBalanceCurrencyCode(String balanceCurrencyCode) {
        this.BalanceCurrencyCode = balanceCurrencyCode;
    }

    /**
     * @return
     *     The BalanceAmount
     */

    @Element(name = "BalanceAmount", required = false)
    private String BalanceAmount;


    public String getBalanceAmount() {
        return BalanceAmount;
    }
    public void setBalanceAmount(String balanceAmount) {
        this.BalanceAmount = balanceAmount;
    }

    /**
     * @return
     *     The TransactionID
     */

    @Element(name = "TransactionID", required = false)
    private String TransactionID;


    /**
     * Transaction ID as sent, or null.
     */
    public String getTransactionID() {
        return TransactionID;
    }
    public void setTransactionID(String transactionID) {
        this.TransactionID = transactionID;
    }


    /**
     * @return
     *     The ApprovalNumber
     */

    @Element(name = "ApprovalNumber", required = false)
    private String ApprovalNumber;


    /**
     * Approval number as sent; null when its element is absent.
     */
    public String getApprovalNumber() {
        return ApprovalNumber;
    }
    public void setApprovalNumber(String approvalNumber) {
        this.ApprovalNumber = approvalNumber;
    }


    /**
     * @return
     *     The ReferenceNumber
     */

    @Element(name = "ReferenceNumber", required = false)
    private String ReferenceNumber;


    /**
     * Reference number as sent, or null.
     */
    public String getReferenceNumber() {
        return ReferenceNumber;
    }
    public void setReferenceNumber(String referenceNumber) {
        this.ReferenceNumber = referenceNumber;
    }

    /**
     * @return
     *     The AcquirerData
     */

    @Element(name = "AcquirerData", required = false)
    private String AcquirerData;


    /**
     * Acquirer data is kept as one opaque string; nothing here splits or interprets it.
     */
    public String getAcquirerData() {
        return AcquirerData;
    }
    public void setAcquirerData(String acquirerData) {
        this.AcquirerData = acquirerData;
    }


    /**
     * @return
     *     The ProcessorName
     */

    @Element(name = "ProcessorName", required = false)
    private String ProcessorName;


    /**
     * Processor name as sent, or null.
     */
    public String getProcessorName() {
        return ProcessorName;
    }
    public void setProcessorName(String processorName) {
        this.ProcessorName = processorName;
    }


    /**
     * @return
     *     The TransactionStatus
     */

    @Element(name = "TransactionStatus", required = false)
    private String TransactionStatus;


    /**
     * Status text and status code are stored separately, and no logic here relates one to the
     * other.
     */
    public String getTransactionStatus() {
        return TransactionStatus;
    }
    public void setTransactionStatus(String transactionStatus) {
        this.TransactionStatus = transactionStatus;
    }


    /**
     * @return
     *     The TransactionStatusCode
     */

    @Element(name = "TransactionStatusCode", required = false)
    private String TransactionStatusCode;


    public String getTransactionStatusCode() {
        return TransactionStatusCode;
    }
    public void setTransactionStatusCode(String transactionStatusCode) {
        this.TransactionStatusCode = transactionStatusCode;
    }


    /**
     * @return
     *     The ApprovedAmount
     */

    @Element(name = "ApprovedAmount", required = false)
    private String ApprovedAmount;

    /**
     * Approved amount stays text, for example "12.50"; turning it into a number is left to the
     * caller, and parsing null would throw.
     */
    public String getApprovedAmount() {
        return ApprovedAmount;
    }
    public void setApprovedAmount(String approvedAmount) {
        this.ApprovedAmount = approvedAmount;
    }
}
