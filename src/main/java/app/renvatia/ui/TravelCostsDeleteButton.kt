/*
 * Renders the mobile_trvOdoDelete string tinted C.redText inside a Row, styled like the transfer
 * tray cancel button.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
internal fun RowScope.TravelCostsDeleteButton() {
  Text(stringResource(R.string.mobile_trvOdoDelete), color = C.redText)
}
