/*
 * Builds the body of the transfers sheet: a header row with a title and buttons that pause or
 * resume every upload, then the caller's queue and policy sections in that order. Button taps run
 * the Uploads calls in the supplied scope, so a call stops if that scope is cancelled.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.work.Uploads
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TransfersSheetContent(
    private val queue: @Composable ColumnScope.() -> Unit,
    private val policy: @Composable ColumnScope.() -> Unit,
    private val scope: CoroutineScope,
    private val ctx: Context,
) {
    @Composable
    operator fun invoke(modalScope: ColumnScope) { with(modalScope) {
        // Takes 90% of the height the sheet allows, e.g. 720 px when 800 px are available.
        Column(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(0.9f)
                .padding(horizontal = S.md),
            verticalArrangement = Arrangement.spacedBy(S.sm),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(S.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all the width the two buttons leave, which pushes the
                // buttons to the end of the row.
                Text(
                    stringResource(R.string.mobile_filesTransfers),
                    color = C.ink, style = Txt.h3, modifier = Modifier.weight(1f),
                )
                // Each tap launches a new coroutine, so repeated taps can start several pauseAll
                // calls at once.
                SecondaryButton(
                    stringResource(R.string.mobile_filesPauseAll),
                    { scope.launch { Uploads.pauseAll(ctx) } },
                )
                SecondaryButton(
                    stringResource(R.string.mobile_filesResumeAll),
                    { scope.launch { Uploads.resumeAll(ctx) } },
                )
            }
            queue()
            policy()
        }
    } }
}
