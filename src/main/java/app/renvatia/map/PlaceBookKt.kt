/*
 * Builds one PlaceBook per user id and ties its reloads to the hosting screen's lifecycle. The
 * book lives as long as the composition keeps the same user id.
 */
@file:JvmName("PlaceBookKt")

package app.renvatia.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import app.renvatia.net.RenvaTiaAuth

/**
 * The saved-place store for the current user, refreshed when the effect starts and whenever the
 * host's lifecycle resumes. Keyed on the userId so switching accounts gets a new book; the observer
 * is removed when the effect is disposed.
 */
@Composable
internal fun rememberPlaceBook(): PlaceBook {
    val context = LocalContext.current.applicationContext
    // orEmpty turns a missing id into a non-null key, so remember still caches a single book while
    // no id is available.
    val userId = RenvaTiaAuth.userId(context).orEmpty()
    // This scope belongs to the composition, so coroutines the book launches in it are cancelled
    // when rememberPlaceBook leaves the composition.
    val scope = rememberCoroutineScope()
    val book = remember(userId) { PlaceBook(context, userId, scope) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Load now, reload on every resume; removeObserver in onDispose keeps this from leaking.
    DisposableEffect(book, lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) book.refresh()
        }
        lifecycle.addObserver(observer)
        book.refresh()
        onDispose { lifecycle.removeObserver(observer) }
    }
    return book
}
