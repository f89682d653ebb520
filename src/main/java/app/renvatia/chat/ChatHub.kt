/*
 * The chat engine: the signed-in account's conversations and messages, kept up to date over one
 * WebSocket (reconnecting with backoff, see chatHubStart), with notice frames fetched through
 * ChatApi, an outbox of messages that wait for the network (resent every 30 s and when the network
 * comes back), and a per-account cache file. Each start opens a new generation, so work from an
 * older session cannot change the state of a newer one.
 */
package app.renvatia.chat

import android.content.Context
import app.renvatia.net.ChatApi
import app.renvatia.net.RenvaTiaAuth
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

object ChatHub {
    /** An outgoing attachment message shown before its upload is done. */
    data class Pending(val room: String, val clientId: String, val kind: String, val uri: String, val meta: JSONObject?, val failed: Boolean = false)

    /** The account whose chat session runs; null while no session runs. */
    @Volatile var me: String? = null
    lateinit var app: Context
    @Volatile var generation = 0L
    @Volatile var running = false
    /** The conversation on screen; it is marked read as messages arrive. */
    @Volatile var openConversation: String? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal val _connected = MutableStateFlow(false)
    val connected: StateFlow<Boolean> = _connected
    private val _conversations = MutableStateFlow<List<ChatApi.Conversation>>(emptyList())
    val conversations: StateFlow<List<ChatApi.Conversation>> = _conversations
    internal val _messages = MutableStateFlow<Map<String, List<ChatApi.Message>>>(emptyMap())
    val messages: StateFlow<Map<String, List<ChatApi.Message>>> = _messages
    internal val _incoming = MutableSharedFlow<ChatApi.Message>(extraBufferCapacity = 64)
    /** Call signalling frames ("t": "call.*"), which CallWiring hands to the call manager. */
    val calls = MutableSharedFlow<JSONObject>(extraBufferCapacity = 16)
    /** New messages from others that may be notified. */
    val incoming: SharedFlow<ChatApi.Message> = _incoming
    private val _typing = MutableStateFlow<Map<String, Set<String>>>(emptyMap())
    val typingUsers: StateFlow<Map<String, Set<String>>> = _typing

    internal val rawConversations = LinkedHashMap<String, JSONObject>()
    internal val rawMessages = HashMap<String, MutableMap<String, JSONObject>>()
    /** Client id to (file id, forwarded message id) of a message that waits to be sent. */
    internal val outgoingPayloads = HashMap<String, Pair<String?, String?>>()
    internal val inFlight = HashSet<String>()

    private val pending = MutableStateFlow<Map<String, Pending>>(emptyMap())
    val pendingMessages: StateFlow<Map<String, Pending>> = pending

    private val http = OkHttpClient.Builder().pingInterval(25, TimeUnit.SECONDS).build()
    private var mainJob: Job? = null
    private var saveJob: Job? = null
    private var resendJob: Job? = null
    private val typingJobs = HashMap<String, Job>()

    fun myId(): String? = me

    fun conversation(id: String) = _conversations.value.firstOrNull { it.id == id }

    fun launch(block: suspend () -> Unit) = scope.launch { chatHubLaunch(block) }

    private fun cacheFile(user: String) = File(app.filesDir, "chat-cache-$user.json")

    /** Starts the session of the signed-in account; a running session of the same account stays. */
    @Synchronized fun start(ctx: Context) {
        val user = RenvaTiaAuth.userId(ctx) ?: return
        if (running && me == user) return
        stop()
        app = ctx.applicationContext
        me = user
        running = true
        val owner = ++generation
        runCatching { loadCache(cacheFile(user)) }
        mainJob = launch { chatHubStart(owner) }
    }

