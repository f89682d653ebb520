/*
 * A planned, non-start stop counts as missed once its run ended without visiting it.
 */
package app.renvatia.ui

import app.renvatia.net.TripApi

fun tripMissed(run: TripApi.Run?, p: TripApi.Stop): Boolean =
    run?.endedAt != null && p.state == "planned" &&
        p.routeRole != "start" && !run.visits.containsKey(p.id)
