/*
 * Wraps the outcome of a list-module request as one immutable value whose status tells which other
 * field to read. The private constructor forces use of the three factories, and each factory
 * leaves the unrelated fields null.
 */
package com.zalsavel.sameeraestates.viewModelApiResponse;

import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.ListRecordResponseDAO;
import com.zalsavel.sameeraestates.Utils.Status;

/**
 * Holds the state of a list module API call: loading, success with data, or error.
 */
public class ListModuleApiResponse {

    public final Status status;

    /**
     * Set only by success(); null after loading() or error().
     */
    public final ListRecordResponseDAO data;

    /**
     * Set only by error(); null after loading() or success().
     */
    public final Throwable error;

    private ListModuleApiResponse(Status status, ListRecordResponseDAO data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static ListModuleApiResponse loading() {
        return new ListModuleApiResponse(Status.LOADING, null, null);
    }

    public static ListModuleApiResponse success(ListRecordResponseDAO data) {
        return new ListModuleApiResponse(Status.SUCCESS, data, null);
    }

    public static ListModuleApiResponse error(Throwable error) {
        return new ListModuleApiResponse(Status.ERROR, null, error);
    }

}
