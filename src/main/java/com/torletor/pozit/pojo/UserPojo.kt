package com.torletor.pozit.pojo

/**
 * Has no Gson annotations; every field starts null until assigned.
 */
class UserPojo {
    var userId: String?=null
    var userName: String?=null
    var email: String?=null
    var profilePic: String?=null
}
