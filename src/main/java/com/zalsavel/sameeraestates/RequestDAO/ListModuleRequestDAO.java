/*
 * Carries the cvid of the list view to fetch. listModuleRecords sends it with the module and user.
 */
package com.zalsavel.sameeraestates.RequestDAO;

public class ListModuleRequestDAO {

    private String cvid;

    public String getCvid() {
        return cvid;
    }

    public void setCvid(String cvid) {
        this.cvid = cvid;
    }
}
