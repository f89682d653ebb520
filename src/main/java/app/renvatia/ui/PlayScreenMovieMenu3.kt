/*
 * Renders the Save button of the movie edit menu. Its click action is a
 * PlayScreenMovieMenu3Lambda0 with classId 0, which carries the movie, the field states, scope and
 * onChanged.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope

internal class PlayScreenMovieMenu3(
    private val scope: CoroutineScope,
    private val onChanged: () -> Unit,
    private val ctx: Context,private val m: MusicApi.Movie,private val catalog: MutableState<String?>,private val title: MutableState<String?>,private val editOpen: MutableState<Boolean?>,private val year: MutableState<String?>,private val error: MutableState<String?>,    ) {
    @Composable
    operator fun invoke() {
        TextButton(
            remember(scope, onChanged, ctx, m, catalog) {
                PlayScreenMovieMenu3Lambda0(
                    editOpen,
                    ctx,
                    m,
                    title,
                    year,
                    catalog,
                    scope,
                    onChanged,
                    error,
                    0
                )
            } as () -> Unit,
            enabled = movieMenuTitle(title).isNotBlank()
        ) {
            Text(
                "Save"
            )
        }
    }
}
