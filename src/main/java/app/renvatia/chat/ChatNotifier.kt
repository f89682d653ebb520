/*
 * Chat message notifications: one per conversation (its label as title, the newest message as
 * text), opening the app at that conversation. None for a muted conversation or the one on screen;
 * a conversation read elsewhere (no unread left) or gone loses its notification.
 */
package app.renvatia.chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.renvatia.core.design.R
import app.renvatia.net.ChatApi
import app.renvatia.runtime.NativeIntents
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

object ChatNotifier {
    const val CHANNEL = "chat_messages"
    /** Conversation ids with a notification shown. */
    private val shown = ConcurrentHashMap.newKeySet<String>()
    private val faces = ConcurrentHashMap<String, Bitmap>()

    fun ensureChannel(ctx: Context) {
        // Notification channels exist only from Android O, so on older versions no channel is
        // created and the builder's channel id is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationManagerCompat.from(ctx).createNotificationChannel(
                NotificationChannel(CHANNEL, ctx.getString(R.string.chat_messages), NotificationManager.IMPORTANCE_HIGH))
    }

    fun show(ctx: Context, m: ChatApi.Message) {
        val c = ChatHub.conversation(m.conversationId)
        // When the conversation is not loaded yet, c is null, so neither the muted check nor the
        // sender lookup applies and the title falls back further down.
        if (c?.me?.muted == true || ChatHub.openConversation == m.conversationId) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ctx.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
        // The request code comes from the conversation id, so each conversation gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extra on the one already
        // registered.
        val open = PendingIntent.getActivity(ctx, m.conversationId.hashCode(),
            NativeIntents.main(ctx).putExtra(NativeIntents.EXTRA_CHAT, m.conversationId),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val sender = c?.members?.firstOrNull { it.person.id == m.senderId }?.person
        // The title is the conversation label, then the sender's name, then a generic string; the
        // text is the body, or the message kind when there is no body.
        val notification = NotificationCompat.Builder(ctx, CHANNEL).setSmallIcon(R.drawable.ic_stat)
            .setContentTitle(c?.label(ChatHub.myId()) ?: sender?.name ?: ctx.getString(R.string.chat_notificationNew))
            .setContentText(m.body ?: m.kind)
            .setLargeIcon(sender?.avatarUrl?.let(faces::get))
            .setAutoCancel(true).setContentIntent(open).build()
        // The tag is the conversation id and the numeric id is fixed, so a newer message replaces
        // that conversation's notification instead of adding another.
        NotificationManagerCompat.from(ctx).notify(m.conversationId, ID, notification)
        shown += m.conversationId
    }

    fun reconcile(ctx: Context, conversations: List<ChatApi.Conversation>) {
        // Any shown conversation missing from the unread set is cancelled; for example, with shown
        // {a, b}, a with 2 unread and b with 0, only b's notification goes.
        val unread = conversations.filter { it.unread > 0 }.map { it.id }.toSet()
        shown.filterNot(unread::contains).forEach { cancel(ctx, it) }
    }

    /** Loads an avatar for later notifications. */
    fun face(url: String) {
        // The download runs on the calling thread; a failure or an undecodable image stores
        // nothing, so a later call for the same URL tries again.
        if (!faces.containsKey(url)) runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()?.let { faces[url] = it }
    }

    /**
     * A copy is iterated because cancel() removes each id from the set.
     */
    fun clearAll(ctx: Context) = shown.toList().forEach { cancel(ctx, it) }

    private fun cancel(ctx: Context, conversationId: String) {
        NotificationManagerCompat.from(ctx).cancel(conversationId, ID)
        shown -= conversationId
    }

    /**
     * One fixed id for every chat notification; the per-conversation tag keeps them apart.
     */
    private const val ID = 31
}
