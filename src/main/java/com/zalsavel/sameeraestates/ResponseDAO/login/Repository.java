/*
 * Pass-through over WebAPI. Each method returns the WebAPI call's Observable unchanged, without
 * scheduling, caching or error handling, so callers choose the threads and subscribe.
 */
package com.zalsavel.sameeraestates.ResponseDAO.login;

import com.zalsavel.sameeraestates.RequestDAO.ListModuleRequestDAO;
import com.zalsavel.sameeraestates.RequestDAO.LocationUpdateRequestDAO;
import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.ListRecordResponseDAO;
import com.zalsavel.sameeraestates.ResponseDAO.location.LocationResponseDAO;
import com.zalsavel.sameeraestates.web.WebAPI;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * The view models' way to the server.
 */
public class Repository {

    private final WebAPI webAPI;

    @Inject
    public Repository(WebAPI webAPI) {
        this.webAPI = webAPI;
    }

    /**
     * Forwards to WebAPI.update_Location, whose name differs from this method's.
     */
    public Observable<LocationResponseDAO> add_Location(String moduleName, String userid, LocationUpdateRequestDAO requestDAO) {
        return webAPI.update_Location(moduleName, userid, requestDAO);
    }

    public Observable<ListRecordResponseDAO> listModuleRecords(String moduleName, String userid, ListModuleRequestDAO requestDAO) {
        return webAPI.listModuleRecords(moduleName, userid, requestDAO);
    }
}
