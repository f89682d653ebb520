package app.renvatia.travel.ui

import androidx.compose.ui.graphics.vector.ImageVector

/** Profile option: file name, label and icon. */
internal data class ProfileOption(
    val file: String,
    val label: String,
    val icon: ImageVector,
)
