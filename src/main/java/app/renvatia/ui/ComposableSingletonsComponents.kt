/*
 * Holds one composable that draws a fixed short text label clipped to a pill shape.
 */
package app.renvatia.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * RoundedCornerShape clamps the 999.dp radius to half the smaller side, so the clip stays fully
 * rounded whatever height Txt.xs gives the text.
 */
@Suppress("unused", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val ComposableSingletonsComponents: @Composable () -> Unit =
    {
        Text(
            modifier = Modifier.clip(RoundedCornerShape(999.dp)),
            text = "SCR",
            style = Txt.xs,
            color = C.accentInk,
        )
    }
