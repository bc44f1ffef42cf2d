/*
 * Reply to adding a comment, in which success and error are both plain strings.
 */
package com.zalsavel.sameeraestates.ResponseDAO.addcomments;

public class CommentsModuleResponseDAO {

    private String success;
    private String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
