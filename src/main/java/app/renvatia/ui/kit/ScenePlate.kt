/*
 * A scene picture that heads a sheet or a settings section, cropped to the caller's shape.
 */
package app.renvatia.ui.kit

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

@Composable
fun ScenePlate(drawable: Int, modifier: Modifier = Modifier) {
    Image(painterResource(drawable), null, modifier, contentScale = ContentScale.Crop)
}
