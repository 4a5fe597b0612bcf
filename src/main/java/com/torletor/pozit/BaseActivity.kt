/*
 * An activity that only passes creation to its parent and has an empty update hook.
 */
package com.torletor.pozit

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun update(){}
}
