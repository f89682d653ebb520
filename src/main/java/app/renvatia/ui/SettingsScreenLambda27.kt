/*
 * Column-scoped composable lambda that stacks the game_scene_notify ScenePlate above
 * NotificationsBody, in that order.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.renvatia.core.design.R
import app.renvatia.ui.kit.ScenePlate

/**
 * The plate takes the full column width, and aspectRatio sets its height to width divided by
 * 2.2857144, so a 320 dp width gives 140 dp.
 */
private val SettingsScreenLambda27: @Composable (ColumnScope.() -> Unit) = {
        ScenePlate(R.drawable.game_scene_notify, Modifier.fillMaxWidth().aspectRatio(2.2857144f))
            NotificationsBody()
        }