    @Synchronized fun stop() {
        running = false
        generation++
        listOfNotNull(mainJob, saveJob, resendJob).forEach { it.cancel() }
        typingJobs.values.forEach { it.cancel() }
        typingJobs.clear()
        me = null
        _connected.value = false
        rawConversations.clear(); rawMessages.clear(); outgoingPayloads.clear(); inFlight.clear()
        _conversations.value = emptyList(); _messages.value = emptyMap(); _typing.value = emptyMap(); pending.value = emptyMap()
    }

    /** Opens one socket and suspends until it closes; true when it opened. */
    internal suspend fun connectOnce(owner: Long): Boolean {
        val token = RenvaTiaAuth.accessToken(app) ?: return false
        val opened = Ref.BooleanRef()
        val done = CompletableDeferred<Boolean>()
        val request = Request.Builder().url(RenvaTiaAuth.apiBase(app) + "/api/chat/ws").header("Authorization", "Bearer $token").build()
        val socket = http.newWebSocket(request, ChatHubConnection(owner, opened, done))
        this.socket = socket
        return try { done.await() } finally { socket.cancel(); if (this.socket === socket) this.socket = null }
    }

    @Volatile private var socket: okhttp3.WebSocket? = null

    /** Sends a call signalling frame on the open socket; false when none is open. */
    fun signal(frame: JSONObject): Boolean = socket?.send(frame.toString()) ?: false

    /** One frame from the socket; called under the ChatHub lock. */
    internal fun handle(f: JSONObject) {
        val owner = generation
        when {
            f.optString("type") == "hello" -> launch { chatHubHandleTail() }
            f.optString("type") == "typing" -> typing(f.getString("conversationId"), f.getString("userId"), f.optBoolean("typing", true))
            f.has("messageId") -> launch { chatHubHandleNotice(f, owner) }
            f.optString("type") == "conversation" -> launch { refreshConversations() }
            f.optString("t").startsWith("call.") -> calls.tryEmit(f)
        }
    }

    /** Conversations, then the messages of every loaded conversation. */
    suspend fun catchUp() {
        refreshConversations()
        (_messages.value.keys + listOfNotNull(openConversation)).toSet().forEach { loadMessages(it) }
    }

    suspend fun refreshConversations() {
        if (!running) return
        val owner = generation
        val raw = chatHubRefreshRaw()
        synchronized(this) {
            if (owner != generation) return
            // A conversation that moved on while the lists were fetched keeps its newer local state.
            val fetched = raw.associateBy { it.getString("id") }.mapValues { (id, c) ->
                rawConversations[id]?.takeIf { lastSeq(it) > lastSeq(c) } ?: c }
            rawConversations.clear()
            rawConversations.putAll(fetched)
            publish(ChatHubRefreshUpdatedComparator(ChatHubRefreshPinnedComparator()))
            scheduleSave()
        }
    }

    /** Fetches the messages of [conversationId] after the newest one held. */
    suspend fun loadMessages(conversationId: String) {
        val owner = generation
        val after = _messages.value[conversationId].orEmpty().maxOfOrNull { it.seq } ?: 0
        val list = ChatApi.messages(app, conversationId, after).map(ChatApi::message)
        synchronized(this) {
            if (owner != generation) return
            list.forEach { upsertMessage(it, false) }
            if (conversationId !in _messages.value) _messages.value += conversationId to emptyList()
        }
        if (conversationId == openConversation) markRead(conversationId)
    }

    private fun publish(order: Comparator<ChatApi.Conversation>) {
        _conversations.value = rawConversations.values.map(ChatApi::conversation).sortedWith(order)
    }

    /** Applies a fetched notice {message, conversation}. */
    internal fun applyNotice(raw: JSONObject, isNew: Boolean, notificationEligible: Boolean) {
        // Notices are fetched in parallel, so an older snapshot of the conversation must not replace a newer one.
        raw.optJSONObject("conversation")?.let { c ->
            if (lastSeq(c) >= (rawConversations[c.getString("id")]?.let(::lastSeq) ?: -1)) rawConversations[c.getString("id")] = c
        }
        upsertMessage(ChatApi.message(raw.getJSONObject("message")), isNew && notificationEligible)
    }

