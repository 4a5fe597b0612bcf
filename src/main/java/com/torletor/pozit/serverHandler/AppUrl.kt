/*
 * Builds the server endpoint URLs by adding a path and its parameters to ServiceHandler.BASE_URL.
 * Each builder is a string concatenation with no network access. getAllUsersApi also logs the
 * result. Parameters go into the path as given, and each path starts without a leading slash, so
 * BASE_URL itself must supply any separator.
 */
package com.torletor.pozit.serverHandler

import android.util.Log

class AppUrl {

    /**
     * Being in the companion lets callers use AppUrl.getArgumentListUrl and the other builders
     * without creating an instance.
     */
    companion object {

        /**
         * For example, user "7" and page_start 2 give BASE_URL + "argumentlist/7/2". The page
         * number is sent as a path segment, not as a query parameter.
         */
        fun getArgumentListUrl(user_id: String, page_start: Int): String {
            return ServiceHandler.BASE_URL + "argumentlist/$user_id/$page_start"
        }

        fun getFollowingListUrl(user_id: String, page_start: Int): String {
            return ServiceHandler.BASE_URL + "getfollowingArgument/$user_id/$page_start"
        }

        fun getMyArgumentsUrl(user_id: String, page_start: Int): String {
            return ServiceHandler.BASE_URL + "getArgumentHistory/$user_id/$page_start"
        }


        /**
         * The argument id comes before the user id in the path, which is the reverse of the
         * parameter order used by the list builders above.
         */
        fun getArgumentListById(argumentid: String, userid: String): String {
            return ServiceHandler.BASE_URL + "argumentlistbyid/$argumentid/$userid"
        }

        fun getAllComment(argumentid: String): String {
            return ServiceHandler.BASE_URL + "allcommentsbyarguments/$argumentid"
        }

        fun getUserProfileUrl(user_id: String): String {
            return ServiceHandler.BASE_URL + "getuserprofile/$user_id"
        }

        /**
         * Writes the built URL to the log at error level before returning it.
         */
        fun getAllUsersApi(user_id: String, page_no: Int): String {
            var url =  ServiceHandler.BASE_URL + "getAllUsers/$user_id/$page_no"
            Log.e("+++++++", url);
            return url;
        }

        fun getMyCouncilUrl(user_id: String): String {
            return ServiceHandler.BASE_URL + "mytribes/$user_id"
        }

        fun getCouncilIAmInUrl(user_id: String): String {
            return ServiceHandler.BASE_URL + "tribesiamin/$user_id"
        }

        fun notificationCouncilRequestUrl(user_id: String): String {
            return ServiceHandler.BASE_URL + "getCouncils/$user_id"
        }

        fun pendingListRequestUrl(user_id: String): String {
            return ServiceHandler.BASE_URL + "getPendingActivities/$user_id"
        }

        fun defencesListRequestUrl(user_id: String): String {
            return ServiceHandler.BASE_URL + "getDefenses/$user_id"
        }

        fun getUserSocialInfoFromApi(userId:String): String {
            return ServiceHandler.BASE_URL + "getusersettings/$userId"
        }
        
        /**
         * Takes no parameters, so it always yields the same fixed path under BASE_URL.
         */
        fun getTotalSummary(): String {
            return ServiceHandler.BASE_URL + "IESWR/GetSummary"
        }

        /**
         * Appends a relative image location straight onto BASE_URL. The result is a String but is
         * declared as Any, so callers must cast it or call toString.
         */
        fun getImageUrl(packageImageLocation: String) : Any {
            return ServiceHandler.BASE_URL + packageImageLocation
        }

        fun getMembers(memberName: String) : String {
            return ""
        }

    }


}
