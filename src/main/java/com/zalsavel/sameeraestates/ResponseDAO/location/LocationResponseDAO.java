/*
 * Reply to a location post. The receiver logs only its success string.
 */
package com.zalsavel.sameeraestates.ResponseDAO.location;

public class LocationResponseDAO {

    private String success;
    private String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
