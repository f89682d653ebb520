/*
 * Applies one of four functions to the stored Context and the argument, chosen by the integer id:
 * ids 0 and 1 go to RenvaTiaAuth with a JSONObject, and every other id goes to Reminders with a
 * CalendarApi.Activity.
 */
package app.renvatia.net

import android.content.Context
import app.renvatia.notify.Reminders
import org.json.JSONObject

class RenvaTiaAuthLambda1(
    @JvmField val `f$0`: Context,
    @JvmField val `$r8$classId`: Int,
) : Function1<Any?, Any?> {
    // The class id selects which lambda body this instance runs.
    override fun invoke(p0: Any?): Any? {
        return when (`$r8$classId`) {
            // If the argument is not of the type the id expects, the cast throws
            // ClassCastException.
            0 -> RenvaTiaAuth.`$r8$lambda$hZxRO7hk_ZumZ5llEKdRzARdwBo`(`f$0`, p0 as JSONObject)
            1 -> RenvaTiaAuth.`$r8$lambda$wEL481NtUSCy3Z1nsyRgp5ErX6Y`(`f$0`, p0 as JSONObject)
            2 -> Reminders.`$r8$lambda$K9MONv6u_hf_nunb988rkLSD8l0`(`f$0`, p0 as CalendarApi.Activity)
            else -> Reminders.`$r8$lambda$eKpe0Rc_3UK6hwkxaW1GMqnI9iQ`(`f$0`, p0 as CalendarApi.Activity)
        }
    }
}
