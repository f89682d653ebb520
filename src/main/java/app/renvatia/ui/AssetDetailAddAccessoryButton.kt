package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/**
 * The trailing action for the accessories section — a tap sets the
 * add-accessory flag.
 */
@Composable
private fun AddAccessoryButton(addAccessory: MutableState<Boolean>) {
    // This only ever sets the flag to true; the button never clears it, so whoever reads it must
    // reset it.
    Text(
        stringResource(R.string.common_add),
        color = C.blueText,
        style = Txt.sm,
        modifier = Modifier.clickable { addAccessory.value = true },
    )
}
