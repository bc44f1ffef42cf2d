/*
 * Holds one lead status option, offered together with a record's comments.
 */
package com.zalsavel.sameeraestates.ResponseDAO.loadComments;

public class SelectValue {

    private String leadstatus;

    public String getLeadstatus() {
        return leadstatus;
    }
}
