/*
 * Plain immutable data for one tab; icon and art may be null.
 */
package app.renvatia.ui.kit

import androidx.compose.ui.graphics.vector.ImageVector

class TabItem(
    val key: String,
    val label: String,
    val icon: ImageVector? = null,
    val badge: Int = 0,
    val art: Int? = null,
)
