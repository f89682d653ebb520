/*
 * Pairs a key with composable content; as a plain class, cards compare by identity.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable

class WorkspaceCard(
    val key: String,
    val content: @Composable () -> Unit,
)
