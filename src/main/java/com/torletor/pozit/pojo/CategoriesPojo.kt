/*
 * Holds a category's title, icon Int and isClearView flag, which defaults to false.
 */
package com.torletor.pozit.pojo

class CategoriesPojo {

    var title: String? = null

    var icon: Int? = null

    var isClearView: Boolean = false

}
