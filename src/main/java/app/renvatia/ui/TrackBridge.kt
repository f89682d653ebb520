package app.renvatia.ui

/** A short run of missing values, bridged as plain ink from the point
 *  before to the point after. */
data class TrackBridge(val from: TrackSample, val to: TrackSample)
