/*
 * The zone's Security view (header's shield button): this phone's biometric key (AdultSecurityItem:
 * set up behind the zone PIN, or removed) and the account's keys (BioKeyItemContent: revoke).
 * Setting up asks for the PIN in a dialog, then AdultBiometric.enroll creates and registers the key.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.AdultApi
import app.renvatia.net.AdultBiometric
import app.renvatia.net.LocalDay
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** German or English copy, after the phone's language. */
internal fun ui(de: String, en: String) = if (Locale.getDefault().language == "de") de else en

/** An API stamp as the local day; null when there is none. */
internal fun localStamp(ctx: Context, iso: String?): String? = iso?.let { LocalDay.of(ctx, it) }?.ifEmpty { null }

/** Runs one key change; busy while it runs, its failure goes to [error], success bumps [refresh]. */
internal fun mutate(
    scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>, ctx: Context,
    refresh: MutableIntState, action: suspend () -> Unit,
) {
    busy.value = true
    error.value = null
    scope.launch {
        try {
            action()
            refresh.intValue += 1
        } catch (e: CancellationException) { throw e } catch (e: Exception) {
            error.value = e.message ?: ctx.getString(app.renvatia.R.string.error_generic)
        } finally { busy.value = false }
    }
}

@Composable
fun ColumnScope.AdultSecurity() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val mine = remember { mutableStateOf(AdultBiometric.keyId(ctx)) }
    val askPin = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val refresh = remember { mutableIntStateOf(0) }
    val keys = remember { mutableStateOf<List<AdultApi.BioKey>>(emptyList()) }
    LaunchedEffect(refresh.intValue) {
        mine.value = AdultBiometric.keyId(ctx)
        try { keys.value = AdultApi.bioKeys(ctx) } catch (e: CancellationException) { throw e } catch (e: Exception) { error.value = e.message }
    }
    val item = AdultSecurityItem(AdultBiometric.available(ctx), mine, askPin, busy, scope, ctx, error, refresh)
    LazyColumn(Modifier.weight(1f).padding(horizontal = S.md), verticalArrangement = Arrangement.spacedBy(S.sm)) {
        item { with(item) { Content() } }
        error.value?.let { item { Text(it, color = C.danger, style = Txt.sm) } }
        items(keys.value.size) { i -> BioKeyItemContent(keys.value, i, scope, ctx, busy, error, refresh) }
    }
    if (askPin.value) EnrollDialog(askPin, busy, error, refresh, scope)
}

/** The zone PIN, then the biometric prompt that signs the enrollment challenge. */
@Composable
private fun EnrollDialog(
    askPin: MutableState<Boolean>, busy: MutableState<Boolean>, error: MutableState<String?>,
    refresh: MutableIntState, scope: CoroutineScope,
) {
    val ctx = LocalContext.current
    val pin = remember { mutableStateOf("") }
    val title = stringResource(R.string.adult_bioTitle)
    val cancel = stringResource(R.string.common_cancel)
    AlertDialog(
        onDismissRequest = { askPin.value = false },
        title = { Text(stringResource(R.string.adult_bioSetup)) },
        text = { EnrollPinField(pin) },
        confirmButton = {
            TextButton({
                askPin.value = false
                mutate(scope, busy, error, ctx, refresh) { AdultBiometric.enroll(ctx, pin.value, title, cancel) }
            }, enabled = pin.value.length >= 4) { Text(stringResource(app.renvatia.R.string.common_ok)) }
        },
        dismissButton = { TextButton({ askPin.value = false }) { Text(cancel) } },
    )
}
