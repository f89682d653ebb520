/*
 * Cancel label from common_cancel with default styling, callable only within Row-scoped content
 * such as a button.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun RowScope.AdultCancelButtonText2() = Text(stringResource(R.string.common_cancel))
