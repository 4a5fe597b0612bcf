/*
 * Shows one argument passed in through the launching intent, loads its details and its comment
 * thread from the server, and lets the user follow, vote, comment, reply, like, delete and edit.
 * Every request is sent through the API request object from MyApplication with this activity as
 * the JsonResultInterface callback, so all responses arrive in JsonResultSuccess and are routed by
 * RequestCode. Comment actions store their target comment, reply and new text in fields before
 * sending, and the handler reads those fields when the answer comes back. A later comment action
 * sent before an earlier one is answered replaces the stored targets.
 */
package com.torletor.pozit.activities

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.gson.JsonObject
import com.torletor.pozit.R
import com.torletor.pozit.adapters.ArgumentMediaList
import com.torletor.pozit.adapters.CommentSectionAdapter
import com.torletor.pozit.adapters.CommentsAdapter
import com.torletor.pozit.interfaces.JsonResultInterface
import com.torletor.pozit.pojo.AddCommentPojo
import com.torletor.pozit.pojo.AddReplypojo
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.ArgumentPojo
import com.torletor.pozit.pojo.CommentListPojo
import com.torletor.pozit.pojo.CommentsPojo
import com.torletor.pozit.pojo.CommonPojo
import com.torletor.pozit.pojo.Reply
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.AlertDialogs
import com.torletor.pozit.utills.Commons
import com.torletor.pozit.utills.FontAwesome
import com.torletor.pozit.utills.GlobalApiCalls
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication
import com.torletor.pozit.utills.ReplyDialogbox
import de.hdodenhof.circleimageview.CircleImageView
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import com.torletor.pozit.serverHandler.AppUrl

/**
 * Acts as both the screen and the single result listener for its requests; each request passes its
 * own RequestCode so the shared callback can tell the responses apart.
 */
class ArgumentActivity : AppCompatActivity(),  JsonResultInterface {

    /**
     * Replaced by each getAllComment response and kept in reversed order, newest section first
     * relative to the server list.
     */
    var chatList: ArrayList<CommentListPojo> = ArrayList()
    /**
     * Comment targeted by the last reply, like, delete or edit action; set before the request and
     * read by the matching response branch.
     */
    lateinit var commentListPojo: CommentListPojo
    /**
     * Reply targeted by the last like, delete or edit action on a reply. replyComment does not set
     * it, so addReply never reads it.
     */
    lateinit var reply: Reply
    /**
     * Created only by the getAllComment branch, with one section per top-level comment keyed by
     * that comment's id; the add, remove and notify calls elsewhere all work on this instance.
     */
    lateinit var sectionAdapter: SectionedRecyclerViewAdapter
    /**
     * Argument read from the intent in onCreate; its id goes into every request this screen sends.
     */
    lateinit var pojo: ArgumentListPojo
    /**
     * New text of a pending edit, kept until the updateComment or updateReply response writes it
     * into the model, then reset to empty.
     */
    var text: String = ""
    /**
     * Seeded from followingCount when details load, then moved up or down by one locally on each
     * follow tap.
     */
    var followersValue : Int = 0

