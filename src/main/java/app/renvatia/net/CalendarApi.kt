/*
 * Sends expense creates, corrections and deletes to the server on the IO dispatcher. When a call
 * fails as unreachable, it queues the same request in WriteOutbox and returns an Expense rebuilt
 * from the request body. Queue keys tie these paths together. A create is queued under "expense:"
 * plus its clientId and comes back with the id "local:" plus that clientId, so later edits and
 * deletes of that row can find it. Server rows use "expense-put:" and "expense-del:" plus their
 * id. Every saved or queued write is emitted on expenseWrites and logged, while other errors are
 * rethrown first.
 */
package app.renvatia.net

import android.content.Context

import app.renvatia.LogBus

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * The phone's expense write-path on /api/expenses. Writes that cannot reach the server are
 * queued in [WriteOutbox] and reported as saved locally. Below it, the calendar's month view and
 * the day tools (budget, categories, stores, debts, checklist, countdowns, day notes and posts).
 */
object CalendarApi {
    /**
     * The clientId travels inside the body, so a queued re-POST from the outbox carries the
     * same one.
     */
    suspend fun addExpense(
        ctx: Context,
        spentOn: String,
        amount: Double,
        categoryId: String?,
        note: String,
        store: String,
        tripContext: TripApi.MoneyContext? = null,
        spentTime: String? = null,
    ): Expense = withContext(Dispatchers.IO) {
        // A fresh random id is made per call. For example, clientId "abc" gives the queue key
        // "expense:abc" and, if queued, the row id "local:abc".
        val clientId = UUID.randomUUID().toString()
        val body = expenseBody(spentOn, amount, categoryId, note, store).put("clientId", clientId)
        // On-trip captures carry their trip context.
        tripContext?.let { body.put("tripContext", it.json()) }
        // The time is only sent when one is given.
        spentTime?.let { body.put("spentTime", it) }
        // Only failures that WriteOutbox.unreachable accepts reach the queue; any other error
        // leaves this method before the emit and log below.
        val saved = try {
            toExpense(ApiClient.post(ctx, "/api/expenses", body).getJSONObject("expense"))
        } catch (e: Exception) {
            // On-trip captures are never queued: they fail instead.
            if (tripContext != null || !WriteOutbox.unreachable(e)) throw e
            WriteOutbox.add(ctx, "expense:$clientId", "POST", "/api/expenses", body)
            // The row is rebuilt from the request body under the "local:" id that updateExpense
            // and deleteExpense recognise.
            fromBody("local:$clientId", body)
        }
        // Listeners hear about both server-confirmed and locally queued rows.
        expenseWrites.tryEmit(ExpenseWrite.Saved(saved))
        LogBus.log(
            "EXP",
            "saved ${saved.spentOn} ${saved.amount}" + if (saved.waitingToSend()) " (waiting)" else "",
        )
        saved
    }

    /**
     * Corrections are queued as a PUT when the server cannot be reached.
     */
    suspend fun updateExpense(
        ctx: Context,
        id: String,
        spentOn: String,
        amount: Double,
        categoryId: String?,
        note: String,
        store: String,
        withTime: Boolean = false,
        spentTime: String? = null,
    ): Expense = withContext(Dispatchers.IO) {
        // The time is only sent when withTime is set; a null time clears it.
        val body = expenseBody(spentOn, amount, categoryId, note, store)
            .apply { if (withTime) put("spentTime", spentTime ?: JSONObject.NULL) }
        // This branch makes no network call; the correction goes into the queue under the original
        // create's key.
        val saved = if (id.startsWith("local:")) {
            val clientId = id.removePrefix("local:")
            // The "local:" row has not reached the server yet, so the correction is queued as
            // its create, with the same clientId.
            body.put("clientId", clientId)
            WriteOutbox.add(ctx, "expense:$clientId", "POST", "/api/expenses", body)
            fromBody(id, body)
        } else {
            try {
                toExpense(ApiClient.put(ctx, "/api/expenses/$id", body).getJSONObject("expense"))
                    .also { WriteOutbox.remove(ctx, "expense-put:$id") }
            } catch (e: Exception) {
                if (!WriteOutbox.unreachable(e)) throw e
                // The key is built from the server id, so repeated corrections of one row share a
                // queue key.
                WriteOutbox.add(ctx, "expense-put:$id", "PUT", "/api/expenses/$id", body)
                fromBody(id, body)
            }
        }
        expenseWrites.tryEmit(ExpenseWrite.Saved(saved))
        LogBus.log("EXP", "updated ${saved.spentOn} ${saved.amount}")
        saved
    }

