/*
 * Column-scoped composable lambda whose entire content is a single DevicesBody call.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private val SettingsScreenLambda29: @Composable (ColumnScope.() -> Unit) = { DevicesBody() }
