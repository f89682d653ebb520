/*
 * Stores a BaseMap, several flags, a nullable selectedId and their callbacks, then forwards them
 * unchanged to navUiLambda20 whenever it is invoked with a Composer and an Int.
 */
package app.renvatia.travel.ui.nav

import androidx.compose.runtime.Composer

class NavUiLambda20(
    val map: BaseMap,
    val isVisible: Boolean,
    val onVisible: (Any?) -> Any?,
    val isLocked: Boolean,
    val onLock: (Any?) -> Any?,
    val isSelected: Boolean,
    val selectedId: Long?,
    val onSelect: (Any?) -> Any?,
    val isEnabled: Boolean,
    val onEnable: (Any?) -> Any?,
    val onDismiss: () -> Any?,
    val isExpanded: Boolean,
    val onExpand: (Any?) -> Any?,
    val isActive: Boolean,
    val onActivate: (Any?) -> Any?,
    val first: Int,
    val second: Int,
    val third: Int
) : Function2<Composer, Int, Any?> {

	/**
	 * Fields go out in constructor order, followed by composer and intValue. selectedId stays
	 * nullable and is passed as is.
	 */
	override fun invoke(composer: Composer, intValue: Int): Any? = navUiLambda20(
		this.map,
		this.isVisible,
		this.onVisible,
		this.isLocked,
		this.onLock,
		this.isSelected,
		this.selectedId,
		this.onSelect,
		this.isEnabled,
		this.onEnable,
		this.onDismiss,
		this.isExpanded,
		this.onExpand,
		this.isActive,
		this.onActivate,
		this.first,
		this.second,
		this.third,
		composer,
		intValue,
	)
}