    /**
     * Deletes that cannot reach the server are queued as a DELETE.
     */
    suspend fun deleteExpense(ctx: Context, id: String) = withContext(Dispatchers.IO) {
        if (id.startsWith("local:")) {
            // Never reached the server: dropping the queued capture is the whole of the delete.
            WriteOutbox.remove(ctx, "expense:${id.removePrefix("local:")}")
        } else {
            try {
                ApiClient.delete(ctx, "/api/expenses/$id")
                WriteOutbox.remove(ctx, "expense-put:$id")
            } catch (e: Exception) {
                if (!WriteOutbox.unreachable(e)) throw e
                // An earlier correction may still be queued — it would PUT the row back.
                WriteOutbox.remove(ctx, "expense-put:$id")
                WriteOutbox.add(ctx, "expense-del:$id", "DELETE", "/api/expenses/$id", JSONObject())
            }
        }
        // The delete is announced for server and "local:" ids alike, including when it was only
        // queued.
        expenseWrites.tryEmit(ExpenseWrite.Deleted(id))
        LogBus.log("EXP", "deleted")
    }

    // ---- Read side and the day tools' writes, each on the path the backend serves. ----

    /** One thing on a day of the month view; [meta] holds the kind's own fields (total, paid, amount). */
    data class Activity(val id: String, val type: String, val date: String, val title: String?, val meta: JSONObject, val thumbUrl: String? = null)

    /** How one activity type shows: its label and dot colour. */
    data class Kind(val type: String, val label: String, val color: String, val icon: String?)

    /** The month view: activities of every kind, the kinds, and holidays keyed by date. */
    data class Month(val activities: List<Activity>, val kinds: List<Kind>, val holidays: Map<String, String>)

    data class DaySpend(val date: String, val total: Double)

    data class ExpensePhoto(val id: String, val url: String?)

    data class Expense(
        val id: String,
        val spentOn: String,
        val amount: Double,
        val categoryId: String?,
        val note: String?,
        val store: String?,
        val spentTime: String?,
        val photos: List<ExpensePhoto>,
    ) {
        /** A queued capture that has not reached the server yet. */
        fun waitingToSend() = id.startsWith("local:")
    }

    sealed class ExpenseWrite {
        data class Saved(val expense: Expense) : ExpenseWrite()
        data class Deleted(val id: String) : ExpenseWrite()
    }

    /** Every expense saved, queued or deleted on this device. */
    val expenseWrites = kotlinx.coroutines.flow.MutableSharedFlow<ExpenseWrite>(extraBufferCapacity = 64)

    fun expenseBody(spentOn: String, amount: Double, categoryId: String?, note: String, store: String): JSONObject =
        JSONObject().put("spentOn", spentOn).put("amount", amount).put("categoryId", categoryId ?: JSONObject.NULL)
            .put("note", note).put("store", store)

    fun toExpense(o: JSONObject) = Expense(
        o.getString("id"), o.getString("spentOn"), o.optDouble("amount", 0.0), o.stringOrNull("categoryId"),
        o.stringOrNull("note"), o.stringOrNull("store"), o.stringOrNull("spentTime"),
        o.objects("photos").map { ExpensePhoto(it.optString("id"), it.stringOrNull("url")) },
    )

    fun fromBody(id: String, body: JSONObject) = toExpense(JSONObject(body.toString()).put("id", id))

    data class Category(val id: String, val name: String, val icon: String?)
    data class Store(val id: String, val name: String)
    data class Budget(val categoryId: String, val amount: Double)

