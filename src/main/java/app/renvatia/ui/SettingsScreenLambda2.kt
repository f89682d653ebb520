/*
 * Column-scoped composable lambda whose entire content is a single MapBody call.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private val SettingsScreenLambda2: @Composable (ColumnScope.() -> Unit) = { MapBody() }
