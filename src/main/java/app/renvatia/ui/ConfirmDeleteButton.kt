/*
 * Carries out a movie deletion once it is confirmed. A click first clears confirmDelete so the
 * confirmation closes, then passes MusicApi.deleteMovie for m.id to act along with scope,
 * onChanged and error. The label uses the theme's error color to mark the action as destructive.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope

@Composable
fun ConfirmDeleteButton(
    scope: CoroutineScope,
    onChanged: () -> Unit,
    ctx: Context,
    m: MusicApi.Movie,
    confirmDelete: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    TextButton(onClick = {
        confirmDelete.value = false
        act(scope, onChanged, error) { MusicApi.deleteMovie(ctx, m.id) }
    }) { Text(stringResource(R.string.common_delete), color = MaterialTheme.colorScheme.error) }
}
