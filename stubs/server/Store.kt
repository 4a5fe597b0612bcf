// Stand-in for the app's backend (which can't be had): its data and the work of every endpoint, in memory.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val gson = Gson()

internal fun obj(vararg p: Pair<String, Any?>): JsonObject {
    val o = JsonObject()
    for ((k, v) in p) if (v != null) o.add(k, gson.toJsonTree(v))
    return o
}

internal fun ok(msg: String, vararg p: Pair<String, Any?>) = obj("errorCode" to false, "statusMessage" to msg, *p)
internal fun no(msg: String, vararg p: Pair<String, Any?>) = obj("errorCode" to true, "statusMessage" to msg, *p)

private fun JsonObject.s(k: String): String = get(k)?.let { if (it.isJsonNull) "" else if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
private fun JsonObject.strings(k: String): List<String> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
private fun tags(s: String) = s.split(",").map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { listOf(s.trim()) }

class User(val id: String, val username: String, val email: String, val mobileNo: String, val countryCode: String, var password: String, val created: Long) {
    var picture: String? = null
    var cover: String? = null
    val settings = linkedMapOf("facebook_autopost" to false, "searchable" to true, "tribe_autoaccept" to false, "twitter_autopost" to false)
    val following = LinkedHashSet<String>()
    val blockedArgs = LinkedHashSet<String>()
    val blockedUsers = LinkedHashSet<String>()
}

class Arg(val id: String, val title: String, val category: String, val plaintiff: String, val defendant: String, val position: String,
          val evidence: String, val hours: Int, val tags: List<String>, val tribe: String?, val live: Boolean, val individual: Boolean,
          val media: List<List<String>>, val created: Long) {
    var defence: JsonObject? = null
    var declined = false
    val votes = LinkedHashMap<String, String>()
    val followers = LinkedHashSet<String>()
    val comments = ArrayList<Comment>()
    val expires get() = created + hours * 3600000L
    fun allComments() = comments + comments.flatMap { it.replies }
}

class Comment(val id: String, val user: String, var text: String, val time: Long, val replyTo: String = "0") {
    val likes = LinkedHashSet<String>()
    val replies = ArrayList<Comment>()
}

class Tribe(val id: String, var name: String, val owner: String) {
    val members = LinkedHashMap<String, Boolean>()
    fun has(uid: String) = owner == uid || members[uid] == true
}

// kind: "request" / "message" (council notifications) or "pending" (pending activity)
class Note(val id: String, val to: String, val kind: String, val type: String, val title: String, val message: String,
           val from: String, val tribe: Tribe?, val created: Long)

class Store {
    var clock: () -> Long = { System.currentTimeMillis() }
    val users = LinkedHashMap<String, User>()
    val args = LinkedHashMap<String, Arg>()
    val tribes = LinkedHashMap<String, Tribe>()
    val notes = ArrayList<Note>()
    private var seq = 0L

    private fun newId() = "%024x".format(++seq)
    private fun now() = clock()
    private fun date(ms: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))
    private fun expired(a: Arg) = now() >= a.expires

    /** Answers API call [name] with GET path segments [seg] or POST body [b]; null if there is no such endpoint. */
    @Synchronized
    fun call(name: String, seg: List<String>, b: JsonObject): JsonObject? {
        val uid = b.s("userId").ifEmpty { seg.getOrElse(0) { "" } }
        val u = users[uid]
        val n = (seg.getOrNull(1) ?: b.s("pageNavigator")).toIntOrNull() ?: 0
        return when (name) {
            "register" -> {
                val name1 = b.s("userName").trim()
                val email = b.s("email").trim()
                val mobile = b.s("mobileNo").trim()
                when {
                    name1.isEmpty() || b.s("password").isEmpty() || email + mobile == "" -> no("Username, password and an email or mobile number are required")
                    users.values.any { it.username.equals(name1, true) } -> no("This username is already taken")
                    email != "" && users.values.any { it.email.equals(email, true) } -> no("This email is already registered")
                    mobile != "" && users.values.any { it.mobileNo == mobile } -> no("This mobile number is already registered")
                    else -> User(newId(), name1, email, mobile, b.s("countryCode"), b.s("password"), now())
                        .let { users[it.id] = it; ok("Registration successful", "userID" to it.id) }
                }
            }
            "login" -> {
                val key = b.s("user").trim()
                val f = users.values.find { key != "" && (it.email.equals(key, true) || it.mobileNo == key || it.username.equals(key, true)) }
                when {
                    f == null -> no("No account found for $key")
                    f.password != b.s("password") -> no("Incorrect password")
                    else -> ok("Login successful", "userID" to f.id)
                }
            }
            "resetpassword" -> if (b.s("email").isNotBlank() && users.values.any { it.email.equals(b.s("email").trim(), true) })
                ok("Password reset instructions have been sent to ${b.s("email").trim()}") else no("No account found for this email")
            "getuserprofile" -> if (u == null) no("User not found") else ok("User profile", "data" to profile(u))
            "getusersettings" -> if (u == null) no("User not found")
                else ok("User settings", "data" to obj("_id" to u.id, *u.settings.map { it.key to it.value }.toTypedArray()))
            "setusersettings" -> {
                val key = mapOf("tribeRequest" to "tribe_autoaccept", "usersearchable" to "searchable")[b.s("typeSettings")] ?: b.s("typeSettings")
                if (u == null || key !in u.settings) no("Unknown user or setting") else { u.settings[key] = b.s("Value") == "true"; ok("Settings updated") }
            }
            "uploadimage" -> when {
                u == null -> no("User not found")
                b.s("type") == "picture" -> { u.picture = b.s("url"); ok("Profile picture updated", "data" to prof(u)) }
                b.s("type") == "coverPicture" -> { u.cover = b.s("url"); ok("Banner updated", "data" to prof(u)) }
                else -> no("Unknown image type")
            }
            "edituserprofile" -> when {
                u == null -> no("User not found")
                u.password != b.s("currentPassword") -> no("Current password is incorrect")
                b.s("newPassword").isBlank() -> no("Please enter a new password")
                else -> { u.password = b.s("newPassword"); ok("Password updated") }
            }
            "getAllUsers" -> {
                val l = users.values.filter { it.id != uid && it.settings["searchable"] == true && (u == null || it.id !in u.blockedUsers) }
                ok("Users", "totalUsers" to l.size, "data" to l.drop(n).take(15).map {
                    obj("_id" to it.id, "username" to it.username, "profile" to prof(it), "followOrnot" to (u != null && it.id in u.following))
                })
            }
            "getMembers" -> {
                val q = b.s("memberName").trim()
                ok("Members", "data" to users.values.filter { q != "" && it.settings["searchable"] == true && it.username.contains(q, true) }
                    .map { obj("_id" to it.id, "username" to it.username) })
            }
            "followunfollowuser" -> {
                val t = users[b.s("followUserId")]
                when {
                    u == null || t == null || t == u -> no("Unknown user")
                    b.s("type") == "unfollow" -> { u.following -= t.id; ok("You unfollowed ${t.username}") }
                    else -> {
                        if (u.following.add(t.id)) note(t.id, "pending", "follow", "New follower", "${u.username} started following you", u)
                        ok("You are following ${t.username}")
                    }
                }
            }
            "blockUser" -> {
                val t = b.s("blockUserId")
                if (u == null || users[t] == null || t == uid) no("Unknown user") else { u.blockedUsers += t; u.following -= t; ok("User blocked") }
            }
            "argumentblock" -> if (u == null || args[b.s("argumentId")] == null) no("Unknown user or argument")
                else { u.blockedArgs += b.s("argumentId"); ok("Argument blocked") }

            "createargument" -> {
                val d = b.s("defendantUserId")
                val hours = b.s("spatLength").toIntOrNull() ?: 0
                val fail = when {
                    u == null -> "User not found"
                    b.s("title").isBlank() -> "Please enter a title"
                    b.s("category").isBlank() -> "Please choose a category"
                    hours <= 0 -> "Please choose a duration"
                    d != "" && users[d] == null -> "Unknown defendant"
                    d == uid -> "You cannot argue against yourself"
                    d != "" && uid in users[d]!!.blockedUsers -> "${users[d]!!.username} does not accept arguments from you"
                    else -> null
                }
                if (fail != null) obj("errorCode" to false, "statusMessage" to fail) else {
                    val a = Arg(newId(), b.s("title").trim(), b.s("category").trim().lowercase(), uid, d, b.s("plaintiffArgument"),
                        b.s("plaintiffEvidence"), hours, tags(b.s("tags")), b.s("tribe").takeIf { it != "null" && it != "" },
                        b.s("live") != "false", b.s("isIndividual") == "true",
                        listOf(b.strings("imagesArguments"), b.strings("videoArguments"), b.strings("docUopladsArray")), now())
                    args[a.id] = a
                    note(d, "pending", "defence", "New argument", "${u!!.username} started an argument with you: \"${a.title}\"", u)
                    // the app reads errorCode true as success here
                    obj("errorCode" to true, "statusMessage" to "Your argument has been posted", "data" to argJson(a, u))
                }
            }
            "argumentlist" -> {
                val cat = b.s("category").trim().lowercase()
                var l = feed(u).filter { cat == "" || it.category == cat }
                l = when (b.s("timeFrame")) {
                    "trending" -> l.sortedByDescending { it.votes.size + it.followers.size + it.allComments().size }
                    "endingsoonest" -> l.sortedWith(compareBy<Arg>({ expired(it) }, { it.expires }))
                    else -> l
                }
                if (b.s("isLeaderboardEnabled") == "true") l = l.sortedByDescending { it.votes.size }
                list(l, u, 0, n + 10)
            }
            "argumentSearch" -> {
                val q = b.s("text").trim()
                list(feed(u).filter { a ->
                    (listOf(a.title, a.category, a.position, users[a.plaintiff]?.username ?: "", users[a.defendant]?.username ?: "") + a.tags)
                        .any { it.contains(q, true) }
                }, u, 0, n + 10)
            }
            "getfollowingArgument" -> list(feed(u).filter { uid in it.followers }, u, 0, n + 10)
            "searchbyCatName" -> b.s("catName").trim().lowercase().let { c -> list(feed(u).filter { it.category.contains(c) }, u, 0, Int.MAX_VALUE) }
            "getArgumentHistory" -> list(args.values.reversed().filter {
                (it.plaintiff == uid || it.defendant == uid) && (u == null || it.id !in u.blockedArgs)
            }, u, n, 10)
            "argumentlistbyid" -> {
                val a = args[seg.getOrElse(0) { "" }]
                val v = users[seg.getOrElse(1) { "" }]
                if (a == null || !visible(a, v?.id ?: "")) no("Argument not found", "totalArgument" to 0, "data" to emptyList<Any>())
                else ok("Argument", "totalArgument" to 1, "data" to listOf(argJson(a, v)))
            }
            "followunfollowargument" -> {
                val a = args[b.s("argumentId")]
                when {
                    u == null || a == null -> no("Unknown user or argument")
                    b.s("type") == "unfollow" -> { a.followers -= u.id; ok("Argument unfollowed") }
                    else -> { a.followers += u.id; ok("Argument followed") }
                }
            }
            "voteargument" -> {
                val a = args[b.s("argumentId")]
                val side = b.s("position")
                when {
                    u == null || a == null -> no("Unknown user or argument")
                    u.id in a.votes -> no("You have already voted on this argument")
                    expired(a) -> no("Voting has closed on this argument")
                    side != "plaintiff" && (side != "defendant" || a.defendant == "") -> no("Vote for the plaintiff or the defendant")
                    else -> {
                        a.votes[u.id] = side
                        for (t in listOf(a.plaintiff, a.defendant)) note(t, "pending", "vote", "New vote", "${u.username} voted on \"${a.title}\"", u)
                        ok("Your vote has been counted")
                    }
                }
            }
            "allcommentsbyarguments" -> args[seg.getOrElse(0) { "" }]?.let { a -> ok("Comments", "data" to a.comments.map { commentJson(a, it) }) }
                ?: no("Argument not found", "data" to emptyList<Any>())
            "addcomment" -> {
                val a = args[b.s("argumentId")]
                val t = b.s("commentText").trim()
                when {
                    u == null || a == null -> no("Unknown user or argument")
                    t.isEmpty() -> no("Please write a comment first")
                    else -> Comment(newId(), u.id, t, now()).let {
                        a.comments += it
                        for (p in listOf(a.plaintiff, a.defendant)) note(p, "pending", "comment", "New comment", "${u.username} commented on \"${a.title}\"", u)
                        ok("Comment added", "data" to commentJson(a, it))
                    }
                }
            }
            "replycomment" -> {
                val c = find(b.s("parentCommentId"), "")?.second
                val t = b.s("replyText").trim()
                when {
                    u == null || c == null -> no("Unknown user or comment")
                    t.isEmpty() -> no("Please write a reply first")
                    else -> Comment(newId(), u.id, t, now(), b.s("repliedCommentId").ifEmpty { "0" }).let {
                        c.replies += it
                        note(c.user, "pending", "reply", "New reply", "${u.username} replied to your comment", u)
                        ok("Reply added", "data" to replyJson(it))
                    }
                }
            }
            "likeunlike" -> {
                val f = find(b.s("commentId"), b.s("replyId"))
                val c = f?.third ?: f?.second
                when {
                    u == null || c == null -> no("Unknown user or comment")
                    c.likes.remove(u.id) -> ok("Unliked")
                    else -> { c.likes += u.id; ok("Liked") }
                }
            }
            "updatecomment", "deletecomment" -> {
                val rid = b.s(if (name == "updatecomment") "replyId" else "replyCommentId")
                val f = find(b.s("commentId"), rid)
                val c = if (rid == "" || rid == "0") f?.second else f?.third
                val t = b.s("commentText").trim()
                when {
                    c == null -> no("Comment not found")
                    b.has("userId") && c.user != uid -> no("You can only change your own comments")
                    name == "deletecomment" -> {
                        if (c == f!!.second) f.first.comments -= c else f.second.replies -= c
                        ok("Comment deleted")
                    }
                    t.isEmpty() -> no("Please write a comment first")
                    else -> { c.text = t; ok("Comment updated") }
                }
            }

            "mytribes" -> ok("My councils", "data" to tribes.values.filter { it.owner == uid }.map { tribeJson(it) })
            "tribesiamin" -> ok("Councils I'm in", "data" to tribes.values.filter { it.members[uid] == true }.map { tribeJson(it) })
            "councilcreate" -> {
                val cn = b.s("councilName").trim()
                if (u == null || cn.isEmpty()) no("Please enter a council name") else {
                    val t = Tribe(newId(), cn, u.id)
                    tribes[t.id] = t
                    for (m in b.s("tribeMembers").split(",")) users.values.find { it.username.equals(m.trim(), true) }?.let { invite(t, it, u) }
                    ok("Council created")
                }
            }
            "addroster" -> {
                val t = tribes[b.s("tribeId")]
                val m = users[b.s("assignUserId")]
                when {
                    u == null || t == null || m == null -> no("Unknown council or user")
                    t.owner != uid -> no("Only the council's owner can add members")
                    m.id == t.owner || m.id in t.members -> no("${m.username} is already in this council")
                    else -> { invite(t, m, u); ok("${m.username} added", "memberInfo" to listOf(memberJson(t, m.id))) }
                }
            }
            "editcouncil" -> {
                val t = tribes[b.s("tribeId")]
                when {
                    t == null -> no("Council not found")
                    b.s("councilName").isBlank() -> no("Please enter a council name")
                    b.has("userId") && t.owner != uid -> no("Only the council's owner can edit it")
                    else -> { t.name = b.s("councilName").trim(); ok("Council updated") }
                }
            }
            "deletecouncil" -> {
                val t = tribes[b.s("tribeId")]
                if (t == null || t.owner != uid) no("Only the council's owner can disband it")
                else { tribes.remove(t.id); notes.removeIf { it.kind == "request" && it.tribe == t }; ok("Council disbanded") }
            }
            "removecouncilmember", "leavecouncil" -> {
                val t = tribes[b.s("tribeId")]
                if (t == null || t.members.remove(uid) == null) no("Not a member of this council") else {
                    notes.removeIf { it.kind == "request" && it.tribe == t && it.to == uid }
                    if (name == "leavecouncil") note(t.owner, "pending", "council", "Council member left", "${u!!.username} left ${t.name}", u)
                    ok(if (name == "leavecouncil") "You left ${t.name}" else "Member removed")
                }
            }
            "getCouncils" -> ok("Councils", "data" to obj(
                "tribeRequests" to notes.filter { it.to == uid && it.kind == "request" }.map { noteJson(it) },
                "tribeMessage" to notes.filter { it.to == uid && it.kind == "message" }.groupBy { it.tribe!! }.map { (t, l) ->
                    obj("_id" to t.id, "tribeId" to t.id, "tribe_id" to t.id, "tribeName" to t.name, "messages" to l.map { noteJson(it) })
                }))
            "acceptdeclinetriberequest" -> {
                val r = notes.find { it.id == b.s("messageId") && it.to == uid && it.kind == "request" }
                val t = r?.tribe
                if (u == null || t == null || tribes[t.id] == null) no("Council request not found") else {
                    notes -= r
                    if (b.s("requestType") == "accept") {
                        t.members[uid] = true
                        note(t.owner, "pending", "council", "Council request accepted", "${u.username} joined ${t.name}", u)
                        ok("You joined ${t.name}")
                    } else { t.members.remove(uid); ok("Council request declined") }
                }
            }
            "removetribemessage" -> if (notes.removeIf { it.id == b.s("messageId") && it.to == uid && it.kind == "message" })
                ok("Message removed") else no("Message not found")
            "getPendingActivities" -> ok("Pending activities", "data" to notes.filter { it.to == uid && it.kind == "pending" }.reversed().map { noteJson(it) })
            "updatePendingActivityStatus" -> if (notes.removeIf { it.id == b.s("id") && it.to == uid && it.kind == "pending" })
                ok("Activity updated") else no("Activity not found")

            "getDefenses" -> list(args.values.reversed().filter {
                it.defendant == uid && it.defence == null && !it.declined && (u == null || it.plaintiff !in u.blockedUsers)
            }, u, 0, Int.MAX_VALUE)
            "acceptDefense", "defensesDecline", "defensesBlockUser" -> {
                val a = args[b.s("argumentId")]?.takeIf { it.defendant == uid && it.defence == null && !it.declined }
                when {
                    u == null || a == null -> no("No open defence for this argument")
                    name == "acceptDefense" && b.s("position").isBlank() -> no("Please describe your position!")
                    name == "acceptDefense" -> {
                        a.defence = b
                        note(a.plaintiff, "pending", "defence", "Defence accepted", "${u.username} accepted your argument \"${a.title}\"", u)
                        ok("Defence accepted")
                    }
                    else -> {
                        a.declined = true
                        note(a.plaintiff, "pending", "defence", "Defence declined", "${u.username} declined your argument \"${a.title}\"", u)
                        if (name == "defensesDecline") ok("Defence declined")
                        else { u.blockedUsers += b.s("blockUserId").ifEmpty { a.plaintiff }; u.following -= a.plaintiff; ok("User blocked") }
                    }
                }
            }
            else -> null
        }
    }

    private fun visible(a: Arg, uid: String) = a.live || a.tribe == null || uid == a.plaintiff || uid == a.defendant ||
        tribes.values.any { it.name == a.tribe && it.has(a.plaintiff) && it.has(uid) }

    // newest first, without what the user blocked or may not see
    private fun feed(u: User?) = args.values.reversed().filter { a ->
        visible(a, u?.id ?: "") && (u == null || (a.id !in u.blockedArgs && a.plaintiff !in u.blockedUsers && a.defendant !in u.blockedUsers))
    }

    private fun list(l: List<Arg>, u: User?, from: Int, count: Int) =
        ok("${l.size} arguments", "totalArgument" to l.size, "data" to l.drop(from).take(count).map { argJson(it, u) })

    private fun find(cid: String, rid: String): Triple<Arg, Comment, Comment?>? {
        for (a in args.values) for (c in a.comments) if (c.id == cid) return Triple(a, c, c.replies.find { it.id == rid })
        return null
    }

    private fun note(to: String, kind: String, type: String, title: String, msg: String, from: User, tribe: Tribe? = null) {
        if (to != from.id && users.containsKey(to)) notes += Note(newId(), to, kind, type, title, msg, from.username, tribe, now())
    }

    private fun invite(t: Tribe, m: User, by: User) {
        if (m.id == t.owner || m.id in t.members) return
        val auto = m.settings["tribe_autoaccept"] == true
        t.members[m.id] = auto
        if (!auto) note(m.id, "request", "request", "Council request", "${by.username} invited you to the council ${t.name}", by, t)
        note(m.id, "message", "message", "Added to a council", "${by.username} added you to the council ${t.name}", by, t)
    }

    private fun who(u: User?) = obj("_id" to (u?.id ?: ""), "username" to (u?.username ?: ""))
    private fun prof(u: User) = obj("picture" to u.picture, "coverPicture" to u.cover)

    private fun argJson(a: Arg, u: User?): JsonObject {
        val p = users[a.plaintiff]
        val d = users[a.defendant]
        val def = a.defence ?: JsonObject()
        val pv = a.votes.values.count { it == "plaintiff" }
        return obj("_id" to a.id, "title" to a.title, "category" to a.category, "plaintiff" to who(p), "defendant" to who(d),
            "plaintiff_argument" to a.position, "plaintiff_evidence" to a.evidence, "defendant_argument" to def.s("position"),
            "defendant_evidence" to def.s("evidence"), "defendant_tags" to a.defence?.let { tags(it.s("tags")) },
            "spat_length" to a.hours.toString(), "tags" to a.tags, "tribe" to a.tribe, "timeStamp" to date(a.created),
            "created" to date(a.created), "expires" to date(a.expires), "expired" to expired(a), "live" to a.live,
            "isIndividual" to a.individual, "block" to (u != null && a.id in u.blockedArgs), "declined" to a.declined,
            "total_votes" to a.votes.size, "plaintiff_votes" to pv, "defendant_votes" to a.votes.size - pv,
            "following_count" to a.followers.size, "comment_count" to a.allComments().size,
            "followOrnot" to (u != null && u.id in a.followers), "voteOrnot" to (u != null && u.id in a.votes), "vote" to u?.let { a.votes[it.id] },
            "plaintiffimgurl" to p?.picture, "defendantimgurl" to d?.picture,
            "imagesArguments" to a.media[0], "videoArguments" to a.media[1], "docUopladsArray" to a.media[2],
            "defendant_imagesArguments" to def.strings("imagesArguments"), "defendant_videoArguments" to def.strings("videoArguments"),
            "defendant_docUopladsArray" to def.strings("docUopladsArray"), "titleTag" to emptyList<Any>(), "defendant_titleTag" to emptyList<Any>())
    }

    private fun commentJson(a: Arg, c: Comment) = obj("_id" to c.id, "argumentId" to a.id, "commentText" to c.text, "commenterId" to c.user,
        "datePosted" to date(c.time), "depth" to 0, "parent" to "0", "imgurl" to (users[c.user]?.picture ?: ""),
        "username" to users[c.user]?.username, "likes" to c.likes, "replies" to c.replies.map { replyJson(it) })

    private fun replyJson(r: Comment) = obj("_id" to r.id, "replyText" to r.text, "replyOwner" to r.user, "repliedCommentId" to r.replyTo,
        "datePosted" to date(r.time), "imgurl" to (users[r.user]?.picture ?: ""), "username" to users[r.user]?.username, "likes" to r.likes)

    private fun memberJson(t: Tribe, id: String) = users[id].let {
        obj("id" to id, "approved" to t.members[id], "username" to it?.username, "picture" to it?.picture, "imgurl" to it?.picture)
    }

    private fun tribeJson(t: Tribe) = obj("_id" to t.id, "tribeName" to t.name, "tribeOwner" to t.owner, "tribeMembers" to t.members.keys.map { memberJson(t, it) })

    private fun noteJson(n: Note) = obj("_id" to n.id, "message_title" to n.title, "message" to n.message, "message_from" to n.from,
        "message_type" to n.type, "created" to date(n.created), "tribe_id" to n.tribe?.id, "tribeId" to n.tribe?.id, "tribeName" to n.tribe?.name)

    private fun profile(u: User): JsonObject {
        val mine = args.values.filter { it.plaintiff == u.id || it.defendant == u.id }
        val asDefendant = mine.filter { it.defendant == u.id }
        // > 0 won, < 0 lost, 0 tied, for the side u argued
        fun res(a: Arg) = a.votes.values.count { it == "plaintiff" }.compareTo(a.votes.values.count { it == "defendant" }) * (if (a.plaintiff == u.id) 1 else -1)
        val decided = mine.filter { it.defendant != "" && !it.declined && expired(it) }
        return obj("_id" to u.id, "createdAt" to date(u.created), "username" to u.username, "email" to u.email, "mobileNo" to u.mobileNo,
            "countryCode" to u.countryCode, "role" to "user", "spats_initiated" to mine.count { it.plaintiff == u.id }, "total_spats" to mine.size,
            "spats_defended" to asDefendant.count { it.defence != null }, "spats_declined" to asDefendant.count { it.declined },
            "spats_successfully_defended" to decided.count { it.defendant == u.id && res(it) > 0 },
            "spats_won" to decided.count { res(it) > 0 }, "spats_lost" to decided.count { res(it) < 0 }, "spats_tied" to decided.count { res(it) == 0 },
            "spats_coin" to 0, "comment_count" to args.values.flatMap { it.allComments() }.count { it.user == u.id },
            "totalvotes" to args.values.count { u.id in it.votes }, "following" to u.following.size,
            "followers" to users.values.count { u.id in it.following }, *u.settings.map { it.key to it.value }.toTypedArray(),
            "following_arguments" to args.values.filter { u.id in it.followers }.map { it.id }, "following_user" to u.following,
            "profile" to prof(u), "status" to obj("idle" to false, "online" to true),
            "votes" to args.values.filter { u.id in it.votes }.map { obj("argument_id" to it.id, "vote" to it.votes[u.id]) },
            "blockArgumentList" to u.blockedArgs, "blockOtherUserList" to u.blockedUsers,
            "blockOwneUserList" to users.values.filter { u.id in it.blockedUsers }.map { it.id }, "commentPending" to emptyList<Any>(),
            "messages" to notes.filter { it.to == u.id && it.kind == "message" }.map { it.id },
            "tribe_requests" to notes.filter { it.to == u.id && it.kind == "request" }.map { it.id },
            "pending_defenses" to asDefendant.filter { it.defence == null && !it.declined }.map { it.id },
            "tribes_i_own" to tribes.values.filter { it.owner == u.id }.map { it.id },
            "tribes_im_in" to tribes.values.filter { it.members[u.id] == true }.map { it.id })
    }
}
