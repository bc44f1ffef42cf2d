package com.zalsavel.sameeraestates.RequestDAO;

/**
 * Asks for a module's form schema; mode is "Create" or "Edit", and recordId names the record
 * to edit.
 */
public class CreateRecordRequestDAO {

    private String mode;
    private String recordId;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
