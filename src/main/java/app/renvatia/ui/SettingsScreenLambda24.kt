/*
 * Column-scoped composable lambda whose entire content is a single ApiKeysCard call.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private val SettingsScreenLambda24: @Composable (ColumnScope.() -> Unit) = { ApiKeysCard() }