    fun applyMessage(m: ChatApi.Message) = upsertMessage(m, false)

    /** Puts the server copy of [m] in place of any local one and moves its conversation up. */
    @Synchronized internal fun upsertMessage(m: ChatApi.Message, notify: Boolean) {
        rawMessages.getOrPut(m.conversationId) { LinkedHashMap() }.let { synchronized(it) { it[m.id] = m.cacheJson() } }
        val others = _messages.value[m.conversationId].orEmpty().filterNot { it.id == m.id || (m.clientId != null && it.clientId == m.clientId) }
        val (sent, waiting) = (others + m).partition(ChatMessageState::confirmed)
        _messages.value += m.conversationId to sent.sortedWith(ChatHubLoadCacheSeqComparator()) + waiting
        m.clientId?.let { id -> outgoingPayloads.remove(id); pending.update { it - id } }
        val raw = rawConversations[m.conversationId]
        if (raw == null) launch { chatHubUpsertRefresh() } else {
            val last = lastSeq(raw)
            if (m.seq >= last) raw.put("lastMessage", m.cacheJson())
            if (m.createdAt > raw.optString("updatedAt")) raw.put("updatedAt", m.createdAt)
            // A snapshot that already holds the message counted it as unread.
            if (notify && m.senderId != me && m.conversationId != openConversation && m.seq > last) raw.put("unread", raw.optInt("unread") + 1)
            publish(ChatHubUpsertMessageUpdatedComparator(ChatHubUpsertMessagePinnedComparator()))
        }
        scheduleSave()
        if (notify && m.senderId != me) launch { chatHubUpsertEmit(m) }
    }

    private fun lastSeq(conversation: JSONObject) = conversation.optJSONObject("lastMessage")?.optLong("seq") ?: 0

    /** Sends a message: shown at once as pending, then confirmed by the server copy. */
    fun send(conversationId: String, kind: String, body: String?, replyTo: ChatApi.Message? = null, meta: JSONObject? = null) {
        val user = me ?: return
        val clientId = UUID.randomUUID().toString()
        val temp = ChatApi.Message("local:$clientId", 0, conversationId, user, kind, body, clientId, false, meta ?: JSONObject(),
            Instant.now().toString(), null, null, replyTo?.let { ChatApi.ReplyRef(it.id, it.senderId, it.kind, it.body) },
            emptyList(), null, pending = true)
        val owner = generation
        synchronized(this) {
            outgoingPayloads[clientId] = null to null
            _messages.value += conversationId to _messages.value[conversationId].orEmpty() + temp
            inFlight += clientId
            scheduleSave()
        }
        launch { chatHubDeliverTemp(temp, null, null, owner) }
    }

    /** Sends again every message that waits for the network and is not being sent now. */
    fun resendWaiting() {
        if (!running) return
        val owner = generation
        val waiting = synchronized(this) {
            _messages.value.values.flatten().filter {
                !ChatMessageState.confirmed(it) && !it.failed && it.clientId in outgoingPayloads && it.clientId !in inFlight
            }.onEach { inFlight += it.clientId!! }.map { it to outgoingPayloads[it.clientId] }
        }
        waiting.forEach { (m, payload) ->
            launch { chatHubDeliverTemp(m, payload?.first, payload?.second, owner) }
        }
    }

    @Synchronized internal fun scheduleResend() {
        if (resendJob?.isActive == true) return
        resendJob = launch { chatHubScheduleResend() }
    }

    @Synchronized internal fun scheduleSave(delayMillis: Long? = null) {
        val user = me ?: return
        val owner = generation
        saveJob?.cancel()
        saveJob = scope.launch { chatHubScheduleSave(delayMillis, owner, cacheFile(user)) }
    }

