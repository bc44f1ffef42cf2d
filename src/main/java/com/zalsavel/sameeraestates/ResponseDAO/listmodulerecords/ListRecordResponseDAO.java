/*
 * Reply for a module's list with a success flag, an error string, the rows in result and the
 * available views.
 */
package com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords;

import java.util.List;

public class ListRecordResponseDAO {

    private Boolean success;
    private String error;
    private List<ListRecordResponseSuccess> result;
    /**
     * A cvid chosen from views goes back to the server in a ListModuleRequestDAO.
     */
    private List<Viewname> views;

    public Boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public List<ListRecordResponseSuccess> getResult() {
        return result;
    }

    public List<Viewname> getViews() {
        return views;
    }
}
