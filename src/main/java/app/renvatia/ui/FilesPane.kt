package app.renvatia.ui

// Internal navigation state of Files.
internal enum class FilesPane { Drive, Photos, Albums }
