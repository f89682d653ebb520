/*
 * Writes this block's bounding box, relative to the root layout, into Coach.targets on every
 * layout pass, and deletes it on dispose.
 */
@file:JvmName("CoachKt")

package app.renvatia.ui.kit

import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

/** 把本区块登记为新手引导的聚光目标，key 须唯一。
 *  离开组合时登记自动清除，聚光不会指未挂载区块。 */
fun Modifier.coachTarget(key: String): Modifier = composed {
    // Keyed on key: when the key changes, the effect is disposed and the entry under the old key
    // is removed.
    DisposableEffect(key) {
        onDispose { Coach.INSTANCE.targets.remove(key) }
    }
    onGloballyPositioned { Coach.INSTANCE.targets[key] = it.findRootCoordinates().localBoundingBoxOf(it) }
}
