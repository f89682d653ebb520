/*
 * Shared Compose controls for building pages: selectable chips and a scrolling row of them, a
 * search bar, a section header with an optional action, and an empty placeholder tile. Each
 * control is stateless. Selection and text come in as parameters, and user actions go back out
 * through callbacks, so the caller owns and updates the state.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.renvatia.ui.kit.chunky

/** Compact tappable pill. */
@Composable
fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    // A selected chip gets the blue fill and passes null in the `chunky` border slot. An
    // unselected chip passes `C.border` there instead.
    val bg = if (selected) C.blue else C.surface
    val hover = if (selected) C.blueHover else C.edge
    Box(
        modifier = Modifier
            .chunky(
                18.dp,
                bg,
                hover,
                3.dp,
                if (selected) null else C.border,
                onClick = onClick,
            )
            .padding(horizontal = S.md, vertical = S.sm),
    ) {
        Text(
            text = label,
            color = if (selected) C.onAccent else C.textMid,
            fontSize = Txt.xs.fontSize,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}

/**
 * Horizontally-scrolling row of [Chip]s; the selected entry is highlighted.
 */
@Composable
fun ChipRow(
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 20.dp content padding insets the first and last chips from the screen edges while the
    // row still scrolls edge to edge.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        // Selection is matched by string equality. Duplicate options that equal `selected` all
        // highlight, and a `selected` value not in the list highlights nothing. Tapping an already
        // selected chip still calls `onSelect` with it.
        items(options) { option ->
            Chip(option, selected = option == selected, onClick = { onSelect(option) })
        }
    }
}

/**
 * The page-level filter bar: a solid raised pill with a search glyph and
 * single-line input.
 */
@Composable
fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
) {
    // The clip comes before the background so the fill follows the pill shape. The border uses the
    // same shape so the outline matches.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .clip(Radii.pill)
            .background(C.raise)
            .border(1.5.dp, C.controlRule(C.edge), Radii.pill)
            .padding(horizontal = S.md),
    ) {
        Icon(
            imageVector = Ink.search,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = C.iconTone,
        )
        // The weight gives the text area all the width left after the leading icon and the
        // optional clear icon.
        Box(modifier = Modifier.weight(1f).padding(start = S.sm)) {
            // The placeholder sits in the same Box behind the field and shows only while the value
            // is empty, so it disappears as soon as the first character arrives.
            if (value.isEmpty()) {
                Text(placeholder, color = C.textDim, fontSize = Txt.sm.fontSize)
            }
            // The field is controlled: it shows `value` and reports edits, and the caller must
            // feed the new text back for it to change.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = C.textBright, fontSize = Txt.sm.fontSize),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                singleLine = true,
                cursorBrush = SolidColor(C.accent),
            )
        }
        // The clear icon appears only when there is text. It sends an empty string through
        // `onValueChange`, so the field clears only if the caller applies it.
        if (value.isNotEmpty()) {
            Icon(
                imageVector = Ink.close,
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onValueChange("") },
                tint = C.textDim,
            )
        }
    }
}

/** A section header row with an optional tappable accent action. */
@Composable
fun SectionRow(label: String, actionLabel: String? = null, onAction: (() -> Unit)? = null) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier.fillMaxWidth(),
    ) {
        SectionLabel(label)
        // A null `actionLabel` hides the action. A label with no `onAction` is shown as plain,
        // non-clickable text.
        if (actionLabel != null) {
            Text(
                text = actionLabel,
                color = C.accent,
                fontSize = Txt.xs.fontSize,
                fontWeight = FontWeight.SemiBold,
                modifier = if (onAction != null) Modifier.clickable(onClick = onAction) else Modifier,
            )
        }
    }
}

/** A bordered, card-coloured placeholder tile. */
@Composable
fun SkeletonTile(modifier: Modifier = Modifier) {
    // The tile has no content, so its size comes entirely from the caller's modifier. With the
    // default Modifier it has no explicit size.
    Box(
        modifier = modifier
            .clip(Radii.md)
            .background(C.card)
            .border(1.dp, C.border, Radii.md),
    )
}
