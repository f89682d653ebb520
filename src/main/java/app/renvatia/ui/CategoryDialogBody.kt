/*
 * Builds the category dialog's scrollable content: a single-line field for a new name, then one
 * tappable row per choice. Each row pairs the value to pick (null for no category) with its label.
 * Tapping a row passes that value to onPick. The row matching the current category is drawn blue
 * with contrasting text.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.ui.kit.fieldColors

// Category dialog body: a field for a new category, then "no category" and every existing one to pick from.
fun CategoryDialogBody(categories: List<String>, fresh: MutableState<String>, current: String?, onPick: Function1<String?, Unit>): @Composable () -> Unit = {
            Column(modifier = Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(S.xs), horizontalAlignment = Alignment.Start) {
                // Each keystroke overwrites fresh, so the typed text lives in state the caller
                // owns, not in this composable.
                OutlinedTextField(value = fresh.value, onValueChange = { fresh.value = it }, modifier = Modifier.fillMaxWidth(), colors = fieldColors(), textStyle = Txt.body, label = newCategoryLabel, singleLine = true)
                // The null entry always comes first, so there are categories.size + 1 rows; two
                // categories give three rows.
                for (item in listOf<Pair<String?, String>>(null to stringResource(R.string.mobile_playNoCategory)) + categories.map { it to it }) {
                    // A null or blank current both count as no category, so a current of "  "
                    // highlights the null row.
                    val cur = if (current == null || current.isBlank()) {
                        null
                    } else {
                        current
                    }
                    // Selection compares the pick value, not the shown label, so no category is
                    // still told apart from a category spelled like its label.
                    val selected = item.first == cur
                    val content = if (selected) {
                        C.onBlue
                    } else {
                        C.ink
                    }
                    val background = if (selected) {
                        C.blue
                    } else {
                        C.bg
                    }
                    Text(item.second, modifier = Modifier.fillMaxWidth().background(background, RectangleShape).border(1.dp, C.border, RectangleShape).pressable(onClick = {
                        onPick(item.first)
                    }).padding(horizontal = S.sm, vertical = S.sm), color = content, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Txt.body)
                }
            }
        }
