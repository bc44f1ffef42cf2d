package com.zalsavel.sameeraestates.bean;

import java.io.Serializable;

/**
 * A product offered in the pick dialog. The price is numeric text such as "1250.75". Serializable
 * so a screen can be given its products as an intent extra.
 */
public class InventryAddnewitemBean implements Serializable {

    private final String name;
    private final String price;
    private final String id;

    public InventryAddnewitemBean(String name, String price, String id) {
        this.name = name;
        this.price = price;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }
}
