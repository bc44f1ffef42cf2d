/*
 * Builds a singleton-scoped graph of network objects from a NetModule and hands one shared WebAPI
 * to the app's activities. Gson, the OkHttp client and the RxJava adapter feed Retrofit, which in
 * turn feeds WebAPI. Every provider is wrapped in DoubleCheck, so each object is created lazily on
 * first use and then reused for the life of this component. A Builder must be given a NetModule
 * before build() is called, and each inject method then places the shared WebAPI into one activity
 * type.
 */
package com.zalsavel.sameeraestates.web;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zalsavel.sameeraestates.activity.BottomSheetActivity;
import com.zalsavel.sameeraestates.activity.BottomSheetActivity_MembersInjector;
import com.zalsavel.sameeraestates.activity.CommentsActivity;
import com.zalsavel.sameeraestates.activity.CommentsActivity_MembersInjector;
import com.zalsavel.sameeraestates.activity.CreateRecordsActivity;
import com.zalsavel.sameeraestates.activity.CreateRecordsActivity1;
import com.zalsavel.sameeraestates.activity.CreateRecordsActivity1_MembersInjector;
import com.zalsavel.sameeraestates.activity.CreateRecordsActivity_MembersInjector;
import com.zalsavel.sameeraestates.activity.DetailViewModuleRecordsActivity;
import com.zalsavel.sameeraestates.activity.DetailViewModuleRecordsActivity_MembersInjector;
import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity;
import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity1;
import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity1_MembersInjector;
import com.zalsavel.sameeraestates.activity.ListModuleRecordsActivity_MembersInjector;
import com.zalsavel.sameeraestates.activity.LoginActivity;
import com.zalsavel.sameeraestates.activity.LoginActivity_MembersInjector;
import com.zalsavel.sameeraestates.activity.ModulesActivity;
import com.zalsavel.sameeraestates.activity.ModulesActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  /**
   * Each of these providers comes from DoubleCheck, so it creates its object at most once per
   * component and returns that same instance on later calls.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<RxJava2CallAdapterFactory> provideRxAdapterProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<WebAPI> provideWebAPIProvider;

  /**
   * Reached only through Builder.build(), which has already rejected a missing NetModule.
   */
  private DaggerNetComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order because each factory receives the provider fields
   * of its inputs. If the Retrofit line ran before the Gson, client or adapter lines, it would
   * capture null providers and fail on its first get().
   */
  private void initialize(final Builder builder) {
    this.provideGsonProvider = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(builder.netModule));
    this.provideRxAdapterProvider = DoubleCheck.provider(NetModule_ProvideRxAdapterFactory.create(builder.netModule));
    // Retrofit receives the three cached providers, so the single Retrofit is built from the same
    // Gson, client and adapter instances the graph holds.
    this.provideRetrofitProvider = DoubleCheck.provider(NetModule_ProvideRetrofitFactory.create(builder.netModule, provideGsonProvider, provideOkHttpClientProvider, provideRxAdapterProvider));
    // WebAPI depends only on Retrofit, so the first get() here triggers the whole chain: Gson,
    // client and adapter, then Retrofit, then WebAPI.
    this.provideWebAPIProvider = DoubleCheck.provider(NetModule_ProvideWebAPIFactory.create(builder.netModule, provideRetrofitProvider));
  }

  /**
   * Each inject overload delegates to a private helper and ignores the instance that the helper
   * returns.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(BottomSheetActivity bottomSheetActivity) {
    injectBottomSheetActivity(bottomSheetActivity);
  }

  @Override
  public void inject(CommentsActivity commentsActivity) {
    injectCommentsActivity(commentsActivity);
  }

  @Override
  public void inject(DetailViewModuleRecordsActivity detailViewModuleRecordsActivity) {
    injectDetailViewModuleRecordsActivity(detailViewModuleRecordsActivity);
  }

  @Override
  public void inject(ModulesActivity modulesActivity) {
    injectModulesActivity(modulesActivity);
  }

  @Override
  public void inject(CreateRecordsActivity1 createRecordsActivity1) {
    injectCreateRecordsActivity1(createRecordsActivity1);
  }

  @Override
  public void inject(CreateRecordsActivity createRecordsActivity) {
    injectCreateRecordsActivity(createRecordsActivity);
  }

  @Override
  public void inject(ListModuleRecordsActivity1 listModuleRecordsActivity1) {
    injectListModuleRecordsActivity1(listModuleRecordsActivity1);
  }

  @Override
  public void inject(ListModuleRecordsActivity listModuleRecordsActivity) {
    injectListModuleRecordsActivity(listModuleRecordsActivity);
  }

  /**
   * Returns the same cached instance that the inject methods give to activities, because the
   * provider is wrapped in DoubleCheck.
   */
  @Override
  public WebAPI webAPI() {
    return provideWebAPIProvider.get();
  }

  /**
   * Passes the shared WebAPI to the activity through its members injector; the helpers below
   * follow the same pattern for their own activity types.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectMWebAPI(instance, provideWebAPIProvider.get());
    return instance;
  }

  private BottomSheetActivity injectBottomSheetActivity(BottomSheetActivity instance) {
    BottomSheetActivity_MembersInjector.injectMWebAPI(instance, provideWebAPIProvider.get());
    return instance;
  }

  private CommentsActivity injectCommentsActivity(CommentsActivity instance) {
    CommentsActivity_MembersInjector.injectMWebAPI(instance, provideWebAPIProvider.get());
    return instance;
  }

  private DetailViewModuleRecordsActivity injectDetailViewModuleRecordsActivity(
      DetailViewModuleRecordsActivity instance) {
    DetailViewModuleRecordsActivity_MembersInjector.injectMWebAPI(instance, provideWebAPIProvider.get());
    return instance;
  }

  private ModulesActivity injectModulesActivity(ModulesActivity instance) {
    ModulesActivity_MembersInjector.injectMWebAPI(instance, provideWebAPIProvider.get());
    return instance;
  }

  private CreateRecordsActivity1 injectCreateRecordsActivity1(CreateRecordsActivity1 instance) {
    CreateRecordsActivity1_MembersInjector.injectMWebAPI(instance, provideWebAPIProvider.get());
    return instance;
  }

  private CreateRecordsActivity injectCreateRecordsActivity(CreateRecordsActivity instance) {
    CreateRecordsActivity_MembersInjector.injectMWebAPI(instance, provideWebAPIProvider.get());
    return instance;
  }

  private ListModuleRecordsActivity1 injectListModuleRecordsActivity1(
      ListModuleRecordsActivity1 instance) {
    ListModuleRecordsActivity1_MembersInjector.injectMWebAPI(instance, provideWebAPIProvider.get());
    return instance;
  }

  private ListModuleRecordsActivity injectListModuleRecordsActivity(
      ListModuleRecordsActivity instance) {
    ListModuleRecordsActivity_MembersInjector.injectMWebAPI(instance, provideWebAPIProvider.get());
    return instance;
  }

  /**
   * Collects the modules needed to build the component; only the NetModule is kept.
   */
  public static final class Builder {
    private NetModule netModule;

    private Builder() {
    }

    /**
     * Checks the argument for null and then discards it, so an AppModule passed here has no effect
     * on the graph.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * A null module fails at once with a NullPointerException, and calling this twice keeps only
     * the last module.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public NetComponent build() {
      // Without a NetModule none of the factories could be created, so build() stops with an
      // IllegalStateException that names the missing module.
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetComponent(this);
    }
  }
}
