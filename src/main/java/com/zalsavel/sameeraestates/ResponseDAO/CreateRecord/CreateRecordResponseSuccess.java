/*
 * Pairs a section title with the CreateRecordList fields listed under it.
 */
package com.zalsavel.sameeraestates.ResponseDAO.CreateRecord;

import java.util.List;

/**
 * One section of the record form.
 */
public class CreateRecordResponseSuccess {

    private String title;
    private List<CreateRecordList> list;

    public String getTitle() {
        return title;
    }

    public List<CreateRecordList> getList() {
        return list;
    }
}
