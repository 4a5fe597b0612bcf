/*
 * Static helpers in a companion object, covering stored login state, Glide image loading, view
 * tweaks, JSON reading and UTC timestamp display. The session helpers share one private
 * preferences file named by Commons.REGISTERED: saveIntoSharedPref writes the registered flag,
 * user id and email; isRegistered, getEmailId and getUserId read them back; clearSharePref wipes
 * them and restarts at SocialLogin. The three avatar loaders share one fallback: a null or empty
 * URL becomes a generated avatar URL keyed by the given id before Glide loads it. Category and
 * user-activity lists are rebuilt from fixed entries on each call, and getCategoryObject searches
 * the category list.
 */
package com.torletor.pozit.utills

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torletor.pozit.R
import com.torletor.pozit.activities.SocialLogin
import com.torletor.pozit.pojo.CategoriesPojo
import com.torletor.pozit.pojo.UserActivityPojo

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

class GlobalFunction {

    /**
     * Members live in the companion object, so callers write GlobalFunction.name without an
     * instance, and the class keeps no state between calls.
     */
    companion object {

        fun setFontFace(textView: TextView) {
            // The typeface is read from the application's assets through the MyApplication
            // singleton on every call, so that instance must already exist.
            textView.typeface = Typeface.createFromAsset(MyApplication.getInstance()!!.assets, "fontawesome-webfont.ttf")
        }

        fun isNetworkAvailable(activity: Context): Boolean {
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetworkInfo = connectivityManager!!.activeNetworkInfo
            // Returns false when there is no active network at all, and also when one exists but
            // is not yet connected.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        /**
         * Returns an empty string in three cases: the key is missing, its value is JSON null, or
         * its value is already empty. Callers therefore cannot tell these cases apart.
         */
        fun hasJsonString(jsonObject: JSONObject, key: String): String {
            var result = ""
            try {
                if (jsonObject.has(key)) {
                    // The explicit null check comes first because org.json's getString turns a
                    // JSON null into the text "null" rather than failing.
                    if (jsonObject.isNull(key)) {
                    } else if (jsonObject.getString(key) == "") {
                    } else {

                        result = jsonObject.getString(key)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * Each pair is a piece of text to find in the view's current text and the listener to run
         * when it is tapped. Only the first occurrence of each piece becomes clickable, and every
         * piece must occur in the text for setSpan to get a valid range.
         */
        fun makeLinks(activity: Activity, textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
            val spannableString = SpannableString(textView.text)
            for (link in links) {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // Clears the highlight that LinkMovementMethod leaves on the tapped span
                        // before forwarding the click.
                        Selection.setSelection((textView.text as Spannable), 0)
                        view.invalidate()
                        link.second.onClick(view)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = activity.resources.getColor(R.color.colorPrimary)
                        // Links take the primary colour with no underline, so they differ from
                        // plain text by colour alone.
                        ds.isUnderlineText = false
                    }



                }
                // The search runs on the original text, so spans from earlier links do not shift
                // the offsets. Example: link "Terms" in "Read Terms" starts at 5 and the span
                // covers 5 to 10.
                val startIndexOfLink = textView.text.toString().indexOf(link.first)
                spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Without LinkMovementMethod the spans would be drawn but taps would not reach
            // onClick.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setText(spannableString, TextView.BufferType.SPANNABLE)
        }

        /**
         * Lower-cases everything first, then upper-cases the first letter of each word. Example:
         * "hELLO  world" splits into "hello", "", "world"; the empty piece is skipped and no extra
         * space is added, giving "Hello World".
         */
        fun capitalize(input: String): String {
            var inp = input.lowercase(Locale.getDefault())
            var words = inp.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
            var capitalizeWord = StringBuilder()
            for ((wordCount, w) in words.withIndex()) {
                if (wordCount > 0 && w.isNotEmpty()) capitalizeWord.append(" ")

                if (w.isNotEmpty()) capitalizeWord.append(w.substring(0, 1).uppercase(Locale.getDefault()) + w.substring(1))
            }
            return capitalizeWord.toString()
        }

        fun addHashtag(str: String?): String {
            // A null argument is not rejected; it produces "#null".
            return "#$str"
        }

        /**
         * commit writes to disk synchronously, so isRegistered and getUserId see the values as
         * soon as this returns. The user id is "" when the response has no usable "userID".
         */
        fun saveIntoSharedPref(js: JSONObject, activity: Activity, email: String) {
            var sharedpreferences = activity.getSharedPreferences(Commons.REGISTERED, Context.MODE_PRIVATE)
            var editorpref = sharedpreferences.edit()
            editorpref.putBoolean(Commons.isREGISTERED, true)
            editorpref.putString(Commons.USERID, GlobalFunction.hasJsonString(js, "userID"))
            editorpref.putString(Commons.EMAIL, email)

            editorpref.commit()
        }

        fun isRegistered(activity: Activity): Boolean {
            var sharedpreferences = activity.getSharedPreferences(Commons.REGISTERED, Context.MODE_PRIVATE)
            // Defaults to false, so a fresh install or a cleared file reads as not registered.
            return sharedpreferences.getBoolean(Commons.isREGISTERED, false)
        }

        fun getEmailId(activity: Activity): String {

            var sharedpreferences = activity.getSharedPreferences(Commons.REGISTERED, Context.MODE_PRIVATE)
            // The "" default makes a missing email come back empty, so the !! below only guards
            // the declared nullable type.
            var email = sharedpreferences.getString(Commons.EMAIL, "")
            return email!!
        }

        fun getUserId(activity: Context?): String {

            // The context must not be null; the preferences file is the same one
            // saveIntoSharedPref writes.
            var sharedpreferences = activity!!.getSharedPreferences(Commons.REGISTERED, Context.MODE_PRIVATE)
            var userId = sharedpreferences.getString(Commons.USERID, "")
            return userId!!
        }

        fun updateGlideImageView(activity: Context, imageView: ImageView, image_url: String) {
            val options = RequestOptions()
            // Loads with default options, so Glide applies no crop and no placeholder.
            Glide.with(activity)
                    .load(image_url)
                    .apply(options)
                    .into(imageView)
        }

        // Falls back to a generated avatar when no image is set
        fun updateImageView(str_Image: String?, id: String): String {
            if (str_Image == null || str_Image.isEmpty()) {

                return "https://api.adorable.io/avatars/150/$id.png"
            }else{
            return str_Image
            }
        }

        /**
         * Falls back to the id-keyed generated avatar when the URL is null or empty; handleImage
         * relies on this by passing "" for a missing picture.
         */
        fun updateGlideUserImageView(activity: Context, imageView: CircleImageView, image_url: String?, id: String) {
            var url=image_url
            if (url == null || url.isEmpty()) {

                url= "https://api.adorable.io/avatars/150/$id.png"
            }

            val options = RequestOptions()
            Glide.with(activity)
                    .load(url)
                    .apply(options)
                    .into(imageView)
        }

        fun updateCoverImage(activity: Context, imageView: ImageView, image_url: String?, id: String) {
            var url=image_url
            if (url == null || url.isEmpty()) {

                url= "https://api.adorable.io/avatars/150/$id.png"
            }
            val requestOptions = RequestOptions()
            // Unlike the other loaders, the cover image is centre-cropped to fill the view.
            requestOptions.centerCrop()
            Glide.with(activity)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView)
        }

        fun hideKeyboard(view: View, activity: Activity) {
            ((activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)).hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun visibilityVisible(view: View) {
            if ((view.visibility == View.GONE || view.visibility == View.INVISIBLE)) {
                view.visibility = View.VISIBLE
            }
        }


        /**
         * Only a VISIBLE view is changed, and it becomes GONE, so it also gives up its layout
         * space. A view that is already INVISIBLE stays INVISIBLE.
         */
        fun visibilityHide(view: View) {
            if ((view.visibility == View.VISIBLE)) {
                view.visibility = View.GONE
            }
        }

        fun updateExpired(isExpired: Boolean?, tv_time_remaining: TextView, expires: String?) {
            // isExpired must not be null. When it is true, the expires string is never parsed.
            if (isExpired!!) {
                tv_time_remaining.text = "Expired"
            } else {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                // The trailing 'Z' is a quoted literal, so the zone is set here and the expiry is
                // read as UTC. "Now" goes through the same pattern and zone.
                simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                // expires must match the pattern exactly, milliseconds included, or parse throws
                // ParseException.
                val parsedDateExpires = simpleDateFormat.parse(expires)
                val calendar = Calendar.getInstance()
                val formattedNow = simpleDateFormat.format(calendar.time)
                // Formatting and re-parsing the current time drops anything below milliseconds, so
                // both values are compared at the same precision.
                val parsedDateNow = simpleDateFormat.parse(formattedNow)
                val timeLeftDurationMilis =
                        parsedDateExpires.time - parsedDateNow.time
                // Remaining hours within the current day
                val differenceInHours: Long = timeLeftDurationMilis / (60 * 60 * 1000) % 24
                // Example: 26 hours 30 minutes left is 95,400,000 ms; dividing by 3,600,000 gives
                // 26, and 26 % 24 gives 2, so the label reads "2 hours".
                tv_time_remaining.text = "$differenceInHours hours"
            }
        }


        fun openBrowser(url:String?,context: Context){
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Hands the URL to whichever app handles ACTION_VIEW for it; the context is used as
            // given.
            context.startActivity(intent)
        }

        fun clearSharePref(activity: Activity) {
            var sharedpreferences = activity.getSharedPreferences(Commons.REGISTERED, Context.MODE_PRIVATE)
            var editor = sharedpreferences.edit()
            // Removes every key in the shared session file, so isRegistered returns false and the
            // id and email read as "" afterwards.
            editor.clear()
            editor.commit()
            var intent=Intent(activity,SocialLogin::class.java)
            // CLEAR_TASK with NEW_TASK makes SocialLogin the only activity in a fresh task, so
            // Back cannot return to signed-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            activity.finish()


        }


        /**
         * Returns true for a null context or an empty permission list. Otherwise it returns false
         * at the first permission not granted.
         */
        fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun setToolbar(activity: Activity, text:String){
            // The layout must hold a framework Toolbar with id custom_toolbar containing a
            // TextView tv_toolbar_title. It is set as the activity's action bar before actionBar
            // is read below.
            var toolbar = activity.findViewById<Toolbar>(R.id.custom_toolbar)
            activity.setActionBar(toolbar)
            var toolBarTitle=toolbar.findViewById<TextView>(R.id.tv_toolbar_title)
            toolBarTitle.text = text


            activity.actionBar!!.setDisplayHomeAsUpEnabled(true)
            activity.actionBar!!.setDisplayShowHomeEnabled(true)
            // This runs after home-as-up is enabled, which is what gives the toolbar the
            // navigation icon that is tinted white here.
            toolbar.navigationIcon!!.setColorFilter(activity.resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
            toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The up arrow acts like the system Back button rather than navigating to a
                    // parent screen.
                    activity.onBackPressed()
                }
            })
        }

        /**
         * Returns a new list of nine fixed categories in display order. Titles and mipmap icons
         * are set per entry.
         */
        fun getCategoriesList(activity: Context):ArrayList<CategoriesPojo>{
            var categoriesList=  ArrayList<CategoriesPojo>()
            val pojo = CategoriesPojo()
            pojo.icon = R.mipmap.politics
            pojo.title = "Politics"
            pojo.isClearView = false
            categoriesList.add(pojo)

            val pojo1 = CategoriesPojo()
            pojo1.icon = R.mipmap.sports
            pojo1.title = "Sports"
            pojo.isClearView = false
            categoriesList.add(pojo1)

            val pojo2 = CategoriesPojo()
            pojo2.icon = R.mipmap.world_event
            pojo2.title = "World Events"
            pojo.isClearView = false
            categoriesList.add(pojo2)

            val pojo3 = CategoriesPojo()
            pojo3.icon = R.mipmap.business
            pojo3.title = "Business"
            pojo.isClearView = false
            categoriesList.add(pojo3)

            val pojo4 = CategoriesPojo()
            pojo4.icon = R.mipmap.relationship
            pojo4.title = "Relationship"
            pojo.isClearView = false
            categoriesList.add(pojo4)

            val pojo5 = CategoriesPojo()
            pojo5.icon = R.mipmap.science
            pojo5.title = "Science"
            pojo.isClearView = false
            categoriesList.add(pojo5)

            val pojo6 = CategoriesPojo()
            pojo6.icon = R.mipmap.religion
            pojo6.title = "Religion"
            pojo.isClearView = false
            categoriesList.add(pojo6)

            val pojo7 = CategoriesPojo()
            pojo7.icon = R.mipmap.technology
            pojo7.title = "Technology"
            pojo.isClearView = false
            categoriesList.add(pojo7)

            val pojo8 = CategoriesPojo()
            pojo8.icon = R.mipmap.misc
            pojo8.title = "Misc"
            pojo.isClearView = false
            categoriesList.add(pojo8)

            return categoriesList
        }

        /**
         * Matches the lower-cased title against category exactly, so category must already be
         * lower case, such as "world events". On a match it sets the icon and the capitalized
         * title. A null category or no match leaves both views unchanged.
         */
        fun getCategoryObject(category: String?, activity: Context, iv_search_icon: ImageView, tv_search_value: TextView) {
            val categoriesList: ArrayList<CategoriesPojo> = getCategoriesList(activity)

            for (i in 0 until categoriesList.size) {
                var str = categoriesList[i].title!!.lowercase(Locale.getDefault())
                if (str == category) {
                    iv_search_icon.setImageResource(categoriesList[i].icon!!)
                    tv_search_value.text = capitalize(categoriesList[i].title!!)
                    break
                }
            }
        }

        /**
         * Returns nine labels with empty values in a fixed order; callers fill in the values.
         */
        fun getUserActivityList(activity: Context):ArrayList<UserActivityPojo>{
            var userActivityList=  ArrayList<UserActivityPojo>()
            val pojo = UserActivityPojo()
            pojo.key = "Won"
            pojo.value = ""
            userActivityList.add(pojo)

            val pojo1 = UserActivityPojo()
            pojo1.key = "Created"
            pojo1.value = ""
            userActivityList.add(pojo1)

            val pojo2 = UserActivityPojo()
            pojo2.key = "Total Arguments"
            pojo2.value = ""
            userActivityList.add(pojo2)

            val pojo3 = UserActivityPojo()
            pojo3.key = "Votes"
            pojo3.value = ""
            userActivityList.add(pojo3)

            val pojo4 = UserActivityPojo()
            pojo4.key = "Following"
            pojo4.value = ""
            userActivityList.add(pojo4)

            val pojo5= UserActivityPojo()
            pojo5.key = "Lost"
            pojo5.value = ""
            userActivityList.add(pojo5)

            val pojo6= UserActivityPojo()
            pojo6.key = "Defense"
            pojo6.value = ""
            userActivityList.add(pojo6)

            val pojo7= UserActivityPojo()
            pojo7.key = "Comments"
            pojo7.value = ""
            userActivityList.add(pojo7)

            val pojo8= UserActivityPojo()
            pojo8.key = "Followers"
            pojo8.value = ""
            userActivityList.add(pojo8)

            return userActivityList
        }

        fun handleImage(picture: String?, iv_user_pic: CircleImageView, context: Context, id: String) {
            // A null picture is turned into "", which makes updateGlideUserImageView use the
            // generated avatar for id.
            if (picture != null) {
                GlobalFunction.updateGlideUserImageView(context, iv_user_pic, picture, id)
            } else {
                GlobalFunction.updateGlideUserImageView(context, iv_user_pic, "", id)
            }
        }

        fun getTimeAgo(date: String):String{
            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

            dateFormat.timeZone=(TimeZone.getTimeZone("UTC"))

            // The string is read as UTC because of the zone set above; text that does not match
            // the pattern makes parse throw.
            val dateObject = dateFormat.parse(date)

            // MINUTE_IN_MILLIS sets the finest unit, so differences under a minute are reported in
            // minutes, not seconds.
            val timeAgo = DateUtils.getRelativeTimeSpanString(dateObject.time,System.currentTimeMillis(),DateUtils.MINUTE_IN_MILLIS)
            return timeAgo.toString()
        }

    }



}
