/*
 * Declares the app's server endpoints as a Retrofit interface, one method per HTTP request. POST
 * methods send a Gson JsonObject the caller has already filled in as the request body. GET methods
 * take the whole URL from the caller through @Url, so query parameters are built outside this
 * interface. Responses are parsed either into a POJO type or left as a raw JsonObject whose fields
 * the caller reads by name. Each method returns a Call, so nothing goes over the network until the
 * caller runs execute() or enqueue().
 */
package com.torletor.pozit.serverHandler

import com.google.gson.JsonObject
import com.torletor.pozit.pojo.AddCommentPojo
import com.torletor.pozit.pojo.AddReplypojo
import com.torletor.pozit.pojo.AddRosterPojo
import com.torletor.pozit.pojo.ArgumentPojo
import com.torletor.pozit.pojo.CommentsPojo
import com.torletor.pozit.pojo.CommonPojo
import com.torletor.pozit.pojo.FollowUsersPojo
import com.torletor.pozit.pojo.GetSettingsPojo
import com.torletor.pozit.pojo.MembersPojo
import com.torletor.pozit.pojo.MyCouncilPojo
import com.torletor.pozit.pojo.NotificationCouncilPojo
import com.torletor.pozit.pojo.PendingActivityPojo
import com.torletor.pozit.pojo.UserProfilePojo

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface APIService {
    /**
     * A path starting with "/" resolves against the host of the base URL, so any path segment in
     * the base URL is dropped for all these POST endpoints.
     */
    @POST("/api/addcomment")
    fun addCommentApi(
        @Body body: JsonObject
    ): Call<AddCommentPojo>

    @POST("/api/replycomment")
    fun addReplyApi(
        @Body body: JsonObject
    ): Call<AddReplypojo>

    /**
     * One endpoint serves both comments and replies, as do the like and update endpoints below;
     * only the body the caller builds differs.
     */
    @POST("/api/deletecomment")
    fun deleteCommentReplyApi(
        @Body body: JsonObject
    ): Call<JsonObject>

    @POST("/api/likeunlike")
    fun likeCommentReplyApi(
        @Body body: JsonObject
    ): Call<JsonObject>

    @POST("/api/updatecomment")
    fun updateCommentReplyApi(
        @Body body: JsonObject
    ):Call<JsonObject>

    /**
     * Login and register return untyped JSON, so a change in server field names surfaces only
     * where the caller reads the object, not at parse time.
     */
    @POST("/api/login")
    fun loginApi(
        @Body body: JsonObject
    ): Call<JsonObject>

    @POST("/api/register")
    fun registerApi(
        @Body body: JsonObject
    ): Call<JsonObject>

    @POST("/api/voteargument")
    fun addVotes(
        @Body body: JsonObject
    ):Call<CommonPojo>


    @POST("/api/searchbyCatName")
    fun searchApi(
        @Body body: JsonObject
    ): Call<ArgumentPojo>

    @POST("/api/blockUser")
    fun blockUser(
        @Body body: JsonObject
    ):Call<JsonObject>

    @POST("/api/argumentblock")
    fun blockArgument(
        @Body body: JsonObject
    ):Call<JsonObject>

    @POST("/api/followunfollowuser")
    fun followUnfollowUser(
        @Body body: JsonObject
    ):Call<JsonObject>

    @POST("/api/addroster")
    fun addRoster(
        @Body body: JsonObject
    ):Call<AddRosterPojo>

    @POST("/api/deletecouncil")
    fun deleteCouncil(
        @Body body: JsonObject
    ):Call<JsonObject>

    @POST("/api/removecouncilmember")
    fun removememberCouncil(
        @Body body: JsonObject
    ):Call<JsonObject>

    @POST("/api/editcouncil")
    fun editCouncil(
        @Body body: JsonObject
    ):Call<JsonObject>

    /**
     * getArgumentListWithFilters and getMyArgumentList post to the same endpoint with the same
     * types; the request body alone decides which list comes back.
     */
    @POST("/api/argumentlist")
    fun getArgumentListWithFilters(
        @Body body: JsonObject
    ):Call<ArgumentPojo>

    @POST("/api/argumentlist")
    fun getMyArgumentList(
        @Body body: JsonObject
    ):Call<ArgumentPojo>

    @POST("/api/argumentSearch")
    fun getArgumentListWithQuery(
        @Body body: JsonObject
    ):Call<ArgumentPojo>

    @POST("/api/leavecouncil")
    fun leaveCouncil(
        @Body body: JsonObject
    ):Call<JsonObject>

    @POST("/api/acceptdeclinetriberequest")
    fun acceptDeclineNotificationCouncilRequest(
        @Body body: JsonObject
    ):Call<JsonObject>

    @POST("/api/followunfollowargument")
    fun addFollowers(
        @Body body: JsonObject
    ):Call<CommonPojo>

    @POST("/api/councilcreate")
    fun createCouncil(
        @Body body: JsonObject
    ):Call<CommonPojo>

    @POST("/api/edituserprofile")
    fun editUserProfile(
        @Body body: JsonObject
    ):Call<JsonObject>

    @POST("/api/removetribemessage")
    fun updateMessageListStatus(
        @Body body: JsonObject
    ):Call<JsonObject>


    @GET
    fun DefencesList(@Url url: String): Call<ArgumentPojo>

    @GET
    fun pendingActivitiesList(@Url url: String): Call<PendingActivityPojo>

    @GET
    fun getArgumentList(@Url url: String): Call<ArgumentPojo>

    @GET
    fun getArgumentListById(@Url url: String): Call<ArgumentPojo>

    @GET
    fun getCommentListingApi(@Url url: String): Call<CommentsPojo>

    @GET
    fun getUserProfile(@Url url: String): Call<UserProfilePojo>

    @GET
    fun getAllUsersFollow(@Url url: String): Call<FollowUsersPojo>

    @GET
    fun MyCouncilList(@Url url: String): Call<MyCouncilPojo>

    @GET
    fun councilNotificationList(@Url url: String): Call<NotificationCouncilPojo>



    /**
     * No multipart annotation is used, so any image data must travel inside the JSON body.
     */
    @POST("/api/uploadimage")
    fun uploadImage(
        @Body body: JsonObject
    ): Call<JsonObject>


    @POST("/api/updatePendingActivityStatus")
    fun updatePendingListStatus(
        @Body body: JsonObject
    ): Call<JsonObject>




    // Quick Defenses
    @POST("/api/defensesDecline")
    fun defencesDecline(
        @Body body: JsonObject
    ): Call<JsonObject>


    @POST("/api/defensesBlockUser")
    fun defencesUserBlock(
        @Body body: JsonObject
    ): Call<JsonObject>

    @POST("/api/acceptDefense")
    fun acceptDefence(
        @Body body: JsonObject
    ): Call<JsonObject>




/**
 *Reset Password Api Call
 */

    @POST("/api/resetpassword")
    fun resetPassword(
        @Body body: JsonObject
    ): Call<JsonObject>



    /**
     * Updatesocialintegration Api Call
    */
    @POST("/api/setusersettings")
    fun updateSocialIntegrationSettings(
        @Body body: JsonObject
    ): Call<JsonObject>



    /**
     * The same settings are written through setusersettings above but read back here with a
     * caller-built URL.
     */
    @GET
    fun getUserSocialInfo(@Url url: String): Call<GetSettingsPojo>



    @POST("/api/createargument")
    fun createArgument(
        @Body body: JsonObject
    ): Call<JsonObject>


    /**
     * Fetching members uses POST, so its filter criteria go in the body instead of the URL.
     */
    @POST("/api/getMembers")
    fun getMembers(
        @Body body: JsonObject
    ): Call<MembersPojo>

}
