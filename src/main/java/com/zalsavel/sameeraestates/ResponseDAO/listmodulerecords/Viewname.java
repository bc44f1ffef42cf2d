/*
 * A saved list view: its cvid and the name shown for it.
 */
package com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords;

public class Viewname {

    private String cvid;
    private String viewname;

    public String getCvid() {
        return cvid;
    }

    public String getViewname() {
        return viewname;
    }
}
