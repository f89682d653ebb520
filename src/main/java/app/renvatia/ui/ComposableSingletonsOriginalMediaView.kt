/*
 * Holds two fixed composable slot contents, a retry label and a close icon, built once at load so
 * every use shares the same lambda.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.renvatia.core.design.R

/**
 * The label is looked up on each composition, so it follows locale changes.
 */
internal val originalMediaViewLambda1: (@Composable RowScope.() -> Unit) = {
  val text: String = stringResource(id = R.string.mobile_retry)
  val style: TextStyle = Txt.sm
  Text(text, color = C.onBlue, style = style)
}

/**
 * The localized close string is passed as the icon's content description.
 */
internal val originalMediaViewLambda2: (@Composable () -> Unit) = {
  Icon(
    Ink.close,
    stringResource(id = R.string.common_close),
    tint = C.onBlue,
  )
}
