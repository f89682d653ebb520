/*
 * Renders the profile card's avatar header: a circular avatar showing the remote picture or an
 * initial, the name and handle, and actions to choose, replace or remove the picture. Picking goes
 * through the caller's launcher with an image MIME filter, and removal runs on the caller's
 * coroutine scope. State is shared through the caller's holders: avatarKey is bumped after a
 * change so the image URL differs and reloads, and error receives a failure message. Every action
 * is disabled while busy is true.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SettingsApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns avatarKey, error and busy; take receives the updated account after a successful
 * removal so the caller can replace its copy.
 */
@Composable
fun ColumnScope.ProfileCardAvatarSection(
    context: Context,
    account: SettingsApi.Account?,
    avatarKey: MutableState<Int>,
    busy: Boolean,
    scope: CoroutineScope,
    pick: ManagedActivityResultLauncher<String, Uri?>,
    error: MutableState<String?>,
    take: (SettingsApi.Account) -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = S.lg, vertical = S.lg),
        verticalArrangement = Arrangement.spacedBy(S.xs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier
                .size(96.dp)
                .clip(CircleShape)
                .background(C.blue)
                .clickable(enabled = !busy) { pick.launch("image/*") },
            contentAlignment = Alignment.Center,
        ) {
            // The picture URL comes from RenvaTiaAuth rather than from account, so whether an image
            // or an initial shows depends on that stored value.
            val url = RenvaTiaAuth.avatarUrl(context)
            if (url != null) {
                // The key query parameter forces a reload after the avatar changes
                RemoteThumb(url = "$url?v=${avatarKey.value}", modifier = Modifier.fillMaxSize())
            } else {
                // Falls back from display name to handle to "?", then keeps one uppercased
                // character, e.g. displayName "ana" gives "A".
                val initial = (account?.displayName?.ifBlank { null } ?: account?.handle ?: "?")
                    .take(1).uppercase()
                Text(
                    initial,
                    style = Txt.h1,
                    color = C.onBlue,
                )
            }
        }
        // ifBlank turns a blank display name into null so the handle is shown instead; with no
        // account the text is empty.
        Text(
            text = account?.displayName?.ifBlank { null } ?: account?.handle ?: "",
            style = Txt.h3,
            color = C.ink,
            fontWeight = FontWeight.SemiBold,
        )
        // With a null handle only the fixed prefix is shown.
        Text(
            text = "profile.example/" + (account?.handle ?: ""),
            style = Txt.xs,
            color = C.muted,
        )
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(S.lg),
        ) {
            // The label switches on whether a stored avatar file exists, but both labels open the
            // same picker.
            Text(
                text = stringResource(if (account?.avatarFile != null) R.string.settings_pictureReplace else R.string.settings_pictureChoose),
                modifier = Modifier
                    .clickable(enabled = !busy) { pick.launch("image/*") }
                    .padding(S.xs),
                style = Txt.sm,
                color = C.blueText,
                fontWeight = FontWeight.SemiBold,
            )
            // Remove is offered only when the account has an avatar file.
            if (account?.avatarFile != null) {
                Text(
                    text = stringResource(R.string.settings_pictureRemove),
                    modifier = Modifier
                        .clickable(enabled = !busy) {
                            scope.launch {
                                // Cancellation is rethrown so a cancelled scope stops the
                                // coroutine instead of being reported as an error; any other
                                // throwable becomes a failed Result.
                                val result = try {
                                    Result.success(SettingsApi.removeAvatar(context))
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Throwable) {
                                    Result.failure(e)
                                }
                                // Order matters: the caller gets the updated account first,
                                // settings are synced, then the key is bumped so the thumbnail URL
                                // changes and the image reloads.
                                result.onSuccess {
                                    take(it)
                                    RenvaTiaAuth.syncAccountSettings(context)
                                    avatarKey.value = avatarKey.value + 1
                                }
                                // A failure whose message is null sets error to null.
                                result.exceptionOrNull()?.let { error.value = it.message }
                            }
                        }
                        .padding(S.xs),
                    style = Txt.sm,
                    color = C.redText,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        Text(
            text = stringResource(R.string.settings_pictureNote),
            style = Txt.xs,
            color = C.muted,
            textAlign = TextAlign.Center,
        )
    }
}
