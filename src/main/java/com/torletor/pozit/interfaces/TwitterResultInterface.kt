/*
 * Declares one callback, getUserInfo, which hands an implementer a UserPojo.
 */
package com.torletor.pozit.interfaces

import com.torletor.pozit.pojo.UserPojo

interface TwitterResultInterface {

    fun getUserInfo(userPojo: UserPojo)
}
