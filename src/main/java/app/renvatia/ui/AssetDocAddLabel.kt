/*
 * Shows a tappable, localized add-document label whose click only reports true through setAddDoc,
 * leaving the resulting state to the caller.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
private fun AssetDocAddLabel(setAddDoc: (Boolean) -> Unit) {
    val t = stringResource(R.string.things_docAdd)
    Text(t, style = Txt.sm, color = C.blueText, modifier = Modifier.clickable { setAddDoc(true) })
}
