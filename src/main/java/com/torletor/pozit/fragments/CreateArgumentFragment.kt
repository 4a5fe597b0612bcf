/*
 * A fragment that walks the user through composing an argument on three cards that it shows and
 * hides in turn. The first card takes the opponent, title, position and evidence link, the second
 * takes the category, duration, tags and audience, and the third shows a summary whose edit
 * buttons jump back. A single TextWatcher copies typed text into editArgumentPojo, and results
 * from the activities it launches add attachments to dataList or set the opponent and council. On
 * post, it sends the JSON at once if the shared totalCount is zero. Otherwise it uploads each
 * attachment to S3 and sends the JSON from onStateChanged once the last upload completes.
 */
package com.torletor.pozit.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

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
import com.torletor.pozit.activities.FollowingUserActivity
import com.torletor.pozit.activities.MyCouncilsActivity
import com.torletor.pozit.adapters.ArgumentCategoriesAdapter
import com.torletor.pozit.adapters.ArgumentTimeAdapter
import com.torletor.pozit.adapters.UploadFilesAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.interfaces.OpenHomeInterface
import com.torletor.pozit.pojo.AddArgumentPojo
import com.torletor.pozit.pojo.EditArgumentPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.GridSpacingItemDecoration
import com.torletor.pozit.utills.MyApplication
import com.torletor.pozit.utills.Util

import kotlinx.android.synthetic.main.create_argument_fragment.*
import kotlinx.android.synthetic.main.create_argument_fragment.view.*

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * One object serves as text watcher, API result callback and S3 transfer listener, so typed text,
 * server replies and upload events all return here. ctx is used for the FileProvider URI, the
 * document-URI check in getPath, the MediaStore insert and the upload toast. homeInterface is told
 * once the user confirms a successful post.
 */
