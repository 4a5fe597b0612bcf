/*
 * Gathers an argument's editable values as mutable properties without Gson annotations; most text
 * fields start null, and the flags default to not individual and live.
 */
package com.torletor.pozit.pojo

class EditArgumentPojo {
    var title: String?=null
    var position: String?=null
    var tags: String?=null
    var category: String?=null
    var evidence: String?=null
    var duration: String?=null
    var tribe: String = "null"
    var selected_user_name: String = ""
    var selected_user_id: String = ""
    var isIndividual: Boolean = false
    var live: Boolean = true
}
