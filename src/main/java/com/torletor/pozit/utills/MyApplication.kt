/*
 * An Application subclass that stores itself in the companion's instance field when the process
 * starts, then initializes Firebase and the Twitter SDK with debug logging. The companion creates
 * one ServiceHandler and one FirebaseAuth on the first read of serviceHandlers or fireBaseAuth,
 * then returns the cached object on later reads. Other classes reach the shared ApiRequest through
 * MyApplication.instance!!, which is null until onCreate has run.
 */
package com.torletor.pozit.utills

import android.app.Application
import android.util.Log

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.torletor.pozit.serverHandler.ApiRequest
import com.torletor.pozit.serverHandler.ServiceHandler
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig

class MyApplication : Application() {
    var mInstance: MyApplication? = null

    override fun onCreate() {
        super.onCreate()
        // This is set before the SDK setup, so instance is already usable if a later
        // initialization step fails.
        instance = this
        // Firebase reads its settings from res/values/firebase.xml.
        FirebaseApp.initializeApp(this)
        val config = TwitterConfig.Builder(this)
            .logger(DefaultLogger(Log.DEBUG))
            .twitterAuthConfig(
                TwitterAuthConfig(
                    "YOUR_TWITTER_CONSUMER_KEY",
                    "YOUR_TWITTER_CONSUMER_SECRET"
                )
            )
            .debug(true)
            .build()
        Twitter.initialize(config)
    }


    companion object {
        var serviceHandler: ServiceHandler? = null
        var firebaseAuth: FirebaseAuth? = null
        @JvmField var instance: MyApplication? = null
        fun getInstance(): MyApplication? = instance

        /**
         * On first access this creates the handler; later accesses return the same cached object.
         */
        val serviceHandlers: ServiceHandler? get() {
            if (serviceHandler == null) {
                serviceHandler = ServiceHandler()
            }
            return serviceHandler
        }

        /**
         * FirebaseAuth.getInstance() is called only while the cache is empty, so the !! cannot see
         * a null value.
         */
        val fireBaseAuth: FirebaseAuth
            get() {
                if (firebaseAuth == null) {
                    firebaseAuth = FirebaseAuth.getInstance()
                }
                return firebaseAuth!!
            }
    }

    /**
     * This is built when the Application object is constructed, before onCreate runs.
     */
    internal var apiRequest: ApiRequest = ApiRequest()
    /**
     * Created with the application and then shared by every caller that goes through
     * MyApplication.instance.
     */
    fun getApiRequest(): ApiRequest {
        if (apiRequest == null) {
            apiRequest = ApiRequest()
        }
        return apiRequest
    }

    fun getInstance(): MyApplication? {
        return instance
    }

}
