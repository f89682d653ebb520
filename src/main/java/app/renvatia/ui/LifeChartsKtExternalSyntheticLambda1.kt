/*
 * Bundles an icon item or a track item with its flags, callbacks and change bits into one object
 * that Compose calls with a Composer to re-run the matching item body. Each constructor sets what
 * the shared fields hold, and invoke casts them back according to kind.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import app.renvatia.net.MusicApi

class LifeChartsItemRecompose : (Composer, Int) -> Any? {
    // Selects which of the shared recomposition bodies runs.
    val kind: Int
    /**
     * Holds the ImageVector for kinds 0 and 1 and the MusicApi.Track for kind 2.
     */
    val subject: Any
    /**
     * Holds the label String for kinds 0 and 1 but the second callback for kind 2, so its cast in
     * invoke depends on kind.
     */
    val detail: Any
    val primaryFlag: Boolean
    val secondaryFlag: Boolean
    val action: () -> Unit
    val changed: Int
    val defaults: Int

    constructor(
        vector: ImageVector,
        label: String,
        primaryFlag: Boolean,
        secondaryFlag: Boolean,
        action: () -> Unit,
        changed: Int,
        defaults: Int,
        kind: Int,
    ) {
        this.kind = kind
        this.subject = vector
        this.detail = label
        this.primaryFlag = primaryFlag
        this.secondaryFlag = secondaryFlag
        this.action = action
        this.changed = changed
        this.defaults = defaults
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int): Any? {
        // Any kind other than 0 or 1 takes the track branch, whose casts succeed only on objects
        // built by the track constructor.
        return when (kind) {
            0 -> recomposeLifeChartsIconItem(
                subject as ImageVector, detail as String, primaryFlag, secondaryFlag, action, changed, defaults,
                composer, force
            )
            1 -> recomposeNativePlansIconItem(
                subject as ImageVector, detail as String, primaryFlag, secondaryFlag, action, changed, defaults,
                composer, force
            )
            else -> recomposePlayTrackItem(
                subject as MusicApi.Track, primaryFlag, action, detail as () -> Unit, secondaryFlag, changed,
                defaults, composer, force
            )
        }
    }

    constructor(
        track: MusicApi.Track,
        primaryFlag: Boolean,
        action: () -> Unit,
        otherAction: () -> Unit,
        secondaryFlag: Boolean,
        changed: Int,
        defaults: Int,
    ) {
        // Always kind 2, so invoke takes the track branch.
        this.kind = 2
        this.subject = track
        this.primaryFlag = primaryFlag
        this.action = action
        this.detail = otherAction
        this.secondaryFlag = secondaryFlag
        this.changed = changed
        this.defaults = defaults
    }
}
