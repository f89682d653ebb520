package app.renvatia

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import app.renvatia.core.design.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ids that the hand-written R classes hard-code reach the resources that aapt packed: a string,
 * a drawable and a font, looked up by those ids as the screens do.
 */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun pinnedIdsResolveToAStringADrawableAndAFont() {
        assertEquals("life_title", ctx.resources.getResourceEntryName(0x7f0f0177))
        assertTrue(ctx.getString(R.string.life_title).isNotBlank())
        val art = ctx.getDrawable(R.drawable.nav_life) as BitmapDrawable
        assertTrue(art.bitmap.width > 0)
        assertEquals("nav_life", ctx.resources.getResourceEntryName(0x7f0800f2))
        assertNotNull(ResourcesCompat.getFont(ctx, R.font.jetbrains_mono_regular))
        assertEquals("jetbrains_mono_regular", ctx.resources.getResourceEntryName(0x7f090004))
    }
}
