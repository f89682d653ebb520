/*
 * Builds the body of a column section with the current odometer, the GPS factor, a hint and an
 * update button, followed by up to 20 readings. The button only sets readingState to true. Each
 * reading's delete button launches a call in the caller's scope. A successful call increments
 * reloadState rather than editing the list locally, so the readings change only when the caller
 * reacts to that counter. A failure puts its message into errorState.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.VehicleApi
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.PrimaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

// Section content with the odometer summary and the latest 20 readings, each deletable.
internal fun VehicleDetailStatsContent(
    detail: VehicleApi.Detail,
    stats: VehicleApi.Stats,
    readingState: MutableState<Boolean>,
    scope: CoroutineScope,
    context: Context,
    id: String,
    reloadState: MutableIntState,
    errorState: MutableState<String?>,
): @Composable ColumnScope.() -> Unit = {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.xs),
        Arrangement.spacedBy(S.xs),
        Alignment.Start
    ) {
        // The odometer and GPS factor lines are left out when their values are null.
        stats.odometerNow?.let { km ->
            Text(stringResource(R.string.mobile_trvOdoNow, "%,.0f".format(km.toDouble())), color = C.ink, style = Txt.md)
        }
        stats.gpsFactor?.let { f ->
            Text(stringResource(R.string.mobile_trvGpsFactor, "%.2f".format(f.toDouble())), color = C.muted, style = Txt.xs)
        }
        Text(text = stringResource(R.string.mobile_trvOdoHint), color = C.muted, style = Txt.xs)
        val updateLabel = stringResource(R.string.mobile_trvOdoUpdate)
        PrimaryButton(updateLabel, { readingState.value = true }, modifier = Modifier.testTag("odo-update"))
    }
    for (r in detail.readings.take(20)) {
        // Kilometres are grouped with no decimals, so 15230.4 shows as "15,230 km".
        val head = "%,.0f km".format(r.km)
        // Any source other than "asset" is labelled manual.
        val src = stringResource(if (r.source == "asset") R.string.mobile_trvOdoSrcAsset else R.string.mobile_trvOdoSrcManual)
        // Keeps the first 16 characters of the timestamp and swaps the T for a space, so
        // "YYYY-MM-DDTHH:MM:SS" shows as "YYYY-MM-DD HH:MM".
        val sub = "${r.at.take(16).replace('T', ' ')} \u00b7 $src"
        ListRow(
            head,
            Modifier.testTag("odo-reading-${r.id}"),
            subtitle = sub,
            trailing = {
                TextButton({
                    scope.launch {
                        // Cancellation propagates; any other failure is shown as an error
                        val result: Result<Unit> = try {
                            // Passes the section's id together with this reading's id.
                            VehicleApi.deleteReading(context, id, r.id)
                            Result.success(Unit)
                        } catch (e: CancellationException) {
                            // Rethrowing lets a cancelled scope end the coroutine instead of
                            // reporting the cancellation as an error.
                            throw e
                        } catch (e: Throwable) {
                            Result.failure(e)
                        }
                        // A success bumps the reload counter. A failure stores the exception
                        // message, which may itself be null.
                        result
                            .onSuccess { reloadState.intValue = reloadState.intValue + 1 }
                            .onFailure { errorState.value = it.message }
                    }
                }, Modifier.testTag("odo-delete-${r.id}")) { Text(stringResource(R.string.common_delete)) }
            },
        )
    }
}
