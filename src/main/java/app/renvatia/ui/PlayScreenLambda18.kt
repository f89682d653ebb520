/*
 * Renders a literal "@" instead of a string resource, duplicating PlayScreenLambda2.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val PlayScreenLambda18: @Composable (() -> Unit) = { Text("@", color = C.muted, style = Txt.body) }
