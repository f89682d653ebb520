/*
 * Shows the gallery picker's body, switching on the shared granted flag between a permission
 * prompt and the media grid. The caller owns every MutableState passed in. This function reads the
 * granted, asked and grants flags but never writes them, and it changes the selection only through
 * the grid's callback. The grant button and the partial-access link both launch the same
 * permission request, so any change to the flags happens outside this function. The grid is keyed
 * on the grants value, so a new grant state throws away its remembered state.
 */
package app.renvatia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.media.MediaOriginal
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton

/** Sheet content of the gallery picker: a permission prompt until media access is granted, then the grid. */
@Composable
internal fun ColumnScope.GalleryPickerSheet(
    grantedState: MutableState<Boolean>,
    ask: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    context: Context,
    askedState: MutableState<Boolean>,
    videosOnly: Boolean?,
    selectedState: MutableState<Set<Long>>,
    known: Map<Long, MediaOriginal.Item>,
    onPicked: (MediaOriginal.Item) -> Unit,
    grantsState: MutableState<Any>,
) {
    // The height is capped at 92% of the available space, so the sheet never fills the full
    // height.
    Column(Modifier.fillMaxWidth().fillMaxHeight(0.92f)) {
        // Reading grantedState.value here makes the sheet recompose and switch to the grid as soon
        // as the caller sets it to true.
        if (!grantedState.value) {
            Column(
                Modifier.padding(S.md),
                verticalArrangement = Arrangement.spacedBy(S.md),
            ) {
                Text(
                    stringResource(R.string.mobile_filesGallery),
                    color = C.ink,
                    style = Txt.h3,
                )
                Banner(stringResource(R.string.mobile_filesPermission), BannerTone.Warn)
                Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                    // The whole array from MediaOriginal.permissions() is requested in one launch,
                    // and the result map goes to the launcher's callback.
                    PrimaryButton(
                        stringResource(R.string.mobile_filesGrant),
                        { ask.launch(MediaOriginal.permissions()) },
                    )
                    // Once permission has been asked for, also offer the app's system settings
                    if (askedState.value) {
                        SecondaryButton(
                            stringResource(R.string.mobile_filesOpenSettings),
                            {
                                // Opens the app's details page in system settings, addressed by a
                                // package: URI built from this context's package name.
                                context.startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + context.packageName),
                                    )
                                )
                            },
                        )
                    }
                }
            }
        } else {
            // fillMaxSize lets the grid take all of the capped height left below the optional
            // link.
            Column(Modifier.fillMaxSize()) {
                // With only partial access, let the user extend the selection of allowed media
                if (MediaOriginal.isPartial(context)) {
                    Text(
                        "+ " + stringResource(R.string.mobile_filesGrant),
                        Modifier
                            .pressable { ask.launch(MediaOriginal.permissions()) }
                            .padding(horizontal = S.md, vertical = S.sm),
                        color = C.blueText,
                        style = Txt.sm,
                    )
                }
                // Rebuild the grid whenever the grants change
                key(grantsState.value) {
                    // The grid gets the current selection and writes whole replacement sets back
                    // through the lambda, so selectedState stays the one value shared with the
                    // caller.
                    GalleryGrid(
                        videosOnly,
                        selectedState.value,
                        { selectedState.value = it },
                        known,
                        onPicked,
                    )
                }
            }
        }
    }
}
