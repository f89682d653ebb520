/*
 * Provides three empty ColumnScope composables: passing one fills a column slot while drawing
 * nothing, and each is one shared instance.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal val sharedCalendarMonthLambda1: @Composable ColumnScope.() -> Unit = {}

internal val sharedCalendarMonthLambda2: @Composable ColumnScope.() -> Unit = {}

internal val sharedCalendarMonthLambda3: @Composable ColumnScope.() -> Unit = {}
