/*
 * Renders the stories screen's header buttons by turning taps into writes on MutableState flags
 * and into callbacks that the caller owns. This code only sets those flags to true and never
 * resets them, so the screen reading them decides when each sheet closes. The overflow menu keeps
 * its own expanded flag locally, so it survives recomposition but is lost when the Box leaves the
 * composition.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/* Header actions of the stories screen: camera, an overflow menu
   (map, text story, photo sets, file management) and the add button. */
@Composable
internal fun RowScope.StoriesScreenActions(
    ctx: Context,
    shotUri: MutableState<Uri?>,
    takePhoto: ManagedActivityResultLauncher<Uri, Boolean>,
    galleryOpen: MutableState<Boolean>,
    textOpen: MutableState<Boolean>,
    onManageFiles: () -> Unit,
    mapOpen: MutableState<Boolean>,
    setsOpen: MutableState<Boolean>,
    shoot: (Context, MutableState<Uri?>, ManagedActivityResultLauncher<Uri, Boolean>) -> Unit,
) {
    // The camera button does no capture itself; it hands the shot-URI state and the launcher to
    // the supplied shoot function.
    HeaderIconBtn(Ink.camera, { shoot(ctx, shotUri, takePhoto) })
    Box {
        // Remembered inside the Box, so the open/closed flag persists across recompositions; true
        // shows the dropdown.
        var menu by remember { mutableStateOf(false) }
        // Tapping the overflow icon only sets the flag; the DropdownMenu below anchors to this
        // Box.
        HeaderIconBtn(Ink.more, { menu = true })
        // Dismissal, such as an outside tap, clears the flag just as choosing an entry does.
        DropdownMenu(
            expanded = menu,
            onDismissRequest = { menu = false },
            containerColor = C.surface,
        ) {
            // Each entry closes the menu before running its action.
            @Composable
            fun entry(icon: ImageVector, label: String, onClick: () -> Unit) {
                DropdownMenuItem(
                    text = { Text(label, color = C.ink, style = Txt.sm) },
                    onClick = {
                        menu = false
                        onClick()
                    },
                    leadingIcon = { Icon(icon, null, tint = C.ink) },
                )
            }
            // The map, text story and sets entries each flip a caller-owned flag to true, while
            // the file entry calls onManageFiles directly.
            entry(Ink.map, stringResource(R.string.mobile_stMap)) { mapOpen.value = true }
            entry(Ink.edit, stringResource(R.string.mobile_stTextStory)) { textOpen.value = true }
            entry(Ink.share, stringResource(R.string.photoShare_sets)) { setsOpen.value = true }
            entry(Ink.folder, stringResource(R.string.mobile_filesManage), onManageFiles)
        }
    }
    // The add button opens the gallery by setting galleryOpen, drawn with the Primary variant
    // unlike the other header buttons.
    HeaderIconBtn(Ink.add, { galleryOpen.value = true }, BtnVariant.Primary)
}
