/*
 * The app's own call notification, driven by CallWiring from CallManager's ring, answer and
 * hang-up: a ringing call shows a notification that opens the call's conversation (where the call
 * screen answers or declines it), an active call an ongoing one, and an ended call's notification
 * is cancelled; a call that rang in and was never answered leaves a missed-call notice. It posts
 * on ChatNotifier's channel.
 */
package app.renvatia.chat

import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.renvatia.core.design.R
import app.renvatia.runtime.NativeIntents
import app.renvatia.ui.CallManager
import app.renvatia.ui.R as UiR

object CallService {
    private const val TAG = "call"
    private const val ID = 32
    private const val MISSED = 33
    /** The call answered since it rang in. */
    @Volatile private var answered: String? = null

    fun ring(ctx: Context, callId: String) {
        val call = CallManager.state.value
        answered = null
        notify(ctx, TAG, ID, builder(ctx, call)
            .setContentTitle(ctx.getString(if (call.video) UiR.string.chat_callIncomingVideo else UiR.string.chat_callIncoming))
            .setCategory(NotificationCompat.CATEGORY_CALL).setPriority(NotificationCompat.PRIORITY_HIGH).setOngoing(true)
            .setFullScreenIntent(open(ctx, call), true))
    }

    fun active(ctx: Context) {
        val call = CallManager.state.value
        answered = call.callId
        notify(ctx, TAG, ID, builder(ctx, call)
            .setContentTitle(ctx.getString(UiR.string.chat_callActive))
            .setCategory(NotificationCompat.CATEGORY_CALL).setOngoing(true)
            .setUsesChronometer(true).setWhen(call.startedAt ?: System.currentTimeMillis()))
    }

    fun ended(ctx: Context, callId: String, rangIn: Boolean) {
        NotificationManagerCompat.from(ctx).cancel(TAG, ID)
        if (rangIn && answered != callId) notify(ctx, callId, MISSED, builder(ctx, CallManager.State(conversationId = conversation))
            .setContentTitle(ctx.getString(UiR.string.chat_callMissed)).setAutoCancel(true))
        answered = null
    }

    /** The conversation of the last call shown, kept for its missed-call notice. */
    private var conversation: String? = null

    private fun builder(ctx: Context, call: CallManager.State): NotificationCompat.Builder {
        conversation = call.conversationId ?: conversation
        val c = call.conversationId?.let { ChatHub.conversation(it) }
        return NotificationCompat.Builder(ctx, ChatNotifier.CHANNEL).setSmallIcon(R.drawable.ic_stat)
            .setContentText(c?.label(ChatHub.myId()) ?: "")
            .setContentIntent(open(ctx, call))
    }

    /** Opens the app at the call's conversation, where the call screen shows. */
    private fun open(ctx: Context, call: CallManager.State): PendingIntent =
        PendingIntent.getActivity(ctx, (call.conversationId ?: conversation).hashCode(),
            NativeIntents.main(ctx).putExtra(NativeIntents.EXTRA_CHAT, call.conversationId ?: conversation),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    private fun notify(ctx: Context, tag: String, id: Int, b: NotificationCompat.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ctx.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
        ChatNotifier.ensureChannel(ctx)
        NotificationManagerCompat.from(ctx).notify(tag, id, b.build())
    }
}
