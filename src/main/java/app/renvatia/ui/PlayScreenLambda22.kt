/*
 * Shows the Ink.more icon; its null content description leaves it unannounced by accessibility
 * services.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val PlayScreenLambda22: @Composable (() -> Unit) = { Icon(Ink.more, null, tint = C.muted) }
