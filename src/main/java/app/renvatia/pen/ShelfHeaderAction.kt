package app.renvatia.pen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.HeaderIconBtn
import app.renvatia.ui.Ph

// Header action of the shelf: a "+" button that switches the shelf into creating mode.
private fun ShelfHeaderAction(
    creating: MutableState<Boolean>,
): @Composable RowScope.() -> Unit = {
    HeaderIconBtn(
        Ph.plus,
        { creating.value = true },
        contentDescription = stringResource(R.string.pen_new),
    )
}
