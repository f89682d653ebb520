/*
 * Forwards a computed route's points and navigation data to the voice engine.
 */
package app.renvatia.travel.ui

import app.renvatia.travel.engine.RouteEngine
import app.renvatia.travel.engine.VoiceGuidanceEngine

/** Builds the spoken turn-by-turn instructions for a freshly computed route. */
internal fun buildRouteVoiceInstructions(
  voiceEngine: VoiceGuidanceEngine,
  points: List<RouteEngine.RoutePoint>,
  result: RouteEngine.RouteResult,
) {
  voiceEngine.buildInstructions(points)
}
