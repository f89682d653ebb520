/*
 * Turns a per-item key function into an index-based one by reading items[index].
 */
package app.renvatia.ui

private fun adultVaultItemKey(
    key: (Any?) -> Any?,
    items: List<*>
): (Int) -> Any? = { index -> key(items[index]) }
