/*
 * Exercises ArgumentActivity against the test server. Each test creates fresh users, then posts an
 * argument with media and a defence through the server's API. It opens the screen as some user,
 * signing in first, and waits for the screen's asynchronous loads. State is read through visible
 * text and the rows RecyclerView has laid out. Opening a second screen as the same user shows what
 * the server kept. Some tests call JsonResultSuccess directly with edited server answers. Others
 * hold the server's store lock so the screen acts before any answer arrives.
 */
package com.torletor.pozit.activities

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.torletor.pozit.Backend
import com.torletor.pozit.R
import com.torletor.pozit.pojo.AddCommentPojo
import com.torletor.pozit.pojo.ArgumentListPojo
import com.torletor.pozit.pojo.ArgumentPojo
import com.torletor.pozit.pojo.CommentsPojo
import com.torletor.pozit.serverHandler.RequestCode
import com.torletor.pozit.utills.Commons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.PozitServer

@RunWith(RobolectricTestRunner::class)
class ArgumentActivityTest {
    /**
     * seq keeps names distinct within one test instance; the nanoTime part separates instances.
     */
    private var seq = 0
    private lateinit var server: PozitServer
    /**
     * Built from the port the started server uses, so it is only valid after start has run.
     */
    private val media get() = "http://127.0.0.1:${server.port}/pozit/"

    @Before
    fun start() { server = Backend.start() }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A new user: (name, id). */
    private fun user() = ("i5u" + System.nanoTime() % 1000000 + seq++).let { it to Backend.register(it) }

    /** An argument of [p] against [d], as CreateArgumentFragment posts it, which [d] then defends. */
    private fun argument(p: Pair<String, String>, d: Pair<String, String>): String {
        // Posts an argument with two plaintiff media items, an image and a video, plus a 24
        // spatLength. Returns the _id from the answer's data object.
        val id = Backend.post("createargument", "title" to "Pineapple belongs on pizza", "userId" to p.second,
            "defendantUserId" to d.second, "defendantUsername" to d.first, "category" to "World Events",
            "plaintiffArgument" to "It is sweet", "plaintiffEvidence" to "", "spatLength" to "24", "tags" to "food,pizza",
            "tribe" to "null", "live" to true, "isIndividual" to true, "plaintiffCoin" to "null", "block" to false,
            "imagesArguments" to listOf(media + "p.png"), "videoArguments" to listOf(media + "p.mp4"),
            "docUopladsArray" to emptyList<String>()).getAsJsonObject("data").get("_id").asString
        // The defendant accepts with a single image and no video, so the defendant's grid ends up
        // with one item.
        Backend.post("acceptDefense", "userId" to d.second, "position" to "It is not", "evidence" to "", "tags" to "",
            "argumentId" to id, "imagesArguments" to listOf(media + "d.png"), "videoArguments" to emptyList<String>(),
            "docUopladsArray" to emptyList<String>())
        return id
    }

    /** Logs [viewer] in as the app does, then opens the argument as a list row does. */
    private fun open(viewer: Pair<String, String>, id: String): ArgumentActivity {
        // Carries only the id, so everything shown must come from the screen's own fetches.
        val intent = Intent(RuntimeEnvironment.getApplication(), ArgumentActivity::class.java)
            .putExtra(Commons.BUNDLE, Bundle().apply { putParcelable(Commons.VIEWID, ArgumentListPojo().apply { this.id = id }) })
        val controller = Robolectric.buildActivity(ArgumentActivity::class.java, intent)
        // Sign-in happens before setup, so the screen loads as this viewer and shows that viewer's
        // follow and vote state.
        Backend.signIn(viewer.first)
        val a = controller.setup().get()
        // Waits for both loads the tests rely on: the argument's category text and the comment
        // list's adapter.
        Backend.waitUntil { a.text(R.id.tv_category) != "" && a.findViewById<RecyclerView>(R.id.rv_comment_list).adapter != null }
        return a
    }

