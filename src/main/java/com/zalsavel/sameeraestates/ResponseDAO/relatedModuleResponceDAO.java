/*
 * Wraps the result list of relatedModuleList entries.
 */
package com.zalsavel.sameeraestates.ResponseDAO;

import java.util.List;

public class relatedModuleResponceDAO {

    private List<relatedModuleList> result;

    public List<relatedModuleList> getResult() {
        return result;
    }
}
