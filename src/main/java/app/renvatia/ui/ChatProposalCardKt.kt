/*
 * One composable holds two pieces of remembered state, busy and error, which link the answer
 * buttons to a coroutine launched in the composition's scope. That coroutine makes three calls in
 * a fixed order: it asks the planner for the answer, wraps the result in an envelope, then sends
 * the envelope with the context. Because the busy flag gates every button, only one attempt runs
 * at a time.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedPlannerApi
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.SmallButton
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

// Shows a planner proposal and offers three answers; choosing one wraps the reply into an
// envelope for the space and sends it right away, showing an error banner if sending fails.
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun ChatProposalCard(space: String, id: String, title: String, open: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Set before launching and cleared in finally, so it resets after success, failure and
    // cancellation alike; while it is true, every answer button is disabled.
    var busy by remember { mutableStateOf(false) }
    // Changes only when an attempt finishes, so a later success hides a banner left by an earlier
    // failure.
    var error by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(S.sm),
        verticalArrangement = Arrangement.spacedBy(S.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(title, style = Txt.h3, color = C.ink)
        Text(stringResource(R.string.mobile_phProposal), style = Txt.sm, color = C.muted)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
            // Each pair ties the answer key given to the planner to its label resource; the key is
            // sent and the label is only displayed.
            listOf("yes" to R.string.mobile_phYes, "maybe" to R.string.mobile_phMaybe, "no" to R.string.mobile_phNo)
                .forEach { (a, res) ->
                    val doAnswer = remember(scope, ctx, space, id, a) {
                        {
                            // Only one answer may be in flight at a time.
                            if (!busy) {
                                busy = true
                                scope.launch {
                                    try {
                                        val answer = SharedPlannerApi.answer(id, a)
                                        val env = SharedCalendarApi.envelope(space, answer)
                                        SharedCalendarApi.send(ctx, env)
                                        error = false
                                    } catch (ce: CancellationException) {
                                        throw ce
                                    } catch (_: Exception) {
                                        error = true
                                    } finally {
                                        busy = false
                                    }
                                }
                            }
                        }
                    }
                    SmallButton(stringResource(res), doAnswer, enabled = !busy)
                }
        }
        // Runs the caller's callback and stays enabled even while an answer is being sent.
        SmallButton(stringResource(R.string.mobile_csShared), open)
        if (error) Banner(stringResource(R.string.mobile_csError), BannerTone.Danger)
    }
}
