/*
 * Shows a bill's original media full screen, with a close button above it. The close button
 * dismisses the view by setting the caller's originalState to null.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.ui.kit.GameButton

@Composable
internal fun BillDetailMediaContent(
    id: String,
    url: String,
    originalState: MutableState<OriginalMediaState?>,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(C.bg)
            .padding(S.md),
    ) {
        val label = stringResource(R.string.common_close)
        GameButton(
            label = label,
            icon = Ph.x,
            height = 48.dp,
            onClick = { originalState.value = null },
        )
        // weight(1f) gives the media all the height left below the button. It can be used here
        // because this call runs inside the Column's scope.
        OriginalMediaView(
            id,
            url,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        )
    }
}
