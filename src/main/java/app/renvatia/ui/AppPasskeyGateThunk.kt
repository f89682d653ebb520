/*
 * Defers a call to one of three handlers, chosen by id, each given the stored function and
 * context.
 */
package app.renvatia.ui

import android.content.Context

class AppPasskeyGateThunk(val function: Function0<Any>,
                          val context: Context,
                          val id: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Every id other than 0 or 1 goes to SettingsTab3.
        return when (id) {
            0 -> lambda58yKeYYOq8WWjMaZ94i0VkOP4UM( function,  context) as Any
            1 -> SettingsBodySections.lambda98lp5mNXvxzEa_oVHb81vuw_o1g( function,  context) as Any
            else -> SettingsTab3.lambdaSvbo201ylH_WZuDtwdH73XgObyM(  function,  context) as Any
        }
    }
}
