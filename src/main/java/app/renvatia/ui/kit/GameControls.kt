/*
 * Draws the kit's shared controls: a compact pill button, a full-width action button, a loading
 * indicator and an alert dialog. Each takes its colors from C and its spacing from S, so a theme
 * change restyles them all at once. The buttons resolve a fill, a border and an ink color from
 * their flags or tone before drawing, and an optional leading icon is placed before a single-line
 * label. The dialog only frames the caller's content column; confirming and dismissing go straight
 * back through the caller's callbacks.
 */
package app.renvatia.ui.kit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.renvatia.ui.C
import app.renvatia.ui.Radii
import app.renvatia.ui.S
import app.renvatia.ui.TextButton
import app.renvatia.ui.Txt

/** The meaning a [Banner] is tinted by. */
enum class BannerTone { Info, Warn, Danger }

/**
 * A compact button for rows and chips: outlined by default, filled when [primary] or [selected],
 * red when [danger]. An optional leading [icon] sits before the label.
 */
@Composable
fun SmallButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    primary: Boolean = false,
    danger: Boolean = false,
    icon: ImageVector? = null,
    fullWidth: Boolean = false,
) {
    // Primary and selected are drawn the same way; either one switches the button to a filled
    // face.
    val filled = primary || selected
    // Danger is checked first, so it sets the text and icon color even when the button is also
    // filled.
    val ink = when {
        danger -> C.redText
        filled -> C.onBlue
        else -> C.ink
    }
    // Fill and border follow the same order. For example, danger with primary gives a red fill and
    // a red border, primary alone gives a blue fill and border, and no flags give the surface fill
    // with the plain border. A minimum height of 32dp keeps short labels tappable.
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        modifier = (if (fullWidth) modifier.fillMaxWidth() else modifier).heightIn(min = 32.dp),
        shape = Radii.pill,
        contentPadding = PaddingValues(horizontal = S.md, vertical = S.xs),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (filled) (if (danger) C.red else C.blue) else C.surface,
            contentColor = ink,
        ),
        border = BorderStroke(1.dp, if (danger) C.red else if (filled) C.blue else C.border),
    ) {
        // The icon takes the same ink as the label, and an S.xs gap separates the two.
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = ink)
            Spacer(Modifier.width(S.xs))
        }
        // The label is held to one ellipsized line so a long text cannot make the pill taller.
        Text(label, style = Txt.sm, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * The theme's big action button, filled in its [tone] (blue for [GameTone.Primary]), with an
 * optional leading [icon].
 */
@Composable
fun GameButton(
    label: String,
    icon: ImageVector? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tone: GameTone = GameTone.Primary,
    height: Dp = 52.dp,
    onClick: () -> Unit,
) {
    // Each tone maps to a fill and ink pair. The when is exhaustive, so adding a GameTone value
    // requires a branch here.
    val (fill, ink) = when (tone) {
        GameTone.Primary -> C.press to C.onPress
        GameTone.Danger -> C.red to C.onBlue
        GameTone.Soft -> C.hover to C.blueText
        GameTone.Plain -> C.surface to C.ink
    }
    // The button always fills the width and is at least height tall (52dp by default). Only Plain
    // gets a border, because its surface fill would otherwise blend into the background.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier.fillMaxWidth().heightIn(min = height),
        shape = Radii.lg,
        colors = ButtonDefaults.buttonColors(containerColor = fill, contentColor = ink),
        border = if (tone == GameTone.Plain) BorderStroke(1.dp, C.border) else null,
    ) {
        // The icon has no tint of its own and takes the button's content color, the tone's ink.
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(S.sm))
        }
        // The label is bolder and larger than SmallButton's, still on one ellipsized line.
        Text(label, style = Txt.md, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** A loading state: a spinner, or a bar when the [progress] (0..1) is known. */
@Composable
fun GameLoading(progress: Float? = null, modifier: Modifier = Modifier) {
    // The indicator is centred in a full-width box padded by S.xl, so it takes space even with no
    // other content.
    Box(modifier.fillMaxWidth().padding(S.xl), contentAlignment = Alignment.Center) {
        // With no progress a spinner is shown; otherwise a bar is clamped to 0..1, so 1.3 draws a
        // full bar and -0.2 an empty one.
        if (progress == null) CircularProgressIndicator(color = C.blue)
        else LinearProgressIndicator(progress = { progress.coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth(), color = C.blue, trackColor = C.hover)
    }
}

/**
 * A dialog in the kit's chrome: an optional [icon] beside the [title], the caller's body, a confirm
 * button that only works while [confirmEnabled], and a cancel button that dismisses.
 */
@Composable
fun GameDialog(
    title: String,
    onDismiss: () -> Unit,
    confirmText: String,
    onConfirm: () -> Unit,
    icon: ImageVector? = null,
    confirmEnabled: Boolean = true,
    dismissText: String = "Cancel",
    content: @Composable ColumnScope.() -> Unit,
) {
    // Tapping outside the dialog and pressing the cancel button both call onDismiss. The icon slot
    // is filled only when an icon is given, and the confirm label turns muted while confirmEnabled
    // is false.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = C.surface,
        shape = Radii.xl,
        icon = icon?.let { { Icon(it, contentDescription = null, tint = C.iconTone) } },
        title = { Text(title, style = Txt.h3, color = C.ink) },
        text = { Column(verticalArrangement = Arrangement.spacedBy(S.sm), content = content) },
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = confirmEnabled) { Text(confirmText, color = if (confirmEnabled) C.blueText else C.muted) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(dismissText, color = C.muted) } },
    )
}
