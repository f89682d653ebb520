package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.renvatia.net.HomeApi
import coil.compose.AsyncImage

// Chapter cover card: background, cover or blank artwork, age figure and title bar.
@Composable
fun ChapterCover(ch: HomeApi.Chapter, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    // Clip comes before background so the fill takes the rounded shape. Clickable is added only
    // when onClick is given, so a card without it gets no click handling.
    Box(
        modifier.aspectRatio(16f / 9f).clip(Radii.lg).background(C.navySoft)
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier),
    ) {
        // Cover image if uploaded, otherwise blank artwork picked by age.
        //   life-cover-blank-{a|b|c}.webp  ->  (age ?: 0) % 3
        val cover = ch.coverUrl
        if (cover != null) {
            AsyncImage(model = cover, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            // Age 7 gives 7 % 3 = 1, so "b"; a null age counts as 0 and gives "a".
            val v = listOf("a", "b", "c")[(ch.age ?: 0) % 3]
            AsyncImage(model = "https://assets.example/graphics/life-cover-blank-$v.webp",
                       contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // the chapter age as the centrepiece of the blank card
            Text("${ch.age ?: 0}", modifier = Modifier.align(Alignment.Center),
                 style = Txt.figure, color = C.ink.copy(alpha = 0.85f), fontWeight = FontWeight.Black)
        }
        // Declared last so the title bar draws over the cover and the age figure.
        Box(
            Modifier.align(Alignment.BottomStart).fillMaxWidth()
                .background(C.navy.copy(alpha = 0.55f))
                .padding(horizontal = S.sm, vertical = S.xs),
        ) {
            // Any status other than "published" adds the lock to the title.
            Text(ch.title + if (ch.status != "published") " 🔒" else "",
                 style = Txt.xs, color = C.onBlue, fontWeight = FontWeight.SemiBold,
                 maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
