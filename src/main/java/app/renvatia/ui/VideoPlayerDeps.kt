/* What VideoPlayerPane needs from the vault: the open video, which it clears on close. */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.AdultApi

internal class VideoPlayerDeps(val video: MutableState<AdultApi.File?>)
