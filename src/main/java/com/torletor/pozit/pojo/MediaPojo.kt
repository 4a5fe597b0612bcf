/*
 * Pairs a media url with an integer type; url is lateinit, so reading it before assignment throws.
 */
package com.torletor.pozit.pojo

class MediaPojo {
    var type : Int = 0
    lateinit var url : String
}
