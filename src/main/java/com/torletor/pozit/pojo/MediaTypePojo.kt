/*
 * Pairs a media url with a type given as a string; both start null.
 */
package com.torletor.pozit.pojo

class MediaTypePojo {
    var url : String?= null
    var type : String?= null
}
