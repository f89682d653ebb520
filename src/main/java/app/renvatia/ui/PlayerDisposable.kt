/*
 * Releases the player and nulls its state so the released instance isn't reused, then deletes dir
 * with all of its contents.
 */
package app.renvatia.ui

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.io.File

internal class PlayerDisposable(
    private val player: MutableState<MediaPlayer?>,
    private val dir: File,
) : DisposableEffectResult {
    override fun dispose() {
        player.value?.release(); player.value = null
        dir.deleteRecursively()
    }
}
