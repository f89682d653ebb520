/*
 * Renders a scrollable detail pane for the inspected vault file, or a no-selection message when
 * there is none. The pane shows the file's title, its size formatted by vaultSize and an optional
 * sender handle. The primary button passes the file, the shown list and the menu, video and images
 * states to adultVaultShow. The secondary button only sets the menu state to the file.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.AdultApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton

@Composable
private fun AdultVaultDetail(
    inspected: AdultApi.File?,
    shown: List<AdultApi.File>,
    menu: MutableState<AdultApi.File?>,
    video: MutableState<AdultApi.File?>,
    images: MutableState<AdultApi.File?>,
) {
    Column(
        modifier = Modifier.fillMaxSize().adultTouch().verticalScroll(rememberScrollState()).padding(S.md),
        verticalArrangement = Arrangement.spacedBy(S.md),
    ) {
        // Copying the parameter into a local val lets the null check smart-cast it, so the branch
        // below uses a non-null file.
        val file = inspected
        if (file != null) {
            // A trashed file (trashedAt set) or a hidden one gets no thumbnail, but its text and
            // buttons still appear.
            if (file.trashedAt == null && !file.hidden) {
                PrivateThumb(file, Modifier.fillMaxWidth().height(200.dp))
            }
            Text(file.title, color = C.ink, style = Txt.h3)
            Text(vaultSize(file.size), color = C.muted, style = Txt.sm)
            // The handle line is skipped when fromHandle is null; otherwise a handle x is shown as
            // @x.
            file.fromHandle?.let { Text("@$it", color = C.muted, style = Txt.sm) }
            PrimaryButton(
                stringResource(R.string.adult_open),
                onClick = { adultVaultShow(shown, menu, video, images, file) },
                modifier = Modifier.fillMaxWidth(),
            )
            SecondaryButton(
                stringResource(R.string.mobile_navMore),
                onClick = { menu.value = file },
                modifier = Modifier.fillMaxWidth(),
            )
        } else {
            Text(stringResource(R.string.mobile_tabletNoSelection), color = C.muted, style = Txt.sm)
        }
    }
}
