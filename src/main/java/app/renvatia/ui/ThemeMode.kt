package app.renvatia.ui

/** The user's appearance choice. */
enum class ThemeMode { System, Light, Dark }
