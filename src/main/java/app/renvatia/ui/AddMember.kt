package app.renvatia.ui

import app.renvatia.net.PassApi

/** 按 handle 加成员。 */
internal suspend fun addMember(context: android.content.Context, pass: PassApi.Pass, handle: String) =
    PassApi.addMember(context, pass.id, handle)
