package com.zalsavel.sameeraestates.bean;

/**
 * One pick in CreateRecordListviewAdapter's dialog: the name shown and the id written back.
 */
public class CreateRecordListViewBean {

    private final String itemName;
    private final String itemId;

    public CreateRecordListViewBean(String itemName, String itemId) {
        this.itemName = itemName;
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemId() {
        return itemId;
    }
}
