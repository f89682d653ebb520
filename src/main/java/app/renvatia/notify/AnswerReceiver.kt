/*
 * Relaunches the app's launcher activity in a new task with an empty chat-open extra, signed
 * through NavigatorLink; if the package has no launch intent, nothing starts.
 */
package app.renvatia.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.renvatia.ui.NavigatorLink

class AnswerReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        (ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
            ?.putExtra("app.renvatia.chat.open", "")
            ?.let { NavigatorLink.sign(ctx, it) }
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            ?.let(ctx::startActivity)
    }
}
