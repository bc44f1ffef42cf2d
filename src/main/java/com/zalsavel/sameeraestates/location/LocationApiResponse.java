/*
 * Each instance records one step of a location update call, and its status tells which other field
 * is filled. Only the three factories can build one, because the constructor is private, and every
 * field is final.
 */
package com.zalsavel.sameeraestates.location;

import com.zalsavel.sameeraestates.ResponseDAO.location.LocationResponseDAO;
import com.zalsavel.sameeraestates.Utils.Status;

/**
 * Holds the state of a location update call: loading, success with data, or error.
 */
public class LocationApiResponse {

    public final Status status;

    /**
     * Set only by success; null after loading or error.
     */
    public final LocationResponseDAO data;

    /**
     * Set only by error; null after loading or success.
     */
    public final Throwable error;

    private LocationApiResponse(Status status, LocationResponseDAO data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static LocationApiResponse loading() {
        return new LocationApiResponse(Status.LOADING, null, null);
    }

    public static LocationApiResponse success(LocationResponseDAO data) {
        return new LocationApiResponse(Status.SUCCESS, data, null);
    }

    public static LocationApiResponse error(Throwable error) {
        return new LocationApiResponse(Status.ERROR, null, error);
    }

}
