/*
 * Runs the registration screen. It checks the form, builds a JSON body and sends it through the
 * shared API request object. On success it stores the reply and moves on to the main screen. A
 * single text field holds either a mobile number or an email address, and the isMobile flag
 * decides both its input type and the JSON key its value goes under. Validation and the request
 * body both read that flag at submit time, so it has to match what the field is showing. The
 * server reply comes back through JsonResultSuccess, which this activity implements as the
 * callback.
 */
package com.torletor.pozit.activities

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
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

import org.json.JSONObject

class SignUp : AppCompatActivity(), JsonResultInterface {

    /**
     * True means the shared contact field is in mobile mode. It starts true, so a submit without
     * toggling sends the field as a mobile number.
     */
    var isMobile = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sign_up)
        ButterKnife.bind(this@SignUp)

        // Each pair links a phrase to the handler that runs when it is tapped. Only the first
        // handler does real work: it finishes this screen and goes back to the previous one. The
        // other handlers only show toasts.
        GlobalFunction.makeLinks(
                this@SignUp,
                findViewById<TextView>(R.id.tv_register_already_account),
                Pair("Already have An Account?", View.OnClickListener { finish() }),
                Pair("Terms and Conditions", View.OnClickListener {
                    Toast.makeText(
                            applicationContext,
                            "Terms of Service Clicked",
                            Toast.LENGTH_SHORT
                    ).show()
                }),
                Pair("Privacy Policy", View.OnClickListener {
                    Toast.makeText(
                            applicationContext,
                            "Privacy Policy Clicked",
                            Toast.LENGTH_SHORT
                    ).show()
                }),
                Pair("Cookies Use", View.OnClickListener {
                    Toast.makeText(
                            applicationContext,
                            "Cookies use Clicked",
                            Toast.LENGTH_SHORT
                    ).show()
                })
        )

        // Uses the same link helper on the second text view with one phrase, and tapping it only
        // shows a toast.
        GlobalFunction.makeLinks(
                this@SignUp,
                findViewById<TextView>(R.id.tv_register_send_email),
                Pair("contact@app.example", View.OnClickListener {
                    Toast.makeText(
                            applicationContext,
                            "contact@app.example Clicked",
                            Toast.LENGTH_SHORT
                    ).show()
                })
        )
    }

    @OnClick(
            R.id.tv_register_instead,
            R.id.btn_register_create_account
    )
    fun signUpClick(view: View) {
        when (view.id) {
            // Switching mode changes only the input type and hint. Text already typed stays in the
            // field and is sent under whichever key the new mode selects.
            R.id.tv_register_instead -> {
                if (isMobile) {
                    findViewById<EditText>(R.id.et_register_mobile).inputType =
                            InputType.TYPE_CLASS_TEXT
                    isMobile = false
                    findViewById<EditText>(R.id.et_register_mobile).hint = "Email Address"
                } else {
                    findViewById<EditText>(R.id.et_register_mobile).inputType =
                            InputType.TYPE_CLASS_PHONE
                    isMobile = true
                    findViewById<EditText>(R.id.et_register_mobile).hint = "Mobile"
                }
            }
            // Nothing is sent unless isValidate passes. Otherwise a toast names the first problem
            // found.
            R.id.btn_register_create_account -> {
                if (isValidate()) {
                    val jsonObject = JsonObject()
                    // Both contact keys are always present: the active one carries the trimmed
                    // field text and the other is empty. For example, in mobile mode " 12345 "
                    // gives MOBILENO "12345" and EMAIL "".
                    if (isMobile) {
                        jsonObject.addProperty(
                                Commons.MOBILENO,
                                findViewById<EditText>(R.id.et_register_mobile).text.toString().trim()
                        )
                        jsonObject.addProperty(Commons.EMAIL, "")
                    } else {
                        jsonObject.addProperty(
                                Commons.EMAIL,
                                findViewById<EditText>(R.id.et_register_mobile).text.toString().trim()
                        )
                        jsonObject.addProperty(Commons.MOBILENO, "")
                    }

                    jsonObject.addProperty(
                            Commons.USERNAME,
                            findViewById<EditText>(R.id.et_register_name).text.toString().trim()
                    )

                    jsonObject.addProperty(
                            Commons.PASSWORD,
                            findViewById<EditText>(R.id.et_register_password).text.toString().trim()
                    )

                    // The country code is always sent as an empty string.
                    jsonObject.addProperty(Commons.COUNTRYCODE, "")

                    // instance is force-unwrapped, so this line throws if the application object
                    // is null. The activity is passed both as the context and as the result
                    // listener. RequestCode.Register tags the reply that comes back to
                    // JsonResultSuccess.
                    MyApplication.instance!!.apiRequest.registerResponse(
                            this@SignUp,
                            this,
                            RequestCode.Register,
                            jsonObject,
                            true
                    )
                }
            }
        }
    }

    /**
     * The checks run in a fixed order: name, contact, password, repeat password, then match. Only
     * the first failure is reported, so a completely blank form shows just the name message. Every
     * check works on trimmed text.
     */
    private fun isValidate(): Boolean {
        if (findViewById<EditText>(R.id.et_register_name).text.toString().trim().isEmpty()) {
            AlertDialogs.getToastMessage("Please fill out the name")
            return false
        }

        // The message follows the current mode, so it names what the field is expected to hold
        // right now.
        if (findViewById<EditText>(R.id.et_register_mobile).text.toString().trim().isEmpty()) {
            if (isMobile) {
                AlertDialogs.getToastMessage("Please fill out the social number")
            } else {
                AlertDialogs.getToastMessage("Please fill out the email address")
            }
            return false
        }

        if (findViewById<EditText>(R.id.et_register_password).text.toString().trim().isEmpty()) {
            AlertDialogs.getToastMessage("Please fill out the password")
            return false
        }

        if (findViewById<EditText>(R.id.et_register_repeat_password).text.toString().trim()
                        .isEmpty()
        ) {
            AlertDialogs.getToastMessage("Please fill out the repeat password")
            return false
        }

        // Both passwords are compared after trimming, the same way the password is sent. For
        // example, "abc " and "abc" count as equal.
        if (findViewById<EditText>(R.id.et_register_password).text.toString()
                        .trim() != findViewById<EditText>(R.id.et_register_repeat_password).text.toString()
                        .trim()
        ) {
            AlertDialogs.getToastMessage("password and repeat password not match")
            return false
        }
        return true
    }

    /**
     * The reply is cast to String and parsed as JSON, so a reply of any other type throws here.
     * This screen makes only the registration request, so requestCode is not checked.
     */
    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        val jsonObject = JSONObject(obj as String)

        // Passes the contact field's untrimmed text to saveIntoSharedPref along with the parsed
        // reply.
        GlobalFunction.saveIntoSharedPref(
                jsonObject, this@SignUp,
                findViewById<EditText>(R.id.et_register_mobile).text.toString()
        )

        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP closes any activities above an existing MainActivity, and finish() closes this
        // screen, so Back does not lead to the sign-up form again.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

}
