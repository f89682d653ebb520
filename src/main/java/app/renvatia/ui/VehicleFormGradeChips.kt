/*
 * Emits one Chip per VehicleApi.GRADES entry, labelled by gradeName, marked by whether it equals
 * gradeState, with a callback that stores that grade.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.net.VehicleApi

class VehicleFormGradeChips(
    private val gradeState: MutableState<String>,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRowScope.Content() {
        VehicleApi.GRADES.forEach { g ->
            Chip(gradeName(g), gradeState.value == g) { gradeState.value = g }
        }
    }
}
