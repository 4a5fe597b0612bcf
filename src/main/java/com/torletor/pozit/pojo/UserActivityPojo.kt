package com.torletor.pozit.pojo

/**
 * One key/value tile of the drawer's user-stats grid.
 */
class UserActivityPojo {
    var key: String? = null
    var value: String? = null
}
