/*
 * Lets the user change their password and upload a new profile picture or banner. For an image,
 * pickImage opens the gallery with PICTURE or BANNER as the request code. onActivityResult turns
 * that code into the type "picture" or "coverPicture", and beginUpload copies the image to the
 * cache and starts a TransferUtility upload. The request body for that upload waits in uploads
 * under its transfer id until onStateChanged sees COMPLETED and posts it. The password form goes
 * straight to editUserProfile. Both answers come back to JsonResultSuccess, which tells them apart
 * by RequestCode.
 */
package com.torletor.pozit.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication
import com.torletor.pozit.utills.Util

import kotlinx.android.synthetic.main.activity_edit_profile.*

import java.io.File
import java.io.FileOutputStream
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Uploads a new profile picture or banner to S3 and records its URL, and changes the password.
 */
class EditProfileActivity : AppCompatActivity(), JsonResultInterface, TransferListener {

    /**
     * Request codes that tell onActivityResult which image was picked.
     */
    private val PICTURE = 1
    private val BANNER = 2
    /**
     * Assigned in onCreate. beginUpload dereferences it with !!, so an upload can only start after
     * onCreate has run.
     */
    var transferUtility: TransferUtility? = null
    /**
     * The /api/uploadimage body of each running upload, by transfer id; sent once it completes.
     */
    val uploads = HashMap<Int, JsonObject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        ButterKnife.bind(this)
        // One instance per activity; every upload, and every callback that reaches this listener,
        // goes through it.
        transferUtility = Util().getTransferUtility(applicationContext)
        GlobalFunction.setToolbar(this@EditProfileActivity, Commons.EDIT_PROFILE)
    }

    /**
     * Other view ids match no branch and do nothing.
     */
    fun onClickViews(view: View) {
        when (view.id) {
            R.id.btn_upload_image -> pickImage(PICTURE)
            R.id.btn_upload_banner -> pickImage(BANNER)
            // The request is sent only when both fields are non-empty; otherwise isValidate has
            // already shown a toast.
            R.id.btn_profile_update -> if (isValidate()) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(applicationContext))
                jsonObject.addProperty(Commons.CURRENT_PASSWORD, et_current_password.text.toString())
                jsonObject.addProperty(Commons.NEW_PASSWORD, et_new_password.text.toString())
                // The answer arrives in JsonResultSuccess under RequestCode.EditProfile, which
                // clears both fields.
                MyApplication.getInstance()!!.getApiRequest().editUserProfile(
                    jsonObject, this@EditProfileActivity,
                    this@EditProfileActivity, RequestCode.EditProfile
                )
            }
        }
    }

    private fun pickImage(requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        // The request code is the only thing that tells onActivityResult whether a picture or a
        // banner was picked.
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A pick that returns no Intent, or no Uri in it, starts no upload.
        if (data != null && data.data != null) {
            when (requestCode) {
                // This type string becomes the key prefix, the cache file name and the TYPE field,
                // and JsonResultSuccess reads the same two names back from the answer's data.
                PICTURE -> beginUpload(data.data!!, "picture")
                BANNER -> beginUpload(data.data!!, "coverPicture")
            }
        }
    }

    /**
     * Copies the picked image to a file and uploads it under "public/<type>-<UTC time>.jpg".
     */
    @SuppressLint("NewApi")
    private fun beginUpload(uri: Uri, type: String) {
        // A pick made at 09:05:03 UTC gives a name ending in "-09:05:03". Two uploads of the same
        // type get the same name only if they start within the same second.
        val date = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH:mm:ss")
            .withZone(ZoneOffset.UTC)
            .format(Instant.now())
        val key = "public/$type-$date.jpg"
        // The picked content Uri is not a file path, so its bytes are first copied into a cache
        // file of the same name.
        val file = File(cacheDir, "$type-$date.jpg")
        // use closes both streams even if the copy throws; if openInputStream returns null, the !!
        // throws here.
        contentResolver.openInputStream(uri)!!.use { input ->
            FileOutputStream(file).use { input.copyTo(it) }
        }
        // Uploads into the default bucket set in Util.getTransferUtility. The observer's id is the
        // id that later callbacks report.
        val observer = transferUtility!!.upload(key, file)
        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(applicationContext))
        jsonObject.addProperty(Commons.TYPE, type)
        // A path-style URL to match the client's path-style access, for example S3_ENDPOINT +
        // BUCKET + "/public/picture-<time>.jpg".
        jsonObject.addProperty("url", Util.S3_ENDPOINT + Util.BUCKET + "/" + key)
        // Stored before the listener is set, so any callback through this listener finds the body
        // under its id.
        uploads[observer.id] = jsonObject
        observer.setTransferListener(this)
    }

    override fun onStateChanged(id: Int, state: TransferState?) {
        // Only a finished upload is recorded, and only once
        if (state != TransferState.COMPLETED) return
        // An id with no entry also returns here, whether it was never started in this activity or
        // was already posted.
        val jsonObject = uploads.remove(id) ?: return
        // The answer arrives in JsonResultSuccess under RequestCode.uploadImage.
        MyApplication.getInstance()!!.getApiRequest().uploadProfileImage(
            this@EditProfileActivity, this@EditProfileActivity,
            RequestCode.uploadImage, jsonObject, true
        )
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        Log.i("EditProfile", String.format("onProgressChanged: %d, total: %d, current: %d", id, bytesTotal, bytesCurrent))
    }

    override fun onError(id: Int, ex: Exception?) {
        // A failure of either a picture or a banner upload shows this same toast.
        AlertDialogs.getToastMessage("Something went wrong while uploading the image!")
    }

    private fun isValidate(): Boolean {
        // The checks run in order, so with both fields empty only the current-password toast
        // appears.
        if (et_current_password.text.isEmpty()) {
            Toast.makeText(applicationContext, "Please enter your current password!", Toast.LENGTH_SHORT).show()
            return false
        } else if (et_new_password.text.isEmpty()) {
            Toast.makeText(applicationContext, "Please enter a new password!", Toast.LENGTH_SHORT).show()
            return false
        } else {
            return true
        }
    }

    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            // Reached only on success; handleResult has already shown the message.
            RequestCode.EditProfile -> {
                et_current_password.text.clear()
                et_new_password.text.clear()
            }
            // The raw answer, without the error-flag test.
            RequestCode.uploadImage -> {
                val response = obj as JsonObject
                // The status message is shown whether the request succeeded or failed.
                Toast.makeText(applicationContext, response.get(Commons.STATUSMESSAGE).asString, Toast.LENGTH_SHORT).show()
                // An errorCode of false prints as "false" and refreshes the images; true leaves
                // the views as they are.
                if (response.get(Commons.ERRORCODE).toString() != "true") {
                    val data = response.getAsJsonObject("data")
                    val userId = GlobalFunction.getUserId(applicationContext)
                    // Both views are refreshed on every success. The key that was not uploaded
                    // reaches its helper as null through stringOf.
                    GlobalFunction.updateGlideUserImageView(this, iv_edit_profile_picture, stringOf(data, "picture"), userId)
                    GlobalFunction.updateCoverImage(this, iv_edit_profile_banner, stringOf(data, "coverPicture"), userId)
                }
            }
        }
    }

    /**
     * Checks for a missing key or a JSON null before calling asString. For example,
     * {"picture":"u"} gives "u" for picture and null for coverPicture.
     */
    private fun stringOf(data: JsonObject, key: String): String? {
        return if (data.has(key) && !data.get(key).isJsonNull) data.get(key).asString else null
    }
}
