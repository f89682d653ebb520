/*
 * Supplies the editor screen's header action as a row-scope composable: one primary check icon
 * that starts a save of the post. The caller owns every field's state. This class reads only title
 * and busy to decide whether a click saves. It passes all the holders through unchanged to
 * EditorScreenSave, together with the scope, post, context and onSaved callback.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.LifeApi

import kotlinx.coroutines.CoroutineScope

/** Header action of the editor screen: a check icon that saves the post. */
internal class EditorHeaderAction(
    private val scope: CoroutineScope,
    private val post: LifeApi.Post?,
    private val context: Context,
    private val onSaved: (LifeApi.Post) -> Unit,
    private val title: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val slug: MutableState<String>,
    private val cat: MutableState<String>,
    private val ageText: MutableState<String>,
    private val excerpt: MutableState<String>,
    private val body: MutableState<String>,
    private val published: MutableState<Boolean>,
    private val tags: MutableState<String>,
    private val titleEn: MutableState<String>,
    private val tripDate: MutableState<String>,
    private val place: MutableState<String>,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Keyed only on scope, post, context and onSaved. The remaining inputs are state holders
        // whose values are read at click time, so typing in the editor never needs a rebuilt
        // lambda.
        val onClick: () -> Unit = remember(scope, post, context, onSaved) {
            {
                // A blank or whitespace-only title makes the click do nothing. Clicks are also
                // ignored while busy is true.
                if (title.value.isNotBlank() && !busy.value) {
                    EditorScreenSave(
                        scope = scope,
                        busy = busy,
                        error = error,
                        post = post,
                        slug = slug,
                        cat = cat,
                        ageText = ageText,
                        title = title,
                        excerpt = excerpt,
                        body = body,
                        published = published,
                        tags = tags,
                        titleEn = titleEn,
                        tripDate = tripDate,
                        place = place,
                        context = context,
                        onSaved = onSaved,
                    )
                }
            }
        }
        HeaderIconBtn(
            icon = Ink.check,
            onClick = onClick,
            variant = BtnVariant.Primary,
            contentDescription = stringResource(R.string.common_save),
        )
    }
}
