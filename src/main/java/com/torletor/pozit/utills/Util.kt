package com.torletor.pozit.utills

import android.content.Context

import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions

/**
 * Uploads go to BUCKET on the S3-compatible store at S3_ENDPOINT, with path-style URLs
 * (S3_ENDPOINT + BUCKET + "/" + key).
 */
class Util {

    companion object {
        @JvmField
        var S3_ENDPOINT = "http://127.0.0.1:8080/"
        @JvmField
        var BUCKET = "pozit-uploads"
    }

    fun getTransferUtility(context: Context): TransferUtility {
        // Placeholder credentials: the local store does not check signatures.
        val s3Client = AmazonS3Client(BasicAWSCredentials("pozit", "pozit"), Region.getRegion(Regions.US_EAST_1))
        s3Client.setEndpoint(S3_ENDPOINT)
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
        return TransferUtility.builder()
            .context(context)
            .s3Client(s3Client)
            .defaultBucket(BUCKET)
            .build()
    }
}
