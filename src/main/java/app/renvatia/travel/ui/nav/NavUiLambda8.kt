/*
 * Captures an index and a callback. classId 0 runs navUiIndexSelect, and every other value runs
 * navUiIndexToggle.
 */
package app.renvatia.travel.ui.nav

class NavUiLambda8(
    val index: Int,
    val classId: Int,
    val onSelect: (Any?) -> Any?
) : Function0<Any?> {
	// classId picks which captured lambda body runs
	override fun invoke(): Any? = when (classId) {
        0 -> {
            navUiIndexSelect(index, onSelect)
        }
        else -> {
            navUiIndexToggle(index, onSelect)
        }
	}
}