    /** What the server guesses from a note: category, store and the amounts written in it. */
    data class Guess(val categoryId: String?, val store: String?, val storeGuessed: Boolean, val amounts: List<Double>)

    suspend fun month(ctx: Context, month: String): Month {
        val o = ApiClient.get(ctx, "/api/calendar?month=$month")
        val holidays = o.optJSONObject("holidays")
        return Month(
            o.objects("activities").map {
                Activity(it.optString("id"), it.optString("type"), it.optString("date"), it.stringOrNull("title"),
                    it.optJSONObject("meta") ?: JSONObject(), it.stringOrNull("thumbUrl"))
            },
            o.objects("kinds").map { Kind(it.optString("type"), it.optString("label"), it.optString("color"), it.stringOrNull("icon")) },
            holidays?.keys()?.asSequence()?.associateWith { holidays.optString(it) } ?: emptyMap(),
        )
    }

    suspend fun expenses(ctx: Context, month: String): List<Expense> =
        ApiClient.get(ctx, "/api/expenses?month=$month").objects("expenses").map(::toExpense)

    suspend fun dailyBudget(ctx: Context): Int = ApiClient.get(ctx, "/api/expenses/budget").optInt("dailyBudget")

    suspend fun setDailyBudget(ctx: Context, budget: Int) {
        ApiClient.put(ctx, "/api/expenses/budget", JSONObject().put("dailyBudget", budget))
    }

    suspend fun categories(ctx: Context): List<Category> =
        ApiClient.get(ctx, "/api/expenses/categories").objects("categories").map(::category)

    suspend fun updateCategory(ctx: Context, id: String, name: String, icon: String): Category =
        category(ApiClient.put(ctx, "/api/expenses/categories/$id", JSONObject().put("name", name).put("icon", icon)).getJSONObject("category"))

    suspend fun addCategory(ctx: Context, name: String, icon: String): Category =
        category(ApiClient.post(ctx, "/api/expenses/categories", JSONObject().put("name", name).put("icon", icon)).getJSONObject("category"))

    suspend fun deleteCategory(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/expenses/categories/$id")
    }

    private fun category(o: JSONObject) = Category(o.getString("id"), o.optString("name"), o.stringOrNull("icon"))

    suspend fun stores(ctx: Context): List<Store> =
        ApiClient.get(ctx, "/api/expenses/stores").objects("stores").map { Store(it.getString("id"), it.optString("name")) }

    suspend fun addStore(ctx: Context, name: String): Store =
        ApiClient.post(ctx, "/api/expenses/stores", JSONObject().put("name", name)).getJSONObject("store")
            .let { Store(it.getString("id"), it.optString("name")) }

    suspend fun deleteStore(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/expenses/stores/$id")
    }

    suspend fun guess(ctx: Context, note: String, currentStore: String): Guess {
        val o = ApiClient.post(ctx, "/api/expenses/guess", JSONObject().put("note", note).put("store", currentStore))
        val a = o.optJSONArray("amounts")
        return Guess(o.stringOrNull("categoryId"), o.stringOrNull("store"), o.optBoolean("storeGuessed"),
            (0 until (a?.length() ?: 0)).map { a!!.optDouble(it) })
    }

    // Debts and recurring bills: one payment per debt and month.
    data class Debt(
        val id: String, val name: String, val amount: Double, val dueDate: Int, val category: String,
        val creditor: String, val isFlexible: Boolean, val startMonth: String?, val endMonth: String?, val status: String,
    )
    data class Payment(val id: String, val debtId: String, val month: String, val amount: Double, val paidAt: String?)

    /** The year's debts and their payments. */
    suspend fun debts(ctx: Context, year: Int): Pair<List<Debt>, List<Payment>> {
        val o = ApiClient.get(ctx, "/api/debts?year=$year")
        return o.objects("debts").map(::debt) to o.objects("payments").map {
            Payment(it.optString("id"), it.optString("debtId"), it.optString("month"), it.optDouble("amount", 0.0), it.stringOrNull("paidAt"))
        }
    }

