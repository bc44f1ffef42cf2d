/*
 * Response with a list of drop-down options under success and an error message string. It has no
 * setters, so it is only read.
 */
package com.zalsavel.sameeraestates.ResponseDAO;

import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordDropDownlist;

import java.util.List;

public class CityResponse {

    private List<CreateRecordDropDownlist> success;
    private String error;

    public List<CreateRecordDropDownlist> getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
