/*
 * Holds one Item reference for a QueryData element, exposed through a plain getter and setter.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv.AddedAccountsResponse;

import org.simpleframework.xml.Root;

@Root(name = "QueryData")
public class VantivQueryData {

    private Item Items;

    public Item getItems() {
        return Items;
    }

    public void setItems(Item item) {
        this.Items = item;
    }
}