    /**
     * Filled by the ArgumentListById response; all reads use data[0] as the argument being shown.
     */
    lateinit var argumentPojo: ArgumentPojo
    lateinit var commentsAdapter: CommentsAdapter
    /**
     * The bundle and parcelable are force-unwrapped, so launching without them throws here. The
     * comments request and the details request are sent one after the other, and their responses
     * may arrive in either order.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_argument)
        ButterKnife.bind(this)
        GlobalFunction.setToolbar(this, Commons.ARGUMENT)
        val bundle = intent.getBundleExtra(Commons.BUNDLE)
        pojo = bundle!!.getParcelable<ArgumentListPojo>(Commons.VIEWID)!!
        getArgumentComments()
        MyApplication.instance!!.getApiRequest().getArgumentListById(pojo.id.toString(), GlobalFunction.getUserId(this), this, this, RequestCode.ArgumentListById)
    }
    private fun getArgumentComments() {
        MyApplication.instance!!.getApiRequest().getAllCommentsFromApi(this, this, RequestCode.getAllComment, AppUrl.getAllComment(pojo.id!!), false)
    }

    /**
     * ButterKnife routes taps on all five listed ids here; ids without a branch in the when block
     * do nothing.
     */
    @OnClick(R.id.btn_live_docket_view, R.id.bt_plaintiff_vote, R.id.bt_defendant_vote, R.id.btn_submit, R.id.btn_report_abuse)
    fun onViewsClick(view: View) {
        // Follow and vote read the loaded details, so a tap before they arrive does nothing.
        if (view.id != R.id.btn_submit && !::argumentPojo.isInitialized) return
        when (view.id) {
            // The button label, flag and count change at once, before the server answers. For
            // example, followingCount 5 followed by one tap gives followersValue 6, and " 6
            // Followers" is shown once AddFollowers reports success.
            R.id.btn_live_docket_view -> {

                // Toggle following state and update the button label
                if (argumentPojo.data!![0].followOrnot == true)
                {
                    followOrNot(Commons.UNFOLLOW)
                    val followBtn = findViewById<Button>(R.id.btn_live_docket_view)
                    followBtn.setText(Commons.FOLLOW)
                    argumentPojo.data!![0].followOrnot  = false
                    followersValue --
                }
                else
                {
                    argumentPojo.data!![0].followOrnot  = true
                    followOrNot(Commons.FOLLOW)
                    val followBtn = findViewById<Button>(R.id.btn_live_docket_view)
                    followBtn.setText(Commons.UNFOLLOW)
                    followersValue ++

                }

            }
            // The count shown is plaintiffVotes + 1 from the loaded snapshot, e.g. 3 becomes "4",
            // and the vote button is hidden so the same side cannot be tapped again on this
            // screen.
            R.id.bt_plaintiff_vote -> {
                GlobalApiCalls(this, this).addVoteApi(pojo.id!!, Commons.PLAINTIFF)
                val plaintiffCheckIcon = findViewById<FontAwesome>(R.id.fa_check_icon)
                val plaintiffVoteButton = findViewById<Button>(R.id.bt_plaintiff_vote)
                val plaintiffVoteCount = findViewById<TextView>(R.id.tv_plaintiff_votes_count)
                updateVoteView(plaintiffCheckIcon, plaintiffVoteButton, argumentPojo.data!![0].plaintiffVotes!!.plus(1), plaintiffVoteCount)
            }
            // Mirrors the plaintiff branch with the defendant views and defendantVotes + 1.
            R.id.bt_defendant_vote -> {
                GlobalApiCalls(this, this).addVoteApi(pojo.id!!, Commons.DEFENDANT)
                val defendantCheckIcon = findViewById<FontAwesome>(R.id.fa_defendant_check_icon)
                val defendantVoteButton = findViewById<Button>(R.id.bt_defendant_vote)
                val defendantVoteCount = findViewById<TextView>(R.id.tv_defendant_votes_count)
                updateVoteView(defendantCheckIcon, defendantVoteButton, argumentPojo.data!![0].defendantVotes!!.plus(1), defendantVoteCount)
            }
            // The text field is not cleared here; the addComment response clears it.
            R.id.btn_submit -> if (isValidate()) {
                val commentEditText = findViewById<EditText>(R.id.et_comments)
                addCommentOnServer(commentEditText.text.toString())
            }

        }

    }

    /**
     * Only an empty string is rejected, so a comment made of spaces passes and is sent.
     */
    private fun isValidate(): Boolean {
        val commentEditText = findViewById<EditText>(R.id.et_comments)

        if (commentEditText.text.toString().length == 0) {
            AlertDialogs.getToastMessage("Please write a comment first")
            return false
        }
        return true
    }

    /**
     * Swaps the vote button for the check icon and writes the new count, without waiting for the
     * server.
     */
    private fun updateVoteView(fontAwesome: FontAwesome, btn: Button, value: Int, tv: TextView) {
        fontAwesome.setVisibility(View.VISIBLE)
        btn.visibility = View.GONE
        tv.text = value.toString()

    }

