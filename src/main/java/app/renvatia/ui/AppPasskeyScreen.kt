/*
 * The app lock's PIN screen. With no PIN set for the account it asks for a new one twice,
 * otherwise for the PIN. A verified PIN opens the session and hands its ticket to onVerified.
 * A cancellable screen (a confirmation inside Settings) offers Cancel, the lock gate Sign out;
 * Forgot PIN mails the account's recovery link.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** The message shown for a failed passkey call. */
internal fun appPasskeyScreenFailure(wrong: String, tooMany: String, weak: String, offline: String, e: Exception): String =
    when ((e as? AppPasskeyException)?.reason) {
        AppPasskeyFailure.Wrong -> wrong
        AppPasskeyFailure.TooMany -> tooMany
        AppPasskeyFailure.Weak -> weak
        else -> offline
    }

@Composable
fun AppPasskeyScreen(cancellable: Boolean, onCancel: () -> Unit, onVerified: (AppLockTicket) -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val backend = AppLock.backend
    val ticket = AppLock.session.ticket()
    val step = remember { mutableStateOf(PinStep.Loading) }
    val pin = remember { mutableStateOf("") }
    val first = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val info = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val wrong = stringResource(R.string.adult_wrongPin)
    val mismatch = stringResource(R.string.adult_pinMismatch)
    val tooMany = stringResource(app.renvatia.R.string.app_lockTooMany)
    val weak = stringResource(app.renvatia.R.string.app_lockWeak)
    val offline = stringResource(app.renvatia.R.string.app_lockOffline)
    LaunchedEffect(ticket) {
        if (backend == null || ticket == null) return@LaunchedEffect
        step.value = runCatching { if (backend.isSet(ticket.accountId)) PinStep.Enter else PinStep.Create }
            .getOrDefault(PinStep.Offline)
    }
    fun submit() {
        if (backend == null || ticket == null) return
        val typed = pin.value
        pin.value = ""
        when (step.value) {
            PinStep.Create -> { first.value = typed; step.value = PinStep.Confirm; return }
            PinStep.Confirm -> if (typed != first.value) {
                error.value = mismatch; step.value = PinStep.Create; return
            }
            else -> Unit
        }
        busy.value = true
        scope.launch {
            try {
                if (step.value == PinStep.Confirm) backend.create(ticket.accountId, typed)
                else backend.verify(ticket.accountId, typed)
                AppLock.open(ticket)
                onVerified(ticket)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = appPasskeyScreenFailure(wrong, tooMany, weak, offline, e)
                if (step.value == PinStep.Confirm) step.value = PinStep.Create
            } finally {
                busy.value = false
            }
        }
    }
    val colors = PinPadColors(C.bg, C.card, C.ink, C.muted, C.border, C.accent)
    Column(
        Modifier.fillMaxSize().background(C.bg).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val title = when (step.value) {
            PinStep.Create -> R.string.adult_setPinTitle
            PinStep.Confirm -> R.string.chat_passkeyConfirm
            else -> R.string.settings_pinTitle
        }
        Text(stringResource(title), style = Txt.h2, color = C.ink)
        PinDots(maxOf(4, pin.value.length), pin.value.length, colors)
        (error.value ?: info.value ?: if (step.value == PinStep.Offline) offline else null)?.let {
            Text(it, style = Txt.sm, color = if (error.value != null) C.red else C.muted)
        }
        PinKeys(
            colors, enabled = !busy.value && step.value != PinStep.Loading && step.value != PinStep.Offline,
            bioAvailable = false,
            onDigit = { if (pin.value.length < 8) { pin.value += it; error.value = null } },
            onBack = { pin.value = pin.value.dropLast(1) },
            onBio = {},
            onEnter = { submit() },
            enterEnabled = pin.value.length >= 4,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (step.value == PinStep.Enter && backend != null && ticket != null) {
                TextButton(onClick = {
                    busy.value = true
                    scope.launch { appPasskeyForgot(backend, ticket, ctx, info, error, wrong, tooMany, weak, offline, busy) }
                }) { Text(stringResource(app.renvatia.R.string.app_lockForgot), style = Txt.sm, color = C.muted) }
            }
            if (cancellable) TextButton(onClick = onCancel) { AppPasskeyGateCancelText() }
            else TextButton(onClick = { backend?.signOut() }) { AppPasskeyGateSignOutText() }
        }
    }
}
