/*
 * Holds shared string constants in a companion object: screen and dialog labels, lower-camel key
 * names, and action values. Each one is a plain val, not a const val, so Java callers reach it
 * through a getter on Commons.Companion rather than as a compile-time constant. The values are
 * compared and looked up as exact strings, so changing a spelling changes every place that uses
 * that constant.
 */
package com.torletor.pozit.utills

class Commons {
    companion object {

        /**
         * Title-case texts that read as user-facing labels, next to the lower-camel keys below.
         */
        val EDIT_COUNCIL = "Edit Council"
        val SEARCH = "Search"
        val COUNCIL = "Create a Council"

        /**
         * Key names such as these only match when the other side uses exactly the same spelling
         * and case. For example, USERID is "userId", not "userid".
         */
        val REGISTERED = "registered"
        val STATUSCODE = "statusCode"
        val EMAIL = "email"
        val USERNAME = "userName"
        val USER = "user"
        val PASSWORD = "password"
        val COUNTRYCODE = "countryCode"
        val MOBILENO = "mobileNo"
        val STATUSMESSAGE = "statusMessage"
        val USERID = "userId"
        val PAGE = "pageNavigator"
        val QUERYTEXT = "text"
        val CATEGORY = "category"
        val TIMEFRAME = "timeFrame"
        val ISLEADERBOARDENABLED = "isLeaderboardEnabled"

        val isREGISTERED = "isRegistered"
        val ERRORCODE = "errorCode"
        val META = "meta"
        val DEFENDANT_META = "defentant_meta"
        val VIEWID = "viewid"
        val ARGUMENTID = "argumentId"
        val TYPE = "type"
        val FOLLOW = "follow"
        val UNFOLLOW = "unfollow"
        /**
         * The key name is "myBundle", not the constant's name.
         */
        val BUNDLE = "myBundle"

        val POSITION = "position"
        val PLAINTIFF = "plaintiff"
        val DEFENDANT = "defendant"
        val VIEW = "view"
        val VOTE = "vote"
        val BLOCKUSERID = "blockUserId"
        val CAT_NAME = "catName"

        val FOLLOWINGUSERID = "followUserId"

        /**
         * The log-out title and question pair with YES and NO as the button captions of a confirm
         * dialog.
         */
        val LOG_OUT = "Log out"
        val LOG_OUT_TITLE = "Are you sure, you want to logout?"

        val YES = "Yes"
        val NO = "No"

        val EDIT_PROFILE = "Edit Profile"
        val CURRENT_PASSWORD = "currentPassword"
        val NEW_PASSWORD = "newPassword"
        val SETTINGS = "Settings"
        val ARGUMENT = "Argument"
        val DEFENCES = "Defences"
        /**
         * The constant FOLLOWERS holds the text "Following".
         */
        val FOLLOWERS = "Following"

        val COUNCILNAME = "councilName"

        val TRIBEMEMBERS = "tribeMembers"
        val OBJECT = "object"
        val ASSIGNEDUSERNAME = "assignUserName"
        val TRIBEID = "tribeId"
        val ID = "id"

        /**
         * Lower-case action words that sit beside REQUESTTYPE and TYPE as plain values.
         */
        val LEAVE = "leave"
        val ACCEPT = "accept"

        val DECLINE = "decline"
        val MESSAGEID = "messageId"
        val REQUESTTYPE = "requestType"

        val COMMENTTEXT = "commentText"
        val LIKE = "like"
        val DELETE = "delete"
        val EDIT = "Edit"
        val REPLY = "Reply"
        val REPLYTEXT = "replyText"
        val PARENTCOMMENTID = "parentCommentId"
        val REPLIEDCOMMENTID = "repliedCommentId"
        val COMMENTID = "commentId"
        val REPLYID = "replyId"
        val VALUE = "Value"

        val REPLYCOMMENTID = "replyCommentId"
        val TYPESETTINGS = "typeSettings"
        val ASSIGNEDUSERID = "assignUserId"

    }
}
