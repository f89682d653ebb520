/*
 * Shows a form where the user types an odometer reading in kilometres and saves it. The typed text
 * is parsed again on every recomposition. The save button launches a coroutine that calls the
 * supplied save lambda, or VehicleApi.addReading when there is none. It then either calls onSaved
 * or shows the failure in a danger banner above the field.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.renvatia.core.design.R
import app.renvatia.net.ApiClient
import app.renvatia.net.VehicleApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

@Composable
internal fun OdometerSheetContent(
    name: String, guess: Double?, save: (suspend (Double) -> Unit)?,
    vehicleId: String, onSaved: () -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // These three values are remembered across recompositions, so the typed text, the in-flight
    // flag and the last error survive redraws.
    var km by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // This is null for empty or non-numeric text, which keeps the save button disabled; a negative
    // number disables it too.
    val value = km.toDoubleOrNull()
    Column(
        Modifier.fillMaxWidth().padding(horizontal = S.md)
            .padding(bottom = S.xl).imePadding().testTag("odo-sheet"),
        verticalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        Text("$name · ${stringResource(R.string.mobile_trvOdoUpdate)}", style = Txt.h3, color = C.ink)
        error?.let { Banner(it, BannerTone.Danger) }
        OutlinedTextField(
            value = km, onValueChange = { km = wholeText(it) },
            label = { Text("km") },
            placeholder = {
                guess?.takeIf { it > 0 }?.let {
                    Text(
                        stringResource(R.string.mobile_trvOdoGuess, "%,.0f".format(it)),
                        style = Txt.sm, color = C.muted,
                    )
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true, colors = fieldColors(), textStyle = Txt.mono,
            modifier = Modifier.fillMaxWidth().testTag("odo-field"),
        )
        Text(stringResource(R.string.mobile_trvOdoHint), style = Txt.xs, color = C.muted)
        PrimaryButton(
            text = stringResource(R.string.common_save),
            enabled = !busy && value != null && value >= 0,
            onClick = {
                val km = value ?: return@PrimaryButton
                busy = true; error = null
                scope.launch {
                    // Cancellation propagates; any other failure becomes the error message.
                    val result = try {
                        // A supplied save lambda takes precedence, and vehicleId is used only by
                        // the fallback API call.
                        if (save != null) save(km) else VehicleApi.addReading(ctx, vehicleId, km)
                        Result.success(Unit)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that leaving the composition stops the work
                        // instead of reporting an error.
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result.onSuccess { onSaved() }
                        .onFailure {
                            error = if (it is ApiClient.ApiException && it.code == "odometer_lower") {
                                // The first run of digits and dots in the server message is
                                // reformatted. For example, a message containing 12345.6 becomes
                                // 12,346, and a message with no number gives a dash.
                                val low = Regex("[0-9][0-9.]*").find(it.message.orEmpty())
                                    ?.value?.toDoubleOrNull()?.let { n -> "%,.0f".format(n) } ?: "—"
                                ctx.getString(R.string.mobile_trvOdoLower, low)
                            } else it.message
                        }
                    // This is cleared after either outcome, and only after onSaved has already
                    // run.
                    busy = false
                }
            },
            modifier = Modifier.testTag("odo-save"),
        )
    }
}
