/*
 * Wraps a two-string callback that takes a path and a handle and forwards it to handleStoryAction,
 * along with the scope, context, item and two string states captured at construction.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class StoryViewerAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val item: ViewerItem,
    private val state: MutableState<String>,
    private val state1: MutableState<String>,
) : kotlin.Function2<String, String, kotlin.Unit> {
  override fun invoke(path: String, handle: String): kotlin.Unit =
      handleStoryAction(scope, context, item, state, state1, path, handle)
}
