package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun RoutineNameTitle() {
    // Shows the localized routine-name caption in the Txt.sm style, keeping the default text
    // color.
    Text(stringResource(R.string.mobile_gymRoutineName), style = Txt.sm)
}
