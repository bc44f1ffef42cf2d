/*
 * Declares the injection contract for the network graph. Each inject overload accepts one activity
 * type and fills its dependencies, and webAPI() exposes the shared API client directly. Singleton
 * scope ties provided objects to one component instance, which draws on AppModule and NetModule.
 */
package com.zalsavel.sameeraestates.web;

import com.zalsavel.sameeraestates.activity.BottomSheetActivity;
import com.zalsavel.sameeraestates.activity.CommentsActivity;
import com.zalsavel.sameeraestates.activity.CreateRecordsActivity;
import com.zalsavel.sameeraestates.activity.CreateRecordsActivity1;
import com.zalsavel.sameeraestates.activity.DetailViewModuleRecordsActivity;
import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity;
import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity1;
import com.zalsavel.sameeraestates.activity.LoginActivity;
import com.zalsavel.sameeraestates.activity.ModulesActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {
    /**
     * This method is used to inject [LoginActivity]
     */
    void inject(LoginActivity loginActivity);

    void inject(BottomSheetActivity bottomSheetActivity);

    void inject(CommentsActivity commentsActivity);

    void inject(DetailViewModuleRecordsActivity detailViewModuleRecordsActivity);

    void inject(ModulesActivity modulesActivity);

    void inject(CreateRecordsActivity1 createRecordsActivity1);

    void inject(CreateRecordsActivity createRecordsActivity);

    void inject(ListModuleRecordsActivity1 listModuleRecordsActivity1);

    void inject(ListModuleRecordsActivity listModuleRecordsActivity);

    // Returns the same instance that the inject methods place into activities.
    WebAPI webAPI();
}
