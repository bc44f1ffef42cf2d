package com.zalsavel.sameeraestates.ResponseDAO.home;

/**
 * A dashboard tile: the module, its record count and the view it opens.
 */
public class DashboardResponse {

    private String label;
    private String count;
    private String iconname;
    private String cvid;
    private String modulename;

    public String getLabel() {
        return label;
    }

    public String getCount() {
        return count;
    }

    public String getIconname() {
        return iconname;
    }

    public String getCvid() {
        return cvid;
    }

    public String getModulename() {
        return modulename;
    }
}
