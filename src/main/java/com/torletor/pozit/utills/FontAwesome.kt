package com.torletor.pozit.utills

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView drawn with the Font Awesome icon font, so its text is icon glyphs.
 */
class FontAwesome : TextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        GlobalFunction.setFontFace(this)
    }
}
