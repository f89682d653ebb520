/*
 * Emits one Chip per VehicleApi.KINDS entry, labelled by kindName, marked by whether it equals
 * kindState, with a callback that stores that kind.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.net.VehicleApi

class VehicleFormKindChips(
    private val kindState: MutableState<String>,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRowScope.Content() {
        VehicleApi.KINDS.forEach { k ->
            Chip(kindName(k), kindState.value == k) { kindState.value = k }
        }
    }
}
