/*
 * Uploads any pending receipt, then sends the draft's command body through sendDraft. A failed
 * upload sets the error flag and stops before anything is sent. The completion block binds the
 * receipt only when its file id changed, bumps the revision afterward, and clears draft, detail
 * and focus state before moving to the draft's date.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedFinanceApi
import app.renvatia.net.UploadApi
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun submitFinanceDraft(
    draft: FinanceDraft,
    context: Context,
    busy: MutableState<Boolean>,
    draftState: MutableState<FinanceDraft?>,
    errorState: MutableState<Boolean>,
    members: List<SharedCalendarApi.Member>,
    former: String,
    scope: CoroutineScope,
    onDate: (LocalDate) -> Unit,
    owner: String,
    revision: MutableIntState,
    detailState: MutableState<Any?>,
    focusState: MutableState<Any?>,
    space: SharedCalendarApi.Space,
    pendingEnvelope: MutableState<Any?>,
    conflict: MutableState<String>,
    onForbidden: () -> Unit,
    page: MutableState<String>,
) {
    // Starts from the stored file id and is replaced only when a receipt URI is uploaded.
    var fileId = draft.receiptFileId
    draft.receiptUri?.let { uri ->
        try {
            setBusy(busy, true)
            val picked = withContext(Dispatchers.IO) { UploadApi.describe(context, Uri.parse(uri)) }
            fileId = UploadApi.upload(context, picked, "bills").fileId
            // The stored draft now holds the uploaded id and no URI.
            setDraft(draftState, draft.copy(receiptUri = null, receiptFileId = fileId))
            setBusy(busy, false)
        } catch (error: Exception) {
            // Cancellation is rethrown rather than reported as an upload error.
            if (error is CancellationException) throw error
            setError(errorState, true)
            setBusy(busy, false)
            return
        }
    }
    // Example: with base A and a new upload giving B, this is true. Without an upload, it is true
    // only if receiptFileId already differs from the base.
    val bindReceipt = fileId != draft.receiptBase
    val body: JSONObject = draft.command(true) {
        receiverName(members, former, it)
    }

    sendDraft(
        space,
        scope,
        busy,
        pendingEnvelope,
        errorState,
        conflict,
        context,
        owner,
        onForbidden,
        revision,
        page,
        draftState,
        detailState,
        body,
    ) {
        if (bindReceipt) {
            // Launched in scope, so the clearing below does not wait for it. A failed setReceipt
            // sets the error flag, and the revision still increments.
            scope.launch {
                runCatching {
                    SharedFinanceApi.setReceipt(context, draft.id, fileId, owner)
                }.onFailure { error ->
                    if (error is CancellationException) throw error
                    setError(errorState, true)
                }
                setRevision(revision, readRevision(revision) + 1)
            }
        }
        setDraft(draftState, null)
        setDetail(detailState, null)
        setFocus(focusState, null)
        // LocalDate.parse expects an ISO date such as 2024-05-01 and throws otherwise.
        onDate(LocalDate.parse(draft.date))
    }
}
