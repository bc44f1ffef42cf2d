/*
 * Reply to loading comments, holding one success object, not a list, beside an error string.
 */
package com.zalsavel.sameeraestates.ResponseDAO.loadComments;

public class LoadCommentsResponseDAO {

    private LoadCommentsSuccess success;
    private String error;

    public LoadCommentsSuccess getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
