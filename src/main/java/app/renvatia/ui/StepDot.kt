/*
 * Draws a 22dp round marker for one plan step. A finished step is filled green with a green ring.
 * An unfinished step uses the surface color with a border-colored ring.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.renvatia.net.ThingsApi

@Composable
private fun StepDot(step: ThingsApi.Step) = Box(
    Modifier.size(22.dp).clip(CircleShape)
        .background(if (step.done) C.green else C.surface)
        .border(2.dp, if (step.done) C.green else C.border, CircleShape),
)
