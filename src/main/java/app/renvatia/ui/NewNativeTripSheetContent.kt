/*
 * Renders the form actions for creating a trip: an error banner and a full-width save button. All
 * form data lives in caller-owned MutableState holders, so the click handler reads current values
 * at press time instead of capturing a snapshot. Pressing save validates locally. On failure it
 * sets an error string resource that the banner shows on the next recomposition. On success it
 * marks the form busy, clears the error and hands every state holder to createNativeTrip in a
 * coroutine.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each constructor field is a shared state holder, and createNativeTrip receives the same holders,
 * so both sides read and write the same form state.
 */
private class NewNativeTripSheetContent(
    private val scope: CoroutineScope,
    private val onCreated: (String) -> Unit,
    private val context: Context,
    private val title: MutableState<String?>,
    private val start: MutableState<LocalDate>,
    private val end: MutableState<LocalDate>,
    private val time: MutableState<Int?>,
    private val points: MutableState<List<NativeTripPoint>>,
    private val error: MutableState<Int?>,
    private val busy: MutableState<Boolean>,
) {
    @Composable
    public operator fun ColumnScope.invoke() {
        val errRes by error
        // A null resource id means no error, so no banner is drawn.
        errRes?.let {
            Banner(
                text = stringResource(it),
                tone = BannerTone.Danger,
            )
        }
        val saveLabel = stringResource(R.string.common_save)
        // Keyed only on the non-state inputs, because the state holders are read through .value
        // when clicked, so stale captures cannot occur.
        val createTrip =
            remember(scope, onCreated, context) {
                {
                    // Checked first. With one point and an inverted range, only the stops message
                    // is shown.
                    if (points.value.size < 2) {
                        error.value = R.string.trip_createNeedStops
                    } else if (end.value < start.value) {
                        error.value = R.string.plans_invalidRange
                    } else {
                        // Set before launching so the button disables at once, which blocks a
                        // second tap from starting a duplicate create.
                        busy.value = true
                        error.value = null
                        scope.launch {
                            createNativeTrip(
                                onCreated = onCreated,
                                context = context,
                                title = title,
                                start = start,
                                end = end,
                                time = time,
                                points = points,
                                error = error,
                                busy = busy,
                            )
                        }
                    }
                    // Makes the lambda return Unit to match the onClick type.
                    Unit
                }
            }
        PrimaryButton(
            text = saveLabel,
            onClick = createTrip,
            enabled = busy.value == false,
            loading = busy.value == true,
            modifier = Modifier.fillMaxWidth().testTag("trip-create"),
        )
    }
}
