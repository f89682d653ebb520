/*
 * Revokes a grant by answering it with "revoke" through AdultApi.answer, using its id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.AdultApi

internal suspend fun revokeGrantAction(ctx: Context, g: AdultApi.Grant) {
    AdultApi.answer(ctx, g.id, "revoke")
}
