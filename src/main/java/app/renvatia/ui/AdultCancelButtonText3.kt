/*
 * Another common_cancel label that matches the other cancel variants, confined to Row-scoped
 * content by its receiver.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable fun RowScope.AdultCancelButtonText3() = Text(stringResource(R.string.common_cancel))
