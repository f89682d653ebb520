package app.renvatia.ui

// Reads the item but gives no content type.
private fun adultVaultItemType(
    items: List<*>
): (Int) -> Any? = { index ->
    items[index]
    null
}
