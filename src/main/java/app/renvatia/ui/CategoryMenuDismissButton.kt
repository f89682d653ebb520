/*
 * Its only effect is setting categoryMenu to null; it starts no rename and no reload.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Dismisses the open category menu.
internal class CategoryMenuDismissButton(private val categoryMenu: MutableState<String?>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(onClick = { categoryMenu.value = null }) { Text("Dismiss") }
    }
}
