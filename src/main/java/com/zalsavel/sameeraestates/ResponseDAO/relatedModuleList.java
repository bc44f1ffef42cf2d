/*
 * Holds a related module's record, its id and name, with a selected flag the UI can toggle while
 * picking one.
 */
package com.zalsavel.sameeraestates.ResponseDAO;

public class relatedModuleList {

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
