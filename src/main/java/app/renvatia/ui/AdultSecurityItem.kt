/*
 * Renders the biometric part of a security list, reading and writing only state objects its caller
 * owns. Rendering branches first on `available`, then on whether `mine` holds a key id. Tapping
 * setup only raises the `askPin` flag, so the PIN prompt and key creation happen wherever that
 * flag is observed. Removal hands a block to `mutate` together with `scope`, `busy`, `error`,
 * `ctx` and `refresh`.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.renvatia.core.design.R
import app.renvatia.net.AdultApi
import app.renvatia.net.AdultBiometric
import app.renvatia.ui.kit.PrimaryButton
import kotlinx.coroutines.CoroutineScope

/**
 * The "Biometric" block of the Security screen: a setup button while this phone has no key,
 * otherwise this phone's key with a button to remove it.
 */
internal class AdultSecurityItem(
    private val available: Boolean,
    private val mine: MutableState<String?>,
    private val askPin: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val error: MutableState<String?>,
    private val refresh: MutableIntState,
) {
    /**
     * As an extension on `LazyItemScope`, this can only be called inside a lazy list item, and it
     * rereads `busy` and `mine` on each recomposition.
     */
    @Composable
    fun LazyItemScope.Content() {
        Text(stringResource(R.string.adult_autoLockNote), color = C.muted, style = Txt.xs)
        Spacer(Modifier.height(S.md))
        Text(
            stringResource(R.string.adult_bioTitle),
            color = C.ink, style = Txt.body, fontWeight = FontWeight.SemiBold
        )
        Text(stringResource(R.string.adult_bioNote), color = C.muted, style = Txt.xs)
        Spacer(Modifier.height(S.sm))
        // When biometrics are unavailable, neither the setup nor the remove control is shown, even
        // if `mine` holds an id.
        if (!available) {
            androidx.compose.material3.Text(
                stringResource(R.string.adult_bioUnavailable),
                color = C.muted, style = Txt.sm
            )
        } else {
            // A null id selects the setup button, and any non-null id selects this phone's key
            // row.
            val s4 = mine.value
            if (s4 == null) {
                // Both `enabled` and `busy` follow `busy.value`, so the button cannot be tapped
                // while it shows progress.
                PrimaryButton(
                    stringResource(R.string.adult_bioSetup),
                    { askPin.value = true },
                    enabled = !busy.value, pending = busy.value
                )
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(S.sm)
                ) {
                    Icon(Ink.fingerprint, contentDescription = null, tint = C.green)
                    // `weight(1f)` lets the label take the free width and pushes the Remove button
                    // to the end of the row.
                    Text(stringResource(R.string.adult_bioThisPhone), Modifier.weight(1f), color = C.ink, style = Txt.sm)
                    // Remove the server key first, then the local one.
                    TextButton({
                        // `mine` is read at click time, not the `s4` captured during composition,
                        // so `!!` throws if it was cleared in between.
                        val id = mine.value!!
                        mutate(scope, busy, error, ctx, refresh) {
                            AdultApi.removeBioKey(ctx, id)
                            // If `removeBioKey` throws, the block stops before this call, so the
                            // local key survives a failed server removal.
                            AdultBiometric.forget(ctx)
                        }
                    }, enabled = !busy.value) { Text(stringResource(R.string.adult_remove)) }
                }
            }
        }
    }
}
