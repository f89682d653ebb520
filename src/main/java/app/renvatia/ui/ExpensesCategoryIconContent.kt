/*
 * Shows a category's icon in large text. It falls back to a pushpin when the category or its icon
 * is null.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.CalendarApi

class ExpensesCategoryIconContent(
    val cat: CalendarApi.Category?
) {
    @Composable
    fun Content() {
        val icon = cat?.icon ?: "📌"
        Text(icon, style = Txt.lg)
    }
}
