/*
 * Describes one form field as the server sends it. Only recordValue and assignuserid can be
 * changed after it arrives, so a user's edits travel back in this same object.
 */
package com.zalsavel.sameeraestates.ResponseDAO.CreateRecord;

import java.util.List;

/**
 * One field of the record form; recordValue holds the stored value and is what the save request
 * sends.
 */
public class CreateRecordList {

    private String fieldlabel;
    private String fieldname;
    private String columnname;
    /**
     * uitype is a string code; CreateRecordDropDownlist treats uitype 10 as a reference to a
     * related module.
     */
    private String uitype;
    private String typeofdata;
    private String recordValue;
    /**
     * Holds the choices for pick-list fields, each with its own selected flag.
     */
    private List<CreateRecordDropDownlist> selectValues;
    private String assignuserid;
    /**
     * A boxed Boolean, so it can be null as well as true or false. Unboxing a null throws, so
     * compare with Boolean.TRUE.equals.
     */
    private Boolean dependency;
    /**
     * Names the targetfield that a DepandencyRequestADO asks options for when dependency is set.
     */
    private String dependency_targetfield;

    public String getFieldlabel() {
        return fieldlabel;
    }

    public String getFieldname() {
        return fieldname;
    }

    public String getColumnname() {
        return columnname;
    }

    public String getUitype() {
        return uitype;
    }

    public String getTypeofdata() {
        return typeofdata;
    }

    public String getRecordValue() {
        return recordValue;
    }

    public void setRecordValue(String recordValue) {
        this.recordValue = recordValue;
    }

    public List<CreateRecordDropDownlist> getSelectValues() {
        return selectValues;
    }

    public void setAssignuserid(String assignuserid) {
        this.assignuserid = assignuserid;
    }

    public Boolean getDependency() {
        return dependency;
    }

    public String getDependency_targetfield() {
        return dependency_targetfield;
    }
}
