/*
 * Column-scoped composable lambda that emits SharedLinksCard and then a Spacer of height S.xs, so
 * later column content starts below that gap.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val SettingsScreenLambda26: @Composable (ColumnScope.() -> Unit) = { SharedLinksCard(); Spacer(Modifier.height(S.xs)) }
