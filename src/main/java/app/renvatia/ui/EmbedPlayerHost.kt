/*
 * Puts an already created Android View into Compose by giving AndroidView a factory that returns
 * that same view rather than building a new one.
 */
package app.renvatia.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Hosts an existing [view] in the composition, detaching it from any previous
 * parent before handing it to `AndroidView`.
 */
@Composable
internal fun EmbedPlayerHost(view: View) {
    // Because remember is keyed on view, the same factory is kept across recompositions and a new
    // one is made only when a different view is passed.
    val factory = remember(view) {
        // The view may still be attached elsewhere; detach it first.
        { _: Context -> (view.parent as? ViewGroup)?.removeView(view); view }
    }
    AndroidView(
        factory = factory,
        modifier = Modifier.fillMaxSize().background(C.stage, RectangleShape),
    )
}
