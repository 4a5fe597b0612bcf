/*
 * Holds four nullable strings, argument id, tags, position and evidence, all null by default.
 */
package com.torletor.pozit.pojo

class AcceptDefencePojo {

    var argumentId: String? = null
    var tags: String? = null
    var position: String? = null
    var evidence: String? = null
}
