/*
 * Column-scoped composable lambda whose entire content is a single OfflineMusicBody call.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private val SettingsScreenLambda28: @Composable (ColumnScope.() -> Unit) = { OfflineMusicBody() }
