/*
 * Lists three road-type avoidance toggles. Each is a SettingsRow with an AvoidSwitch, and all of
 * them share one remembered avoid-set state loaded from TripComputerPrefs. An inset divider ends
 * the group.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.renvatia.travel.util.TripComputerPrefs

@Composable
internal fun LazyItemScope.AvoidRoadTypesItem(context: Context) {
    val avoid = remember {
        // The prefs are read only on first composition. neverEqualPolicy makes every write notify
        // readers, even when the reloaded set equals the old one.
        mutableStateOf(TripComputerPrefs.getAvoid(context), neverEqualPolicy())
    }
    // Each triple is the preference kind, the title and the subtitle. AvoidSwitch stores and tests
    // the kind string.
    val types = listOf(
        Triple("toll", "เลี่ยงทางด่วน / ทางเสียค่าผ่านทาง",
            "เส้นทางออนไลน์จะไม่ขึ้นทางด่วน"),
        Triple("motorway", "เลี่ยงมอเตอร์เวย์",
            "ไม่ใช้ทางหลวงพิเศษระหว่างเมือง"),
        Triple("ferry", "เลี่ยงเรือข้ามฟาก",
            "ไม่ใช้เส้นทางที่ต้องข้ามเรือ"),
    )
    for ((kind, title, subtitle) in types) {
        SettingsRow(
            title = title,
            subtitle = subtitle,
            trailing = { AvoidSwitch(kind, context, avoid) },
        )
    }
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
}
