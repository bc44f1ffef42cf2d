package com.zalsavel.sameeraestates.ResponseDAO;

import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordDropDownlist;

import java.util.List;

/**
 * Options of the dependency's target field for the picked source value.
 */
public class DepandencyResponseADO {

    private List<CreateRecordDropDownlist> success;
    private String error;

    public List<CreateRecordDropDownlist> getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
