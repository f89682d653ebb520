/*
 * Plain stand-in for WebRTC's local media (microphone, camera and the peer connection's native
 * engine, which cannot load here): a call's media opens and closes, nothing is captured or sent,
 * so calls ring, are answered and end over the chat socket's signalling without sound or picture.
 */
package app.renvatia.stub.android

object CallMediaStandIn {
    /** Whether a call's media is open, and with the camera. */
    @Volatile var open = false
        private set
    @Volatile var video = false
        private set

    fun open(video: Boolean) { open = true; this.video = video }

    fun close() { open = false; video = false }
}
