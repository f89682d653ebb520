/*
 * Draws a 32dp circular avatar filled with the person's colour. It shows their photo when a photo
 * URL is set, and otherwise the first letter of their name in upper case.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.renvatia.net.ThingsApi

@Composable
fun PersonAvatar(person: ThingsApi.Person) {
    // Clip comes before background, so the colour fill is cut to a circle even though the
    // background shape is rectangular.
    Box(
        modifier = Modifier.size(32.dp).clip(CircleShape).background(colourOf(person.colour), RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        var photoUrl = person.photoUrl
        // An empty name yields an empty initial, since take(1) returns an empty string.
        if (photoUrl != null) {
            RemoteThumb(photoUrl, Modifier.size(32.dp))
        } else {
            // Fall back to the first letter of the name
            Text(person.name.take(1).uppercase(), color = C.onBlue, style = Txt.sm)
        }
    }
}
