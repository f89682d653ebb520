/*
 * Draws a fixed ฿ symbol in C.muted with Txt.body.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val sharedBillFormLambda1: @Composable () -> Unit = { Text("฿", color = C.muted, style = Txt.body) }
