/*
 * Maps an index to the content type of the file at that index in items.
 */
package app.renvatia.ui

import app.renvatia.net.AdultApi

class AdultVaultItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<AdultApi.File>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
