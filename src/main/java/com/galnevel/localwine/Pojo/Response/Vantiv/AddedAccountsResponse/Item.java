/*
 * Holds the card-account entries that the XML binder reads inline from beneath an Items element,
 * and always hands callers a non-null list.
 */
package com.galnevel.localwine.Pojo.Response.Vantiv.AddedAccountsResponse;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public class Item {

    /**
     * @return
     *     The Items
     */

    @Path("Items")
    @ElementList(inline = true)
    public List<VantivCardItem> Item;

    public List<VantivCardItem> getItem() {
        List<VantivCardItem> item = new ArrayList<>();

        // A set list is returned as is, not copied, so caller edits change this object; when
        // unset, the fresh empty list is never stored back, so adding to it changes nothing here.
        if(Item != null)
            item = Item;

        return item;
    }

    public void setItems(List<VantivCardItem> item) {
        this.Item = item;
    }
}
