/*
 * Builds an explicit Intent for the app's MainActivity and returns it only after passing it
 * through NavigatorLink.sign.
 */
package app.renvatia.runtime

import android.content.Context
import android.content.Intent

import app.renvatia.ui.NavigatorLink

object NativeIntents {
    const val EXTRA_CHAT = "app.renvatia.chat.open"

    fun main(context: Context): Intent =
        NavigatorLink.sign(
            context,
            Intent()
                .setClassName(context, "${context.packageName}.MainActivity"),
        )
}
