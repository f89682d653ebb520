package app.renvatia.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** Resolves the place name for the pin's coordinates. */
internal class PlaceNameLambda(private val ctx: Context, private val pinLat: Double?, private val pinLng: Double?) : suspend CoroutineScope.() -> String? { override suspend fun invoke(scope: CoroutineScope) = placeName(ctx, pinLat, pinLng) }
