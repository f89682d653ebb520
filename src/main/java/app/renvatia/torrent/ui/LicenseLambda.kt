/*
 * Maps an asset file name to its full text, so LicenseText can join several bundled files with
 * joinToString.
 */
package app.renvatia.torrent.ui

import android.content.Context

@Suppress("ktlint:standard:function-naming")
internal class LicenseLambda(
    private val context: Context,
) : Function1<String, String> {
    // Reads a bundled asset file as UTF-8 text.
    override fun invoke(name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }
}
