/*
 * Shows a revoke action for one shared link only while live is true; a tap launches a coroutine on
 * the given scope that revokes the share through SettingsApi. The outcome is reported only through
 * the caller's reload counter or error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SettingsApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 共享链接卡中的撤销操作：仅在链接有效时显示，撤销成功后递增 reload，失败时写入错误信息。
 */
class SharedLinksCardContent(
    private val live: Boolean,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val share: SettingsApi.Share,
    private val reload: MutableState<Int>,
    private val error: MutableState<String?>,
) {
    /**
     * The operator form lets an instance be called like a composable function, for example
     * content().
     */
    @Composable
    operator fun invoke() {
        if (live) {
            Text(
                stringResource(R.string.mobile_stLinkRevoke),
                modifier = Modifier
                    .clickable {
                        scope.launch {
                            try {
                                SettingsApi.revokeShare(ctx, share.id)
                                // Runs only after revokeShare returns without throwing, so a
                                // change such as 3 to 4 marks a successful revoke.
                                reload.value++
                            } catch (e: CancellationException) {
                                // Rethrowing keeps cancellation working; otherwise the Throwable
                                // branch would swallow it.
                                throw e
                            } catch (e: Throwable) {
                                // An exception without a message sets error to null.
                                error.value = e.message
                            }
                        }
                    }
                    .padding(S.xs),
                color = C.redText,
                style = Txt.sm,
            )
        }
    }
}
