package app.renvatia.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object Radii {
    val sm = RoundedCornerShape(6.dp)
    val md = RoundedCornerShape(10.dp)
    val lg = RoundedCornerShape(14.dp)
    val xl = RoundedCornerShape(20.dp)
    /**
     * 999 dp exceeds half of any normal height, so the ends become full semicircles.
     */
    val pill = RoundedCornerShape(999.dp)
}
