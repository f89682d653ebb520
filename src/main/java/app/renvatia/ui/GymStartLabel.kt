/*
 * Builds the bold start label by putting a play triangle and two spaces before the localized
 * string, shown in C.blueText.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import app.renvatia.core.design.R

/** 「▶ Start」*/
@Composable
fun RowScope.GymStartLabel() {
    val mobile_gymStart = stringResource(R.string.mobile_gymStart)
    val blueText = C.blueText
    // The prefix is joined in code rather than kept in the resource, so every locale shows the
    // same symbol and spacing before its translation.
    Text(
        text = "▶  " + mobile_gymStart,
        color = blueText,
        fontWeight = FontWeight.Bold,
    )
}
