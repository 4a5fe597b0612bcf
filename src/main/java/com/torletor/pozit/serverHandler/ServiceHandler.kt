package com.torletor.pozit.serverHandler

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit client for APIService from BASE_URL, which is read once, when this object
 * is created.
 */
class ServiceHandler {

    companion object {
        /**
         * Must end in "/api/": AppUrl appends GET paths to it, while the POST paths of APIService
         * are absolute.
         */
        @JvmField
        var BASE_URL = "http://127.0.0.1:8080/api/"
    }

    val client: APIService = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(APIService::class.java)
}
