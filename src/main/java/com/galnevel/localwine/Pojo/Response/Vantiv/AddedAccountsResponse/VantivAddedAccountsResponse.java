/*
 * Binds an XML reply carrying status, transaction timing, a services ID and nested query data onto
 * Java fields through Simple XML annotations. Each field is looked up in a child element named
 * Response beneath the root element also named Response, so the expected shape is
 * Response/Response/ExpressResponseCode and so on. Every element is marked not required and the
 * root is non-strict, so absent elements leave fields null and unrecognised ones are ignored
 * instead of failing the parse. Card records are reached through the QueryData object, which
 * refers to an Item that holds the list.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv.AddedAccountsResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Response", strict=false)
public class VantivAddedAccountsResponse {

    /**
     * @return
     *     The ExpressResponseCode
     */
    @Path("Response")
    @Element(name="ExpressResponseCode", required = false)
    private String ExpressResponseCode;

    /**
     * Returns the raw code text, or null when the element was absent; unlike the authorization
     * reply, no empty-string substitute is applied here.
     */
    public String getExpressResponseCode() {
        return ExpressResponseCode;
    }

    public void setExpressResponseCode(String expressResponseCode) {
        this.ExpressResponseCode = expressResponseCode;
    }



    /**
     * @return
     *     The ExpressTransactionDate
     */
    @Path("Response")
    @Element(name="ExpressTransactionDate", required = false)
    private String ExpressTransactionDate;

    /**
     * Date, time and time zone arrive as separate unparsed strings, so any combining or parsing is
     * left to the caller.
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
    @Element(name="ExpressTransactionTime", required = false)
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
    @Element(name="ExpressTransactionTimezone", required = false)
    private String ExpressTransactionTimezone;

    public String getExpressTransactionTimezone() {
        return ExpressTransactionTimezone;
    }

    public void setExpressTransactionTimezone(String expressTransactionTimezone) {
        this.ExpressTransactionTimezone = expressTransactionTimezone;
    }



    /**
     * @return
     *     The ServicesID
     */
    @Path("Response")
    @Element(name="ServicesID", required = false)
    private String ServicesID;

    public String getServicesID() {
        return ServicesID;
    }

    public void setServicesID(String servicesID) {
        this.ServicesID = servicesID;
    }



    /**
     * @return
     *     The QueryData
     */


    @Path("Response")
    @Element(name="QueryData", required = false)
    private VantivQueryData QueryData;

    /**
     * May be null when the reply has no QueryData element, so callers must check it before walking
     * down to the card list.
     */
    public VantivQueryData getQueryData() {
        return QueryData;
    }

    public void setQueryData(VantivQueryData queryData) {
        this.QueryData = queryData;
    }
}
