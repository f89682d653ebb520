/*
 * Wraps two calls as no-argument actions: each stores its arguments and forwards them unchanged to
 * faceAction or placeAction when invoked.
 */
package app.renvatia.map

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.SavedPlacesApi

/**
 * The Context and the Boolean state are held by reference for as long as this action lives.
 */
private class TrackVectorMapAction(private val first: MapFace, private val second: (MapFace) -> Unit, private val third: MapFaceShortcut?, private val fourth: androidx.compose.runtime.MutableState<Boolean>, private val fifth: android.content.Context) : Function0<Unit> {
    override fun invoke() { faceAction(this.first, this.second, this.third, this.fourth, this.fifth) }
}

private class PlaceBookAction(private val book: PlaceBook, private val place: SavedPlacesApi.Place, private val first: MutableState<Boolean>, private val second: MutableState<Boolean>, private val third: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() { placeAction(this.book, this.place, this.first, this.second, this.third) }
}
