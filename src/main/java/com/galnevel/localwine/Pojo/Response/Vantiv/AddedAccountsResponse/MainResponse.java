/*
 * Declares an empty class with no fields, methods or binding annotations.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv.AddedAccountsResponse;

public class MainResponse{

}
