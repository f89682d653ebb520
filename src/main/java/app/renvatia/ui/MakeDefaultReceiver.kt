package app.renvatia.ui

import android.content.Context

import app.renvatia.net.BillChatApi

// ─── 收款：设默认 / 删除 ──────────────────────────────────────────────

internal suspend fun makeDefaultReceiver(
    context: Context,
    receiver: BillChatApi.Receiver,
) = BillChatApi.makeDefault(context, receiver.id)
