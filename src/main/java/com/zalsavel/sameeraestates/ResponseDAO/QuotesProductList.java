/*
 * Holds a product name and a selected flag, which is the only value callers can change, for
 * marking products in a list.
 */
package com.zalsavel.sameeraestates.ResponseDAO;

public class QuotesProductList {

    private String productname;
    private boolean selected;

    public String getProductname() {
        return productname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
