/*
 * Renders a full-width secondary button, labelled from a string resource, whose click launches
 * clearMovieDetails in the supplied coroutine scope with the movie, completion callback and error
 * state. The click handler is remembered, so recompositions reuse one lambda until the scope,
 * context, movie or onDone changes.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.ui.kit.SecondaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Clear button of the details finder list. */
internal class ClearButton(
    private val scope: CoroutineScope,
    private val context: Context,
    private val movie: MusicApi.Movie,
    private val onDone: (MusicApi.Movie?) -> Unit,
    private val errorState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val label = stringResource(R.string.mobile_mdClear)
        // Keeping the lambda identity stable lets SecondaryButton receive an equal onClick across
        // recompositions.
        val onClick: () -> Unit = remember(scope, context, movie, onDone) {
            {
                scope.launch { clearMovieDetails(context, movie, onDone, errorState) }
            }
        }
        SecondaryButton(
            text = label,
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