    private fun debt(o: JSONObject) = Debt(
        o.getString("id"), o.optString("name"), o.optDouble("amount", 0.0), o.optInt("dueDate", 1),
        o.optString("category"), o.optString("creditor"), o.optBoolean("isFlexible"),
        o.stringOrNull("startMonth"), o.stringOrNull("endMonth"), o.optString("status", "active"),
    )

    private fun debtBody(
        name: String, amount: Double?, dueDate: Int, category: String, creditor: String,
        isFlexible: Boolean, startMonth: String?, endMonth: String?,
    ) = JSONObject().put("name", name).put("amount", amount ?: JSONObject.NULL).put("dueDate", dueDate)
        .put("category", category).put("creditor", creditor).put("isFlexible", isFlexible)
        .put("startMonth", startMonth ?: JSONObject.NULL).put("endMonth", endMonth ?: JSONObject.NULL)

    suspend fun addDebt(
        context: Context, name: String, amount: Double?, dueDate: Int, category: String, creditor: String,
        isFlexible: Boolean = false, startMonth: String? = null, endMonth: String? = null,
    ): Debt = debt(ApiClient.post(context, "/api/debts",
        debtBody(name, amount, dueDate, category, creditor, isFlexible, startMonth, endMonth)).getJSONObject("debt"))

    suspend fun updateDebt(
        context: Context, id: String, name: String, amount: Double?, dueDate: Int, category: String, creditor: String,
        isFlexible: Boolean, startMonth: String?, endMonth: String?, status: String,
    ): Debt = debt(ApiClient.put(context, "/api/debts/$id",
        debtBody(name, amount, dueDate, category, creditor, isFlexible, startMonth, endMonth).put("status", status)).getJSONObject("debt"))

    suspend fun deleteDebt(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/debts/$id")
    }

    suspend fun payDebt(ctx: Context, id: String, month: String, amount: Double) {
        ApiClient.post(ctx, "/api/debts/$id/payments", JSONObject().put("month", month).put("amount", amount))
    }

    // Checklist habits: an item runs from its start date until it is ended; daily items repeat.
    data class ChecklistItem(val id: String, val label: String, val daily: Boolean, val startDate: String, val endDate: String?)
    data class HistoryDay(val date: String, val done: Int, val total: Int)

    /** The items that run on [date] and the ids ticked on it. */
    suspend fun checklistDay(ctx: Context, date: String): Pair<List<ChecklistItem>, Set<String>> {
        val o = ApiClient.get(ctx, "/api/checklist?date=$date")
        val done = o.optJSONArray("done")
        return o.objects("items").map(::checklistItem) to (0 until (done?.length() ?: 0)).map { done!!.getString(it) }.toSet()
    }

    private fun checklistItem(o: JSONObject) = ChecklistItem(
        o.getString("id"), o.optString("label"), o.optBoolean("daily"), o.optString("startDate"), o.stringOrNull("endDate"),
    )

    suspend fun addChecklist(ctx: Context, label: String, daily: Boolean, date: String): ChecklistItem =
        checklistItem(ApiClient.post(ctx, "/api/checklist",
            JSONObject().put("label", label).put("daily", daily).put("startDate", date)).getJSONObject("item"))

    suspend fun renameChecklist(ctx: Context, id: String, label: String) {
        ApiClient.patch(ctx, "/api/checklist/$id", JSONObject().put("label", label))
    }

    suspend fun deleteChecklist(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/checklist/$id")
    }

    /** Ends the item: it no longer runs after [date]. */
    suspend fun endChecklist(ctx: Context, id: String, date: String) {
        ApiClient.patch(ctx, "/api/checklist/$id", JSONObject().put("endDate", date))
    }

    /** Stops a one-day item from carrying on to later days, as of [date]. */
    suspend fun stopItem(ctx: Context, id: String, date: String) {
        ApiClient.post(ctx, "/api/checklist/$id/stop", JSONObject().put("date", date))
    }

    suspend fun tick(ctx: Context, id: String, date: String, on: Boolean = true) {
        ApiClient.put(ctx, "/api/checklist/$id/ticks/$date", JSONObject().put("done", on))
    }

