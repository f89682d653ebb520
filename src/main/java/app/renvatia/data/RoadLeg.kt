package app.renvatia.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * قطعة طريق مُخبّأة على الجهاز في جدول road_legs.
 *
 * key: مفتاح القطعة، coords: الإحداثيات المخزّنة كنص، at: وقت الحفظ.
 */
@Entity(tableName = "road_legs")
data class RoadLeg(
    @PrimaryKey val key: String,
    val coords: String,
    val at: Long = System.currentTimeMillis(),
)
