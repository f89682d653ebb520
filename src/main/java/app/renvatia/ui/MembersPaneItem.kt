/*
 * Draws one row of the lazy member list. It picks the member at index from items and wraps its
 * content in a full-width SectionCard. The scope, context, pass and the shared members, error and
 * limitFor states pass through unchanged, so the row content works on the same state as the rest
 * of the pane.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.renvatia.net.PassApi
import app.renvatia.ui.kit.SectionCard
import kotlinx.coroutines.CoroutineScope

/**
 * Member list row: the member at the given index shown in a full-width card.
 */
@Composable
fun LazyItemScope.MembersPaneItem(
    items: List<PassApi.Member>,
    index: Int,
    scope: CoroutineScope,
    ctx: Context,
    pass: PassApi.Pass,
    members: MutableState<List<PassApi.Member>>,
    error: MutableState<String?>,
    limitFor: MutableState<String?>,
) {
    // Throws if index lies outside items.
    val m = items[index]
    SectionCard(modifier = Modifier.fillMaxWidth(1.0f)) {
        MembersPaneItemContent(
            m = m,
            scope = scope,
            ctx = ctx,
            pass = pass,
            members = members,
            error = error,
            limitFor = limitFor,
        )
    }
}
