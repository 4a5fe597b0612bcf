/*
 * Lets a user answer an argument with a defence. It shows the argument passed in the launching
 * intent, collects a position, an evidence link, tags and optional image, video and PDF
 * attachments, and sends them to the server. Picked items come back through onActivityResult, are
 * turned into file paths by getPath, and are queued in dataList while the shared totalCount grows.
 * On submit, with nothing picked the defence is sent at once; otherwise each file is uploaded
 * through TransferUtility, its public URL is added to the matching JsonArray, and onStateChanged
 * sends the defence when the count falls to zero. The JSON body is built the same way in onClick
 * and onStateChanged, so a field added to one must be added to the other.
 */
package com.torletor.pozit.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.ButterKnife
import butterknife.OnClick

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.adapters.ArgumentsMediaAdapter
import com.torletor.pozit.adapters.UploadFilesAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.AcceptDefencePojo
import com.torletor.pozit.pojo.AddArgumentPojo
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.MediaPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication
import com.torletor.pozit.utills.Util

import kotlinx.android.synthetic.main.activity_accept_defence.*

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

/**
 * Acts as its own JsonResultInterface for the server reply and as the TransferListener of every
 * upload it starts, so all upload callbacks for this screen arrive in onStateChanged, onError and
 * onProgressChanged here.
 */
class AcceptDefenceActivity : AppCompatActivity(), JsonResultInterface, TransferListener {

