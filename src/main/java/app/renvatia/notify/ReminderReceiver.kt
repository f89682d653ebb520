/*
 * Handles a scheduled reminder broadcast that carries a "what" extra. It runs Reminders.fire on
 * the IO dispatcher, then re-arms the schedule.
 */
package app.renvatia.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 定时提醒的广播接收器，由 [Reminders.arm] 排程。*/
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        val what = intent.getStringExtra("what") ?: return
        // goAsync 让提醒在后台协程里做完再结束广播
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            // Any failure is swallowed so that arm and finish always run, and the pending
            // broadcast is always completed.
            try { Reminders.fire(ctx, what) } catch (_: Throwable) {}
            Reminders.arm(ctx)   // 处理完重新排下一次提醒
            pending.finish()
        }
    }
}
