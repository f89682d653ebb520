/*
 * The Play tab's Adult sub-tab: the door (AdultGate) until a vault session is open, then the zone.
 * A touch anywhere in the zone (adultTouch) keeps it open; after AdultIdle.LIMIT_MS without one,
 * or from the lock button, the session is revoked and the door shows again.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.AdultApi
import app.renvatia.net.AdultIdle
import kotlinx.coroutines.delay

/** Every pointer event inside counts as activity for the zone's idle lock. */
fun Modifier.adultTouch(): Modifier = pointerInput(Unit) {
    awaitPointerEventScope {
        while (true) {
            awaitPointerEvent(PointerEventPass.Initial)
            AdultIdle.INSTANCE.touch()
        }
    }
}

@Composable
fun AdultZone() {
    val ctx = LocalContext.current
    var open by remember { mutableStateOf(AdultApi.unlocked) }
    if (!open) {
        AdultGate { open = true }
        return
    }
    LaunchedEffect(Unit) {
        while (AdultApi.unlocked && !AdultIdle.INSTANCE.expired) delay(1_000)
        AdultApi.lock(ctx, true)
        open = false
    }
    Column(Modifier.fillMaxSize().adultTouch()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = S.md), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.play_xxx), Modifier.weight(1f), color = C.ink, style = Txt.h3)
            IconButton({ AdultApi.lock(ctx); open = false }) { AdultLockIcon() }
        }
    }
}
