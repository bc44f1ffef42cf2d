/*
 * One label and value pair shown in a detail section, both held as strings.
 */
package com.zalsavel.sameeraestates.ResponseDAO.detailview;

public class DetailViewResponseList {

    private String fieldlabel;
    private String fieldvalue;

    public String getFieldlabel() {
        return fieldlabel;
    }

    public String getFieldvalue() {
        return fieldvalue;
    }
}
