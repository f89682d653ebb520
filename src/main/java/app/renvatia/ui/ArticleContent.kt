/*
 * Renders the body of the article sheet for one section. It shows a heading, an optional error
 * banner, title and content fields bound to state the caller owns, and a button row. The instance
 * runs as a column-scope composable lambda. The fields write straight into the shared MutableState
 * holders, and Save and Delete launch coroutines in the supplied scope that hand those same
 * holders to saveArticle and deleteArticle.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.LifeApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.fieldColors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Content of the article sheet: form fields plus Save / Delete buttons. */
internal class ArticleContent(
    private val section: LifeApi.Section,
    private val error: MutableState<String?>,
    private val title: MutableState<String>,
    private val content: MutableState<String>,
    private val article: LifeApi.Article?,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onSaved: (LifeApi.Article?) -> Unit,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Text(text = section.title, style = Txt.h3, color = C.ink)
        // The banner shows only while error holds a non-null message, so setting it back to null
        // removes the banner on the next recomposition.
        error.value?.let { Banner(text = it, tone = BannerTone.Danger) }

        // Each keystroke writes into the caller's state, so the text shown and the text later
        // saved come from the same holder.
        OutlinedTextField(
            value = title.value,
            onValueChange = { title.value = it },
            label = { Text("Title") },
            singleLine = true,
            textStyle = Txt.body,
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors(),
        )
        OutlinedTextField(
            value = content.value,
            onValueChange = { content.value = it },
            label = { Text("Content") },
            textStyle = Txt.mono,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 200.dp),
            colors = fieldColors(),
        )

        // Remembered across recompositions and rebuilt only when a keyed input changes. Title,
        // content and error are not keys, but they are passed as holders, so saveArticle sees
        // whatever the fields contain when the click happens.
        val onSave: () -> Unit = remember(scope, context, section, article, onSaved) {
            {
                scope.launch {
                    saveArticle(context, section, article, title, content, onSaved, error)
                }
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(S.sm),
            verticalAlignment = Alignment.Top,
        ) {
            Box(modifier = Modifier.weight(1f)) {
                // Enabled when either field has non-whitespace text. A blank title with content
                // "x" still enables Save, while both blank disables it.
                PrimaryButton(
                    label = stringResource(R.string.common_save),
                    onClick = onSave,
                    enabled = title.value.isNotBlank() || content.value.isNotBlank(),
                )
            }
            // Delete appears only for an existing article. With a null article the single weighted
            // box spans the whole row, and with both buttons each gets half.
            if (article != null) {
                Box(modifier = Modifier.weight(1f)) {
                    val onDelete: () -> Unit = remember(scope, context, article, onSaved) {
                        {
                            scope.launch {
                                deleteArticle(context, article, onSaved, error)
                            }
                        }
                    }
                    DangerButton(
                        label = stringResource(R.string.common_delete),
                        onClick = onDelete,
                    )
                }
            }
        }
    }
}
