package app.renvatia.ui.kit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.renvatia.ui.AppHeader
import app.renvatia.ui.C
import app.renvatia.ui.EmptyScene
import app.renvatia.ui.HeaderIconBtn
import app.renvatia.ui.Radii
import app.renvatia.ui.RemoteThumb
import app.renvatia.ui.S
import app.renvatia.ui.Txt

/**
 * The kit: the chrome `Screen` plus `SectionCard` (a surface container), `StatTile`
 * (a summary number), `ChipBar` and `Segmented` (segmentation), `ListRow` (a tappable row),
 * `KeyValue`, `Banner` (an inline notice), `EmptyState`, `BottomSheet` (the chrome for a sheet
 * — callers supply only its body, via Material3's `ModalBottomSheet`), `PrimaryButton`,
 * `SecondaryButton`, `DangerButton`, `Meter`, `Avatar` and `fieldColors`.
 */

/** A screen skeleton on the palette's canvas: an [AppHeader] with an optional back button, then
 *  the content filling the rest of the screen. */
@Composable
fun Screen(
    title: String,
    subtitle: String? = null,
    onBack: (() -> Unit)? = null,
    backLabel: String = title,
    actions: @Composable RowScope.() -> Unit = {},
    onAction: (() -> Unit)? = null,
    headerExtra: (@Composable () -> Unit)? = null,
    onOpenDebugLog: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(Modifier.fillMaxSize().background(C.bg)) {
        // Without [onBack] the header gets no nav slot at all. [backLabel] defaults to the title
        // and serves as the back button's content description.
        val nav: (@Composable RowScope.() -> Unit)? = onBack?.let { back -> { HeaderIconBtn(Icons.AutoMirrored.Filled.ArrowBack, back, contentDescription = backLabel) } }
        // A long press on the header opens the debug log when the screen offers one.
        Box(if (onOpenDebugLog == null) Modifier else Modifier.pointerInput(onOpenDebugLog) { detectTapGestures(onLongPress = { onOpenDebugLog() }) }) {
            AppHeader(title = title, subtitle = subtitle, actions = actions, leading = nav, onSubtitleClick = onAction, subtitleExtra = headerExtra)
        }
        // The weight gives the content all the height left below the header, whatever the header's
        // size.
        Column(Modifier.weight(1f)) { content() }
    }
}

/** A card: a titled section or a grouped block of content. */
@Composable
fun SectionCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    actions: @Composable (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The clip comes before the background so the fill takes the rounded corners, and the border
    // is drawn on the same shape.
    Column(
        modifier
            .clip(Radii.xl)
            .background(C.surface)
            .border(1.dp, C.border, Radii.xl)
    ) {
        // The header row exists only when there is a title or actions, so a bare card starts
        // directly with its content.
        if (title != null || actions != null) {
            Row(
                Modifier.fillMaxWidth().padding(S.md),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (title != null) {
                    // The title's weight pushes the actions to the end. With no title, the actions
                    // sit at the start.
                    Text(title, Modifier.weight(1f), color = C.ink, style = Txt.label)
                }
                actions?.invoke()
            }
        }
        content()
    }
}

/**
 * A head-up stat: an icon, a figure, and its label, on a quiet surface.
 */
@Composable
fun StatTile(icon: Painter? = null, value: String, label: String, modifier: Modifier = Modifier) {
    Row(
        modifier
            .background(C.surface, Radii.md)
            .border(1.dp, C.border, Radii.md)
            .padding(S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.xs)
    ) {
        if (icon != null) {
            Image(icon, null, Modifier.size(18.dp))
        }
        Column {
            Text(value, color = C.ink, maxLines = 1, style = Txt.figure)
            Text(label, color = C.muted, maxLines = 1, overflow = TextOverflow.Ellipsis, style = Txt.xs)
        }
    }
}

/** Horizontal filter pills, one selected. The option strings are already resolved by the caller. */
@Composable
fun ChipBar(
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(S.xs)
    ) {
        // Selection is by string equality: duplicate options all highlight, and a [selected] value
        // missing from [options] highlights none.
        options.forEach { option ->
            val isSelected = option == selected
            // The clickable comes before the padding, so the whole pill, padding included, is the
            // tap target.
            Text(
                option,
                color = if (isSelected) C.onBlue else C.ink,
                style = Txt.xs,
                modifier = Modifier
                    .background(if (isSelected) C.blue else C.surface, Radii.pill)
                    .border(1.dp, if (isSelected) C.blue else C.border, Radii.pill)
                    .clickable { onSelect(option) }
                    .padding(horizontal = S.md, vertical = S.sm)
            )
        }
    }
}

