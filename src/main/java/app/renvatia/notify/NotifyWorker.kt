/*
 * Flushes the notice outbox, then fetches share grants and posts a local notification for each
 * pending grant not yet recorded for the signed-in account. Recorded ids are kept in the "notify"
 * preferences under a per-user key. The stored set is cut down to grants that are still pending.
 * The share badge is set to the pending count. The user id is checked again after the fetch and
 * before saving, so results for one account never land under another.
 */
package app.renvatia.notify

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.renvatia.chat.ChatHub
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import app.renvatia.net.NoticeOutbox
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.NavigatorLink
import app.renvatia.ui.TabRequests
import java.util.concurrent.CancellationException

/**
 * 轮询待确认的分享授权并发本地通知。
 *
 * 已通知集合按账号分别记账（本账号还没有记录时才一次性认领旧的全局 seen 集合），
 * 分享角标数字始终是当前待确认分享的总数。
 */
class NotifyWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        val ctx = applicationContext
        try {
            NoticeOutbox.flush(ctx)            // 先刷出发件箱
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.retry()              // 刷出失败时别算完成
        }
        if (!RenvaTiaAuth.isSignedIn(ctx) || !Notify.on(ctx, "shares")) {
            return Result.success()            // 未登录或关了分享通知就不走网络
        }
        val pref = ctx.getSharedPreferences("notify", Context.MODE_PRIVATE)
        val uid = RenvaTiaAuth.userId(ctx) ?: return Result.success()
        val key = "seen:$uid"
        // The set from getStringSet is copied into a new set because the stored set must not be
        // modified in place.
        val seen = (pref.getStringSet(key, emptySet()) ?: emptySet()).toMutableSet()
        // 拉取失败一律重试
        val grants = runCatching { HomeApi.grants(ctx).first }.getOrNull()
            ?: return Result.retry()
        // 拉取期间换了账号就不再处理
        if (RenvaTiaAuth.userId(ctx) != uid) return Result.success()
        val pending = grants.filter { it.status == "pending" }
        // This checks for the key, not for an empty set. Once the key has been written, even as an
        // empty set, the global "seen" set is never read again.
        if (!pref.contains(key)) {
            // 本账号还没有记录：旧的全局 seen 集合里仍待确认的条目不再算新的
            val old = pref.getStringSet("seen", emptySet()) ?: emptySet()
            // For example, old {a,b} with pending {b,c} adds b, so only c is posted.
            seen.addAll(old.intersect(pending.map { it.id }.toSet()))
        }
        for (g in pending.filter { it.id !in seen }) {
            // 聊天连接着时不推，只记账
            if (!ChatHub.connected.value) {
                val open = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
                    ?.putExtra("app.renvatia.chat.open", "")
                    ?.let { NavigatorLink.sign(ctx, it) }
                Notify.post(ctx, "shares", 40,
                    ctx.getString(R.string.chat_title),
                    ctx.getString(R.string.chat_notificationNew), open)
            }
            seen.add(g.id)          // 记为已处理，不看结果
        }
        if (RenvaTiaAuth.userId(ctx) != uid) return Result.success()  // 运行当中登出/换号：不落盘不写角标
        // For example, seen {a,b} with pending {b,c} becomes {a,b,c} after the loop and is stored
        // as {b,c}.
        pref.edit().putStringSet(key, seen.filter { id -> pending.any { it.id == id } }.toSet())
            .apply()   // 只留还待办的
        // This runs even when nothing new was posted, so the badge also drops as grants are
        // resolved.
        TabRequests.pendingOffers.intValue = pending.size  // 分享角标=待办总数
        return Result.success()
    }
}
