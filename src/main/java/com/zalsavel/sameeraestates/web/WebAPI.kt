/*
 * Declares the Retrofit service for the server's endpoints, and every method sends a POST. Path
 * segments are filled from the @Path parameters, and most methods also serialize a request object
 * as the @Body. Each method returns an RxJava Observable that makes the call when subscribed and
 * emits the parsed response.
 */
package com.zalsavel.sameeraestates.web

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zalsavel.sameeraestates.RequestDAO.CityRequestDAO
import com.zalsavel.sameeraestates.RequestDAO.CommentsModuleRequestDAO
import com.zalsavel.sameeraestates.RequestDAO.CreateRecordRequestDAO
import com.zalsavel.sameeraestates.RequestDAO.DepandencyRequestADO
import com.zalsavel.sameeraestates.RequestDAO.ListModuleRequestDAO
import com.zalsavel.sameeraestates.RequestDAO.LoadCommentsRequestDAO
import com.zalsavel.sameeraestates.RequestDAO.LocationUpdateRequestDAO
import com.zalsavel.sameeraestates.RequestDAO.LoginRequestDAO
import com.zalsavel.sameeraestates.RequestDAO.RelatedModuleValueRequestDAO
import com.zalsavel.sameeraestates.ResponseDAO.CityResponse
import com.zalsavel.sameeraestates.ResponseDAO.CreateRecord.CreateRecordResponseDAO
import com.zalsavel.sameeraestates.ResponseDAO.DepandencyResponseADO
import com.zalsavel.sameeraestates.ResponseDAO.addcomments.CommentsModuleResponseDAO
import com.zalsavel.sameeraestates.ResponseDAO.detailview.DetailViewResponseDAO
import com.zalsavel.sameeraestates.ResponseDAO.home.HomeResponseDAO
import com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords.ListRecordResponseDAO
import com.zalsavel.sameeraestates.ResponseDAO.loadComments.LoadCommentsResponseDAO
import com.zalsavel.sameeraestates.ResponseDAO.location.LocationResponseDAO
import com.zalsavel.sameeraestates.ResponseDAO.login.LoginResponseDAO
import com.zalsavel.sameeraestates.ResponseDAO.relatedModuleResponceDAO

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface WebAPI {

    /**
     * The username and password go into the URL path. Retrofit URL-encodes path values, so a
     * password containing "/" becomes %2F instead of an extra segment.
     */
    @POST("login/{username}/{password}")
    fun login(@Path("username" ) username: String,
              @Path("password" ) password: String,
              @Body loginRequestDAO: LoginRequestDAO
    ): Observable<LoginResponseDAO>



    /**
     * Sends the city search request object as the body, with no path parameters.
     */
    @POST("searchCity")
    fun getCity(@Body body: CityRequestDAO?): Observable<CityResponse>

    @POST("GetRelatedModuleSearch/{userId}")
    fun getRelatedModuleValue(@Path("userId") userId: String?, @Body body: RelatedModuleValueRequestDAO?): Observable<relatedModuleResponceDAO>

    /**
     * The three path values fill the URL in order, so modulename "M", recordid "12" and userid "5"
     * give DetailView/M/12/5. The request has no body.
     */
    @POST("DetailView/{modulename}/{recordid}/{userid}")
    fun getdetailView(@Path("modulename" ) modulename: String,
                      @Path("recordid" ) recordid : String,
                      @Path("userid"   )  userid: String
    ): Observable<DetailViewResponseDAO>

    /**
     * Only the user id is sent, in the path, with no request body.
     */
    @POST("home/{userid}")
    fun homelistModules(@Path("userid") userid: String): Observable<HomeResponseDAO>

    /**
     * The module name and user id pick the records, and the ListModuleRequestDAO body carries the
     * remaining request fields.
     */
    @POST("listModuleRecords/{modulename}/{userid}")
    fun  listModuleRecords(@Path("modulename" ) modulename: String,
                           @Path("userid"   )  userid: String,
                           @Body listModuleRequestDAO: ListModuleRequestDAO
    ): Observable<ListRecordResponseDAO>

    @POST("createRecords/{modulename}/{userid}")
    fun getCreateRecordList(@Path("modulename" ) modulename: String,
                            @Path("userid"   )  userid: String,
                            @Body body: CreateRecordRequestDAO
    ): Observable<CreateRecordResponseDAO>



    /**
     * Posts a raw JsonObject and returns an untyped JsonElement, so callers build the field set
     * and parse the result themselves.
     */
    @POST("SaveRecords/{modulename}/{userid}")
    fun SaveRecordsList(@Path("modulename" ) modulename: String,
                            @Path("userid"   )  userid: String,
                            @Body body: JsonObject
    ): Observable<JsonElement>

    @POST("getPickListDependency/{userid}")
    fun getPickListDependency(@Path("userid" ) userid: String,
                              @Body body: DepandencyRequestADO
    ): Observable<DepandencyResponseADO>

    /**
     * Uses the same SaveRecords endpoint as SaveRecordsList, but with a typed location body and a
     * typed LocationResponseDAO result.
     */
    @POST("SaveRecords/{modulename}/{userid}")
    fun update_Location(@Path("modulename" ) modulename: String,
                         @Path("userid" ) userid: String,
                         @Body locationUpdateRequestDAO: LocationUpdateRequestDAO
    ): Observable<LocationResponseDAO>

    @POST("AddComments/{modulename}/{userid}")
    fun addComments(@Path("modulename" ) modulename: String,
                    @Path("userid" ) userid: String,
                    @Body commentsModuleRequestDAO: CommentsModuleRequestDAO
    ): Observable<CommentsModuleResponseDAO>


    /**
     * Loads the comments that match the LoadCommentsRequestDAO body for the given module and user.
     */
    @POST("GetAllComments/{modulename}/{userid}")
    fun getAllComments(@Path("modulename" ) modulename: String,
                       @Path("userid" ) userid: String,
                       @Body loadCommentsRequestDAO: LoadCommentsRequestDAO
    ): Observable<LoadCommentsResponseDAO>
}