    /**
     * obj is cast to the type each request code returns; a response of another type would throw
     * ClassCastException on the cast.
     */
    @SuppressLint("SetTextI18n")
    override fun JsonResultSuccess(obj: Any, requestCode: RequestCode) {
        when (requestCode) {
            RequestCode.ArgumentListById -> {
                argumentPojo = obj as ArgumentPojo
                 // The guard in onViewsClick blocks follow taps until this line has run, so the
                 // local follow arithmetic always starts from this value.
                 followersValue = argumentPojo.data!![0].followingCount!!
                val category = findViewById<TextView>(R.id.tv_category)
                category.text = argumentPojo.data!![0].category
                var tags = findViewById<TextView>(R.id.tv_tags)
                // Only the first tag is shown; an empty tags list shows none.
                tags.text = argumentPojo.data!![0].tags!!.firstOrNull()
                var plaintiffName = findViewById<TextView>(R.id.tv_plaintiff_name)
                plaintiffName.text =  argumentPojo.data!![0].plaintiff!!.userName
                var followers = findViewById<TextView>(R.id.tv_live_docket_followers)
                followers.text =" " + followersValue + " Followers"
                var votes = findViewById<TextView>(R.id.tv_live_docket_votes)
                votes.text =" " +argumentPojo.data!![0].totalVotes!!+ " Votes "
                var comments = findViewById<TextView>(R.id.tv_live_docket_comments)
                comments.text = " " +argumentPojo.data!![0].commentCount!!+ " Comments "
                var plaintiffDescription = findViewById<TextView>(R.id.tv_plaintiff_description)
                plaintiffDescription.text = argumentPojo.data!![0].title


                // Only the expired case changes the time text; otherwise the layout's own text
                // stays.
                if (argumentPojo.data!![0].expired == true)
                {
                    val timeLeft = findViewById<TextView>(R.id.tv__time_remaining)
                    timeLeft.text = "Expired"
                }

                if (argumentPojo.data!![0].followOrnot == true) {
                    val followBtn = findViewById<Button>(R.id.btn_live_docket_view)
                    followBtn.setText(Commons.UNFOLLOW)
                }

                // voteOrnot is force-unwrapped. If the user has voted, check icons and counts are
                // shown; the defendant side is touched only when the defendant userName is not
                // empty, the same test that reveals the defendant views below.
                if (argumentPojo.data!![0].voteOrnot!!) {
                    val plaintiffCheckIcon = findViewById<FontAwesome>(R.id.fa_check_icon)
                    plaintiffCheckIcon.setVisibility(View.VISIBLE)

                    val plaintiffVoteCount = findViewById<TextView>(R.id.tv_plaintiff_votes_count)
                    plaintiffVoteCount.text = argumentPojo.data!![0].plaintiffVotes.toString()


                    if (argumentPojo.data!![0].defendant!!.userName != "") {
                        val defendantCheckIcon = findViewById<FontAwesome>(R.id.fa_defendant_check_icon)
                        defendantCheckIcon.setVisibility(View.VISIBLE)

                        val defendantVoteCount = findViewById<TextView>(R.id.tv_defendant_votes_count)
                        defendantVoteCount.text = argumentPojo.data!![0].defendantVotes.toString()


                    }
                }
                else
                {
                    val plaintiffCheckIcon = findViewById<FontAwesome>(R.id.fa_check_icon)
                    plaintiffCheckIcon.setVisibility(View.GONE)

                    val plaintiffVoteButton = findViewById<Button>(R.id.bt_plaintiff_vote)
                    plaintiffVoteButton.visibility = View.VISIBLE


                    if (argumentPojo.data!![0].defendant!!.userName != "") {
                        val defendantCheckIcon = findViewById<FontAwesome>(R.id.fa_defendant_check_icon)
                        defendantCheckIcon.setVisibility(View.GONE)

                        val defendantVoteButton = findViewById<Button>(R.id.bt_defendant_vote)
                        defendantVoteButton.visibility = View.VISIBLE
                    }
                }



                // A null image URL is replaced by "" so the same helper is called either way,
                // always with the plaintiff id.
                if (argumentPojo.data!![0].plaintiffimgurl != null) {
                    GlobalFunction.updateGlideUserImageView(this, findViewById(R.id.iv_plaintiff_profile), argumentPojo.data!![0].plaintiffimgurl, argumentPojo.data!![0].plaintiff!!.id)

                } else {
                    GlobalFunction.updateGlideUserImageView(this, findViewById(R.id.iv_plaintiff_profile), "", argumentPojo.data!![0].plaintiff!!.id)

                }

                // Defendant views are made visible only here, so with an empty defendant userName
                // they keep their layout visibility.
                if (argumentPojo.data!![0].defendant!!.userName != "") {
                    findViewById<CircleImageView>(R.id.iv_defendant_profile).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_defendant_name).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_defendant_description).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.tv_defendant_description).text = argumentPojo.data!![0].defendant_argument
                    findViewById<TextView>(R.id.tv_defendant_name).text = argumentPojo.data!![0].defendant!!.userName

                    if (argumentPojo.data!![0].defendantimgurl != null) {
                        GlobalFunction.updateGlideUserImageView(this, findViewById(R.id.iv_defendant_profile), argumentPojo.data!![0].defendantimgurl, argumentPojo.data!![0].defendant!!.id!!)
                    }
                    else
                    {
                        GlobalFunction.updateGlideUserImageView(this, findViewById(R.id.iv_defendant_profile), "", argumentPojo.data!![0].defendant!!.id!!)
                    }
                }

