package app.renvatia.ui

// Button visual style.
enum class BtnVariant { Ghost, Primary, Danger }
