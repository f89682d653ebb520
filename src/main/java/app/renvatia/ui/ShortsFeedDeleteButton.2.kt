package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.R

// Button of the feed's delete dialog.
@Composable
private fun ShortsFeedDeleteButton(deleteOpen: MutableState<Boolean>) {
    // Closes the delete dialog.
    TextButton(onClick = {
        deleteOpen.value = false
    }) { Text(stringResource(R.string.common_ok)) }
}
