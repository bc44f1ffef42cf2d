/*
 * One detail section: its title and the label and value pairs it lists.
 */
package com.zalsavel.sameeraestates.ResponseDAO.detailview;

import java.util.List;

public class DetailViewResponseSuccess {

    private String title;
    private List<DetailViewResponseList> list;

    public String getTitle() {
        return title;
    }

    public List<DetailViewResponseList> getList() {
        return list;
    }
}