    private fun loadCache(file: File) {
        if (!file.exists()) return
        val root = JSONObject(file.readText())
        root.optJSONArray("conversations")?.let { a -> for (i in 0 until a.length()) a.getJSONObject(i).let { rawConversations[it.getString("id")] = it } }
        val all = root.optJSONObject("messages") ?: JSONObject()
        val loaded = HashMap<String, List<ChatApi.Message>>()
        all.keys().forEach { id ->
            val a = all.getJSONArray(id)
            val raw = LinkedHashMap<String, JSONObject>()
            for (i in 0 until a.length()) a.getJSONObject(i).let { raw[it.getString("id")] = it }
            rawMessages[id] = raw
            loaded[id] = raw.values.map(ChatApi::message).sortedWith(ChatHubLoadCacheSeqComparator())
        }
        root.optJSONArray("outbox")?.let { a ->
            for (i in 0 until a.length()) {
                val o = a.getJSONObject(i)
                val m = ChatApi.message(o.getJSONObject("message")).copy(pending = true)
                loaded[m.conversationId] = loaded[m.conversationId].orEmpty() + m
                if (!o.optBoolean("upload")) outgoingPayloads[m.clientId ?: continue] = o.optString("fileId").takeUnless { o.isNull("fileId") } to
                    o.optString("forwardOf").takeUnless { o.isNull("forwardOf") }
            }
        }
        _messages.value = loaded
        publish(ChatHubLoadCacheUpdatedComparator(ChatHubLoadCachePinnedComparator()))
    }

    /** Marks [conversationId] read up to its newest message. */
    fun markRead(conversationId: String) {
        val seq = _messages.value[conversationId].orEmpty().maxOfOrNull { it.seq }?.takeIf { it > 0 } ?: return
        launch {
            ChatApi.markRead(app, conversationId, seq)
            synchronized(this) { rawConversations[conversationId]?.put("unread", 0); publish(ChatHubRefreshUpdatedComparator(ChatHubRefreshPinnedComparator())) }
        }
    }

    @Synchronized fun typing(conversationId: String, userId: String, on: Boolean) {
        val key = "$conversationId/$userId"
        typingJobs.remove(key)?.cancel()
        _typing.update { m -> m + (conversationId to (m[conversationId].orEmpty().let { if (on) it + userId else it - userId })) }
        if (on) typingJobs[key] = scope.launch { chatHubTyping(conversationId, userId) }
    }

    /** The chat with [userIds] (found or made by the server); a group when [group] is set. */
    suspend fun openWith(userIds: List<String>, title: String? = null, group: Boolean = false, operation: String? = null): ChatApi.Conversation {
        val owner = generation
        val raw = ChatApi.open(app, userIds, title, group)
        synchronized(this) {
            if (owner != generation) return ChatApi.conversation(raw)
            rawConversations[raw.getString("id")] = raw
            publish(ChatHubRefreshUpdatedComparator(ChatHubRefreshPinnedComparator()))
        }
        return ChatApi.conversation(raw)
    }

    fun addPending(room: String, clientId: String, kind: String, uri: String, meta: JSONObject?) =
        pending.update { it + (clientId to Pending(room, clientId, kind, uri, meta)) }

    /** Marks [clientId]'s upload as failed (true) or waiting again (false). */
    fun pendingUpload(clientId: String, failed: Boolean) =
        pending.update { m -> m[clientId]?.let { m + (clientId to it.copy(failed = failed)) } ?: m }

    fun discard(message: ChatApi.Message) = pending.update { it - (message.clientId ?: return@update it) }

    /** The queued attachment of [clientId] in the room with [peer] was dropped. */
    fun discardUpload(owner: String?, peer: String, clientId: String) = pending.update { it - clientId }
}

/** A message is confirmed once the server gave it its place (seq) in the conversation. */
internal object ChatMessageState {
    fun confirmed(m: ChatApi.Message) = m.seq > 0
}
