/*
 * Shows the number of entries in the list as plain digits in ink, with no caption, reading the
 * state's value so the figure recomposes when the list is replaced.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun ExpensesCountFigure(list: MutableState<out List<*>>, modifier: Modifier) {
        Figure(
            stringResource(R.string.mobile_moneyCount), list.value.size.toString(), null,
            color = C.ink,
            modifier = modifier
        )
    }
