/*
 * Adds a dash chip for no country, then one chip per COUNTRIES code, each storing its code or
 * null.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import java.util.Locale

@Composable
fun FlowRowScope.CountryChips(country: MutableState<String?>) {
    Chip("—", country.value == null) { country.value = null }
    COUNTRIES.forEach { c ->
        val display = Locale("", c).displayCountry
        Chip(display, country.value == c) { country.value = c }
    }
}
