/*
 * Maps the login response into private fields that Gson fills by reflection, and exposes them
 * through explicit Java-style getters and setters instead of Kotlin property accessors.
 */
package com.torletor.pozit.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginPojo {

    @Expose
    @SerializedName("statusCode")
    private var statusCode: Int? = null
    @Expose
    @SerializedName("statusMessage")
    private var statusMessage: String? = null
    @Expose
    @SerializedName("userID")
    private var userID: String? = null
    @Expose
    @SerializedName("username")
    private var username: String? = null

    fun getStatusCode(): Int? {
        return statusCode
    }

    /**
     * Only this setter takes a nullable value; the other three setters require a non-null String,
     * so they cannot set their field back to null.
     */
    fun setStatusCode(statusCode: Int?) {
        this.statusCode = statusCode
    }

    fun getStatusMessage(): String? {
        return statusMessage
    }

    fun setStatusMessage(statusMessage: String) {
        this.statusMessage = statusMessage
    }

    fun getUserID(): String? {
        return userID
    }

    fun setUserID(userID: String) {
        this.userID = userID
    }

    fun getUsername(): String? {
        return username
    }

    fun setUsername(username: String) {
        this.username = username
    }

}
