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
 * queued in [WriteOutbox] and reported as saved locally.
 */
object CalendarApi {
    /**
     * The clientId travels inside the body, so a queued re-POST from the outbox carries the
     * same one.
     */
    suspend fun addExpense(
        spentOn: String,
        amount: Double,
        categoryId: String,
        note: String,
        store: String,
        ctx: Context,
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
        spentOn: String,
        amount: Double,
        categoryId: String,
        note: String,
        store: String,
        id: String,
        ctx: Context,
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
    suspend fun deleteExpense(id: String, ctx: Context) = withContext(Dispatchers.IO) {
        if (id.startsWith("local:")) {
            // Never reached the server: dropping the queued capture is the whole of the delete.
            WriteOutbox.remove(ctx, "expense:${id.removePrefix("local:")}")
        } else {
            try {
                ApiClient.delete(ctx, "/api/expenses/$id")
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
}