/** An equal-width segmented control, one selected. */
@Composable
fun Segmented(
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = Dp.Unspecified,
) {
    // A given height fixes the row, and each option then fills it.
    val fill = if (height == Dp.Unspecified) Modifier else Modifier.fillMaxHeight()
    Row(
        modifier
            .height(height)
            .background(C.surface, Radii.md)
            .border(1.dp, C.border, Radii.md)
    ) {
        // Every option takes an equal weight, so long labels get no extra room and are cut to one
        // line.
        options.forEach { option ->
            val isSelected = option == selected
            Box(
                Modifier
                    .weight(1f)
                    .then(fill)
                    .background(if (isSelected) C.blue else C.surface, Radii.md)
                    .clickable { onSelect(option) }
                    .padding(S.sm),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    option,
                    color = if (isSelected) C.onBlue else C.ink,
                    maxLines = 1,
                    style = Txt.sm
                )
            }
        }
    }
}

/** A tappable row: title + optional subtitle + trailing content. Fixed at 52dp regardless
 *  of content (subtitle or not), so a column of rows lines up; each text keeps to one line. */
@Composable
fun ListRow(
    title: String,
    modifier: Modifier = Modifier,
    leading: (@Composable () -> Unit)? = null,
    subtitle: String? = null,
    trailing: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    accessory: String? = null,
    icon: (@Composable () -> Unit)? = null,
    badge: (@Composable () -> Unit)? = null,
    muted: Boolean = false,
) {
    // The click modifier is added only when [onClick] is given, so a row without it shows no
    // ripple and is not announced as clickable.
    Row(
        modifier
            .fillMaxWidth()
            .height(52.dp)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = S.md),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm)
    ) {
        leading?.invoke()
        icon?.invoke()
        Column(Modifier.weight(1f)) {
            Text(title, color = if (muted) C.muted else C.ink, maxLines = 1, style = Txt.sm)
            // Title plus subtitle must fit the fixed 52dp, so each keeps to a single line.
            if (subtitle != null) Text(subtitle, color = C.muted, maxLines = 1, style = Txt.xs)
        }
        if (accessory != null) Text(accessory, color = C.muted, maxLines = 1, style = Txt.xs)
        badge?.invoke()
        trailing?.invoke()
    }
}

/** A key–value readout: a value in mono, with its key beside it. */
@Composable
fun KeyValue(key: String, value: String, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The key's weight pushes the value to the end. The value has no line limit and can wrap.
        Text(key, Modifier.weight(1f), color = C.muted, style = Txt.label)
        Text(value, color = C.ink, style = Txt.mono)
    }
}

/**
 * An inline notice, tinted by meaning. An optional trailing action sits beside the message.
 */
@Composable
fun Banner(
    text: String,
    tone: BannerTone = BannerTone.Info,
    action: Pair<String, () -> Unit>? = null,
    modifier: Modifier = Modifier
) {
    val ink: Color
    val bg: Color
    // The `when` covers every [BannerTone], which is what lets both vals be assigned exactly once.
    // A new tone needs its own branch here.
    when (tone) {
        BannerTone.Info -> { ink = C.blueText; bg = C.blue }
        BannerTone.Warn -> { ink = C.yellowText; bg = C.yellow }
        BannerTone.Danger -> { ink = C.redText; bg = C.red }
    }
    Row(
        modifier
            .fillMaxWidth()
            .background(bg.copy(alpha = 0.10f), Radii.sm)
            .padding(S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(text, color = ink, style = Txt.xs, modifier = Modifier.weight(1f))
        if (action != null) {
            // The clickable is outside the start padding, so the gap before the label is also
            // tappable.
            Text(
                action.first,
                color = ink,
                style = Txt.sm,
                modifier = Modifier.clickable(onClick = action.second).padding(start = S.sm)
            )
        }
    }
}

/**
 * A full-area empty state: a scene, a line, and an optional call to action below it.
 */
@Composable
fun EmptyState(
    sceneResId: Int,
    sceneVariant: Int,
    text: String,
    action: Pair<String, () -> Unit>? = null,
    modifier: Modifier = Modifier
) {
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        EmptyScene(sceneResId, sceneVariant)
        Text(text, color = C.muted, style = Txt.sm, modifier = Modifier.padding(S.md))
        // The action appears below the line as a secondary button, never as a primary one.
        if (action != null) SecondaryButton(action.first, action.second)
    }
}

/**
 * A surface that rises over the content. It carries the chrome of a sheet — a rounded top, a
 * surface container and ink content on Material3's `ModalBottomSheet` — but none of the sheet's
 * content, which the caller supplies below the title.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    title: String,
    content: @Composable ColumnScope.() -> Unit
) {
    // Nothing is composed while hidden, so whatever closes the sheet has to come back through
    // [visible] to show it again.
    if (!visible) return
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = C.surface,
        contentColor = C.ink,
        shape = Radii.xl
    ) {
        Column(Modifier.fillMaxWidth().padding(S.lg)) {
            Text(title, color = C.ink, style = Txt.h3)
            Spacer(Modifier.height(S.md))
            content()
        }
    }
}

@Composable
private fun KitButton(text: String, onClick: () -> Unit, enabled: Boolean, pending: Boolean, container: Color, ink: Color, bordered: Boolean, modifier: Modifier) {
    // While pending, the button is disabled even when [enabled] is true, so a second tap cannot
    // fire [onClick] again.
    Button(
        onClick = onClick,
        enabled = enabled && !pending,
        shape = Radii.md,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = container, contentColor = ink),
        border = if (bordered) BorderStroke(1.dp, C.border) else null
    ) {
        // The spinner replaces the label entirely, so the button's width may change while pending
        // unless the caller fixes it through [modifier].
        if (pending) {
            CircularProgressIndicator(Modifier.size(18.dp), color = ink, strokeWidth = 2.dp)
        } else {
            Text(text, style = Txt.sm, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * The centre of gravity of the palette: a blue fill. A primary action is fill, not a border. [pending]
 * replaces the label with a spinner and disables repeat taps — a button's own progress display.
 */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, enabled: Boolean = true, pending: Boolean = false, modifier: Modifier = Modifier) =
    KitButton(text, onClick, enabled, pending, C.blue, C.onBlue, false, modifier)

