/*
 * Builds the confirm button of a movie share dialog. The button is enabled only while the typed
 * handle has non-blank text. Its click closes the dialog and passes a share step to movieMenuAct,
 * together with scope, onChanged and error. The click lambda is cached in the composition and
 * rebuilt only when scope, onChanged, ctx or m change.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope

internal class PlayScreenKtMovieMenu7(
    private val scope: CoroutineScope,
    private val onChanged: () -> Unit,
    private val ctx: Context,
    private val m: MusicApi.Movie,
    private val handle: MutableState<String>,
    private val shareOpen: MutableState<Boolean>,
    private val error: MutableState<String?>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Nothing changed since the last composition
        if ((p2 and 3) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        // For example, a handle of only spaces gives a disabled button.
        val enabled = handle.value.isNotBlank()
        p1.startReplaceGroup(1158431892)
        // handle, shareOpen and error are not keys: the cached lambda reads their values at click
        // time, so typing never rebuilds it.
        val invalid = p1.changedInstance(scope) or p1.changed(onChanged) or p1.changedInstance(ctx) or
            p1.changedInstance(m)
        var onClick = p1.rememberedValue()
        if (invalid || onClick === Composer.Empty) {
            onClick = {
                shareOpen.value = false
                movieMenuAct(scope, onChanged, error) {
                    // Surrounding spaces are trimmed and then every leading '@' is removed, so "
                    // @@news " becomes "news" and the toast reads "Released to @news".
                    val h = handle.value.trim().trimStart('@')
                    MusicApi.shareMovieToChannel(m.id, h)
                    Toast.makeText(ctx, "Released to @$h", Toast.LENGTH_SHORT).show()
                }
            }
            p1.updateRememberedValue(onClick)
        }
        p1.endReplaceGroup()
        TextButton(
            onClick as () -> Unit,
            null,
            enabled,
            null,
            null,
            null,
            null,
            null,
            null,
            `ComposableSingletons$PlayScreenKt`.INSTANCE.`getLambda_22$play_release`(),
            p1,
            805306368,
            506
        )
    }
}