class CreateArgumentFragment(val homeInterface: OpenHomeInterface, val ctx: Context) : Fragment(),
    TextWatcher,JsonResultInterface,TransferListener  {
    // For the fragment manager, which rebuilds fragments by this constructor after a rotation.
    constructor() : this(HomeFragment(), MyApplication.getInstance()!!)

    lateinit var rootView: View
    lateinit var argumentCategoriesAdapter: ArgumentCategoriesAdapter
    lateinit var argumentTimeAdapter: ArgumentTimeAdapter
    lateinit var util: Util
    lateinit var uploadFilesAdapter: UploadFilesAdapter
    /**
     * Set in onCreateView and dereferenced with !! in beginUpload, so uploads need the view to
     * have been created first.
     */
    var transferUtility: TransferUtility? = null
    lateinit var observers: List<TransferObserver>

    /**
     * Handed to both the category adapter and the time adapter as their starting position.
     */
    var selectedPos = 2
    /**
     * Filled in onCreateView with 3, 6, 12, 24 and 48 for the time adapter. The summary card
     * prints editArgumentPojo.duration followed by " hours".
     */
    var timeList = ArrayList<String>()
    /**
     * Each of these three lists gets one S3 URL for every upload that beginUpload starts, picked
     * by the attachment's type tag. They are sent as imagesArguments, videoArguments and
     * docUopladsArray.
     */
    var imagesList = JsonArray()
    var videoList = JsonArray()
    var documentList = JsonArray()
    /**
     * Request codes let onActivityResult tell the pickers apart. DATA is shared by the user picker
     * and the council picker, and the extras in the reply tell those two apart.
     */
    private val GALLERY = 1
    private val CAMERA = 2
    private val VIDEOS = 3
    private val DOCUMENTS = 4
    private val DATA = 5
    /**
     * Written by createImageFile before the camera starts and read in the CAMERA branch to decode
     * the full photo, because the camera writes to the file rather than returning the image.
     */
    var imageFilePath: String? = null
    /**
     * Only drives the countdown under the title. With 37 characters typed, tv_limit_text shows 63.
     */
    val maximum_character = 100
    /**
     * Draft the card inputs collect into and the post payload reads from. The same object is
     * handed to both grid adapters.
     */
    var editArgumentPojo = EditArgumentPojo()
    /**
     * Picked attachments, each with a type tag ("jpg", "mp4" or "doc") and the file path from
     * getPath. UploadFilesAdapter displays this list and the post button walks it.
     */
    var dataList= ArrayList<AddArgumentPojo>()


    /**
     * Number of attachments added but not yet uploaded. It lives in the companion, so every
     * instance of the fragment shares one count. onActivityResult raises it by one per attachment,
     * and each completed upload lowers it by one.
     */
    companion object{
         var totalCount = 0
    }

    /**
     * Order matters here. ButterKnife must bind after the layout is inflated, and the transfer
     * utility must exist before any upload. The three grids each get two columns, a fixed size and
     * an adapter, and the four text fields share this fragment as their watcher.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.create_argument_fragment, container, false)
        // Wires every id listed in @OnClick to onClick, which is why the buttons need no listeners
        // set by hand.
        ButterKnife.bind(this, rootView)
        util = Util()
        transferUtility = util.getTransferUtility(requireContext())
        observers = transferUtility!!.getTransfersWithType(TransferType.UPLOAD)

        rootView.rv_arguments_categories.layoutManager = GridLayoutManager(activity!!, 2)
        rootView.rv_argument_last.layoutManager = GridLayoutManager(activity!!, 2)
        rootView.rv_upload_files.layoutManager = GridLayoutManager(activity!!, 2)


        // The list belongs to the fragment but is refilled whenever the view is rebuilt, so it is
        // cleared first to avoid doubling the choices.
        timeList.clear()
        timeList.add("3")
        timeList.add("6")
        timeList.add("12")
        timeList.add("24")
        timeList.add("48")

        rootView.rv_arguments_categories.setHasFixedSize(true)
        rootView.rv_argument_last.setHasFixedSize(true)
        rootView.rv_upload_files.setHasFixedSize(true)

        rootView.rv_arguments_categories.addItemDecoration(GridSpacingItemDecoration(30, 2, false))
        rootView.rv_argument_last.addItemDecoration(GridSpacingItemDecoration(50, 2, false))
        rootView.rv_upload_files.addItemDecoration(GridSpacingItemDecoration(50, 2, false))


        val categoriesList = GlobalFunction.getCategoriesList(activity!!)
        argumentCategoriesAdapter = ArgumentCategoriesAdapter(activity!!, categoriesList, selectedPos,editArgumentPojo)
        rootView.rv_arguments_categories.adapter = argumentCategoriesAdapter
        argumentTimeAdapter = ArgumentTimeAdapter(activity!!, timeList, selectedPos,editArgumentPojo)
        rootView.rv_argument_last.adapter = argumentTimeAdapter

        // The adapter holds dataList itself, so onActivityResult only has to add to the list and
        // call notifyDataSetChanged.
        uploadFilesAdapter = UploadFilesAdapter("1",dataList,activity)
        rootView.rv_upload_files.adapter = uploadFilesAdapter

        // All four fields report to the same onTextChanged, which decides which draft field to
        // update by checking which EditText has focus.
        rootView.et_title_argument.addTextChangedListener(this)
        rootView.et_argument_position.addTextChangedListener(this)
        rootView.et_argument_provide_link.addTextChangedListener(this)
        rootView.et_argument_tags.addTextChangedListener(this)

        return rootView
    }

    @OnClick(
        R.id.btn_argument_council,
        R.id.btn_council,
        R.id.btn_argument_back_button,
        R.id.btn_argument_next_button,
        R.id.btn_argument_user,
        R.id.btn_back_button_edit_layout,
        R.id.btn_argument_network,
        R.id.btn_public,
        R.id.btn_upload_videos,
        R.id.btn_upload_images,
        R.id.btn_upload_document,
        R.id.fa_argument_evidence,
        R.id.fa_argument_position,
        R.id.fa_argument_summary,
        R.id.fa_argument_tags,
        R.id.fa_argument_title,
        R.id.fa_argument_category,
        R.id.fa_argument_duration,
        R.id.btn_post_spat
    )
    /**
     * Dispatches on the clicked view's id, covering every id in the annotation above.
     */
    fun onClick(view: View) {
        when (view.id) {
            // Sets isIndividual to true and styles this button as selected and the user button as
            // unselected. A DATA reply carrying a username reverses both.
            R.id.btn_argument_council -> {
                editArgumentPojo.isIndividual = true
                rootView.btn_argument_council.setBackgroundResource(R.drawable.argument_button_green_selected)
                rootView.btn_argument_council.setTextColor(Color.WHITE)
                rootView.btn_argument_user.setBackgroundResource(R.drawable.argument_button_grey_selected)
                rootView.btn_argument_user.setTextColor(resources.getColor(R.color.off_text_color))
                rootView.tv_no_user_selected.text = "Selected User: Individual"
            }
            // The chosen user comes back through onActivityResult under DATA with USERNAME and
            // USERID extras.
            R.id.btn_argument_user -> {
               val intent = Intent(activity, FollowingUserActivity::class.java)
                intent.putExtra("type","select")
                startActivityForResult(intent, DATA);
            }

            // Card navigation: back from the second card to the first.
            R.id.btn_argument_back_button -> {
                GlobalFunction.visibilityHide(rootView.cv_argument_last_layout)
                GlobalFunction.visibilityVisible(rootView.cv_council_create)
            }

            R.id.btn_back_button_edit_layout -> {
                GlobalFunction.visibilityHide(rootView.cv_edit_argument)
                GlobalFunction.visibilityVisible(rootView.cv_argument_last_layout)
            }

            // Title, evidence, summary and position edits return to the first card, where those
            // inputs live. Category, duration and tags edits return to the second.
            R.id.fa_argument_title -> {
                GlobalFunction.visibilityHide(rootView.cv_edit_argument)
                GlobalFunction.visibilityVisible(rootView.cv_council_create)
            }

            R.id.fa_argument_evidence -> {
                GlobalFunction.visibilityHide(rootView.cv_edit_argument)
                GlobalFunction.visibilityVisible(rootView.cv_council_create)
            }

            R.id.fa_argument_summary -> {
                GlobalFunction.visibilityHide(rootView.cv_edit_argument)
                GlobalFunction.visibilityVisible(rootView.cv_council_create)
            }

            R.id.fa_argument_position -> {
                GlobalFunction.visibilityHide(rootView.cv_edit_argument)
                GlobalFunction.visibilityVisible(rootView.cv_council_create)
            }

            R.id.fa_argument_category -> {
                GlobalFunction.visibilityHide(rootView.cv_edit_argument)
                GlobalFunction.visibilityVisible(rootView.cv_argument_last_layout)
            }

            R.id.fa_argument_duration -> {
                GlobalFunction.visibilityHide(rootView.cv_edit_argument)
                GlobalFunction.visibilityVisible(rootView.cv_argument_last_layout)
            }

            R.id.fa_argument_tags -> {
                GlobalFunction.visibilityHide(rootView.cv_edit_argument)
                GlobalFunction.visibilityVisible(rootView.cv_argument_last_layout)
            }

            // Sets live to true. A council chosen through MyCouncilsActivity sets it back to false
            // and swaps the button styles.
            R.id.btn_public -> {
                editArgumentPojo.live = true
                rootView.btn_public.setBackgroundResource(R.drawable.argument_button_green)
                rootView.btn_public.setTextColor(Color.WHITE)
                rootView.btn_council.setBackgroundResource(R.drawable.argument_button_grey)
                rootView.btn_council.setTextColor(resources.getColor(R.color.off_text_color))
                rootView.tv_this_argument.text = "This argument is open to the public"
            }

            // Only the tags field is checked. If it is empty, the tags field gets focus, a toast
            // appears and the second card stays. The summary texts below are refreshed either way,
            // but they are only seen once the edit card is shown.
            R.id.btn_argument_next_button -> {

                if(et_argument_tags.length()==0){
                    et_argument_tags.requestFocus()
                    Toast.makeText(context,"Please provide tags!",Toast.LENGTH_SHORT).show()
                }else{
                    GlobalFunction.visibilityHide(rootView.cv_argument_last_layout)
                    GlobalFunction.visibilityVisible(rootView.cv_edit_argument)
                }

                rootView.tv_argument_title_text.setText(editArgumentPojo.title)
                rootView.tv_argument_position_text.setText(editArgumentPojo.position)
                rootView.tv_argument_evidence_text.setText(editArgumentPojo.evidence)
                rootView.tv_argument_duration_text.setText(editArgumentPojo.duration + " hours")
                rootView.tv_argument_category_text.setText(editArgumentPojo.category)
                rootView.tv_argument_tags_text.setText(editArgumentPojo.tags)
            }

            // With no pending attachments, the payload is built and sent right away. Otherwise one
            // upload starts per attachment, and onStateChanged sends the same payload when the
            // count falls to zero, so the keys must match in both places.
            R.id.btn_post_spat -> {
                if(totalCount==0){
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("title",et_title_argument.text.toString())
                    jsonObject.addProperty("userId", GlobalFunction.getUserId(context))
                    jsonObject.addProperty("defendantUserId",editArgumentPojo.selected_user_id)
                    jsonObject.addProperty("defendantUsername",editArgumentPojo.selected_user_name)
                    jsonObject.addProperty("category",editArgumentPojo.category)
                    jsonObject.addProperty("plaintiffArgument",editArgumentPojo.position)
                    jsonObject.addProperty("plaintiffEvidence",editArgumentPojo.evidence)
                    jsonObject.addProperty("spatLength",editArgumentPojo.duration)
                    jsonObject.addProperty("tags",editArgumentPojo.tags)
                    jsonObject.addProperty("tribe",editArgumentPojo.tribe)
                    jsonObject.addProperty("live",editArgumentPojo.live)
                    jsonObject.addProperty("isIndividual",editArgumentPojo.isIndividual)
                    // Passing a String to addProperty makes this the JSON string "null", not a
                    // JSON null.
                    jsonObject.addProperty("plaintiffCoin","null")
                    jsonObject.addProperty("block",false)

                    jsonObject.add("imagesArguments",imagesList)
                    jsonObject.add("videoArguments",videoList)
                    jsonObject.add("docUopladsArray",documentList)

                    createArgument(jsonObject)
                }else{
                    // totalCount is not reset here. Each completed upload lowers it, and the post
                    // is sent when it reaches zero.
                    for(i in 0 until dataList.size){
                        beginUpload(dataList[i].uri, dataList[i].type);
                    }
                }

            }

            // The checks run in order: opponent chosen, title, position, evidence link. The first
            // one that fails stops the step, and for empty fields it also moves focus there. The
            // opponent check compares the label with the exact text "No User Selected", so any
            // other label text, such as "Selected User: Individual", passes.
            R.id.btn_argument_network -> {
                if (tv_no_user_selected.text.toString() == "No User Selected") {
                    Toast.makeText(context, "Please select user!", Toast.LENGTH_SHORT).show()
                } else {
                    if (et_title_argument.length() == 0) {
                        et_title_argument.requestFocus()
                        Toast.makeText(
                            context,
                            "Please give title to your argument!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (et_argument_position.length() == 0) {
                        et_argument_position.requestFocus()
                        Toast.makeText(context, "Please describe your position!", Toast.LENGTH_SHORT)
                            .show()
                    }else if (et_argument_provide_link.length() == 0) {
                        et_argument_provide_link.requestFocus()
                        Toast.makeText(context, "Please provide evidence link!", Toast.LENGTH_SHORT).show()
                    } else {
                        GlobalFunction.visibilityHide(rootView.cv_council_create)
                        GlobalFunction.visibilityVisible(rootView.cv_argument_last_layout)
                    }
                }
            }


            R.id.btn_upload_images -> {
                showPictureDialog()
            }

            R.id.btn_upload_videos -> {
                pickFilesFromGallery("video/*", VIDEOS)
            }

            R.id.btn_upload_document -> {
                pickPdfFiles()
            }

            // The chosen council returns through onActivityResult under DATA with a COUNCIL extra.
            R.id.btn_council -> {
                val intent = Intent(activity, MyCouncilsActivity::class.java)
                startActivityForResult(intent, DATA)
            }

        }
    }

    /**
     * s is the text of whichever field changed, and focus decides which draft property receives
     * it. Text set in code on a field that lacks focus therefore never reaches editArgumentPojo.
     * For the title it also updates the remaining-character count.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (rootView.et_title_argument.hasFocus()) {
            editArgumentPojo.title = s.toString()
            rootView.tv_limit_text.text = (maximum_character - rootView.et_title_argument.text.length).toString()
        } else if (rootView.et_argument_position.hasFocus()) {
            editArgumentPojo.position = s.toString()
        } else if (rootView.et_argument_provide_link.hasFocus()) {
            editArgumentPojo.evidence = s.toString()
        } else if (rootView.et_argument_tags.hasFocus()) {
            editArgumentPojo.tags = s.toString()
        }
    }

    /**
     * Required by TextWatcher. All the work happens in onTextChanged.
     */
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Item 0 opens the gallery with request code GALLERY, and item 1 starts the camera.
     */
    private fun showPictureDialog() {
        val pictureDialog = AlertDialog.Builder(context)
        pictureDialog.setTitle("Select Action")
        val pictureDialogItems = arrayOf(
            "Select photo from gallery",
            "Capture photo from camera"
        )
        pictureDialog.setItems(pictureDialogItems,
            DialogInterface.OnClickListener { di, which ->
                when (which) {
                    0 -> pickFilesFromGallery("image/*", GALLERY)
                    1 -> takePhotoFromCamera()
                }
            })
        pictureDialog.show()
    }


    /**
     * Runs only if some app can handle the capture intent. The file is created first so that
     * imageFilePath is set. The camera writes the full photo to the FileProvider URI passed as
     * EXTRA_OUTPUT, which is why the CAMERA result reads imageFilePath instead of the returned
     * intent.
     */
    private fun takePhotoFromCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(activity!!.packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // FileProvider.getUriForFile throws IllegalArgumentException unless this authority
                // matches a provider the app declares and the file lies in one of its configured
                // paths.
                val photoURI: Uri = FileProvider.getUriForFile(
                    ctx,
                    "com.torletor.pozit.fileprovider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, CAMERA)
            }
        }
    }

    /**
     * Used for both images and videos. The MIME type argument and the request code decide which
     * branch of onActivityResult adds the result.
     */
    private fun pickFilesFromGallery(type: String, requestCode: Int) {
        val galleryIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        galleryIntent.type = type
        startActivityForResult(galleryIntent, requestCode)
    }

    /**
     * CATEGORY_OPENABLE limits the choices to URIs that can be opened as streams. Results arrive
     * under DOCUMENTS.
     */
    private fun pickPdfFiles() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, "select pdf files"), DOCUMENTS)
    }

    /**
     * Each attachment branch builds an AddArgumentPojo with a type tag, resolves its path with
     * getPath, appends it to dataList, refreshes the adapter and raises totalCount. The tag later
     * chooses the S3 key extension and the URL list in beginUpload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GALLERY) {
            if(data!=null){
                val contentURI = data.data!!
                val pojo =  AddArgumentPojo()
                pojo.type = "jpg"
                // getPath may return null. beginUpload then shows a toast for that attachment and
                // starts no upload.
                pojo.uri = getPath(contentURI)
                dataList.add(pojo)
                uploadFilesAdapter.notifyDataSetChanged()
                totalCount++
            }
        } else if (requestCode == CAMERA) {
            // Decodes the photo the camera wrote, turns it upright from its EXIF tag, and writes
            // it as a JPEG at quality 30 to a new file from getFilename. The path stored for
            // upload is the one getPath resolves from the MediaStore copy that getImageUri
            // inserts.
            try {
                val out = FileOutputStream(getFilename())
                val f = File(imageFilePath.toString())
                val bitmap = BitmapFactory.decodeFile(f.path)
                val bitmapNew = rotateImages(imageFilePath.toString(),bitmap)
                if (bitmapNew != null) {
                    bitmapNew.compress(Bitmap.CompressFormat.JPEG,30, out)
                    val pojo =  AddArgumentPojo()
                    pojo.type = "jpg"
                    pojo.uri = getPath(getImageUri(ctx, bitmapNew)).toString()
                    dataList.add(pojo)
                    uploadFilesAdapter.notifyDataSetChanged()
                    totalCount++
                }
                out.close()

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } else if (requestCode == VIDEOS) {
            if(data!=null){
                val contentURI = data.data!!
                val pojo =  AddArgumentPojo()
                pojo.type = "mp4"
                pojo.uri = getPath(contentURI)
                dataList.add(pojo)
                uploadFilesAdapter.notifyDataSetChanged()
                totalCount++
            }

        }else if (requestCode == DOCUMENTS && data != null) {
            val contentURI = data.data!!
            var fileName=""
            val filePath = contentURI.toString()
            val file = File(filePath)
            if (filePath.startsWith("content://")){
                var cursor:Cursor? = null
                try {
                    cursor = activity!!.contentResolver.query(contentURI,null,null,null,null)
                    if(cursor!=null && cursor.moveToFirst()){
                        fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                    }
                }finally {
                    cursor!!.close()
                }
            }else if(filePath.startsWith("file://")){
                fileName = file.name
            }

            val pojo =  AddArgumentPojo()
            // Any tag other than "jpg" or "mp4" sends the URL to documentList in beginUpload, and
            // "doc" also becomes the object key's extension.
            pojo.type = "doc"
            pojo.uri = getPath(contentURI)
            dataList.add(pojo)
            uploadFilesAdapter.notifyDataSetChanged()
            totalCount++
        }else if (requestCode == DATA) {
            if(data!=null){
                if(data.hasExtra(Commons.COUNCIL)){
                    editArgumentPojo.live = false
                    rootView.btn_public.setBackgroundResource(R.drawable.argument_button_grey_selected)
                    rootView.btn_public.setTextColor(resources.getColor(R.color.off_text_color))
                    rootView.btn_council.setBackgroundResource(R.drawable.argument_button_green_selected)
                    rootView.btn_council.setTextColor(Color.WHITE)
                    rootView.tv_this_argument.text = "Council-Only argument with: "+data.getStringExtra(Commons.COUNCIL)
                    editArgumentPojo.tribe = data.getStringExtra(Commons.COUNCIL)
                }
                if(data.hasExtra(Commons.USERNAME)) {
                    editArgumentPojo.isIndividual = false
                    rootView.btn_argument_council.setBackgroundResource(R.drawable.argument_button_grey)
                    rootView.btn_argument_council.setTextColor(resources.getColor(R.color.off_text_color))
                    rootView.btn_argument_user.setBackgroundResource(R.drawable.argument_button_green)
                    rootView.btn_argument_user.setTextColor(Color.WHITE)
                    rootView.tv_no_user_selected.text = "Selected User: " + data.getStringExtra(Commons.USERNAME)
                    editArgumentPojo.selected_user_name = data.getStringExtra(Commons.USERNAME)
                    editArgumentPojo.selected_user_id = data.getStringExtra(Commons.USERID)

                }

            }
        }
    }

    /**
     * The fragment passes itself as the callback, and RequestCode.createArgument lets
     * JsonResultSuccess recognise the reply.
     */
    private  fun createArgument(jsonObject:JsonObject){
        MyApplication.getInstance()!!.apiRequest.createArgument(this,
            context,RequestCode.createArgument,jsonObject,true)
    }

    /**
     * errorCode is matched through JsonElement.toString(), so only a JSON boolean true matches. A
     * JSON string "true" prints with its quotes and takes the toast branch.
     */
    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when(requestCode){
            RequestCode.createArgument->{
                val jsonObject: JsonObject = obj as JsonObject
                val errorCode = jsonObject["errorCode"]
                val statusMessage = jsonObject["statusMessage"]
                if (errorCode.toString() == "true") {
                    // builder.show() returns the dialog, and the positive button only exists after
                    // show, so it is recoloured afterwards. Pressing Ok hands control back through
                    // homeInterface.createArgumentCallback().
                    val alert: androidx.appcompat.app.AlertDialog? = activity?.let {
                        val builder = androidx.appcompat.app.AlertDialog.Builder(it)
                        builder.apply {
                            setTitle("Pozit")
                            setMessage(statusMessage.toString())
                            setPositiveButton("Ok",
                                DialogInterface.OnClickListener { dialog, id ->
                                    homeInterface.createArgumentCallback()
                                })
                        }
                        // Create the AlertDialog
                        builder.create()
                        builder.show()
                    }
                    alert!!.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.colorPrimary))
                } else {
                    AlertDialogs.getToastMessage(statusMessage.toString())
                }
            }
        }
    }



    /**
     * The name is JPEG_ followed by yyyyMMdd_HHmmss_, and createTempFile adds a unique part, so
     * two photos taken in the same second still get separate files in the app's external pictures
     * folder.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File = activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )

        // Remember the path for the camera result
        imageFilePath = image.absolutePath
        return image
    }

    /**
     * Returns the external storage root plus MyFolder/Images/, the current time in milliseconds
     * and .jpg, creating the folder when it is missing.
     */
    private fun getFilename(): String {
        val file = File(Environment.getExternalStorageDirectory().path, "MyFolder/Images")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath + "/" + System.currentTimeMillis() + ".jpg"
    }

    /**
     * Builds a new bitmap through a rotation matrix. For 90 and 270 degrees the result's width and
     * height are swapped, and passing true filters the resampled pixels.
     */
    private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Maps the EXIF orientation of the file at photoPath to a rotation. ORIENTATION_ROTATE_90
     * returns a copy turned 90 degrees, while normal, undefined and all other tags return the
     * input bitmap itself.
     */
    @Throws(IOException::class)
    private fun rotateImages(photoPath: String,bitmap: Bitmap):Bitmap? {
        val ei = ExifInterface(photoPath)
        val orientation: Int = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(bitmap, 90F)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(bitmap, 180F)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(bitmap, 270F)
            ExifInterface.ORIENTATION_NORMAL -> bitmap
            else -> bitmap
        }
    }

    /**
     * MediaStore.Images.Media.insertImage stores the bitmap as a new gallery image titled "Title"
     * and returns its content URI as a string, which is parsed back into a Uri for getPath.
     */
    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path =
            MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }


    /**
     * Turns a picked URI into a filesystem path through the MediaStore DATA column. Document URIs
     * are first rewritten: external storage documents become a path directly, download ids become
     * a public_downloads URI, and media documents become a media collection plus an _id selection.
     * Content URIs are then queried, file URIs return their path, and anything else returns null.
     */
    @SuppressLint("NewApi")
    @Throws(URISyntaxException::class)
    private fun getPath(uriParam: Uri): String? {
        var uri = uriParam
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        // Document URIs exist from KITKAT (Android 4.4) on and need resolving first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(
                ctx,
                uri
            )
        ) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // A document id such as "primary:DCIM/a.jpg" splits into "primary" and
                // "DCIM/a.jpg", and the second part is joined to the external storage directory.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                return Environment.getExternalStorageDirectory()
                    .toString() + "/" + split[1]
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // The document id is parsed as a Long, so it must be numeric to build the
                // appended-id URI.
                uri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    java.lang.Long.valueOf(id)
                )
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // An id such as "image:42" selects the images collection, and split[1] becomes the
                // argument for "_id=?". Types other than image, video or audio keep the document
                // URI.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val type = split[0]
                if ("image" == type) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                selection = "_id=?"
                selectionArgs = arrayOf(
                    split[1]
                )
            }
        }
        if ("content".equals(uri.scheme!!, ignoreCase = true)) {
            val projection = arrayOf(
                MediaStore.Images.Media.DATA
            )
            var cursor: Cursor? = null
            try {
                cursor = activity!!.contentResolver
                    .query(uri, projection, selection, selectionArgs, null)
                // getColumnIndexOrThrow throws when the provider has no DATA column. Any exception
                // in this block is swallowed and the method returns null.
                val column_index = cursor!!
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index)
                }
            } catch (e: Exception) {
            } finally {
                cursor?.close()
            }
        } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
            return uri.path
        }
        return null
    }


    /**
     * The three authority checks compare against the system document providers for external
     * storage, downloads and media, which getPath treats differently.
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

    /**
     * A null path shows a toast and returns before any upload starts or any URL is recorded.
     * Otherwise the S3 URL is added to its list right away, before the upload finishes, and this
     * fragment receives the transfer's events.
     */
    @SuppressLint("NewApi")
    private fun beginUpload(filePath: String?,type:String?) {
        if (filePath == null) {
            Toast.makeText(ctx, "Could not find the filepath of the selected file", Toast.LENGTH_LONG)
                .show();
            return;
        }
        // The UTC time is followed by the file's base name. For /x/IMG_1.jpg uploaded at 10:15:30
        // UTC, the stamp ends with "-10:15:30-IMG_1".
        val formatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd-HH:mm:ss").withZone(ZoneOffset.UTC);
        val instant: Instant = Instant.now();
        val timeStamp: String = formatter.format(instant) + "-" + File(filePath).nameWithoutExtension;
        val file = File(filePath);

        // The object key is "public/" plus the UTC time as yyyy-MM-dd-HH:mm:ss, a dash, the file's
        // name, a dot and the type tag, so files sent in the same second get keys of their own.
        transferUtility!!.upload(
            "public/" + timeStamp+"."+type,
            file
        ).setTransferListener(this);

        // The URL is built from the same "public/" key passed to upload, so it names the object
        // being sent. "jpg" goes to images, "mp4" to videos, and every other tag to documents.
        when(type){
            "jpg" ->{
                imagesList.add(Util.S3_ENDPOINT + Util.BUCKET + "/public/" + timeStamp+"."+type)
            }

            "mp4" ->{
                videoList.add(Util.S3_ENDPOINT + Util.BUCKET + "/public/" + timeStamp+"."+type)
            }

            else->{
                documentList.add(Util.S3_ENDPOINT + Util.BUCKET + "/public/" + timeStamp+"."+type)
            }
        }
    }


    /**
     * Only shows a toast and leaves totalCount as it is.
     */
    override fun onError(id: Int, ex: Exception?) {
        AlertDialogs.getToastMessage("Something went wrong while uploading files to server!")
    }

    /**
     * Runs once per state change of any transfer started here; each COMPLETED upload lowers
     * totalCount by one. The argument is posted when the count reaches zero. The payload must stay
     * in step with the direct path under btn_post_spat, which builds the same object when there
     * are no attachments.
     */
    override fun onStateChanged(id: Int, state: TransferState?) {
        // States other than COMPLETED, null included, return without changing the count.
        if (state != TransferState.COMPLETED) return
        totalCount--
        if(totalCount==0){
            val jsonObject = JsonObject()
            jsonObject.addProperty("title",et_title_argument.text.toString())
            jsonObject.addProperty("userId", GlobalFunction.getUserId(context))
            jsonObject.addProperty("defendantUserId",editArgumentPojo.selected_user_id)
            jsonObject.addProperty("defendantUsername",editArgumentPojo.selected_user_name)
            jsonObject.addProperty("category",editArgumentPojo.category)
            jsonObject.addProperty("plaintiffArgument",editArgumentPojo.position)
            jsonObject.addProperty("plaintiffEvidence",editArgumentPojo.evidence)
            jsonObject.addProperty("spatLength",editArgumentPojo.duration)
            jsonObject.addProperty("tags",editArgumentPojo.tags)
            jsonObject.addProperty("tribe",editArgumentPojo.tribe)
            jsonObject.addProperty("live",editArgumentPojo.live)
            jsonObject.addProperty("isIndividual",editArgumentPojo.isIndividual)
            jsonObject.addProperty("plaintiffCoin","null")
            jsonObject.addProperty("block",false)

            jsonObject.add("imagesArguments",imagesList)
            jsonObject.add("videoArguments",videoList)
            jsonObject.add("docUopladsArray",documentList)

            createArgument(jsonObject)
        }
    }

    /**
     * Logs the transfer id and its byte counts for progress tracking and changes no state.
     */
    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        Log.i("CreateArgument",
            String.format("onProgressChanged: %d, total: %d, current: %d", id, bytesTotal, bytesCurrent)
        )
    }

}
