package app.renvatia.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth

// Header of the settings screen: background image, optional back button, title,
// and the signed-in account's avatar and labels.
@Composable
private fun SettingsHeader(onBack: (() -> Unit)?) {
    val context = LocalContext.current
    val account = RenvaTiaAuth.account(context)
    Box(Modifier.fillMaxWidth().height(168.dp), contentAlignment = Alignment.TopStart) {
        // Drawn first so the scrim and text paint over it. Cropping anchored at CenterEnd keeps
        // the picture's right side, which is where the scrim below turns fully transparent.
        Image(
            painter = painterResource(
                if (C.isDark()) R.drawable.settings_ground_dark else R.drawable.settings_ground_light,
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.CenterEnd,
            contentScale = ContentScale.Crop,
        )
        // Palette-aware scrim: nearly opaque at the leading edge for text contrast, letting the
        // photo's right side show through.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            C.bg.copy(alpha = 0.92f),
                            C.bg.copy(alpha = 0.55f),
                            C.bg.copy(alpha = 0f),
                        ),
                    ),
                ),
        )
        // With a null onBack the header shows no back button at all, only the title block.
        if (onBack != null) {
            Box(Modifier.align(Alignment.TopStart).padding(S.sm), contentAlignment = Alignment.TopStart) {
                HeaderIconBtn(Icons.AutoMirrored.Filled.ArrowBack, onBack, contentDescription = stringResource(R.string.common_close))
            }
        }
        // Arrangement.Bottom pushes the title and account row to the bottom of the 168.dp header,
        // away from the back button at the top start.
        Column(Modifier.fillMaxSize().padding(S.lg), verticalArrangement = Arrangement.Bottom) {
            Text(stringResource(R.string.gps_uxSettings), style = Txt.h1, color = C.ink)
            // When no account is returned, only the title is shown.
            if (account != null) {
                Row(
                    Modifier.padding(top = S.sm),
                    horizontalArrangement = Arrangement.spacedBy(S.sm),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        Modifier.size(36.dp).clip(CircleShape).background(C.blue),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The avatar URL is looked up separately from the account. When it is
                        // null, the circle falls back to the label's first character.
                        val avatarUrl = RenvaTiaAuth.avatarUrl(context)
                        if (avatarUrl != null) {
                            RemoteThumb(avatarUrl, Modifier.fillMaxSize())
                        } else {
                            // An empty label gives an empty string here, which leaves a plain blue
                            // circle.
                            Text(account.label.take(1).uppercase(), style = Txt.md, color = C.onBlue)
                        }
                    }
                    // maxLines = 1 keeps the name and the caption on one line each, so the block
                    // stays within the fixed header height.
                    Column { // account name and "@handle · plan" caption
                        Text(account.label, style = Txt.body, color = C.ink, maxLines = 1)
                        Text("@${account.handle} · ${account.plan}", style = Txt.xs, color = C.muted, maxLines = 1)
                    }
                }
            }
        }
    }
}
