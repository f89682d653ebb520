/*
 * Shows a vault file's original full size: OriginalApi describes it inside the vault session (its
 * one-time relay address) and the image loads from there once the page is active. Until then, or
 * when the original cannot be had, a plain tile carries the description.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.material3.Text
import app.renvatia.net.OriginalApi
import coil.compose.AsyncImage
import kotlinx.coroutines.CancellationException

/** [url] names the vault file (its id); [fullScreen] fits the whole image, else it fills the tile. */
@Composable
fun OriginalMediaView(url: String, description: String?, modifier: Modifier = Modifier, active: Boolean = true, fullScreen: Boolean = false) {
    val ctx = LocalContext.current
    val source = remember(url) { mutableStateOf<String?>(null) }
    LaunchedEffect(url, active) {
        if (!active || source.value != null) return@LaunchedEffect
        source.value = try { OriginalApi.describe(ctx, url, true).url } catch (e: CancellationException) { throw e } catch (e: Exception) { null }
    }
    Box(modifier.background(C.stage).semantics { description?.let { contentDescription = it } }, contentAlignment = Alignment.Center) {
        val src = source.value
        if (src != null) AsyncImage(src, description, contentScale = if (fullScreen) ContentScale.Fit else ContentScale.Crop)
        else Text(description.orEmpty(), color = C.muted, style = Txt.sm)
    }
}
