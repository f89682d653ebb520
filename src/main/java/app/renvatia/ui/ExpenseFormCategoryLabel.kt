/*
 * Shows a category's icon followed by its name in body text, as a dropdown item label.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.CalendarApi

class ExpenseFormCategoryLabel(private val category: CalendarApi.Category) {
    @Composable
    operator fun invoke() {
        Text(text = "${category.icon} ${category.name}", color = C.ink, style = Txt.body)
    }
}
