/*
 * Carries only the id of the record whose comments are loaded.
 */
package com.zalsavel.sameeraestates.RequestDAO;

public class LoadCommentsRequestDAO {

    private String recordId;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
