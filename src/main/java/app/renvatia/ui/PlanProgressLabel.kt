/*
 * Shows a plan's progress as a percentage, so 40 becomes "40%".
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.renvatia.net.ThingsApi

@Composable
fun PlanProgressLabel(p: ThingsApi.Plan) =
    Text("${p.progress}%", color = C.blueText, style = Txt.mono)
