/*
 * One comment: its text, the author's first and last names held separately, and createdtime as an
 * unparsed string.
 */
package com.zalsavel.sameeraestates.ResponseDAO.loadComments;

public class LoadCommentsList {

    private String commentcontent;
    private String firstName;
    private String lastName;
    private String createdtime;

    public String getCommentcontent() {
        return commentcontent;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCreatedtime() {
        return createdtime;
    }
}
