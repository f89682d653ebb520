/*
 * Wraps a pair of no-argument callbacks in one function object. When the object is called, invoke
 * passes both callbacks, first then second, to a click or confirm handler chosen by classId.
 */
package app.renvatia.ui

// Shared lambda class: classId selects which call runs with the two captured callbacks.
class ChatMediaKtAttachSheet7_1ExternalSyntheticLambda5(
    function: Function0<*>,
    function1: Function0<*>,
    i: Int
) : () -> Any? {
    /**
     * Ids 0 to 4 map to fixed handlers; any other value, negative included, reaches the
     * video-options confirm handler.
     */
    val classId: Int = i
    val captured0: Function0<*> = function
    val captured1: Function0<*> = function1

    override fun invoke(): Any? {
        when (classId) {
            0 -> return ChatMediaKtAttachSheet7_1.onOptionClick(captured0, captured1)
            1 -> return MapScreenKtGpsDetailsSheetBody1.onChipFieldClick(captured0, captured1)
            2 -> return MapScreenKtGpsDetailsSheetBody1.onChipClick(captured0, captured1)
            3 -> return MapScreenKtGpsDetailsSheetBody1.onRowClick(captured0, captured1)
            4 -> return MapScreenKtGpsDetailsSheetBody1.onHeaderClick(captured0, captured1)
            else -> return VideoOptionsKtVideoOptions2_1_1_2.onOptionConfirm(captured0, captured1)
        }
    }
}
