package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.AdultApi
import app.renvatia.net.AdultBiometric
import app.renvatia.net.ApiClient
import app.renvatia.net.SettingsApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * PIN / biometric door in front of the adult zone. Calls [onOpened] once
 * the unlock succeeds; a PIN is created and confirmed first when the
 * account has none yet.
 */
@Composable
fun AdultGate(onOpened: () -> Unit) {
    // The context is captured once so the coroutines below can call the APIs and resolve error
    // strings with it.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The step decides which title appears, whether the pad is enabled and which unlock call
    // submit makes. It stays at Loading until the account lookup resolves, or stays there with an
    // error set if the lookup fails.
    var step by remember { mutableStateOf(DoorStep.Loading) }
    var pin by remember { mutableStateOf("") }
    // This holds the PIN typed during Create until Confirm sends it together with the repeat. It
    // is cleared when a confirmation fails.
    var first by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    // While a request is in flight, busy makes fingerprint and submit return early and disables
    // the keys, so no second unlock can start.
    var busy by remember { mutableStateOf(false) }
    // Bumped by the retry button to reload the account state.
    var retry by remember { mutableIntStateOf(0) }
    // null = no adult biometrics registered.
    var bioKey by remember { mutableStateOf(AdultBiometric.keyId(context)) }
    // These strings are resolved during composition because stringResource is composable and
    // cannot be called inside the coroutine that shows the prompt.
    val bioTitle = stringResource(R.string.play_locked)
    val bioCancel = stringResource(R.string.mobile_appLockBioUsePin)

    // This effect is keyed on retry, so it runs once on entry and again each time the retry button
    // increments the counter. On failure the step stays Loading with an error, which brings up
    // that button.
    LaunchedEffect(retry) {
        error = null
        try {
            step = if (SettingsApi.account(context).hasPin) {
                DoorStep.Enter
            } else {
                DoorStep.Create
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.message
        }
    }

    // This runs automatically when the step becomes Enter and again from the pad's biometric key.
    // It does nothing unless the door is in Enter, a key id exists and nothing is in flight.
    fun fingerprint() {
        if (busy || bioKey == null || step != DoorStep.Enter) return
        busy = true
        error = null
        scope.launch {
            try {
                AdultBiometric.unlock(context, bioTitle, bioCancel)
                onOpened()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // For biometric_cancelled, failure returns null, so no message appears and the PIN
                // pad simply stays available.
                error = failure(context, e)
                // The key may have changed; refresh it so the biometric key reflects it.
                bioKey = AdultBiometric.keyId(context)
            } finally {
                busy = false
            }
        }
    }

    // Create only stores the first entry; Confirm and Enter go to the server.
    fun submit() {
        // Four digits is the minimum here. The digit handler caps entry at twelve.
        if (busy || pin.length < 4) return
        // Create makes no network call. For example, typing 1234 moves it into first, clears the
        // pad and switches to Confirm, where the repeat is typed.
        if (step == DoorStep.Create) {
            first = pin
            pin = ""
            step = DoorStep.Confirm
            return
        }
        busy = true
        error = null
        // The entry is copied before launching because the finally block clears pin whether the
        // call succeeds or fails.
        val entered = pin
        scope.launch {
            try {
                // The step read here is the one at submit time, because busy blocks every other
                // path that could change it while the call runs. Confirm sends both the first
                // entry and the repeat, while Enter sends only the entry.
                if (step == DoorStep.Confirm) {
                    AdultApi.unlock(context, first, entered)
                } else {
                    AdultApi.unlock(context, entered)
                }
                onOpened()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error = failure(context, e)
                if (step == DoorStep.Confirm) {
                    // A failed confirmation goes back to choosing the PIN.
                    first = ""
                    step = DoorStep.Create
                }
            } finally {
                pin = ""
                busy = false
            }
        }
    }

    // The step only reaches Enter from the account lookup, so the biometric prompt is offered
    // automatically once per load when a PIN already exists.
    LaunchedEffect(step) {
        if (step == DoorStep.Enter) {
            fingerprint()
        }
    }

    // The same vault styling is passed to the dots and the keys so they match.
    val vault = PinPadDefaults.vault
    Box(
        modifier = Modifier.fillMaxSize().background(C.vault, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = S.lg, vertical = S.lg),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AnimatedFooterWordmark(Modifier.width(S.xxxl * 2).height(S.xxxl), true)
            Spacer(Modifier.height(S.sm))
            Icon(
                Ink.shield,
                contentDescription = null,
                modifier = Modifier.size(S.lg),
                tint = C.onVaultMuted,
            )
            Spacer(Modifier.height(S.lg))
            // Enter and Loading show no title, only the dots.
            val titleRes = when (step) {
                DoorStep.Create -> R.string.adult_setPinTitle
                DoorStep.Confirm -> R.string.chat_passkeyConfirm
                else -> null
            }
            if (titleRes != null) {
                Text(
                    stringResource(titleRes),
                    color = C.onVault,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = Txt.body,
                )
                Spacer(Modifier.height(S.lg))
            }
            // The first argument is never below four and grows with the entry. For example, two
            // digits give (4, 2) and seven digits give (7, 7).
            PinDots(maxOf(4, pin.length), pin.length, vault)
            Box(
                modifier = Modifier.fillMaxWidth().height(S.xxl),
                contentAlignment = Alignment.Center,
            ) {
                // A spinner shows while a request runs or during the initial load. A load error
                // replaces it with the message.
                if (busy || (step == DoorStep.Loading && error == null)) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(S.lg),
                        color = C.onVault,
                        strokeWidth = 2.dp,
                    )
                } else if (error != null) {
                    Text(
                        error!!,
                        color = C.onVault,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        style = Txt.sm,
                    )
                }
            }
            // When the account lookup has failed, the keypad is replaced by the retry button until
            // the lookup succeeds.
            if (step == DoorStep.Loading && error != null) {
                TextButton(onClick = { retry++ }) {
                    Text(stringResource(R.string.common_retry))
                }
            } else {
                Spacer(Modifier.height(S.sm))
                // The keys are enabled only after loading and while idle. The biometric key is
                // offered only in Enter when a key id is known.
                PinKeys(
                    vault,
                    !busy && step != DoorStep.Loading,
                    step == DoorStep.Enter && bioKey != null,
                    { d ->
                        error = null
                        // Typing or deleting clears any shown error. Digits beyond twelve are
                        // ignored.
                        if (pin.length < 12) pin += d
                    },
                    {
                        error = null
                        pin = pin.dropLast(1)
                    },
                    ::fingerprint,
                    onEnter = ::submit,
                    enterEnabled = pin.length >= 4 && !busy,
                )
            }
            Spacer(Modifier.height(S.lg))
            Text(
                stringResource(R.string.adult_autoLockNote),
                modifier = Modifier.widthIn(max = 300.dp),
                color = C.onVaultMuted,
                textAlign = TextAlign.Center,
                style = Txt.xs,
            )
        }
    }
}

/** Maps an unlock error code to user copy. */
private fun failure(context: Context, e: Exception): String? {
    // Errors that carry an API code are matched on that code. Any other exception, such as one
    // from the biometric unlock, is matched on its message.
    val ae = e as? ApiClient.ApiException
    // For example, an ApiException with code pin_wrong gives the wrong-PIN text, and
    // biometric_not_set, bio_key_unknown and biometric_changed all share one message. Unknown
    // codes fall back to the raw message, which may be null.
    return when (ae?.code ?: e.message) {
        "biometric_cancelled" -> null // silently back to the zone
        "biometric_changed" -> context.getString(R.string.adult_bioChanged)
        "pin_wrong" -> context.getString(R.string.adult_wrongPin)
        "rate_limited" -> context.getString(R.string.adult_tooMany)
        "pin_mismatch" -> context.getString(R.string.adult_pinMismatch)
        "biometric_not_set" -> context.getString(R.string.adult_bioChanged)
        "bio_key_unknown" -> context.getString(R.string.adult_bioChanged)
        else -> e.message
    }
}