/**
 * The quiet counterpart: surface fill with a hairline stroke. [pending] replaces the label with a
 * spinner and disables repeat taps — a button's own progress display.
 */
@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, enabled: Boolean = true, pending: Boolean = false, modifier: Modifier = Modifier) =
    KitButton(text, onClick, enabled, pending, C.surface, C.ink, true, modifier)

/**
 * A destructive action: a red fill. [pending] replaces the label with a spinner and disables
 * repeat taps — a button's own progress display.
 */
@Composable
fun DangerButton(text: String, onClick: () -> Unit, enabled: Boolean = true, pending: Boolean = false, modifier: Modifier = Modifier) =
    KitButton(text, onClick, enabled, pending, C.red, C.onBlue, false, modifier)

/**
 * A quota meter: a name, a used/total, and a bar.
 */
@Composable
fun Meter(label: String, used: Long, total: Long, modifier: Modifier = Modifier) {
    Column(modifier) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, color = C.muted, style = Txt.label)
            Text("${bytes(used)} / ${bytes(total)}", color = C.muted, style = Txt.xs)
        }
        // The track and the fill share the pill shape and the 6dp height, so the fill reads as
        // part of the track.
        Box(Modifier.fillMaxWidth().height(6.dp).background(C.border, Radii.pill)) {
            // A total of zero or below shows an empty bar instead of dividing by it, and the ratio
            // is clamped, so 3 GB used of 2 GB fills the bar (1.5 becomes 1) and a negative used
            // count shows empty.
            val pct = if (total > 0) (used.toFloat() / total).coerceIn(0f, 1f) else 0f
            // `fillMaxWidth(pct)` takes a fraction of the track's width, so 0.25 fills a quarter.
            Box(Modifier.fillMaxWidth(pct).height(6.dp).background(C.blue, Radii.pill))
        }
    }
}

/** Compact byte count for [Meter]'s `used / total` readout — B/KB/MB/GB, one decimal at GB. */
private fun bytes(n: Long): String = when {
    // Thresholds are binary: 1610612736 bytes is exactly 1.5 × 2^30 and reads "1.5 GB". The
    // decimal mark follows the default locale.
    n >= 1L shl 30 -> "%.1f GB".format(n / (1 shl 30).toDouble())
    // MB and KB round to whole units, so 1572864 bytes (1.5 × 2^20) reads "2 MB". Zero and
    // negative counts fall through to plain bytes.
    n >= 1L shl 20 -> "%.0f MB".format(n / (1 shl 20).toDouble())
    n >= 1L shl 10 -> "%.0f KB".format(n / 1024.0)
    else -> "$n B"
}

/**
 * An avatar: a 34dp clickable circle in a 38dp slot. A photo, where there is one, replaces the
 * initial; a positive [badge] shows as a red dot at the top end, capped at 9.
 */
@Composable
fun Avatar(initial: String, badge: Int = 0, photo: String? = null, onClick: () -> Unit) {
    // The 38dp slot around the 34dp circle leaves room for the badge at the top end corner.
    Box(Modifier.size(38.dp), contentAlignment = Alignment.Center) {
        // The clip comes before both background and clickable, so the fill and the ripple stay
        // circular.
        Box(
            Modifier
                .size(34.dp)
                .clip(CircleShape)
                .background(C.blue)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            if (photo != null) {
                // The photo is sized to the circle and clipped by it, so it takes the place of the
                // blue fill.
                RemoteThumb(photo, Modifier.size(34.dp))
            } else {
                Text(initial, color = C.onBlue, style = Txt.md, fontWeight = FontWeight.Bold)
            }
        }
        // The badge rides the circle's corner, drawn last so the circle never covers it.
        if (badge > 0) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .size(16.dp)
                    .background(C.red, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Only one digit fits the 16dp dot, so any count above 9 reads "9".
                Text(badge.coerceAtMost(9).toString(), color = C.onBlue, style = Txt.xs, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** Themed colors for an outlined text field: ink text, a blue cursor, outline and label on focus,
 *  a border-coloured outline and muted label otherwise. */
@Composable
fun fieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor           = C.ink,
    unfocusedTextColor         = C.ink,
    cursorColor                = C.blue,
    focusedBorderColor         = C.blue,
    unfocusedBorderColor       = C.border,
    focusedLabelColor          = C.blue,
    unfocusedLabelColor        = C.muted
)
