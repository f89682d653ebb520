/*
 * Provides parameterless composable blocks for cycle sheets: note and pill labels read from string
 * resources in Txt.sm, plus a droplet badge. Each value is a plain lambda, so a caller passes it
 * into a slot and it renders only when composed. String lookups happen at that point and follow
 * the current locale.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R

/**
 * Reads mobile_cycNote; cycleSheetsLambda5 shows the same text with the same style.
 */
@Suppress("unused", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val cycleSheetsLambda1: @Composable () -> Unit =
    {
        Text(text = stringResource(R.string.mobile_cycNote), style = Txt.sm)
    }

/** Droplet icon in a round period-colored badge. */
@Suppress("unused", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val cycleSheetsLambda2: @Composable () -> Unit =
    {
        Box(
            modifier = Modifier.size(32.dp).clip(CircleShape).background(C.periodSoft),
            contentAlignment = Alignment.Center,
        ) {
            // The 16.dp icon centered in the 32.dp circle leaves 8.dp on each side, and a null
            // contentDescription keeps accessibility services from announcing it.
            Icon(
                imageVector = Ink.waterDrop,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = C.period,
            )
        }
    }

/**
 * Renders the mobile_cycPillActive string; cycleSheetsLambda4 is its counterpart built the same way from
 * mobile_cycPillBreak.
 */
@Suppress("unused", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val cycleSheetsLambda3: @Composable () -> Unit =
    {
        Text(
            text = stringResource(R.string.mobile_cycPillActive),
            style = Txt.sm,
        )
    }

@Suppress("unused", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val cycleSheetsLambda4: @Composable () -> Unit =
    {
        Text(
            text = stringResource(R.string.mobile_cycPillBreak),
            style = Txt.sm,
        )
    }

@Suppress("unused", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val cycleSheetsLambda5: @Composable () -> Unit =
    {
        Text(
            text = stringResource(R.string.mobile_cycNote),
            style = Txt.sm,
        )
    }
