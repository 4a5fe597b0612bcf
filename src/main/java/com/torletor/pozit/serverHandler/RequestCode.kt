/*
 * Declares a fixed set of constants naming kinds of server request, with no fields or methods.
 * Each constant's ordinal follows its declaration order, so inserting or reordering entries
 * changes ordinal() values. valueOf() needs the exact mixed-case spelling, such as "Login" or
 * "getArgumentList".
 */
package com.torletor.pozit.serverHandler

enum class RequestCode {
    Login,
    Register,
    getArgumentList,
    blockArgument,
    getUserProfile,
    searchResult,
    getAllUsers,
    followUnfollowUser,
    getMyCouncil,
    addRoaster,
    editCouncil,
    deleteCouncil,
    removeMemberCouncil,
    councilIamIn,
    getSearchArgumentList,
    leaveCouncil,
    ArgumentListById,
    AddVotes,
    AddFollowers,
    CreateCouncil,
    EditProfile,
    getCouncilRequestNotification,
    getCouncilNotification,
    getCouncilNotificationRequestAcceptReject,
    addComment,
    getAllComment,
    addReply,
    /**
     * Likes on comments and replies are separate constants, as are deletes and updates below, even
     * though APIService has one endpoint for each pair.
     */
    likeComment,
    likeReply,
    deleteComment,
    deleteReply,
    updateComment,
    updateReply,
    resetPassword,
    updateSocialIntegration,
    getSocialInfo,
    createArgument,
    getMembers,
    uploadImage,
    getMyArguments,
    getPendingActivities,
    updatePendingStatus,
    getDefencesList,
    blockUserDefence,
    declineUserDefence,
    acceptUserDefence,
    updateCouncilStatus



}
