package com.zalsavel.sameeraestates.ResponseDAO.CreateRecord;

/**
 * One option of a form field. For uitype 10 it names the related module and the current
 * record's label instead.
 */
public class CreateRecordDropDownlist {

    private String id;
    private String fieldvalue;
    private String relmodule;
    private String recordLabel;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getFieldvalue() {
        return fieldvalue;
    }

    public String getRelmodule() {
        return relmodule;
    }

    public String getRecordLabel() {
        return recordLabel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
