/*
 * Shared Compose pieces for screens: a header bar with optional leading, subtitle and action slots
 * above a divider, a small icon button whose colours follow a variant, an uppercase section label,
 * a thumbnail fetched over HTTP, and a light or dark illustration for empty states. RemoteThumb
 * keeps a bitmap in state keyed by its url and fills it from a LaunchedEffect that calls the
 * shared RemoteThumbClient on the IO dispatcher. Until a bitmap arrives, or if loading fails, a
 * plain box is shown in its place.
 */
package app.renvatia.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

@Composable
fun AppHeader(
    title: String,
    subtitle: String? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
    leading: (@Composable RowScope.() -> Unit)? = null,
    onSubtitleClick: (() -> Unit)? = null,
    subtitleExtra: (@Composable () -> Unit)? = null,
) {
    // The background comes before statusBarsPadding, so the fill reaches under the status bar
    // while the content is pushed below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(C.bg)
            .statusBarsPadding()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 16.dp)
                .defaultMinSize(minHeight = 42.dp),
        ) {
            if (leading != null) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(end = 12.dp),
                    content = leading,
                )
            }
            // weight(1f) gives the title column whatever width is left after the leading and
            // action rows, so a long title is cut off with an ellipsis instead of pushing the
            // actions off screen.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    style = Txt.h2,
                    color = C.textBright,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-0.3).sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (subtitle != null) {
                // The Box draws subtitleExtra over the subtitle from the same top-start corner.
                // Only the subtitle text gets the click handler, and because padding comes before
                // clickable, the 3dp gap above it does not respond to taps.
                Box {
                    Text(
                        text = subtitle,
                            style = Txt.sm,
                            color = C.textMid,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier
                                .padding(top = 3.dp)
                                .then(
                                    if (onSubtitleClick != null) Modifier.clickable(onClick = onSubtitleClick)
                                    else Modifier
                                ),
                        )
                        subtitleExtra?.invoke()
                    }
                }
            }
            if (actions != null) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(S.sm),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(start = 12.dp),
                    content = actions,
                )
            }
        }
        HorizontalDivider(thickness = 1.dp, color = C.border)
    }
}

@Composable
fun HeaderIconBtn(
    icon: ImageVector,
    onClick: () -> Unit,
    variant: BtnVariant = BtnVariant.Ghost,
    label: String? = null,
    contentDescription: String? = null,
) {
    // The variant sets three values: fill, icon and text colour, and border colour.
    val bg = when (variant) {
        BtnVariant.Primary -> C.accent
        BtnVariant.Ghost   -> C.cardSoft
        BtnVariant.Danger  -> C.red.copy(alpha = 0.1f)
    }
    val fg = when (variant) {
        BtnVariant.Primary -> C.onBlue
        BtnVariant.Ghost   -> C.textBright
        BtnVariant.Danger  -> C.redText
    }
    val border = when (variant) {
        // Primary still gets a border, but fully transparent, so every variant goes through the
        // same border modifier.
        BtnVariant.Primary -> C.border.copy(alpha = 0f)
        BtnVariant.Ghost   -> C.border
        BtnVariant.Danger  -> C.red.copy(alpha = 0.25f)
    }
    val height = 40.dp
    // Without a label the button is a fixed 40 by 40 square. With a label its width follows the
    // 17dp icon, the 6dp gap and the text, plus 12dp of padding on each side.
    val buttonWidth = if (label != null) 0.dp else 40.dp
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        modifier = Modifier
            .height(height)
            .then(if (label != null) Modifier else Modifier.width(buttonWidth))
            .clip(Radii.md)
            .background(bg)
            .border(1.dp, border, Radii.md)
            .clickable(onClick = onClick)
            .then(if (label != null) Modifier.padding(horizontal = 12.dp) else Modifier),
    ) {
        Icon(icon, contentDescription = contentDescription, modifier = Modifier.size(17.dp), tint = fg)
        if (label != null) Text(label, style = Txt.sm, color = fg, fontWeight = FontWeight.SemiBold, letterSpacing = 0.2.sp)
    }
}

@Composable
fun SectionLabel(text: String, modifier: Modifier = Modifier) {
    // Only the font size and letter spacing come from Txt.label. The weight and colour are set
    // here, and the text is uppercased before display.
    Text(
        text = text.uppercase(),
        fontSize = Txt.label.fontSize,
        letterSpacing = Txt.label.letterSpacing,
        fontWeight = FontWeight.Bold,
        color = C.textDim,
        modifier = modifier,
    )
}

@Composable
internal fun RemoteThumb(
    url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // Keying remember on url gives each new url fresh state instead of keeping the previous image.
    var bitmap by remember(url) { mutableStateOf<Bitmap?>(null) }
    // Downloads off the main thread; any failure leaves the placeholder box.
    LaunchedEffect(url) {
        // Clearing first means a changed url shows the placeholder, not the old picture, while the
        // new one loads.
        bitmap = null
        // For a null or blank url no request is made and the placeholder stays.
        if (url.isNullOrBlank()) return@LaunchedEffect
        bitmap = withContext(Dispatchers.IO) {
            runCatching {
                // use closes the response. A missing body or an undecodable stream gives null, and
                // runCatching turns a malformed url or a network error into null too, so each
                // failure ends at the placeholder.
                RemoteThumbClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    response.body?.byteStream()?.let(BitmapFactory::decodeStream)
                }
            }.getOrNull()
        }
    }
    val image = bitmap
    if (image != null) {
        Image(
            bitmap = image.asImageBitmap(),
            contentDescription = null,
            modifier = modifier,
            contentScale = contentScale,
        )
    } else {
        // The placeholder takes the same modifier, so it has the same size and position as the
        // image would.
        Box(modifier = modifier.background(C.card))
    }
}

@Composable
fun EmptyScene(
    @DrawableRes lightRes: Int,
    @DrawableRes darkRes: Int,
    modifier: Modifier = Modifier,
) {
    // darkRes is chosen when C.isDark is true, otherwise lightRes.
    val res = if (C.isDark) darkRes else lightRes
    // With fillMaxWidth and aspectRatio(1.5f), a 300dp wide slot becomes 200dp tall, and Crop
    // fills that frame, trimming the image edges as needed.
    Image(
        painter = painterResource(res),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.5f)
            .clip(Radii.xl),
    )
}

/**
 * One client is shared by every thumbnail. A connection that takes longer than 10 seconds, or a
 * read that stalls for 15, fails and leaves the placeholder in place.
 */
private val RemoteThumbClient: OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(10, TimeUnit.SECONDS)
    .readTimeout(15, TimeUnit.SECONDS)
    .build()
