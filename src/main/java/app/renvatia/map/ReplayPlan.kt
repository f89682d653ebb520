package app.renvatia.map

/** Precomputed replay plan: path points with a mode per point, cumulative distance per point and the
 *  total replay duration. Pure data. */
class ReplayPlan(val path: List<DoubleArray>,
                 val modes: List<String>,
                 val cum: DoubleArray,
                 val durationMs: Long)
