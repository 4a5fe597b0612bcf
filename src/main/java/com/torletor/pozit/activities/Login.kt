/*
 * Checks that the email and password are filled in and sends them trimmed in a login request. On
 * success, it stores the returned JSON via GlobalFunction.saveIntoSharedPref and opens
 * MainActivity. onCreate also turns phrases in two text views into links whose listeners only show
 * a toast. The forgot-password and sign-up controls open their own screens.
 */
package com.torletor.pozit.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife
import butterknife.OnClick

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication

import kotlinx.android.synthetic.main.login.*

import org.json.JSONObject

class Login :AppCompatActivity(),JsonResultInterface{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login)
        ButterKnife.bind(this)

        // Each phrase is paired with its own click listener.
        GlobalFunction.makeLinks(this,tv_login_signing_up,Pair("Terms and Conditions", View.OnClickListener {
            Toast.makeText(applicationContext, "Terms of Service Clicked", Toast.LENGTH_SHORT).show()
        }), Pair("Privacy Policy", View.OnClickListener {
            Toast.makeText(applicationContext, "Privacy Policy Clicked", Toast.LENGTH_SHORT).show()
        }))


        GlobalFunction.makeLinks(this,tv_login_send_email,Pair("support@mail.example", View.OnClickListener {
            Toast.makeText(applicationContext, "support@mail.example Clicked", Toast.LENGTH_SHORT).show()
        }))
    }

    /**
     * ButterKnife.bind in onCreate binds all three ids to this one handler, and the when picks the
     * action.
     */
    @OnClick(R.id.btn_login, R.id.tv_login_forgot_password,R.id.btn_login_sign_up)
    fun loginClick(view: View) {

        when(view.id){

            R.id.btn_login->{
                if (isValidate()) {
                    // call login API
                    val jsonObject = JsonObject()

                    jsonObject.addProperty(Commons.USER,et_login_email.text.toString().trim())
                    jsonObject.addProperty(Commons.PASSWORD,et_login_password.text.toString().trim())

                    // The request is tagged RequestCode.Register. JsonResultSuccess does not check
                    // the code, so it treats any successful answer as a login.
                    MyApplication.getInstance()!!.getApiRequest ().loginResponse (
                        this,
                        this,
                        RequestCode.Register,
                        jsonObject,
                        true
                    )
                }

            }

            R.id.tv_login_forgot_password->{
                startActivity(Intent(this,ForgotPassword::class.java))
            }
            R.id.btn_login_sign_up->{
                    startActivity(Intent(this,SignUp::class.java))
            }
        }
    }

    // check validation
    private fun isValidate(): Boolean {
        // Whitespace-only input counts as empty. The email is checked first, so at most one toast
        // appears per tap.
        if(et_login_email.text.toString().trim().isEmpty()){
            AlertDialogs.getToastMessage("Please fill out the email")
            return false
        }
        else if(et_login_password.text.toString().trim().isEmpty()) {
            AlertDialogs.getToastMessage("Please fill out the password")
            return false
        }
        return true
    }

    override fun JsonResultSuccess(obj: Any,requestCode: RequestCode) {
        // obj must be a String holding a JSON object; otherwise the cast or the JSONObject
        // constructor throws.
        val jsonObject= JSONObject(obj as String)
        GlobalFunction.saveIntoSharedPref(jsonObject, this,et_login_email.text.toString().trim())
        startActivity(Intent(this, MainActivity::class.java))
        // finish() takes Login off the back stack, so Back from MainActivity does not return here.
        finish()
    }


}
