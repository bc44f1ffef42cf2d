/*
 * Reply for a record's detail view, carrying a success flag, an error string and the sections in
 * result.
 */
package com.zalsavel.sameeraestates.ResponseDAO.detailview;

import java.util.List;

public class DetailViewResponseDAO {

    /**
     * Boxed, so a missing flag reads null, and unboxing that null would throw.
     */
    private Boolean success;
    private String error;
    private List<DetailViewResponseSuccess> result;

    public Boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public List<DetailViewResponseSuccess> getResult() {
        return result;
    }
}
