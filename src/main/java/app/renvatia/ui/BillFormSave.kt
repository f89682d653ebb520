/*
 * Saves a bill draft by first uploading any picked receipt, then storing the bill through the API,
 * and reports success by callback and toast or failure through the error state.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.ThingsApi
import app.renvatia.net.TripApi
import app.renvatia.net.UploadApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads a pending receipt, saves the bill and reports the outcome.
 * Fails with "account_changed" when the signed-in account changed meanwhile.
 */
internal suspend fun saveBillForm(
  d: BillDraft,
  ctx: Context,
  tripContext: TripApi.MoneyContext?,
  owner: String,
  onSaved: (ThingsApi.Bill) -> Unit,
  onSaving: (Boolean) -> Unit,
  onChange: (BillDraft) -> Unit,
  errorState: MutableState<String?>,
  busyState: MutableState<Boolean>,
) {
  // A failed account check throws IllegalStateException with message "account_changed", which the
  // generic catch below puts into the error state.
  try {
    var nextDraft = d
    // The upload must finish first so that its file id is included in the saved bill.
    nextDraft.receiptUri?.let { pickedUri ->
      val file = withContext(Dispatchers.IO) {
        billFormFileUpload(ctx, pickedUri)
      }
      val done = UploadApi.upload(ctx, file, "bills")
      // Checked after the suspending upload because the signed-in account can change while it
      // runs.
      check(owner == RenvaTiaAuth.userId(ctx)) { "account_changed" }
      nextDraft = nextDraft.copy(receiptFileId = done.fileId, receiptUri = pickedUri, receiptUrl = null)
      // Publishes the uploaded file id to the form before saving, so the form holds it even if the
      // save fails.
      onChange(nextDraft)
    }
    val bill = ThingsApi.saveBill(ctx = ctx, editId = nextDraft.id, title = nextDraft.title.trim(), date = nextDraft.spentOn, note = nextDraft.note, promptpay = nextDraft.promptpay, people = nextDraft.personInputs(), items = nextDraft.lines(), receiptFileId = nextDraft.receiptFileId, ctxInfo = tripContext)
    check(owner == RenvaTiaAuth.userId(ctx)) { "account_changed" }
    onSaved(bill)
    Toast.makeText(ctx, ctx.getString(R.string.mobile_calSaved), Toast.LENGTH_SHORT).show()
  } catch (e: CancellationException) {
    // Rethrown so coroutine cancellation propagates instead of showing up as an error message.
    throw e
  } catch (e: Exception) {
    // Falls back to the retry text when the exception has no message.
    errorState.value = e.message ?: ctx.getString(R.string.mobile_retry)
  } finally {
    // Runs on success, failure and cancellation alike, so the form never stays marked busy.
    busyState.value = false
    onSaving(false)
  }
}
