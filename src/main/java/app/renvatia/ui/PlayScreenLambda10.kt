/*
 * Row-scoped content showing the common_save string, which fits Material3 slots such as button
 * content that take RowScope lambdas.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import androidx.compose.runtime.Composer

internal val PlayScreenLambda10: @Composable (RowScope.() -> Unit) = { Text(stringResource(R.string.common_save), color = C.blue) }

/*
 * Adapts a call made with a composer and an Int flag word to one of two fixed functions,
 * recomposeListSection or recomposeListPanel, replaying the nine values captured at construction.
 * The fields never change, so every call forwards the same title, subtitle, items, label,
 * callbacks, index and flag words. Only the composer and the incoming flags differ from call to
 * call.
 */
// classId picks which of the two restart lambdas this instance stands for
class PlayScreenLambda10Dispatch(
    private val title: String,
    private val subtitle: String,
    private val items: List<*>,
    private val label: String,
    private val onClick: () -> Unit,
    private val index: Int,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val defaults: Int,
    private val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Both arguments arrive untyped: composer must be a Composer and changedFlags a non-null Int,
     * or the casts throw before either function runs.
     */
    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        when(classId) {
            0 -> {
                return recomposeListSection(
                    this.title,
                    this.subtitle,
                    this.items,
                    this.label,
                    this.onClick,
                    this.index,
                    this.onDismiss,
                    this.changed,
                    this.defaults,
                    composer as Composer,
                    (changedFlags as Int)
                )

            }
            else -> {
                return recomposeListPanel(
                    this.title,
                    this.subtitle,
                    this.items,
                    this.label,
                    this.onClick,
                    this.index,
                    this.onDismiss,
                    this.changed,
                    this.defaults,
                    composer as Composer,
                    (changedFlags as Int)
                )

            }
        }
    }

}
