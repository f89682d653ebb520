/*
 * Reports after each layout whether the sentinel is on screen, and feeds that plus the caller's
 * key into an effect that asks for the next page.
 */
package app.renvatia.ui.kit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.renvatia.ui.C

/**
 * 列表底部 48dp 哨兵：可见且未忙时触发 onLoad。
 * 仅在可见状态或 key 变化时重新判定；忙碌时显示进度圈。
 */
@Composable
fun AutoLoadMore(busy: Boolean, key: Any?, onLoad: () -> Unit, modifier: Modifier = Modifier) {
    // Starts false, so nothing loads before the first layout reports the box on screen.
    val visible = remember { mutableStateOf(false) }
    // Window bounds are clipped, so the height drops to 0 once the box scrolls fully out of view.
    Box(
        modifier.fillMaxWidth().height(48.dp)
            .onGloballyPositioned { visible.value = it.boundsInWindow().height > 0f },
        contentAlignment = Alignment.Center,
    ) {
        if (busy) CircularProgressIndicator(Modifier.size(22.dp), color = C.blue)
    }
    // busy is not a key here: if loading ends while the box stays visible, onLoad runs again only
    // after key changes.
    LaunchedEffect(visible.value, key) { if (visible.value && !busy) onLoad() }
}