    /**
     * Absolute path of the temp file made by createImageFile. The CAMERA branch of
     * onActivityResult reads the photo from this path rather than from the returned intent, so it
     * must be set before the camera is started.
     */
    var imageFilePath: String? = null
    lateinit var observers: List<TransferObserver>
    var transferUtility: TransferUtility? = null
    lateinit var argumentListPojo: ArgumentListPojo
    /**
     * Request codes passed to startActivityForResult. onActivityResult tells the picked kind apart
     * only by these, so they must stay distinct.
     */
    private val GALLERY = 1
    private val CAMERA = 2
    private val VIDEOS = 3
    private val DOCUMENTS = 4
    lateinit var util: Util
    var acceptDefencePojo: AcceptDefencePojo = AcceptDefencePojo()
    /**
     * Attachments picked so far, in pick order. The same list object backs uploadFilesAdapter, so
     * each add is followed by notifyDataSetChanged.
     */
    var dataList: ArrayList<AddArgumentPojo> = arrayListOf()
    lateinit var uploadFilesAdapter: UploadFilesAdapter
    /**
     * Public URLs of started uploads, one array per kind. beginUpload fills them and the request
     * sends them as imagesArguments, videoArguments and docUopladsArray.
     */
    var imagesList = JsonArray()
    var videoList = JsonArray()
    var documentList = JsonArray()
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accept_defence)

        ButterKnife.bind(this)
        // A new screen starts with no picked files, whatever an earlier one left in the count.
        totalCount = 0
        util = Util()
        transferUtility = util.getTransferUtility(applicationContext)
        observers = transferUtility!!.getTransfersWithType(TransferType.UPLOAD)
        rv_argument_defences_images.layoutManager = LinearLayoutManager(
            this@AcceptDefenceActivity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rv_upload_defences.layoutManager = LinearLayoutManager(
            this@AcceptDefenceActivity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        uploadFilesAdapter = UploadFilesAdapter("1", dataList, this@AcceptDefenceActivity)
        rv_upload_defences.adapter = uploadFilesAdapter
        GlobalFunction.setToolbar(this@AcceptDefenceActivity, Commons.DEFENCES)
        // Everything shown about the argument comes from this parcelable extra. Without it the
        // screen keeps only its empty form, argumentListPojo stays uninitialised and argumentId
        // keeps its default.
        if (intent.hasExtra(Commons.OBJECT) && intent.getParcelableExtra<Parcelable>(Commons.OBJECT) != null) {
            argumentListPojo = intent.getParcelableExtra<Parcelable>(Commons.OBJECT) as ArgumentListPojo
            acceptDefencePojo.argumentId = argumentListPojo.id
            tv_defences_category.setText(GlobalFunction.capitalize(argumentListPojo.category!!))
            GlobalFunction.getCategoryObject(
                argumentListPojo.category!!.toLowerCase(),
                applicationContext,
                iv_cat_icon,
                tv_category_text
            )
            GlobalFunction.updateExpired(
                argumentListPojo.expired,
                tv_defences_time_remaining,
                argumentListPojo.expires
            )
            tv_argument_desc.text = argumentListPojo.title!!
            // 'Z' is matched as a literal letter, so the zone is set to UTC, in which the server
            // sends the timestamp.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            format.timeZone = TimeZone.getTimeZone("UTC")
            // displayFormat has no zone set, so the parsed UTC time is shown in the device's
            // default zone. HH with a gives a 24-hour hour followed by AM or PM.
            val date = format.parse(argumentListPojo.created)
            val displayFormat = SimpleDateFormat("EEEE, MMMM dd, yyyy HH:mm a")
            tv_argument_date.text = "Created: " + displayFormat.format(date)

            // The handle shown is the defendant's, prefixed with @. If that name is empty, the
            // plaintiff's name is shown without the prefix. With no defendant, tv_username keeps
            // its layout text.
            if (argumentListPojo.defendant != null) {
                if (argumentListPojo.defendant!!.userName!!.isNotEmpty()) {
                    tv_username.text = "@" + argumentListPojo.defendant!!.userName
                } else {
                    tv_username.text = argumentListPojo.plaintiff!!.userName
                }
            }
            tv_position.text = argumentListPojo.plaintiffArgument!!
            // The three media lists are merged into one list for ArgumentsMediaAdapter in the
            // order images, videos, documents, and each item is tagged with its adapter type. With
            // all three empty, the strip is hidden instead.
            if (argumentListPojo.videoArguments!!.isEmpty() && argumentListPojo.imagesArguments!!.isEmpty() && argumentListPojo.docUopladsArray!!.isEmpty()) {
                rv_argument_defences_images.visibility = View.GONE
            } else {
                val list = arrayListOf<MediaPojo>()
                for (i in argumentListPojo.imagesArguments!!.indices) {
                    val mediaPojo = MediaPojo()
                    mediaPojo.type = ArgumentsMediaAdapter.IMAGE_TYPE
                    mediaPojo.url = argumentListPojo.imagesArguments!![i]
                    list.add(mediaPojo)
                }
                for (i in argumentListPojo.videoArguments!!.indices) {
                    val mediaPojo = MediaPojo()
                    mediaPojo.type = ArgumentsMediaAdapter.VIDEO_TYPE
                    mediaPojo.url = argumentListPojo.videoArguments!![i]
                    list.add(mediaPojo)
                }
                for (i in argumentListPojo.docUopladsArray!!.indices) {
                    val mediaPojo = MediaPojo()
                    mediaPojo.type = ArgumentsMediaAdapter.DOCUMENT_TYPE
                    mediaPojo.url = argumentListPojo.docUopladsArray!![i]
                    list.add(mediaPojo)
                }
                rv_argument_defences_images.visibility = View.VISIBLE
                val commentMediaAdapter = ArgumentsMediaAdapter(applicationContext, list)
                rv_argument_defences_images.adapter = commentMediaAdapter
            }
        }
    }

    @OnClick(
        R.id.btn_submit_defence,
        R.id.btn_cancel,
        R.id.ll_upload_images,
        R.id.ll_upload_video,
        R.id.ll_upload_document
    )
    fun onClick(view: View) {
        when (view.id) {
            // isValidate shows its own toast and stops the submit when any text field is empty.
            R.id.btn_submit_defence -> if (isValidate()) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "userId",
                    GlobalFunction.getUserId(applicationContext)
                )
                jsonObject.addProperty("position", et_your_position.text.toString())
                jsonObject.addProperty("evidence", et_defences_provide_link.text.toString())
                jsonObject.addProperty("tags", et_defences_tags.text.toString())
                jsonObject.addProperty("argumentId", acceptDefencePojo.argumentId)
                jsonObject.add("imagesArguments", imagesList)
                jsonObject.add("videoArguments", videoList)
                jsonObject.add("docUopladsArray", documentList)
                // With nothing picked, no upload callback would ever fire, so the defence is sent
                // at once. Otherwise sending waits for onStateChanged to bring totalCount down to
                // zero.
                if (totalCount == 0) {
                    MyApplication.getInstance()!!.getApiRequest().acceptDefences(
                        jsonObject, this@AcceptDefenceActivity,
                        this@AcceptDefenceActivity, RequestCode.acceptUserDefence, true
                    )
                } else {
                    // Every file is started here in turn. The uploads then finish in any order,
                    // and each one that completes or fails reaches onStateChanged.
                    for (i in dataList.indices) {
                        beginUpload(dataList[i].uri, dataList[i].type)
                    }
                }
            }
            R.id.btn_cancel -> finish()
            R.id.ll_upload_images -> showPictureDialog()
            R.id.ll_upload_video -> pickFilesFromGallery("video/*", VIDEOS)
            R.id.ll_upload_document -> pickPdfFiles()
        }
    }

    /**
     * Item positions map to actions: 0 picks from the gallery with the GALLERY code and 1 starts
     * the camera.
     */
    private fun showPictureDialog() {
        val pictureDialog = AlertDialog.Builder(this)
        pictureDialog.setTitle("Select Action")
        val pictureDialogItems =
            arrayOf("Select photo from gallery", "Capture photo from camera")
        pictureDialog.setItems(pictureDialogItems
        ) { dialog, which ->
            when (which) {
                0 -> pickFilesFromGallery("image/*", GALLERY)
                1 -> takePhotoFromCamera()
            }
        }
        pictureDialog.show()
    }

    private fun takePhotoFromCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no app handles the capture intent, and then nothing is
        // launched.
        if (takePictureIntent.resolveActivity(this.packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The camera writes the full-size photo into the file behind this FileProvider content
            // URI. The authority string must match a provider declared for the app, or
            // getUriForFile throws.
            if (photoFile != null) {
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        applicationContext,
                        "com.torletor.pozit.fileprovider",
                        photoFile
                    )
                )
                startActivityForResult(takePictureIntent, CAMERA)
            }
        }
    }

    /**
     * The caller's MIME pattern and request code decide what is picked and how onActivityResult
     * files the result.
     */
    private fun pickFilesFromGallery(type: String, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = type
        startActivityForResult(intent, requestCode)
    }

    /**
     * GET_CONTENT with CATEGORY_OPENABLE asks, through a chooser, for PDF documents that can be
     * opened as a stream.
     */
    private fun pickPdfFiles() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(
            Intent.createChooser(intent, "select pdf files"),
            DOCUMENTS
        )
    }

    /**
     * Each branch turns one picked item into an AddArgumentPojo. Its type is also the file
     * extension beginUpload uses. The branch adds the item to dataList, refreshes the adapter and
     * raises totalCount by one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GALLERY) {
            if (data != null) {
                val uri = data.data!!
                val tempArgument = AddArgumentPojo()
                tempArgument.type = "jpg"
                // getPath gives null when the URI cannot be mapped to a file. Such an entry is
                // still counted, and beginUpload later skips it.
                tempArgument.uri = getPath(uri)
                dataList.add(tempArgument)
                uploadFilesAdapter.notifyDataSetChanged()
                totalCount++
            }
        } else if (requestCode == CAMERA && resultCode == RESULT_OK) {
            // imageFilePath was set by createImageFile before the camera was launched. The photo
            // is read back from that file; a cancelled camera leaves it empty and adds nothing.
            val file = File(imageFilePath.toString())
            // The photo is decoded, turned upright from its EXIF orientation and written at JPEG
            // quality 30 to a new file under MyFolder/Images. The attachment itself points at a
            // copy of the upright bitmap that getImageUri inserts into the media store.
            val filename = getFilename()
            try {
                val fos = FileOutputStream(filename)
                val decodeFile = BitmapFactory.decodeFile(file.path)
                val bitmapOrigin = rotateImages(imageFilePath.toString(), decodeFile)
                if (bitmapOrigin != null) {
                    val quality = 30
                    bitmapOrigin.compress(Bitmap.CompressFormat.JPEG, quality, fos)
                    val tempArgument = AddArgumentPojo()
                    tempArgument.type = "jpg"
                    tempArgument.uri = getPath(getImageUri(applicationContext, bitmapOrigin)).toString()
                    dataList.add(tempArgument)
                    uploadFilesAdapter.notifyDataSetChanged()
                    totalCount++
                }
                fos.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } else if (requestCode == VIDEOS) {
            if (data != null) {
                val uri = data.data!!
                val tempArgument = AddArgumentPojo()
                tempArgument.type = "mp4"
                tempArgument.uri = getPath(uri)
                dataList.add(tempArgument)
                uploadFilesAdapter.notifyDataSetChanged()
                totalCount++
            }
        } else if (requestCode == DOCUMENTS && data != null) {
            val uri = data.data!!.toString()
            val originalPath = File(uri)
            var displayName: String? = null
            if (uri.startsWith("content://")) {
                var cursor: Cursor? = null
                try {
                    cursor = contentResolver.query(data.data!!, null, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName =
                            cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                } finally {
                    cursor!!.close()
                }
            } else if (uri.startsWith("file://")) {
                displayName = originalPath.name
            }
            val tempArgument = AddArgumentPojo()
            tempArgument.type = "doc"
            tempArgument.uri = getPath(data.data!!)
            dataList.add(tempArgument)
            uploadFilesAdapter.notifyDataSetChanged()
            totalCount++
        }
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // The timestamp keeps names readable, and createTempFile adds a unique suffix, so two
        // photos taken in the same second still get different files. The directory is app-specific
        // external storage and is created if missing.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        if (!storageDir.exists()) storageDir.mkdirs()
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)
        imageFilePath = image.absolutePath
        return image
    }

    /**
     * Builds a fresh path from the current time in milliseconds. For example, a time of 1234 ms
     * gives MyFolder/Images/1234.jpg under the external storage root. The folder is created on
     * first use.
     */
    fun getFilename(): String {
        val file = File(Environment.getExternalStorageDirectory().path, "MyFolder/Images")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath + "/" + System.currentTimeMillis() + ".jpg"
    }

    /**
     * Rotates around the origin, and createBitmap shifts the result so that it starts at 0,0. A
     * 4000x3000 bitmap turned 90 degrees comes back as 3000x4000. The last argument turns on
     * filtering.
     */
    fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

    @Throws(IOException::class)
    fun rotateImages(file: String, bitmap: Bitmap): Bitmap? {
        val ei = ExifInterface(file)
        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        return when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> bitmap
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(
                bitmap,
                90F
            )
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(
                bitmap,
                180F
            )
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(
                bitmap,
                270F
            )
            else -> bitmap
        }
    }

    /**
     * insertImage stores the bitmap in the shared media store with the title Title and returns its
     * content URI as a string. getPath then maps that URI to a file path.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path =
            MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    @SuppressLint("NewApi")
    private fun getPath(uri: Uri): String? {
        val needToCheckUri = Build.VERSION.SDK_INT >= 19
        var queryUri = uri
        var selection: String? = null
        var selectionArgs: Array<String>? = null

        // Uri is different in versions after KITKAT (Android 4.4), we need to deal with different Uris.
        if (needToCheckUri && DocumentsContract.isDocumentUri(
                applicationContext, uri
            )
        ) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // A document id like primary:DCIM/a.jpg splits into primary and DCIM/a.jpg and
                // gives the external storage root plus /DCIM/a.jpg. The volume part is not used.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                queryUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    java.lang.Long.valueOf(id)
                )
            } else if (isMediaDocument(uri)) {
                // For an id like image:42, the prefix picks the table and 42 becomes the _id
                // selection argument. An unknown prefix leaves queryUri as the document URI
                // itself, still with that selection.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                if ("image" == type) {
                    queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                selection = "_id=?"
                selectionArgs = arrayOf(
                    split[1]
                )
            }
        }
        if ("content".equals(queryUri.scheme!!, ignoreCase = true)) {
            val projection = arrayOf(
                "_data"
            )
            try {
                val cursor = contentResolver.query(
                    queryUri, projection, selection, selectionArgs,
                    null
                )
                // getColumnIndexOrThrow throws when the provider has no _data column. The catch
                // turns that, and a null cursor, into a null result.
                val column_index = cursor!!.getColumnIndexOrThrow("_data")
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index)
                }
            } catch (e: Exception) {
            }
        } else if ("file".equals(queryUri.scheme!!, ignoreCase = true)) {
            return queryUri.path
        }
        return null
    }

    /**
     * The three checks compare the URI authority with the system document providers for external
     * storage, downloads and media.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    @SuppressLint("NewApi")
    private fun beginUpload(filePath: String?, type: String?) {
        if (filePath == null) {
            Toast.makeText(
                applicationContext,
                "Could not find the filepath of the selected file",
                Toast.LENGTH_LONG
            ).show()
            // The file is left out, so it no longer holds back the defence.
            onStateChanged(0, TransferState.COMPLETED)
            return
        }
        // The object key is "public/<UTC time to the second>-<file name>.<type>". The same string
        // is used in the URL added below, so the stored link points at the uploaded object.
        val date = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH:mm:ss")
            .withZone(ZoneOffset.UTC)
            .format(Instant.now()) + "-" + File(filePath).nameWithoutExtension
        val file = File(filePath)
        // This activity is the listener of every upload, and the callbacks carry only a transfer
        // id. onStateChanged counts finished transfers and does not track which file each one
        // belongs to.
        val observer = transferUtility!!.upload("public/$date.$type", file)
        observer.setTransferListener(this)
        when (type) {
            "jpg" -> imagesList.add(Util.S3_ENDPOINT + Util.BUCKET + "/public/$date.$type")
            "mp4" -> videoList.add(Util.S3_ENDPOINT + Util.BUCKET + "/public/$date.$type")
            else -> documentList.add(Util.S3_ENDPOINT + Util.BUCKET + "/public/$date.$type")
        }
    }

    /**
     * Shows one fixed message through AlertDialogs.getToastMessage. The id and exception are not
     * used, so the message does not say which file failed.
     */
    override fun onError(id: Int, ex: Exception?) {
        AlertDialogs.getToastMessage("Something went wrong while uploading files to server!")
    }

    override fun onStateChanged(id: Int, state: TransferState?) {
        // Only a finished upload counts towards sending the defence; a failed one (onError has
        // told the user) is finished too, so the defence is still sent.
        if (state != TransferState.COMPLETED && state != TransferState.FAILED) return
        // With three files picked, the count runs 3, 2, 1, 0, and the defence is sent only on the
        // third finished transfer.
        totalCount--
        if (totalCount == 0) {
            // The text fields are read again at this point, so edits made while the files were
            // uploading are what gets sent.
            val jsonObject = JsonObject()
            jsonObject.addProperty(
                "userId",
                GlobalFunction.getUserId(applicationContext)
            )
            jsonObject.addProperty("position", et_your_position.text.toString())
            jsonObject.addProperty("evidence", et_defences_provide_link.text.toString())
            jsonObject.addProperty("tags", et_defences_tags.text.toString())
            jsonObject.addProperty("argumentId", acceptDefencePojo.argumentId)
            jsonObject.add("imagesArguments", imagesList)
            jsonObject.add("videoArguments", videoList)
            jsonObject.add("docUopladsArray", documentList)
            MyApplication.getInstance()!!.getApiRequest().acceptDefences(
                jsonObject, this@AcceptDefenceActivity,
                this@AcceptDefenceActivity, RequestCode.acceptUserDefence, true
            )
        }
    }

    /**
     * Progress is only logged under the CreateArgument tag. Nothing on screen shows it.
     */
    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        val msg = String.format("onProgressChanged: %d, total: %d, current: %d", id, bytesTotal, bytesCurrent)
        Log.i("CreateArgument", msg)
    }

    companion object {
        /**
         * Counts attachments picked but not yet uploaded. It lives in the companion object, so
         * every instance of this activity shares one counter; onCreate sets it back to zero. Each
         * picked file adds one; each upload that reaches COMPLETED or FAILED, and each file without
         * a path, takes one away.
         */
        var totalCount = 0
    }



    /**
     * Checks the fields in the order position, evidence link, tags, and stops at the first empty
     * one, so only one toast shows. Text made only of spaces is not empty and passes.
     */
    private fun isValidate(): Boolean {
        if (et_your_position.text.isEmpty()) {
            Toast.makeText(
                applicationContext,
                "Please describe your position!",
                Toast.LENGTH_SHORT
            ).show()
            return false
        } else if (et_defences_provide_link.text.isEmpty()) {
            Toast.makeText(
                applicationContext,
                "Please provide evidence link!",
                Toast.LENGTH_SHORT
            ).show()
            return false
        } else if (et_defences_tags.text.isEmpty()) {
            Toast.makeText(
                applicationContext,
                "Please provide tags!",
                Toast.LENGTH_SHORT
            ).show()
            return false
        } else {
            return true
        }
    }

    /**
     * Only acceptUserDefence is handled. The reply is cast to JsonObject and shown raw in a toast,
     * and the activity is not finished here.
     */
    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            RequestCode.acceptUserDefence -> {
                val jsonObject = obj as JsonObject
                Toast.makeText(applicationContext, "Response: " + jsonObject, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }
}
