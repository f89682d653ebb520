/*
 * Holds twenty captured values so that a later call with a Composer and an Int can rebuild one
 * navUiLambda10 call. invoke passes every field in declaration order, then composer and intValue
 * last, and returns whatever navUiLambda10 returns.
 */
package app.renvatia.travel.ui.nav

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.travel.engine.RouteEngine

class NavUiLambda10(
    val routeResult: RouteEngine.RouteResult,
    val items: List<Any?>,
    val title: String,
    val selected: Boolean,
    val onSelect: (Any?) -> Any?,
    val onChange: (Any?) -> Any?,
    val onBack: () -> Any?,
    val onNext: () -> Any?,
    val onCancel: () -> Any?,
    val modifier: Modifier,
    val options: List<Any?>,
    val onOption: (Any?) -> Any?,
    val subtitle: String,
    val onOpen: () -> Any?,
    val onClose: () -> Any?,
    val onRetry: () -> Any?,
    val message: String,
    val first: Int,
    val second: Int,
    val third: Int
) : Function2<Composer, Int, Any?> {

	/**
	 * Arguments are positional, so reordering or adding a constructor property needs the same
	 * change here and in navUiLambda10's parameter list.
	 */
	override fun invoke(composer: Composer, intValue: Int): Any? = navUiLambda10(
		this.routeResult,
		this.items,
		this.title,
		this.selected,
		this.onSelect,
		this.onChange,
		this.onBack,
		this.onNext,
		this.onCancel,
		this.modifier,
		this.options,
		this.onOption,
		this.subtitle,
		this.onOpen,
		this.onClose,
		this.onRetry,
		this.message,
		this.first,
		this.second,
		this.third,
		composer,
		intValue,
	)
}
