/*
 * Client of the shared calendar spaces (/api/calendar/spaces). Reads return one page: the spaces
 * the user belongs to or is invited to, and for the selected space its notes, tasks, revisions
 * and change counter (seq). Every write is a command {action, ...} wrapped by [envelope] and
 * posted by [send]; the server answers errors with the codes conflict, limit, exists, archived,
 * invalid and unavailable.
 */
package app.renvatia.net

import android.content.Context
import android.net.Uri
import org.json.JSONObject

object SharedCalendarApi {
    data class Member(val userId: String, val handle: String, val role: String, val status: String)

    data class Space(
        val id: String, val name: String, val kind: String, val role: String?, val status: String,
        val version: Int, val ownershipVersion: Int, val members: List<Member>,
    )

    /** A note or event; [recurrence] is "weekly"/"monthly"/null, [exceptions] the skipped dates. */
    data class Note(
        val id: String, val spaceId: String, val title: String, val startsOn: String,
        val visibility: String, val recurrence: String?, val exceptions: List<String>, val version: Int,
    ) {
        fun json(): JSONObject = JSONObject().put("id", id).put("spaceId", spaceId).put("title", title)
            .put("startsOn", startsOn).put("visibility", visibility).put("recurrence", recurrence ?: JSONObject.NULL)

        /** Dates from [from] to [to] (inclusive) on which the note falls, less its exceptions. */
        fun occurrences(from: java.time.LocalDate, to: java.time.LocalDate): List<String> {
            val start = java.time.LocalDate.parse(startsOn)
            var d = start
            var n = 0L
            val out = mutableListOf<String>()
            while (!d.isAfter(to)) {
                if (!d.isBefore(from) && d.toString() !in exceptions) out += d.toString()
                d = when (recurrence) { "weekly" -> d.plusWeeks(1); "monthly" -> start.plusMonths(++n); "daily" -> d.plusDays(1); else -> return out }
            }
            return out
        }

        companion object {
            fun of(j: JSONObject) = Note(
                j.optString("id"), j.optString("spaceId"), j.optString("title"), j.optString("startsOn"),
                j.optString("visibility", "shared"), j.stringOrNull("recurrence"),
                j.optJSONArray("exceptions")?.let { a -> List(a.length()) { a.getString(it) } } ?: emptyList(),
                j.optInt("version"),
            )
        }
    }

    /** A shared task; [bucket] is "open" or "done", [repeat] "daily"/"weekly"/null. */
    data class Task(val id: String, val title: String, val bucket: String, val repeat: String?, val dueOn: String?, val version: Int) {
        fun complete(done: Boolean): JSONObject =
            JSONObject().put("action", "task.complete").put("id", id).put("version", version).put("done", done)
    }

    data class ListItem(val id: String, val name: String, val done: Boolean)
    data class ShoppingList(val id: String, val name: String, val items: List<ListItem>, val version: Int)
    data class Wish(val id: String, val title: String, val version: Int)
    data class Deposit(val id: String, val amountMinor: Long)

    /** A savings goal; what is saved is the sum of its deposits. */
    data class Saving(val id: String, val title: String, val goalMinor: Long, val deposits: List<Deposit>, val version: Int) {
        val savedMinor: Long get() = deposits.sumOf { it.amountMinor }
    }

    data class Page(
        val spaces: List<Space> = emptyList(), val seq: Long = 0, val notes: List<Note> = emptyList(),
        val tasks: List<Task> = emptyList(), val revisions: List<JSONObject> = emptyList(),
        val lists: List<ShoppingList> = emptyList(), val wishes: List<Wish> = emptyList(), val savings: List<Saving> = emptyList(),
        val money: List<SharedFinanceApi.Money> = emptyList(), val bills: List<SharedFinanceApi.Bill> = emptyList(),
        val trips: List<SharedPlannerApi.Trip> = emptyList(),
    )

    fun envelope(spaceId: String?, cmd: JSONObject): JSONObject =
        JSONObject().put("space", spaceId ?: JSONObject.NULL).put("command", cmd)

    suspend fun send(ctx: Context, envelope: JSONObject, owner: String? = RenvaTiaAuth.userId(ctx)): JSONObject =
        sendEnvelope(ctx, owner, envelope)

