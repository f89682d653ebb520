package app.renvatia.ui

import androidx.compose.ui.unit.dp

/**
 * Spacing scale; every step is a multiple of 4 dp.
 */
object S {
    val xs = 4.dp
    val sm = 8.dp
    val md = 12.dp
    val lg = 16.dp
    val xl = 24.dp
    val xxl = 32.dp
    val xxxl = 48.dp
    /** Corner radius of small cells. */
    val r = 8.dp
}
