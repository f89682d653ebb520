/*
 * Confirm button of the share dialog that acts in two stages, chosen by urlState at click time.
 * While no link exists, a click runs DriveApi.shareLink in a coroutine with the current days and
 * download values, then stores either the link or the error message. Once a link is stored, a
 * click copies it to the clipboard, shows a toast and opens the system share chooser. The dialog
 * body reads and writes the same MutableState holders, and the button label follows urlState too.
 */
package app.renvatia.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.DriveApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Кнопка подтверждения диалога шара: пока ссылки нет — создаёт её; после создания
 * копирует ссылку в буфер и открывает выбор приложения для отправки.
 */
private class ShareLinkDialogButton(
    private val scope: CoroutineScope,
    private val context: Context,
    private val targetType: String,
    private val targetId: String,
    private val urlState: MutableState<String?>,
    private val daysState: MutableState<Int>,
    private val downloadState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
) : @Composable () -> Unit {
    private var pending: Job? = null

    @Composable
    override fun invoke() {
        TextButton({
            // Read on each click, so a link stored by an earlier request switches this same button
            // into copy-and-send mode.
            val existing = urlState.value
            if (existing == null) {
                if (pending?.isActive == true) return@TextButton
                pending = scope.launch {
                    // Отмену корутины пробрасываем, остальные ошибки показываем в диалоге
                    val result: Result<String> = try {
                        Result.success(
                            DriveApi.shareLink(
                                context, targetType, targetId,
                                daysState.value,
                                downloadState.value,
                            ),
                        )
                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling the scope stops the coroutine instead of
                        // being shown to the user as an error message.
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    // Success fills urlState, which recomposes the label and routes the next click
                    // to the copy branch; failure leaves urlState null, so a later press requests
                    // the link again.
                    result
                        .onSuccess { urlState.value = it }
                        .onFailure { errorState.value = it.message }
                }
            } else {
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The link is copied before the chooser opens, so it stays on the clipboard even
                // if the chooser is dismissed.
                cm.setPrimaryClip(ClipData.newPlainText("1ife", existing))
                Toast.makeText(context, context.getString(R.string.mobile_filesLinkCopied), Toast.LENGTH_SHORT).show()
                // Only the link text is sent, as plain text; the chooser title comes from
                // resources.
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, existing)
                        },
                        context.getString(R.string.mobile_shareTo),
                    ),
                )
            }
        }) {
            // The label tracks the same null check as the click handler, so text and action always
            // match.
            Text(stringResource(if (urlState.value == null) R.string.shares_send else R.string.gps_shareCopy), color = C.blue)
        }
    }
}