                // Given the root view so it can reach the media views in this layout.
                val mediaList = ArgumentMediaList(this)
                mediaList.displayMediaList(argumentPojo.data!![0], window.decorView.rootView)

            }

            // Only a reply with errorCode false refreshes the label; otherwise the button text and
            // followersValue keep the change made on the tap.
            RequestCode.AddFollowers ->

                if ((obj as CommonPojo).errorCode == false)  {
                    var followers = findViewById<TextView>(R.id.tv_live_docket_followers)
                    followers.text =" " + followersValue + " Followers"
                }

            RequestCode.AddVotes -> {

                // Only the shown count changes, not followersValue. The value is
                // always totalVotes + 1 from the loaded snapshot. For example, totalVotes 10 shows
                // " 11 Votes ", and further votes still show 11 because argumentPojo is not
                // refreshed.
                val votesValue = argumentPojo.data!![0].totalVotes!!+1
                var votes = findViewById<TextView>(R.id.tv_live_docket_votes)
                votes.text =" " +votesValue+ " Votes "
            }
            // The server list is reversed before sections are built, e.g. [A, B, C] becomes
            // sections C, B, A. A new adapter is created each time, so a repeat load replaces the
            // whole thread.
            RequestCode.getAllComment -> {


                val commentsPojo = obj as CommentsPojo

                chatList = commentsPojo.data!!

                chatList.reverse()
                sectionAdapter = SectionedRecyclerViewAdapter()

                for (i in chatList.indices) {
                    val commentListPojo = chatList[i]
                    val replyList = commentListPojo.replies!!
                    sectionAdapter.addSection(commentListPojo.id, CommentSectionAdapter(commentListPojo, replyList, this, R.layout.reply_comment, this))


                }
                // The layout manager and adapter are set again on every load, attaching the
                // freshly built sectionAdapter.
                findViewById<RecyclerView>(R.id.rv_comment_list).setLayoutManager(LinearLayoutManager(this))
                findViewById<RecyclerView>(R.id.rv_comment_list).setAdapter(sectionAdapter)
                findViewById<RecyclerView>(R.id.rv_comment_list).setHasFixedSize(true)
                findViewById<RecyclerView>(R.id.rv_comment_list).setNestedScrollingEnabled(false)


            }

            RequestCode.addComment -> {
                // The input is cleared only after the server accepts the comment, so a failed send
                // keeps the typed text.
                findViewById<EditText>(R.id.et_comments).setText("")

                val addCommentPojo = obj as AddCommentPojo

                val commentListPojo = addCommentPojo.data!!
                val replyList = commentListPojo.replies!!

                val commentsAdapter = CommentSectionAdapter(commentListPojo, replyList, this, R.layout.reply_comment, this)
                // Before the first getAllComment response there is no list to add to: the comments
                // are fetched again, with the new one. addSection appends, so the new comment goes
                // after all loaded sections.
                if (!::sectionAdapter.isInitialized) return getArgumentComments()
                sectionAdapter.addSection(commentListPojo.id, commentsAdapter)
                sectionAdapter.notifyDataSetChanged()

            }

            // Appends the new reply to the replies list of the comment stored by replyComment,
            // then redraws all sections.
            RequestCode.addReply -> {
                val addReply = obj as AddReplypojo
                commentListPojo.replies!!.add(addReply.data!!)
                sectionAdapter.notifyDataSetChanged()
                println("")

            }

            // Adds the current user's id to the stored comment's likes, creating the list if it is
            // null. No check is made, so a second like adds the same id again.
            RequestCode.likeComment -> {

                if (commentListPojo.likes == null) commentListPojo.likes = ArrayList()
                commentListPojo.likes!!.add(GlobalFunction.getUserId(this))
                sectionAdapter.notifyDataSetChanged()


            }

            // Same as the comment case, on the stored reply's likes list.
            RequestCode.likeReply -> {

                if (reply.likes == null) reply.likes = ArrayList()
                reply.likes!!.add(GlobalFunction.getUserId(this))
                sectionAdapter.notifyDataSetChanged()


            }

            // Removes the section whose tag is the stored comment's id, matching the key used by
            // addSection.
            RequestCode.deleteComment -> {

                sectionAdapter.removeSection(commentListPojo.id)
                sectionAdapter.notifyDataSetChanged()


            }


            // Removes the stored reply object from the replies list of its stored parent comment.
            RequestCode.deleteReply -> {

                commentListPojo.replies!!.remove(reply)
                sectionAdapter.notifyDataSetChanged()


            }


            // Writes the text saved by updateReplyComment into the stored comment, then clears it
            // so a later edit starts empty.
            RequestCode.updateComment -> {
                commentListPojo.commentText = text
                sectionAdapter.notifyDataSetChanged()
                text = ""


            }


            RequestCode.updateReply -> {
                reply.replyText = text
                sectionAdapter.notifyDataSetChanged()
                text = ""

            }

            else -> {
            }

        }

    }

    /**
     * type is either Commons.FOLLOW or Commons.UNFOLLOW in the calls from onViewsClick; the reply
     * is handled in the AddFollowers branch.
     */
    fun followOrNot(type: String) {

        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.ARGUMENTID, pojo.id)
        jsonObject.addProperty(Commons.TYPE, type)
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(this))
        MyApplication.instance!!.getApiRequest().addFollowers(jsonObject, this, this, RequestCode.AddFollowers)


    }
    /**
     * Sends the comment with the argument and user ids; the new comment comes back in the
     * addComment branch.
     */
    private fun addCommentOnServer(comment: String) {

        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.COMMENTTEXT, comment)
        jsonObject.addProperty(Commons.ARGUMENTID, pojo.id)
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(this))
        MyApplication.instance!!.getApiRequest().addCommentApiRequest(this, this, RequestCode.addComment, jsonObject, true)


    }


    /**
     * Opens the dialog with the action type, its target, the parent comment and the starting text.
     */
    fun replyCommentDialog(any: Any, type: String, commentListPojo: CommentListPojo, text: String) {

        ReplyDialogbox(this, type, any, commentListPojo, text).show()
    }

    /**
     * For a reply, the parent is the passed comment and REPLIEDCOMMENTID is the reply id; for a
     * comment, the target is itself the parent and REPLIEDCOMMENTID is "0". In both cases
     * commentListPojo is set so addReply knows where to append.
     */
    fun replyComment(any: Any, type: String, replyText: String, commentListPojo: CommentListPojo) {


        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.REPLYTEXT, replyText)
        jsonObject.addProperty(Commons.ARGUMENTID, pojo.id)
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(this))
        if (type == Commons.REPLY) {

            val reply = any as Reply
            this.commentListPojo = commentListPojo
            jsonObject.addProperty(Commons.PARENTCOMMENTID, commentListPojo.id)
            jsonObject.addProperty(Commons.REPLIEDCOMMENTID, reply.id)
        } else {
            this.commentListPojo = any as CommentListPojo
            jsonObject.addProperty(Commons.PARENTCOMMENTID, this.commentListPojo.id)
            jsonObject.addProperty(Commons.REPLIEDCOMMENTID, "0")
        }

        MyApplication.instance!!.getApiRequest().addReplyApiRequest(this, this, RequestCode.addReply, jsonObject, true)
    }


    /**
     * COMMENTID always comes from the commentListPojo argument. A reply like also stores the reply
     * and sends its id; a comment like sends a fixed REPLYID and the likeComment code.
     */
    public fun likeCommentReply(type: String, any: Any, commentListPojo: CommentListPojo) {

        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.COMMENTID, commentListPojo.id)
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(this))


        if (type == Commons.REPLY) {
            reply = any as Reply
            this.commentListPojo = commentListPojo
            jsonObject.addProperty(Commons.REPLYID, reply.id)
            MyApplication.instance!!.getApiRequest().likeCommentReply(this, this, RequestCode.likeReply, jsonObject, true)

        } else {
            this.commentListPojo = any as CommentListPojo
            jsonObject.addProperty(Commons.REPLYID, "454")
            MyApplication.instance!!.getApiRequest().likeCommentReply(this, this, RequestCode.likeComment, jsonObject, true)

        }


    }


    /**
     * Same split as likeCommentReply: deleting a reply sends its id as REPLYCOMMENTID, deleting a
     * comment sends "0" and the deleteComment code, whose branch removes the whole section.
     */
    fun deleteCommentReply(type: String, any: Any, commentListPojo: CommentListPojo) {
        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.COMMENTID, commentListPojo.id)
        jsonObject.addProperty(Commons.USERID, GlobalFunction.getUserId(this))
        jsonObject.addProperty(Commons.ARGUMENTID, pojo.id)

        if (type == Commons.REPLY) {
            reply = any as Reply
            this.commentListPojo = commentListPojo
            jsonObject.addProperty(Commons.REPLYCOMMENTID, reply.id)
            MyApplication.instance!!.getApiRequest().deleteCommentReply(this, this, RequestCode.deleteReply, jsonObject, true)

        } else {
            this.commentListPojo = any as CommentListPojo
            jsonObject.addProperty(Commons.REPLYCOMMENTID, "0")
            MyApplication.instance!!.getApiRequest().deleteCommentReply(this, this, RequestCode.deleteComment, jsonObject, true)

        }

    }

    /**
     * text is stored before sending because the response does not carry it back. COMMENTID uses
     * the commentListPojo argument in both branches; in the comment branch the stored target is
     * taken from any instead.
     */
    fun updateReplyComment(any: Any, type: String, text: String, commentListPojo: CommentListPojo) {
        this.text = text
        val jsonObject = JsonObject()
        jsonObject.addProperty(Commons.COMMENTTEXT, text)
        jsonObject.addProperty(Commons.COMMENTID, commentListPojo.id)
        if (type == Commons.REPLY) {
            reply = any as Reply
            this.commentListPojo = commentListPojo
            jsonObject.addProperty(Commons.PARENTCOMMENTID, this.commentListPojo.id)
            jsonObject.addProperty(Commons.REPLYID, reply.id)
            MyApplication.instance!!.getApiRequest().updateCommentReply(this, this, RequestCode.updateReply, jsonObject, true)

        } else {
            this.commentListPojo = any as CommentListPojo
            jsonObject.addProperty(Commons.REPLYID, "0")

            MyApplication.instance!!.getApiRequest().updateCommentReply(this, this, RequestCode.updateComment, jsonObject, true)

        }


    }
}
