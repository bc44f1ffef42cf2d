/*
 * Holds one chosen product line as four immutable strings, name, quantity, price and id, set in
 * the constructor and returned unchanged by the getters; quantity and price stay text, so any sum
 * must parse them first.
 */
package com.zalsavel.sameeraestates.bean;

/**
 * A picked product with its quantity, as kept in ServerUtils.countbeanArrayList.
 */
public class InventeryAddItemBean {

    private final String name;
    private final String qty;
    private final String price;
    private final String id;

    public InventeryAddItemBean(String name, String qty, String price, String id) {
        this.name = name;
        this.qty = qty;
        this.price = price;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }
}
