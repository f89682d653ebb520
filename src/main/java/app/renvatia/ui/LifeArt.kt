/*
 * Picks and draws the illustration for a life age or a named life topic in Compose. LifeAgeArt
 * reads the gender from RenvaTiaAuth through the current context, chooses one of two 100-entry
 * drawable tables and indexes it by age. Any age without an entry is sent to LifeArt with the name
 * chronicle. LifeArt hands the drawable from lifeArtResource to ThemeArt together with an icon
 * fallback. lifeArtResource maps topic names, with or without the shelf- prefix, to design
 * drawables. Both tables are read-only and shared by every call.
 */
package app.renvatia.ui

import androidx.compose.foundation.Image
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import app.renvatia.core.design.R as DesignR
import app.renvatia.feature.life.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.ThemeArt

/**
 * Draws the age illustration at the caller's modifier. The art set is chosen again on each
 * composition from the current gender value and is never remembered.
 */
@Composable
fun LifeAgeArt(age: Int, modifier: Modifier = Modifier) {
    // The gender lookup needs a Context, so it is taken from the composition here rather than
    // passed in by callers.
    val context = LocalContext.current
    // A null or unmatched gender uses the default table. Only woman and trans_woman select the
    // female one.
    val resources = if (RenvaTiaAuth.gender(context).usesFemaleLifeArt()) {
        femaleLifeAgeResources
    } else {
        lifeAgeResources
    }
    // Ages are 1-based; ages outside the art range fall back to the generic chronicle art.
    val resId = resources.getOrNull(age - 1)
    // For example, age 1 reads index 0 and shows life_age_001, and age 100 reads index 99. Age 0
    // or 101 gives null and draws the chronicle art, which lifeArtResource resolves through its
    // else branch.
    if (resId == null) {
        // Reuses the topic art path, so out-of-range ages still get a themed image and the same
        // book icon fallback.
        LifeArt(name = "chronicle", modifier = modifier)
    } else {
        // A null contentDescription marks the image as decorative for accessibility. Fit scales it
        // to lie wholly inside the modifier's bounds while keeping its aspect ratio.
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Draws topic art for a name through lifeArtResource, which strips only one leading shelf-. So
 * shelf-work draws the work art, while shelf-shelf-work falls to chronicle. Days and months share
 * the calendar drawable, and every unknown name gets chronicle rather than an error.
 */
@Composable
fun LifeArt(name: String, modifier: Modifier = Modifier) {
    // ThemeArt receives the same modifier for the drawable and for the book icon fallback, so size
    // and placement match whichever one it renders.
    ThemeArt(
        res = lifeArtResource(name),
        modifier = modifier,
        fallback = {
            Icon(
                imageVector = Ph.bookOpen,
                contentDescription = null,
                modifier = modifier,
                tint = C.iconTone,
            )
        },
    )
}

// Shelf ids ("shelf-<name>") share the art of the plain name.
fun lifeArtResource(name: String): Int = when (name.removePrefix("shelf-")) {
    "work" -> DesignR.drawable.game_life_work
    "love" -> DesignR.drawable.game_life_love
    "perfect" -> DesignR.drawable.game_tool_checklist
    "money" -> DesignR.drawable.game_tool_portfolio
    "health" -> DesignR.drawable.game_life_health
    "learning" -> DesignR.drawable.game_life_learning
    "travel" -> DesignR.drawable.game_ride_map
    "days", "months" -> DesignR.drawable.game_life_calendar
    "hobby" -> DesignR.drawable.game_set_appearance
    "journal" -> DesignR.drawable.game_tool_notes
    else -> DesignR.drawable.game_life_chronicle
}

/**
 * The receiver is nullable, so a missing gender can be tested directly. Null and any other string,
 * including a differently cased one such as Woman, return false.
 */
fun String?.usesFemaleLifeArt(): Boolean =
    this == "woman" || this == "trans_woman"

/**
 * Index i holds the art for age i + 1, so the table length of 100 sets the highest age with its
 * own image. Entries must stay in age order.
 */
private val lifeAgeResources = intArrayOf(
    R.drawable.life_age_001, R.drawable.life_age_002, R.drawable.life_age_003, R.drawable.life_age_004, R.drawable.life_age_005,
    R.drawable.life_age_006, R.drawable.life_age_007, R.drawable.life_age_008, R.drawable.life_age_009, R.drawable.life_age_010,
    R.drawable.life_age_011, R.drawable.life_age_012, R.drawable.life_age_013, R.drawable.life_age_014, R.drawable.life_age_015,
    R.drawable.life_age_016, R.drawable.life_age_017, R.drawable.life_age_018, R.drawable.life_age_019, R.drawable.life_age_020,
    R.drawable.life_age_021, R.drawable.life_age_022, R.drawable.life_age_023, R.drawable.life_age_024, R.drawable.life_age_025,
    R.drawable.life_age_026, R.drawable.life_age_027, R.drawable.life_age_028, R.drawable.life_age_029, R.drawable.life_age_030,
    R.drawable.life_age_031, R.drawable.life_age_032, R.drawable.life_age_033, R.drawable.life_age_034, R.drawable.life_age_035,
    R.drawable.life_age_036, R.drawable.life_age_037, R.drawable.life_age_038, R.drawable.life_age_039, R.drawable.life_age_040,
    R.drawable.life_age_041, R.drawable.life_age_042, R.drawable.life_age_043, R.drawable.life_age_044, R.drawable.life_age_045,
    R.drawable.life_age_046, R.drawable.life_age_047, R.drawable.life_age_048, R.drawable.life_age_049, R.drawable.life_age_050,
    R.drawable.life_age_051, R.drawable.life_age_052, R.drawable.life_age_053, R.drawable.life_age_054, R.drawable.life_age_055,
    R.drawable.life_age_056, R.drawable.life_age_057, R.drawable.life_age_058, R.drawable.life_age_059, R.drawable.life_age_060,
    R.drawable.life_age_061, R.drawable.life_age_062, R.drawable.life_age_063, R.drawable.life_age_064, R.drawable.life_age_065,
    R.drawable.life_age_066, R.drawable.life_age_067, R.drawable.life_age_068, R.drawable.life_age_069, R.drawable.life_age_070,
    R.drawable.life_age_071, R.drawable.life_age_072, R.drawable.life_age_073, R.drawable.life_age_074, R.drawable.life_age_075,
    R.drawable.life_age_076, R.drawable.life_age_077, R.drawable.life_age_078, R.drawable.life_age_079, R.drawable.life_age_080,
    R.drawable.life_age_081, R.drawable.life_age_082, R.drawable.life_age_083, R.drawable.life_age_084, R.drawable.life_age_085,
    R.drawable.life_age_086, R.drawable.life_age_087, R.drawable.life_age_088, R.drawable.life_age_089, R.drawable.life_age_090,
    R.drawable.life_age_091, R.drawable.life_age_092, R.drawable.life_age_093, R.drawable.life_age_094, R.drawable.life_age_095,
    R.drawable.life_age_096, R.drawable.life_age_097, R.drawable.life_age_098, R.drawable.life_age_099, R.drawable.life_age_100,
)

/**
 * Uses the same layout as the default table but is chosen independently. If the two lengths ever
 * differed, the range of ages with art would depend on gender.
 */
private val femaleLifeAgeResources = intArrayOf(
    R.drawable.life_age_female_001, R.drawable.life_age_female_002, R.drawable.life_age_female_003, R.drawable.life_age_female_004, R.drawable.life_age_female_005,
    R.drawable.life_age_female_006, R.drawable.life_age_female_007, R.drawable.life_age_female_008, R.drawable.life_age_female_009, R.drawable.life_age_female_010,
    R.drawable.life_age_female_011, R.drawable.life_age_female_012, R.drawable.life_age_female_013, R.drawable.life_age_female_014, R.drawable.life_age_female_015,
    R.drawable.life_age_female_016, R.drawable.life_age_female_017, R.drawable.life_age_female_018, R.drawable.life_age_female_019, R.drawable.life_age_female_020,
    R.drawable.life_age_female_021, R.drawable.life_age_female_022, R.drawable.life_age_female_023, R.drawable.life_age_female_024, R.drawable.life_age_female_025,
    R.drawable.life_age_female_026, R.drawable.life_age_female_027, R.drawable.life_age_female_028, R.drawable.life_age_female_029, R.drawable.life_age_female_030,
    R.drawable.life_age_female_031, R.drawable.life_age_female_032, R.drawable.life_age_female_033, R.drawable.life_age_female_034, R.drawable.life_age_female_035,
    R.drawable.life_age_female_036, R.drawable.life_age_female_037, R.drawable.life_age_female_038, R.drawable.life_age_female_039, R.drawable.life_age_female_040,
    R.drawable.life_age_female_041, R.drawable.life_age_female_042, R.drawable.life_age_female_043, R.drawable.life_age_female_044, R.drawable.life_age_female_045,
    R.drawable.life_age_female_046, R.drawable.life_age_female_047, R.drawable.life_age_female_048, R.drawable.life_age_female_049, R.drawable.life_age_female_050,
    R.drawable.life_age_female_051, R.drawable.life_age_female_052, R.drawable.life_age_female_053, R.drawable.life_age_female_054, R.drawable.life_age_female_055,
    R.drawable.life_age_female_056, R.drawable.life_age_female_057, R.drawable.life_age_female_058, R.drawable.life_age_female_059, R.drawable.life_age_female_060,
    R.drawable.life_age_female_061, R.drawable.life_age_female_062, R.drawable.life_age_female_063, R.drawable.life_age_female_064, R.drawable.life_age_female_065,
    R.drawable.life_age_female_066, R.drawable.life_age_female_067, R.drawable.life_age_female_068, R.drawable.life_age_female_069, R.drawable.life_age_female_070,
    R.drawable.life_age_female_071, R.drawable.life_age_female_072, R.drawable.life_age_female_073, R.drawable.life_age_female_074, R.drawable.life_age_female_075,
    R.drawable.life_age_female_076, R.drawable.life_age_female_077, R.drawable.life_age_female_078, R.drawable.life_age_female_079, R.drawable.life_age_female_080,
    R.drawable.life_age_female_081, R.drawable.life_age_female_082, R.drawable.life_age_female_083, R.drawable.life_age_female_084, R.drawable.life_age_female_085,
    R.drawable.life_age_female_086, R.drawable.life_age_female_087, R.drawable.life_age_female_088, R.drawable.life_age_female_089, R.drawable.life_age_female_090,
    R.drawable.life_age_female_091, R.drawable.life_age_female_092, R.drawable.life_age_female_093, R.drawable.life_age_female_094, R.drawable.life_age_female_095,
    R.drawable.life_age_female_096, R.drawable.life_age_female_097, R.drawable.life_age_female_098, R.drawable.life_age_female_099, R.drawable.life_age_female_100,
)
