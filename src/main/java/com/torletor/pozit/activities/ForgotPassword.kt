/*
 * Asks for an email address and, once it is not blank, sends it in a reset-password request tagged
 * RequestCode.resetPassword.
 */
package com.torletor.pozit.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife
import butterknife.OnClick

import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.MyApplication

import kotlinx.android.synthetic.main.forgot_password.*

class ForgotPassword : AppCompatActivity(),JsonResultInterface {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forgot_password)
        ButterKnife.bind(this)
    }

    // ButterKnife.bind in onCreate attaches this handler to btn_forgot_password, which is the only
    // id the when matches.
    @OnClick(R.id.btn_forgot_password)
    fun resetPasswordClick(view: View) {

        when(view.id){
            R.id.btn_forgot_password ->{
                if (isValidate())
                    resetPassword()
            }
        }
    }

    // check validation
    private fun isValidate(): Boolean {
        // An empty or blank field is rejected; the value sent is trimmed.
        if(et_forgot_password.text.toString().isBlank()){
            // The toast is shown and false is returned, so resetPasswordClick makes no request for
            // an empty field.
            AlertDialogs.getToastMessage("Please enter your email Address")
            return false
        }
        return true
    }

    // call reset password API
    fun resetPassword(){
        val jsonObject = JsonObject()

        jsonObject.addProperty(Commons.EMAIL,et_forgot_password.text.toString().trim())

        MyApplication.getInstance()!!.getApiRequest().resetPassword ( this, this, RequestCode.resetPassword,jsonObject,true )
    }

    override fun JsonResultSuccess(obj: Any,requestCode: RequestCode) {

    }
}
