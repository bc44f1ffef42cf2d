/*
 * Holds a record's comments together with the lead status values offered for selection, as two
 * separate lists.
 */
package com.zalsavel.sameeraestates.ResponseDAO.loadComments;

import java.util.List;

public class LoadCommentsSuccess {

    private List<LoadCommentsList> comments;
    private List<SelectValue> selectValues;

    public List<LoadCommentsList> getComments() {
        return comments;
    }

    public List<SelectValue> getSelectValues() {
        return selectValues;
    }
}