    private fun ArgumentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun ArgumentActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun ArgumentActivity.tap(id: Int) { findViewById<View>(id).performClick(); idle() }
    /**
     * Reads only rows laid out as child views, so comments scrolled out of the list would not be
     * seen.
     */
    private fun ArgumentActivity.rows() = findViewById<RecyclerView>(R.id.rv_comment_list).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    /**
     * first throws NoSuchElementException when no laid-out row has that text.
     */
    private fun ArgumentActivity.row(text: String) = rows().first { it.findViewById<TextView>(R.id.tv_comments).text == text }
    /** Every row of the comment list as "text:likes". */
    private fun ArgumentActivity.comments() = rows().map {
        it.findViewById<TextView>(R.id.tv_comments).text.toString() + ":" + it.findViewById<TextView>(R.id.tv_comment_like_count).text
    }
    /**
     * Polls until the rows match. The assert repeats the check so a mismatch is reported as a
     * comparison of the two lists.
     */
    private fun ArgumentActivity.waitFor(expected: List<String>) { Backend.waitUntil { comments() == expected }; assertEquals(expected, comments()) }

    /** Types [text] into the open reply dialog and sends it; returns the text the dialog opened with. */
    private fun dialogSend(text: String): String {
        // Takes the most recent dialog, so the edit or reply tap must come right before this call.
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.et_reply_dialog_comment)
        val before = field.text.toString()
        field.setText(text)
        // The send does not drain the looper; callers wait on the rows instead.
        dialog.findViewById<View>(R.id.btn_reply_dialog_send).performClick()
        return before
    }

    @Test
    fun opensWithBothSidesCountsMediaAndExpiry() {
        val p = user(); val d = user(); val id = argument(p, d)
        val a = open(user(), id)
        // The category appears lower-cased, and the tags view shows only the first of food,pizza.
        assertEquals("world events", a.text(R.id.tv_category))
        assertEquals("food", a.text(R.id.tv_tags))
        assertEquals(p.first, a.text(R.id.tv_plaintiff_name))
        assertEquals("Pineapple belongs on pizza", a.text(R.id.tv_plaintiff_description))
        assertTrue(a.shown(R.id.tv_defendant_name) && a.text(R.id.tv_defendant_name).contains(d.first))
        assertEquals("It is not", a.text(R.id.tv_defendant_description))
        // The counters keep the leading and trailing spaces the screen formats them with.
        assertEquals(listOf(" 0 Followers", " 0 Votes ", " 0 Comments "),
            listOf(a.text(R.id.tv_live_docket_followers), a.text(R.id.tv_live_docket_votes), a.text(R.id.tv_live_docket_comments)))
        assertTrue(a.shown(R.id.bt_plaintiff_vote) && a.shown(R.id.bt_defendant_vote) && !a.shown(R.id.fa_check_icon))
        assertTrue(a.shown(R.id.ll_argument_media_plentiff) && a.shown(R.id.ll_argument_media_defendant))
        // Two plaintiff items (p.png and p.mp4) against the defendant's single d.png.
        assertEquals(2, a.findViewById<RecyclerView>(R.id.rv_argument_plentiff_images).adapter!!.itemCount)
        assertEquals(1, a.findViewById<RecyclerView>(R.id.rv_argument_defendant_images).adapter!!.itemCount)
        assertEquals("@" + p.first + ": ", a.text(R.id.tv_plantiff_name))

        // A day later the 24-hour argument has expired and the server refuses a vote.
        val clock = server.store.clock
        // Moves the store's clock 25 hours ahead, past the 24 given as spatLength. finally
        // restores it even when an assert fails.
        server.store.clock = { clock() + 25 * 3600000L }
        try {
            // A new screen reads the argument after the clock moved.
            val late = open(user(), id)
            assertEquals("Expired", late.text(R.id.tv__time_remaining))
            late.tap(R.id.bt_plaintiff_vote)
            Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "Voting has closed on this argument" }
            assertEquals("Voting has closed on this argument", ShadowToast.getTextOfLatestToast())
            // The refused vote leaves the total at zero.
            assertEquals(" 0 Votes ", late.text(R.id.tv_live_docket_votes))
        } finally {
            server.store.clock = clock
        }
    }

    @Test
    fun followThenUnfollowHoldsOnReload() {
        val v = user(); val id = argument(user(), user())
        val a = open(v, id)
        // The button text flips at once; the follower count changes only after the server answers,
        // hence the wait.
        a.tap(R.id.btn_live_docket_view)
        assertEquals(Commons.UNFOLLOW, a.text(R.id.btn_live_docket_view))
        Backend.waitUntil { a.text(R.id.tv_live_docket_followers) == " 1 Followers" }
        assertEquals(" 1 Followers", a.text(R.id.tv_live_docket_followers))

        // A second screen for the same viewer shows the follow was stored on the server.
        val b = open(v, id)
        assertEquals(Commons.UNFOLLOW, b.text(R.id.btn_live_docket_view))
        assertEquals(" 1 Followers", b.text(R.id.tv_live_docket_followers))
        b.tap(R.id.btn_live_docket_view)
        assertEquals(Commons.FOLLOW, b.text(R.id.btn_live_docket_view))
        Backend.waitUntil { b.text(R.id.tv_live_docket_followers) == " 0 Followers" }
        assertEquals(" 0 Followers", b.text(R.id.tv_live_docket_followers))
        // A third load confirms the unfollow was stored too.
        assertEquals(" 0 Followers", open(v, id).text(R.id.tv_live_docket_followers))
    }

    @Test
    fun followVoteAndACommentBeforeTheFirstAnswersCrashNothing() {
        val v = user(); val id = argument(user(), user())
        Backend.signIn(v.first)
        // The comment is added on the server first. Its answer is kept so it can be handed to the
        // screen by hand.
        val comment = Gson().fromJson(Backend.post("addcomment", "commentText" to "Early", "argumentId" to id, "userId" to v.second), AddCommentPojo::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), ArgumentActivity::class.java)
            .putExtra(Commons.BUNDLE, Bundle().apply { putParcelable(Commons.VIEWID, ArgumentListPojo().apply { this.id = id }) })
        // The server answers nothing while its store is held.
        val a = synchronized(server.store) {
            // While the lock is held, setup, the follow and vote taps, and the addComment answer
            // all run before any server reply. None of this may crash the screen.
            Robolectric.buildActivity(ArgumentActivity::class.java, intent).setup().get()
                .apply { for (b in listOf(R.id.btn_live_docket_view, R.id.bt_plaintiff_vote, R.id.bt_defendant_vote)) tap(b) }
                .apply { JsonResultSuccess(comment, RequestCode.addComment) }
        }
        // Once the lock is released, the loads complete and the list settles on the single
        // comment.
        a.waitFor(listOf("Early:0"))
        Backend.waitUntil { a.text(R.id.tv_category) != "" }
        assertTrue(a.shown(R.id.bt_plaintiff_vote) && a.shown(R.id.bt_defendant_vote))
        // The early taps left no follower and no vote, and both vote buttons are still offered.
        assertEquals(listOf(" 0 Followers", " 0 Votes "), listOf(a.text(R.id.tv_live_docket_followers), a.text(R.id.tv_live_docket_votes)))
    }

    @Test
    fun votesForEitherSideHoldOnReload() {
        val v1 = user(); val v2 = user(); val id = argument(user(), user())
        val a = open(v1, id)
        // The tap updates the button, the check icon and the side's count at once; the live total
        // waits for the server.
        a.tap(R.id.bt_plaintiff_vote)
        assertTrue(!a.shown(R.id.bt_plaintiff_vote) && a.shown(R.id.fa_check_icon))
        assertEquals("1", a.text(R.id.tv_plaintiff_votes_count))
        Backend.waitUntil { a.text(R.id.tv_live_docket_votes) == " 1 Votes " }
        assertEquals(" 1 Votes ", a.text(R.id.tv_live_docket_votes))

        val b = open(v2, id)
        b.tap(R.id.bt_defendant_vote)
        assertTrue(!b.shown(R.id.bt_defendant_vote) && b.shown(R.id.fa_defendant_check_icon))
        assertEquals("1", b.text(R.id.tv_defendant_votes_count))
        Backend.waitUntil { b.text(R.id.tv_live_docket_votes) == " 2 Votes " }
        assertEquals(" 2 Votes ", b.text(R.id.tv_live_docket_votes))

        // Reopened as the first voter: a user who voted sees neither vote button, with the check
        // on the side chosen.
        val c = open(v1, id)
        assertTrue(!c.shown(R.id.bt_plaintiff_vote) && !c.shown(R.id.bt_defendant_vote) && c.shown(R.id.fa_check_icon))
        assertEquals(listOf("1", "1", " 2 Votes "),
            listOf(c.text(R.id.tv_plaintiff_votes_count), c.text(R.id.tv_defendant_votes_count), c.text(R.id.tv_live_docket_votes)))
    }

    @Test
    fun commentIsAddedEditedAndDeletedButNotSentEmpty() {
        val v = user(); val id = argument(user(), user())
        val a = open(v, id)
        // Empty text is refused before anything is sent.
        a.tap(R.id.btn_submit)
        assertEquals("Please write a comment first", ShadowToast.getTextOfLatestToast())
        for (text in listOf("Nice one", "Second")) {
            a.findViewById<EditText>(R.id.et_comments).setText(text)
            a.tap(R.id.btn_submit)
            // The field clears once the comment was sent, which makes each send finish before the
            // next begins.
            Backend.waitUntil { a.text(R.id.et_comments) == "" }
        }
        // This screen appends comments in the order sent.
        a.waitFor(listOf("Nice one:0", "Second:0"))

        val b = open(v, id)
        // A fresh load lists the newest comment first.
        b.waitFor(listOf("Second:0", "Nice one:0"))
        assertEquals(" 2 Comments ", b.text(R.id.tv_live_docket_comments))
        // On the viewer's own comment the action slot reads EDIT; on others' it reads REPLY.
        val own = b.row("Nice one").findViewById<TextView>(R.id.tv_edit_comments)
        assertEquals(Commons.EDIT, own.text)
        own.performClick()
        // For an edit, the dialog opens holding the comment's current text.
        assertEquals("Nice one", dialogSend("Nice one, edited"))
        b.waitFor(listOf("Second:0", "Nice one, edited:0"))
        // Deleting the viewer's own comment leaves only the edited one, which a fresh load below
        // confirms.
        b.row("Second").findViewById<View>(R.id.tv_comments_delete).performClick()
        b.waitFor(listOf("Nice one, edited:0"))

        open(v, id).waitFor(listOf("Nice one, edited:0"))
    }

    @Test
    fun replyLikeEditAndDeleteInAThread() {
        val author = user(); val r = user(); val id = argument(user(), user())
        Backend.post("addcomment", "commentText" to "Root", "argumentId" to id, "userId" to author.second)
        val a = open(r, id)
        // Not the viewer's comment, so the action is REPLY and the dialog opens empty.
        val reply = a.row("Root").findViewById<TextView>(R.id.tv_edit_comments)
        assertEquals(Commons.REPLY, reply.text)
        reply.performClick()
        assertEquals("", dialogSend("Agreed"))
        // A reply is listed right under its root comment.
        a.waitFor(listOf("Root:0", "Agreed:0"))

        a.row("Root").findViewById<View>(R.id.iv_comments_vote).performClick()
        a.waitFor(listOf("Root:1", "Agreed:0"))
        a.row("Agreed").findViewById<View>(R.id.iv_comments_vote).performClick()
        a.waitFor(listOf("Root:1", "Agreed:1"))
        // A second tap on a liked comment sends nothing: a user likes a comment only once.
        a.row("Root").findViewById<View>(R.id.iv_comments_vote).performClick()
        // The reply is the viewer's own, so the same slot edits it and the dialog opens with its
        // text.
        a.row("Agreed").findViewById<TextView>(R.id.tv_edit_comments).performClick()
        assertEquals("Agreed", dialogSend("Agreed!"))
        a.waitFor(listOf("Root:1", "Agreed!:1"))

        val b = open(author, id)
        b.waitFor(listOf("Root:1", "Agreed!:1"))
        // Replying from a reply row adds to the same thread, placed after the existing reply.
        b.row("Agreed!").findViewById<View>(R.id.tv_edit_comments).performClick()
        dialogSend("Thanks")
        b.waitFor(listOf("Root:1", "Agreed!:1", "Thanks:0"))
        // The root's author gets no delete on another user's reply in the thread.
        assertTrue(b.row("Agreed!").findViewById<View>(R.id.tv_comments_delete).visibility != View.VISIBLE)

        val c = open(r, id)
        // The reply's own author can delete it, and the later reply stays under the root.
        c.row("Agreed!").findViewById<View>(R.id.tv_comments_delete).performClick()
        c.waitFor(listOf("Root:1", "Thanks:0"))
        open(r, id).waitFor(listOf("Root:1", "Thanks:0"))
    }

    @Test
    fun videoInTheMediaGridPlaysInVideoPlayerActivity() {
        val a = open(user(), argument(user(), user()))
        val grid = a.findViewById<RecyclerView>(R.id.rv_argument_plentiff_images)
        (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<View>(R.id.iv_argument_media_video) }.single().performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
        // The player receives the video's URL as the OBJECT string extra.
        assertEquals(media + "p.mp4", started.getStringExtra(Commons.OBJECT))
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, started).setup().get()
        assertEquals(media + "p.mp4", shadowOf(player.findViewById<VideoView>(R.id.video_player)).videoURIString)
    }

    private fun comment(id: String, by: String) = Backend.post("addcomment", "commentText" to "Root", "argumentId" to id, "userId" to by).getAsJsonObject("data").get("_id").asString
    private fun reply(root: String, text: String, by: String) = Backend.post("replycomment", "parentCommentId" to root, "replyText" to text, "userId" to by).getAsJsonObject("data").get("_id").asString

    @Test
    fun nullOrEmptyListsInTheAnswersCountAsEmpty() {
        val v = user(); val id = argument(user(), user())
        reply(comment(id, v.second), "Agreed", v.second)
        val a = open(v, id)
        // The server answers null for the plaintiff's and the defendant's videos and for the likes, and no tags.
        val arg = Backend.get("argumentlistbyid/$id/${v.second}")
        // Edits a real server answer before handing it to the screen, since the server itself
        // sends filled lists.
        arg.getAsJsonArray("data")[0].asJsonObject.run { add("videoArguments", JsonNull.INSTANCE); add("defendant_videoArguments", JsonNull.INSTANCE); add("tags", JsonArray()) }
        a.JsonResultSuccess(Gson().fromJson(arg, ArgumentPojo::class.java), RequestCode.ArgumentListById)
        assertEquals("", a.text(R.id.tv_tags))
        // With null videos each grid holds just its one image.
        assertEquals(1, a.findViewById<RecyclerView>(R.id.rv_argument_plentiff_images).adapter!!.itemCount)
        assertEquals(1, a.findViewById<RecyclerView>(R.id.rv_argument_defendant_images).adapter!!.itemCount)
        val comments = Backend.get("allcommentsbyarguments/$id")
        // Sets the likes of the root and of its first reply to null. Liking must still work and
        // count up from zero.
        comments.getAsJsonArray("data")[0].asJsonObject.run { add("likes", JsonNull.INSTANCE); getAsJsonArray("replies")[0].asJsonObject.add("likes", JsonNull.INSTANCE) }
        a.JsonResultSuccess(Gson().fromJson(comments, CommentsPojo::class.java), RequestCode.getAllComment)
        a.waitFor(listOf("Root:0", "Agreed:0"))
        a.row("Root").findViewById<View>(R.id.iv_comments_vote).performClick()
        a.waitFor(listOf("Root:1", "Agreed:0"))
        a.row("Agreed").findViewById<View>(R.id.iv_comments_vote).performClick()
        a.waitFor(listOf("Root:1", "Agreed:1"))
    }

    @Test
    fun likeOnAReusedReplyRowActsOnTheReplyShown() {
        val me = user(); val other = user(); val id = argument(user(), user())
        val root = comment(id, other.second)
        reply(root, "Mine", me.second)
        // The viewer likes Theirs on the server beforehand, so Theirs starts at 1.
        Backend.post("likeunlike", "commentId" to root, "replyId" to reply(root, "Theirs", other.second), "userId" to me.second)
        val a = open(me, id)
        a.waitFor(listOf("Root:0", "Mine:0", "Theirs:1"))
        // Deleting "Mine" hands its row to "Theirs", which this user already liked: a tap sends nothing.
        a.row("Mine").findViewById<View>(R.id.tv_comments_delete).performClick()
        a.waitFor(listOf("Root:0", "Theirs:1"))
        a.row("Theirs").findViewById<View>(R.id.iv_comments_vote).performClick()
        // Waits until no dialog is showing. The reload then shows the count stayed at 1, so the
        // tap sent no like.
        Backend.waitUntil { ShadowDialog.getLatestDialog()?.isShowing != true }
        open(me, id).waitFor(listOf("Root:0", "Theirs:1"))
    }
}
