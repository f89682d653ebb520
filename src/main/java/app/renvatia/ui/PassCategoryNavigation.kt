/*
 * Renders a category picker as a full-width wrapping flow of chunky buttons, one per PassCat entry
 * in declaration order, optionally followed by a members button whose key is null. Each button is
 * selected when its key equals the current cat, so a null cat highlights the members button when
 * it is present and highlights nothing when it is absent. Tapping a button reports its key through
 * onSelect and leaves all selection state to the caller. passCats supplies the button order, and
 * passCatLabel maps each category to a string resource; the members entry uses its own string
 * instead.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.ui.kit.chunky

/**
 * Category menu: a wrapping row of chunky buttons, one per category, plus a trailing
 * members entry (passed to [onSelect] as `null`) when [members] is set.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PassCategoryNavigation(
    cat: PassCat?, members: Boolean = false, onSelect: (PassCat?) -> Unit,
) {
    FlowRow(
        Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.sm),
        horizontalArrangement = Arrangement.spacedBy(S.xs),
        verticalArrangement = Arrangement.spacedBy(S.xs),
    ) {
        (passCats() + if (members) listOf<PassCat?>(null) else emptyList())
            .forEach { key ->
                val label = key?.let { passCatLabel(it) } ?: stringResource(R.string.mobile_passMembers)
                // The null key is the members entry, and categories not listed here, such as
                // Movies and Series, fall back to the movie icon.
                val icon = if (key == null) Ink.group
                else when (key) {
                    PassCat.Songs -> Ink.musicNote
                    PassCat.Adult -> Ink.lock
                    PassCat.Anime -> Ink.starOutline
                    else -> Ink.movie
                }
                // Test tags come from the category's category property or "members" for the null
                // entry, giving for example "pass-category-members".
                val tag = key?.category ?: "members"
                val selected = cat == key
                Row(
                    Modifier
                        .widthIn(min = 88.dp, max = 220.dp)
                        .heightIn(min = 48.dp)
                        .testTag("pass-category-$tag")
                        .chunky(
                            radius = 16.dp,
                            fill = if (selected) C.menuChosen else C.menuFill,
                            borderWidth = 3.dp,
                            onClick = { onSelect(key) },
                        )
                        .semantics(mergeDescendants = true) {
                            // Merging descendants gives each button one accessibility node that
                            // carries the label, so Adult is still announced even though it shows
                            // no text.
                            contentDescription = label
                            role = Role.Tab
                            this.selected = selected
                        }
                        .padding(horizontal = S.sm, vertical = S.xs),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(S.xs),
                ) {
                    val ink = if (selected) C.onMenuChosen else C.menuInk
                    // The icon has no description of its own because the merged row already
                    // carries the label.
                    Icon(icon, null, Modifier.size(20.dp), tint = ink)
                    // Adult shows only its lock icon; its label stays in semantics alone.
                    if (key != PassCat.Adult) {
                        Text(label, color = ink, maxLines = 2, style = Txt.xs)
                    }
                }
            }
    }
}

@Composable
internal fun passCatLabel(c: PassCat) = stringResource(
    when (c) {
        // The when is exhaustive over PassCat, so a new category needs its own string here before
        // this compiles.
        PassCat.Songs -> R.string.play_music
        PassCat.Movies -> R.string.play_movie
        PassCat.Series -> R.string.play_series
        PassCat.Anime -> R.string.play_anime
        PassCat.Adult -> R.string.play_locked
    },
)

/**
 * The order of the enum entries sets the order of the buttons on screen.
 */
internal fun passCats(): List<PassCat> = PassCat.entries.toList()
