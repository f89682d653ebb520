/*
 * Draws the editable part of the create form. It writes user input straight into the name and kind
 * state holders, which the save button reads. The error banner appears only for a non-null
 * message.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone

/**
 * Name and kind inputs of the shared-space create form, plus an error banner
 * when [error] is set.
 */
internal class SharedSpaceCreateFields(
    private val error: String?,
    private val name: MutableState<String>,
    private val kind: MutableState<String>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Every change is cut to its first 80 characters, so a 90-character paste stores only 80.
        SharedField(
            name.value, { name.value = it.take(80) },
            stringResource(R.string.mobile_csName)
        )
        // Each pair maps a stored kind key to its localized label. The selection callback writes
        // its argument straight into kind.
        SharedChoices(
            listOf(
                "couple" to stringResource(R.string.mobile_csCouple),
                "family" to stringResource(R.string.mobile_csFamily),
                "friends" to stringResource(R.string.mobile_csFriends),
            ), kind.value
        ) { kind.value = it }
        // A null error draws nothing.
        error?.let { Banner(it, BannerTone.Danger) }
    }
}
