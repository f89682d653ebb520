/*
 * Holds one overlay's dismiss action and content, each as observable Compose state.
 */
package app.renvatia.ui.kit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class Layer(val onDismiss: MutableState<() -> Unit>, val content: MutableState<@Composable () -> Unit>)
