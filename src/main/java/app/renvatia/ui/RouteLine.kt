package app.renvatia.ui

/** A route that the navigator draws: its points, in travel order. */
class RouteLine<T>(val points: List<T>)
