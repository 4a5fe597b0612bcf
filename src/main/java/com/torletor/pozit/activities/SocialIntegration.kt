/*
 * Loads the user's social and privacy settings from the server when the screen opens, shows two of
 * them as tick marks, and sends the opposite value when one of those is tapped. Local flags mirror
 * the server: the load reply sets them, each tap sends the negated flag, and only the update reply
 * flips the flag and redraws its tick. The update handler does not read the reply body, so
 * clickedRow records which row started the request. All server calls go through the shared API
 * request object, with this activity receiving the results.
 */
package com.torletor.pozit.activities

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife
import butterknife.OnClick

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.GetSettingsPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.FontAwesome
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication

import com.torletor.pozit.serverHandler.AppUrl

class SocialIntegration : AppCompatActivity(), JsonResultInterface {

    var isFacebookAutoPost: Boolean = false
    var isTwitterAutoPost: Boolean = false
    /**
     * These defaults stay until the load reply replaces them. A tap before that reply sends the
     * negation of the default.
     */
    var isSearchable: Boolean = true
    var isTribeAutoPost: Boolean = true
    var isValue: Boolean = false
    /**
     * 0 and 1 mark the Facebook and Twitter rows, 2 the auto-accept row and 3 the searchable row.
     * It is set on every tap and read when an update reply arrives.
     */
    var clickedRow: Int = 0

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.social_integration)
        ButterKnife.bind(this@SocialIntegration)
        GlobalFunction.setToolbar(
            this@SocialIntegration,
            getString(R.string.social_integration)
        )
        // The load starts on every creation of the activity. The ticks stay as the layout defines
        // them until its reply arrives.
        getSocialIntegrationStatus()
    }

    private fun getSocialIntegrationStatus() {
        MyApplication.instance!!.apiRequest
            .getSocialInfoFromApi(
                this, this,
                RequestCode.getSocialInfo,
                AppUrl.getUserSocialInfoFromApi(GlobalFunction.getUserId(this)),
                true
            )
    }

    @OnClick(
        R.id.tv_social_integration_link_facebook,
        R.id.tv_social_integration_link_twitter,
        R.id.rl_social_integration_link_auto_accept,
        R.id.rl_social_integration_link_make_username
    )
    /**
     * Only the last two rows send a request; the first two only record their row. For example,
     * tapping auto-accept while isTribeAutoPost is true sends "tribeRequest" with false.
     */
    fun socialIntegrationClick(view: View) {
        isValue = !isValue
        when (view.id) {
            R.id.tv_social_integration_link_facebook -> {
                clickedRow = 0
            }
            R.id.tv_social_integration_link_twitter -> {
                clickedRow = 1
            }
            R.id.rl_social_integration_link_auto_accept -> {
                clickedRow = 2
                updateSocialIntegrationValue("tribeRequest", !isTribeAutoPost)
            }
            R.id.rl_social_integration_link_make_username -> {
                clickedRow = 3
                updateSocialIntegrationValue("usersearchable", !isSearchable)
            }
        }
    }

    /**
     * The body carries the user id, the setting name and the new value the user wants, not the
     * current one.
     */
    fun updateSocialIntegrationValue(setting: String, value: Boolean) {
        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(this))
        jsonObject.addProperty(Commons.TYPESETTINGS, setting)
        jsonObject.addProperty(Commons.VALUE, value)
        MyApplication.instance!!.apiRequest
            .updateSocialIntegration(
                this, this,
                RequestCode.updateSocialIntegration,
                jsonObject,
                true
            )
    }

    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            // Each field is force-unwrapped, so a reply missing any of them throws
            // NullPointerException. The Facebook and Twitter flags are stored but no tick is drawn
            // for them.
            RequestCode.getSocialInfo -> {
                val settingsPojo =
                    obj as GetSettingsPojo
                val data = settingsPojo.data
                isFacebookAutoPost = data!!.facebookAutopost!!
                isTwitterAutoPost = data.twitterAutopost!!
                isSearchable = data.searchable!!
                isTribeAutoPost = data.tribeAutoaccept!!
                updateTickValue(isTribeAutoPost, findViewById<FontAwesome>(R.id.iv_social_auto_accept))
                updateTickValue(isSearchable, findViewById<FontAwesome>(R.id.iv_social_searchable))

                println(settingsPojo)
            }

            RequestCode.updateSocialIntegration -> {
                // clickedRow is read when the response arrives. A later click before then changes which
                // row gets toggled.
                if (clickedRow == 0) {
                    // Facebook
                } else if (clickedRow == 1) {
                    // Twitter

                } else if (clickedRow == 2) {
                    // The tapped setting was sent as the opposite of its flag; flip it to match.
                    // The tick shows when the new value is true.
                    isTribeAutoPost = !isTribeAutoPost
                    updateTickValue(
                        isTribeAutoPost,
                        findViewById<FontAwesome>(R.id.iv_social_auto_accept)
                    )
                } else if (clickedRow == 3) {
                    // This works like row 2 but for the searchable setting. A tap while
                    // isSearchable was false sent true, and here the flag becomes true and the
                    // tick is shown.
                    isSearchable = !isSearchable
                    updateTickValue(isSearchable, findViewById<FontAwesome>(R.id.iv_social_searchable))
                }
            }

            else -> {
            }
        }
    }

    /**
     * True shows the tick and false hides it, each through a GlobalFunction visibility helper.
     */
    private fun updateTickValue(isValue: Boolean, imageView: FontAwesome) {
        if (isValue) {
            GlobalFunction.visibilityVisible(imageView)
        } else {
            GlobalFunction.visibilityHide(imageView)
        }
    }
}
