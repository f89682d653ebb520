/*
 * Renders the cancel label as plain text for any slot that supplies a RowScope receiver.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.renvatia.net.FootageApi
import kotlinx.coroutines.CoroutineScope

/** Lambda-2 composable singleton for [FootagePane]. */
object FootagePaneLambda2 {
    @Composable
    operator fun RowScope.invoke() {
        // No color or style is passed, so the surrounding content color and text style apply.
        Text(stringResource(R.string.common_cancel))
    }
}

/*
 * Forwards a LazyListScope to footagePaneItems together with the stored space, upload launcher,
 * link, scope, context and the pane's six states, returning that call's result.
 */
class FootagePaneItems(val space: FootageApi.Space,
    val launcher: ManagedActivityResultLauncher<*, *>, val link: FootageApi.Link,
    val scope: CoroutineScope, val context: Context,
    val busy: MutableState<Boolean>, val error: MutableState<String?>,
    val target: MutableState<FootageApi.Space?>, val confirm: MutableState<FootageApi.File?>,
    val spaces: MutableState<List<FootageApi.Space>?>, val expanded: MutableState<String?>) :
    (LazyListScope) -> Any? {
  /**
   * Fields are passed in declaration order, so busy through expanded keep their positions in
   * footagePaneItems' parameter list.
   */
  override fun invoke(listScope: LazyListScope): Any? {
    return footagePaneItems(space, launcher, link, scope, context,
        busy, error, target, confirm, spaces, expanded, listScope)
  }
}
