package app.renvatia.travel.ui

import app.renvatia.travel.engine.RouteEngine
import app.renvatia.travel.engine.VoiceGuidanceEngine

/** Builds voice-guidance instructions for a calculated route. */
suspend fun buildVoiceInstructions(
    voiceEngine: VoiceGuidanceEngine,
    points: List<RouteEngine.RoutePoint>,
) = voiceEngine.buildInstructions(points)
