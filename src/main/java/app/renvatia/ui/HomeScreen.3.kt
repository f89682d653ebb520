package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.map.MapPin
import app.renvatia.map.TrackVectorMap
import app.renvatia.net.GpsWebApi
import app.renvatia.net.HomeApi
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.SectionCard
import app.renvatia.ui.kit.Segmented

@Composable
fun WhereBand(
    home: HomeApi.Home?,
    friends: List<GpsWebApi.Friend>,
    onOpenPin: (HomeApi.Pin) -> Unit,
) {
    var place by remember { mutableStateOf(Place.Pins) }
    // mapOf keeps insertion order, which fixes the segment order: Pins, Track, Friends.
    val labels = mapOf(
        Place.Pins to stringResource(R.string.nav_stories),
        Place.Track to stringResource(R.string.place_track),
        Place.Friends to stringResource(R.string.place_friends),
    )
    SectionCard(Modifier.fillMaxWidth()) {
        BandHeading("where", stringResource(R.string.place_title), stringResource(R.string.place_note))
        // place starts as Pins and is only ever set to a key taken from labels, so labels[place]
        // is never null. Picking a segment maps its text back to the first key with that label, so
        // the three labels are expected to differ.
        Segmented(
            labels.values.toList(),
            labels[place]!!,
            { l -> place = labels.entries.first { it.value == l }.key },
            Modifier.padding(horizontal = S.md),
        )
        Spacer(Modifier.height(S.sm))
        // Only the selected view's data reaches the map; the other two lists stay empty.
        val pins = if (place == Place.Pins) home?.pins ?: emptyList() else emptyList()
        val track = if (place == Place.Track) home?.track ?: emptyList() else emptyList()
        val buddies = if (place == Place.Friends) friends else emptyList()
        Box(Modifier.fillMaxWidth().height(240.dp).padding(horizontal = S.md).clip(Radii.lg)) {
            // resetKey combines the view with all three list sizes, e.g. Track with 120 points
            // gives "Track:0:120:0". Switching view or any size change alters it. A pin click is
            // looked up in the full home pin list, and an unknown id does nothing.
            TrackVectorMap(
                track,
                emptyList(),
                null,
                resetKey = "$place:${pins.size}:${track.size}:${buddies.size}",
                interactive = true,
                friends = buddies,
                trackPins = pins.map { MapPin(it.id, it.lat, it.lng) },
                onTrackPinClick = { id -> home?.pins?.firstOrNull { it.id == id }?.let(onOpenPin) },
                modifier = Modifier.fillMaxSize(),
            )
            // Hint over the map when the selected view has nothing to show.
            if (place == Place.Track && track.isEmpty()) {
                Text(
                    stringResource(R.string.place_noTrack),
                    Modifier.align(Alignment.Center).background(C.surface, Radii.md).padding(S.sm),
                    color = C.muted, style = Txt.sm,
                )
            }
            if (place == Place.Friends && buddies.isEmpty()) {
                Text(
                    stringResource(R.string.shares_none),
                    Modifier.align(Alignment.Center).background(C.surface, Radii.md).padding(S.sm),
                    color = C.muted, style = Txt.sm,
                )
            }
        }
        // In this view friends and buddies are the same list, so each row matches a marker.
        if (place == Place.Friends) {
            // Who the markers are.
            for (f in friends) ListRow(
                f.displayName,
                trailing = { Box(
                    Modifier.size(10.dp).clip(Radii.lg).background(
                        app.renvatia.map.Palette.intAt(f.colorIndex),
                    ),
                ) },
                subtitle = f.deviceName + if (f.paused) " · " + stringResource(R.string.gps_friendPaused) else "",
            )
        }
        Spacer(Modifier.height(S.sm))
    }
}
