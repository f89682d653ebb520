/*
 * Lazy-list item that places a glove mode switch inside a SettingsRow with a title and
 * description, then draws an inset divider.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Glove mode toggle - bigger buttons for riding gloves.
 */
internal class GloveModeRow(
    private val context: Context,
    private val gloveMode: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(thisItem: LazyItemScope) {
        SettingsRow(
            "Glove mode",
            "Bigger buttons for riding gloves"
        ) {
            // A new GloveModeSwitch is built on every recomposition. It holds no state of its own,
            // so the checked value comes from the shared gloveMode and is kept across rebuilds.
            GloveModeSwitch(context, gloveMode).content()
        }
        HorizontalDivider(Modifier.padding(16.dp, 0.dp))
    }
}
