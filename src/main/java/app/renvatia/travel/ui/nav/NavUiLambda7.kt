/*
 * One class stands in for four no-argument actions. Each branch casts value to the type it expects
 * and hands it, with onSelect, to the matching helper.
 */
package app.renvatia.travel.ui.nav

import app.renvatia.travel.data.PlaceSearch
import app.renvatia.travel.data.PoiRepository

class NavUiLambda7(
    val onSelect: (Any?) -> Any?,
    val value: Any?,
    val classId: Int
) : Function0<Any?> {

	// classId picks which captured lambda body runs
	override fun invoke(): Any? = when (classId) {
        0 -> {
            val option = value as ModeOption
            navUiOptionClick(onSelect, option)
        }
        1 -> {
            val category = value as PlaceSearch.Category
            alongSheet1Category(onSelect, category)
        }
        2 -> {
            val poi = value as PoiRepository.Poi
            alongSheet1Poi(onSelect, poi)
        }
        else -> {
            // Every classId other than 0, 1 and 2 ends here, so value must be a BaseMap or the
            // cast throws.
            val map = value as BaseMap
            layersSheet3Map(onSelect, map)
        }
	}
}
