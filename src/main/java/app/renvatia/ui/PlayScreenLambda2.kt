/*
 * Literal "@" text that bypasses string resources; PlayScreenLambda18 has the same body.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val PlayScreenLambda2: @Composable (() -> Unit) = { Text("@", color = C.muted, style = Txt.body) }
