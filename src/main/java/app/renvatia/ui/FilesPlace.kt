package app.renvatia.ui

/**
 * The current location within the Drive pane: Folder, Scope or Bin.
 */
internal enum class FilesPlace { Folder, Scope, Bin }
