package app.renvatia.pen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.renvatia.ui.C
import app.renvatia.ui.Ph

/** Check on the selected paper option, a blank sheet on the others. */
private fun PaperIcon(view: PenCanvasView, paper: Paper): @Composable () -> Unit = {
    Icon(
        imageVector = if (view.paper == paper) Ph.check else Ph.noteBlank,
        contentDescription = null,
        tint = C.iconTone
    )
}
