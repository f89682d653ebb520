/*
 * Holds the Compose-observable saved-places state for one owner and runs SavedPlacesApi calls on
 * the given scope. open, pick and add only switch editor state: the list, an existing place in
 * selected, or a new one in draft. refresh, save and delete launch coroutines that replace places
 * and write it back to the cache. busy lets one save or delete run at a time and blocks refresh
 * meanwhile. Every entry point and every result is dropped unless the signed-in user is still
 * owner.
 */
package app.renvatia.map

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SavedPlacesApi
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Saved-places state for one owner: the place list (seeded from the local cache),
 *  map focus, the open editor and the loading/saving state. */
internal class PlaceBook(
    private val ctx: Context,
    private val owner: String,
    private val scope: CoroutineScope
) {
    // Bumped by every mutation so that an older refresh does not overwrite its result.
    private var generation = 0

    /**
     * With neverEqualPolicy, every assignment notifies readers, even when the new value equals the
     * old one.
     */
    var places by mutableStateOf(SavedPlacesApi.cached(ctx, owner), neverEqualPolicy())
        private set
    var focus by mutableStateOf<SavedPlacesApi.Place?>(null, neverEqualPolicy())
    /**
     * Changes on every focusOn call, so a repeat focus on the same place still shows up as a
     * change.
     */
    var focusVersion by mutableStateOf(0, neverEqualPolicy())
        private set
    var opened by mutableStateOf(false, neverEqualPolicy())
    var selected by mutableStateOf<SavedPlacesApi.Place?>(null, neverEqualPolicy())
    var draft by mutableStateOf<SavedPlacesApi.Place?>(null, neverEqualPolicy())
    var busy by mutableStateOf(false, neverEqualPolicy())
        private set
    var failed by mutableStateOf(false, neverEqualPolicy())
        private set
    var loading by mutableStateOf(false, neverEqualPolicy())
        private set

    /**
     * Checked again after each network call, so results that arrive after the user changed are not
     * applied.
     */
    private fun current() = RenvaTiaAuth.userId(ctx) == owner

    fun refresh() {
        if (loading || busy || !current()) return
        loading = true
        // For example, a refresh starts at generation 3 and a save bumps it to 4 before list
        // returns, so the loaded list is discarded.
        val request = generation
        scope.launch {
            try {
                val loaded = SavedPlacesApi.list(ctx, owner)
                if (current() && generation == request) {
                    places = loaded
                    SavedPlacesApi.cache(ctx, owner, loaded)
                    failed = false
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so it ends the coroutine instead of being reported as a
                // failure.
                if (e is CancellationException) throw e
                if (current() && generation == request) failed = true
            } finally {
                loading = false
            }
        }
    }

    fun save(p: SavedPlacesApi.Place) {
        if (busy || !current() || !SavedPlacesApi.valid(p)) return
        busy = true
        generation++
        failed = false
        scope.launch {
            try {
                // Read from places at launch time: an id from add is not in the list yet, so the
                // save counts as a create.
                val created = places.none { it.id == p.id }
                val saved = SavedPlacesApi.save(ctx, owner, p, created)
                if (current()) {
                    // The old copy of this id is removed and the saved copy added, then the whole
                    // list is sorted by lowercased name.
                    places = (listOf(saved) + places.filterNot { it.id == p.id })
                        .sortedBy { it.name.lowercase(Locale.ROOT) }
                    SavedPlacesApi.cache(ctx, owner, places)
                    draft = null
                    selected = saved
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (current()) failed = true
            } finally {
                // Cleared in finally, so a failed or discarded save still unlocks later saves,
                // deletes and refreshes.
                busy = false
            }
        }
    }

    fun add(latitude: Double, longitude: Double, name: String = "") {
        if (!current()) return
        selected = null
        // A fresh random id keeps a new draft from matching any saved place.
        draft = SavedPlacesApi.Place(
            UUID.randomUUID().toString(), name.take(120), "",
            "other", latitude, longitude
        )
        opened = true
    }

    fun delete(p: SavedPlacesApi.Place) {
        if (busy || !current()) return
        busy = true
        generation++
        failed = false
        scope.launch {
            try {
                SavedPlacesApi.delete(ctx, owner, p.id)
                if (current()) {
                    places = places.filterNot { it.id == p.id }
                    SavedPlacesApi.cache(ctx, owner, places)
                    selected = null
                    draft = null
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (current()) failed = true
            } finally {
                busy = false
            }
        }
    }

    /**
     * Unlike the other entry points, this has no owner check.
     */
    fun focusOn(p: SavedPlacesApi.Place) {
        focus = p
        focusVersion++
    }

    fun open() {
        if (!current()) return
        selected = null
        draft = null
        opened = true
        // Does nothing if a load or a save/delete is already running.
        refresh()
    }

    fun pick(p: SavedPlacesApi.Place) {
        if (!current()) return
        selected = p
        draft = null
        opened = true
    }
}
