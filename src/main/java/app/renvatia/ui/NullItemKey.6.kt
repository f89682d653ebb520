package app.renvatia.ui

/** Default content type: null for every item. */
private val NullItemKey: (Any?) -> Any? = { null }
