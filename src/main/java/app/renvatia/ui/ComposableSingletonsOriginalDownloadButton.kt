/*
 * Exposes three composable slot values, two needing a RowScope receiver and one unscoped, each
 * bound once so every reader shares one instance.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val originalDownloadButtonLambda1: (@Composable RowScope.() -> Unit) = OriginalDownloadButtonLambda1

internal val originalDownloadButtonLambda2: (@Composable RowScope.() -> Unit) = OriginalDownloadButtonLambda2

internal val originalDownloadButtonLambda3: (@Composable () -> Unit) = OriginalDownloadButtonLambda3
