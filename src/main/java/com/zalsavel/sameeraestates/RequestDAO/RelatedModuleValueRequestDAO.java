/*
 * Pairs a related module's name with search text. Both are plain strings that stay null until set.
 */
package com.zalsavel.sameeraestates.RequestDAO;

public class RelatedModuleValueRequestDAO {

    private String relatedModule;
    private String searchValue;

    public String getRelatedModule() {
        return relatedModule;
    }

    public void setRelatedModule(String relatedModule) {
        this.relatedModule = relatedModule;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }
}
