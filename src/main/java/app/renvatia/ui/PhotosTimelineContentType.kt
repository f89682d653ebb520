package app.renvatia.ui

// Default content type for timeline items: none.
private val photosTimelineContentType: (Any?) -> Nothing? = { null }
