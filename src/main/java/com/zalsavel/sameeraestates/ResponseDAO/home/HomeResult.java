/*
 * Holds two separate lists, modules as ModulesListResponse and tiles as DashboardResponse, with no
 * link between their entries.
 */
package com.zalsavel.sameeraestates.ResponseDAO.home;

import java.util.List;

/**
 * The drawer's modules and the dashboard tiles.
 */
public class HomeResult {

    private List<ModulesListResponse> modules;
    private List<DashboardResponse> dashboard;

    public List<ModulesListResponse> getModules() {
        return modules;
    }

    public List<DashboardResponse> getDashboard() {
        return dashboard;
    }
}
