/*
 * A callback that writes its fixed name into the shared category-menu state when invoked.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class SetCategoryMenuAction(
    private val name: String,
    private val categoryMenu: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        categoryMenu.value = name
    }
}
