/*
 * A callback that selects its fixed category name and clears the group selection, both held in
 * shared states.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class SetCategoryAndGroupAction(
    private val name: String,
    private val category: MutableState<String?>,
    private val group: MutableState<Group?>,
) : () -> Unit {
    override fun invoke() {
        category.value = name
        group.value = null
    }
}
