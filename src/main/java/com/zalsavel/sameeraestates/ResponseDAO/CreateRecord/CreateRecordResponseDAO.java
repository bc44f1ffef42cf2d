/*
 * Wraps the form schema as a list of sections, each a CreateRecordResponseSuccess.
 */
package com.zalsavel.sameeraestates.ResponseDAO.CreateRecord;

import java.util.List;

public class CreateRecordResponseDAO {

    private List<CreateRecordResponseSuccess> success;

    public List<CreateRecordResponseSuccess> getSuccess() {
        return success;
    }
}
