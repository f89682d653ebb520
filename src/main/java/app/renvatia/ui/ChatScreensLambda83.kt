/*
 * Wraps one captured action as a one-argument function and sends each call, by the fixed classId,
 * to one of seven lambda bodies spread over several screens, casting the argument to the type that
 * body expects. classId is set at construction and never changes, so one instance always routes to
 * the same body.
 */
package app.renvatia.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import app.renvatia.net.ThingsApi

// Shared callback holder; classId picks which lambda body receives the captured action.
internal class ChatScreensLambda83(
    private val action: () -> Any?,
    private val classId: Int,
) : (Any?) -> Any? {
    /**
     * Any classId outside 0 to 5 falls through to the SharedListsKt body, and a p1 of the wrong
     * type for the chosen branch throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? =
        when (classId) {
            0 -> ChatScreensKt.`$r8$lambda$GrxkK0h0PWMzmiT2IMaSg3jayg8`(
                action,
                p1 as FocusState,
            )
            1 -> `CalendarAgendaKt$RadialAddMenu$2$1$1`.`$r8$lambda$ry5M0_YGe7F5dpGGGKmPLmi4RJo`(
                action,
                p1 as Offset,
            )
            2 -> `HomeScreenKt$ZoomablePicture$3$1`.`$r8$lambda$FqKG3qZ4ptNdoq2aPWvHoIadAvI`(
                action,
                p1 as Offset,
            )
            3 -> `NativeTripMoneyKt$TripFinanceForm$7`.`$r8$lambda$9cav5ZwaMFPxk_SjBYLCMU_sOXg`(
                action,
                p1 as ThingsApi.Bill,
            )
            4 -> `StoryViewerKt$ZoomableImage$1$1`.`$r8$lambda$fflHFcEJJ5KDIA5YckFer3udQ_g`(
                action,
                p1 as Offset,
            )
            5 -> NativeTripFormsKt.`$r8$lambda$ghVnnt6xY4WdjKzuWe_1yo3seo8`(
                action,
                p1 as FocusState,
            )
            else -> SharedListsKt.`$r8$lambda$lHJ7D9eFeLhXB1fseuXP_7mPXi0`(
                action,
                p1 as KeyboardActionScope,
            )
        }
}
