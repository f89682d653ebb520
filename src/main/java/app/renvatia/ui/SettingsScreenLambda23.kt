/*
 * Column-scoped composable lambda whose entire content is a single SecurityCard call.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private val SettingsScreenLambda23: @Composable (ColumnScope.() -> Unit) = { SecurityCard() }
