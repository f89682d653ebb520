/*
 * Loads the shared coach from the context only when coach is true; otherwise it does nothing.
 */
package app.renvatia.ui

import android.content.Context

internal fun loadCoach(coach: Boolean, context: Context) {
    if (coach) {
        SharedCoach.load(context)
    }
}
