/*
 * Shows a centered, full-screen panel with a loading indicator while the shared loading flag is
 * set, otherwise the shared error text, above an OK button. The caller owns both MutableState
 * holders and passes them in. The button clears both flags and the pending shared media request,
 * so it dismisses the panel in either state.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.renvatia.ui.kit.GameLoading

@Composable
private fun StoriesScreenContent(
    shared_loading: MutableState<Boolean>,
    shared_error: MutableState<String?>,
) {
    // Delegated reads make this composable recompose whenever either shared state changes.
    val loading by shared_loading
    val error by shared_error
    Column(
        Modifier
            .fillMaxSize()
            .background(C.bg)
            .padding(S.md),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When not loading and the error is null, an empty text shows above the button.
        if (loading) GameLoading()
        else Text(error ?: "", color = C.ink, style = Txt.body)
        TextButton(onClick = {
            shared_loading.value = false
            shared_error.value = null
            TabRequests.sharedMedia.value = null
        }) { Text(androidx.compose.ui.res.stringResource(app.renvatia.core.design.R.string.mobile_ok)) }
    }
}