    /** Each day from [from] to [to]: how many of the items that ran on it were ticked. */
    suspend fun checklistHistory(ctx: Context, from: String, to: String): List<HistoryDay> =
        ApiClient.get(ctx, "/api/checklist/history?from=$from&to=$to").objects("days")
            .map { HistoryDay(it.optString("date"), it.optInt("done"), it.optInt("total")) }

    // Countdowns (and date calculations): days to or since a date.
    data class DateCalc(
        val id: String, val name: String, val type: String, val date: String, val icon: String?,
        val note: String?, val category: String, val endDate: String?,
    )

    private fun countdownBody(name: String, type: String, date: String, icon: String?, note: String, category: String, endDate: String?) =
        JSONObject().put("name", name).put("type", type).put("date", date).put("icon", icon ?: JSONObject.NULL)
            .put("note", note).put("category", category).put("endDate", endDate ?: JSONObject.NULL)

    private fun dateCalc(o: JSONObject) = DateCalc(
        o.getString("id"), o.optString("name"), o.optString("type"), o.optString("date"), o.stringOrNull("icon"),
        o.stringOrNull("note"), o.optString("category"), o.stringOrNull("endDate"),
    )

    suspend fun addCountdown(
        ctx: Context, name: String, type: String, date: String, icon: String?, note: String, category: String = "", endDate: String? = null,
    ): DateCalc = dateCalc(ApiClient.post(ctx, "/api/countdowns",
        countdownBody(name, type, date, icon, note, category, endDate)).getJSONObject("countdown"))

    suspend fun updateCountdown(
        ctx: Context, id: String, name: String, type: String, date: String, icon: String?, note: String, category: String, endDate: String?,
    ): DateCalc = dateCalc(ApiClient.put(ctx, "/api/countdowns/$id",
        countdownBody(name, type, date, icon, note, category, endDate)).getJSONObject("countdown"))

    /** Every countdown, in the order the user gave them ([moveCountdown]). */
    suspend fun countdowns(ctx: Context): List<DateCalc> =
        ApiClient.get(ctx, "/api/countdowns").objects("countdowns").sortedBy { it.optInt("position") }.map(::dateCalc)

    /** Puts a countdown at [position] in the list. */
    suspend fun moveCountdown(ctx: Context, id: String, position: Int) {
        ApiClient.patch(ctx, "/api/countdowns/$id", JSONObject().put("position", position))
    }

    suspend fun deleteCountdown(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/countdowns/$id")
    }

    // Day notes (with an optional end date) and day posts.
    data class DayNote(val date: String, val content: String, val endDate: String?)
    data class DayPost(val id: String, val date: String, val content: String, val createdAt: String?)

    suspend fun putDayNote(context: Context, date: String, content: String, endDate: String? = null) {
        ApiClient.put(context, "/api/day-notes/$date", JSONObject().put("content", content).put("endDate", endDate ?: JSONObject.NULL))
    }

    /** The notes of every day, latest day first. */
    suspend fun dayNotes(ctx: Context): List<DayNote> =
        ApiClient.get(ctx, "/api/day-notes").objects("day-notes")
            .map { DayNote(it.optString("date"), it.optString("content"), it.stringOrNull("endDate")) }.sortedByDescending { it.date }

    private fun dayPost(o: JSONObject) = DayPost(o.getString("id"), o.optString("date"), o.optString("content"), o.stringOrNull("createdAt"))

    /** One page of day posts after [cursor], and the next page's cursor. */
    suspend fun dayPosts(ctx: Context, cursor: String): Pair<List<DayPost>, String?> {
        val o = ApiClient.get(ctx, "/api/day-posts?cursor=" + java.net.URLEncoder.encode(cursor, "UTF-8"))
        return o.objects("posts").map(::dayPost) to o.stringOrNull("nextCursor")
    }

    suspend fun addDayPost(ctx: Context, date: String, content: String): DayPost =
        dayPost(ApiClient.post(ctx, "/api/day-posts", JSONObject().put("date", date).put("content", content)).getJSONObject("post"))

    suspend fun deleteDayPost(ctx: Context, id: String) {
        ApiClient.delete(ctx, "/api/day-posts/$id")
    }
}
