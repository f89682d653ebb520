package app.renvatia.ui

import app.renvatia.net.TripApi

/** Two stops and the leg between them, if any. */
data class TripLegView(
    val a: TripApi.Stop,
    val b: TripApi.Stop,
    val leg: TripApi.Leg?,
)
