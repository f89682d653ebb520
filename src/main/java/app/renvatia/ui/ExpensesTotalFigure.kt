/*
 * Shows the expenses total in baht in the red colour, with a caption giving the number of entries
 * in the list.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
fun ExpensesTotalFigure(total: Double, red: Color, list: MutableState<out List<*>>, modifier: Modifier) {
        Figure(
            stringResource(R.string.mobile_moneyTotal), baht(total),
            stringResource(R.string.mobile_moneyItems, list.value.size.toString()),
            color = red,
            modifier = modifier
        )
    }
