/*
 * Renders a text button whose click sets the shared pricingOpen flag to false.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class ManageLibraryPricingButton(private val pricingOpen: MutableState<Boolean>) {
    @Composable
    fun Content() {
        TextButton(onClick = { pricingOpen.value = false }) {
            ManageLibraryPricingLabel()
        }
    }
}
