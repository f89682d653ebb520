package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/**
 * The trailing action for the maintenance section — a tap sets the
 * add-service flag.
 */
@Composable
private fun AddServiceButton(addService: MutableState<Boolean>) {
    // This only ever sets the flag to true; the button never clears it, so whoever reads it must
    // reset it.
    Text(
        stringResource(R.string.common_add),
        color = C.blueText,
        style = Txt.sm,
        modifier = Modifier.clickable { addService.value = true },
    )
}
