/*
 * Home reply, with enablelocation as a string flag and the modules and tiles in result.
 */
package com.zalsavel.sameeraestates.ResponseDAO.home;

public class HomeResponseDAO {

    private String enablelocation;
    private HomeResult result;

    public String getEnablelocation() {
        return enablelocation;
    }

    public HomeResult getResult() {
        return result;
    }
}
