/*
 * Chooses a glyph by MIME type: values starting with "image/" get Ink.image; all others, null
 * included, get Ink.description.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import app.renvatia.net.ThingsApi
import kotlin.text.startsWith

/** A short glyph for a document's file type. */
@Composable
private fun AssetDocumentIcon(d: ThingsApi.AssetDocument) {
    MonoIcon(if (d.mime?.startsWith("image/") == true) Ink.image else Ink.description, size = 20)
}