    /** The page for [space] (null: the list of spaces only); [id] asks for that note's revisions too. */
    suspend fun read(ctx: Context, space: String?, id: String? = null): Page {
        val q = Uri.Builder().apply {
            space?.let { appendQueryParameter("space", it) }
            id?.let { appendQueryParameter("id", it) }
        }.build().encodedQuery
        val j = ApiClient.get(ctx, "/api/calendar/spaces" + (q?.let { "?$it" } ?: ""))
        return Page(
            j.objects("spaces").map { s ->
                Space(
                    s.optString("id"), s.optString("name"), s.optString("kind"), s.stringOrNull("role"),
                    s.optString("status"), s.optInt("version"), s.optInt("ownershipVersion"),
                    s.objects("members").map { Member(it.optString("userId"), it.optString("handle"), it.optString("role"), it.optString("status")) },
                )
            },
            j.optLong("seq"),
            j.objects("notes").map(Note::of),
            j.objects("tasks").map {
                Task(it.optString("id"), it.optString("title"), it.optString("bucket", "open"), it.stringOrNull("repeat"), it.stringOrNull("dueOn"), it.optInt("version"))
            },
            j.objects("revisions"),
            j.objects("lists").map { l ->
                ShoppingList(l.optString("id"), l.optString("name"), l.objects("items").map { ListItem(it.optString("id"), it.optString("name"), it.optBoolean("done")) }, l.optInt("version"))
            },
            j.objects("wishes").map { Wish(it.optString("id"), it.optString("title"), it.optInt("version")) },
            j.objects("savings").map { v ->
                Saving(v.optString("id"), v.optString("title"), v.optLong("goalMinor"), v.objects("deposits").map { Deposit(it.optString("id"), it.optLong("amountMinor")) }, v.optInt("version"))
            },
            j.objects("money").map(SharedFinanceApi.Money::of),
            j.objects("bills").map { SharedFinanceApi.Bill(SharedFinanceApi.Money.of(it), it.objects("claims")) },
            j.objects("trips").map { SharedPlannerApi.Trip(it.optString("id"), it.optString("title"), it.optString("startsOn"), it.optInt("version")) },
        )
    }

    /** Whether [space] changed since [seq] (the 15 s poll asks this before a full reload). */
    suspend fun changed(ctx: Context, space: String, seq: Long): Boolean =
        ApiClient.get(ctx, "/api/calendar/spaces/${Uri.encode(space)}/changed?seq=$seq").optBoolean("changed", true)
}

/** Shared money: entries and bills (with claims of what each member paid); amounts in minor units. */
object SharedFinanceApi {
    data class Money(val id: String, val title: String, val amountMinor: Long, val status: String, val version: Int) {
        companion object {
            fun of(j: JSONObject) = Money(j.optString("id"), j.optString("title"), j.optLong("amountMinor"), j.optString("status"), j.optInt("version"))
        }
    }

    data class Bill(val money: Money, val claims: List<JSONObject>)

    /** "12.50" → 1250; null when the text is no positive amount with at most two decimals. */
    fun amountMinor(text: String): Long? =
        text.trim().toBigDecimalOrNull()?.takeIf { it.signum() > 0 && it.scale() <= 2 }?.movePointRight(2)?.toLong()
}

/** Notes written while the space could not be reached, kept per account until sent. */
object SharedCalendarDrafts {
    data class Draft(val note: SharedCalendarApi.Note)

    private fun prefs(ctx: Context) = ctx.getSharedPreferences("shared_calendar_drafts", Context.MODE_PRIVATE)

    fun list(ctx: Context): List<Draft> {
        val owner = RenvaTiaAuth.userId(ctx) ?: return emptyList()
        return prefs(ctx).all.filterKeys { it.startsWith("$owner/") }.values
            .map { Draft(SharedCalendarApi.Note.of(JSONObject(it as String))) }
    }

    fun save(ctx: Context, note: SharedCalendarApi.Note) {
        val owner = RenvaTiaAuth.userId(ctx) ?: return
        prefs(ctx).edit().putString("$owner/${note.spaceId}/${note.id}", note.json().toString()).apply()
    }

    fun remove(ctx: Context, spaceId: String, id: String) {
        val owner = RenvaTiaAuth.userId(ctx) ?: return
        prefs(ctx).edit().remove("$owner/$spaceId/$id").apply()
    }

    /** Sends each waiting draft as a new note; a draft stays only when the send fails. */
    suspend fun flush(ctx: Context) {
        for (d in list(ctx)) {
            val cmd = d.note.json().put("action", "note.create").apply { remove("id"); remove("spaceId") }
            runCatching { SharedCalendarApi.send(ctx, SharedCalendarApi.envelope(d.note.spaceId, cmd)) }
                .onSuccess { remove(ctx, d.note.spaceId, d.note.id) }
        }
    }
}
