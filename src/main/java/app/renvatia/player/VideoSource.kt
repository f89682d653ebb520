/*
 * Describes a playable video and builds what playback needs: the source record, the choice between
 * Media3 and VLC, and an HTTP client. That client adds sign-in and adult headers only to HTTPS
 * requests for the media host.
 */
package app.renvatia.player

import android.content.Context
import android.net.Uri
import app.renvatia.net.AdultApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.OriginalMediaSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient

/** A video to play, with its subtitles and resume position. */
data class VideoSource(
    val key: String,
    val uri: String,
    val title: String = "",
    val resumeMs: Long = 0L,
    val subtitles: List<VideoSubtitle> = emptyList(),
    val `private`: Boolean = false,
    /** Forces the VLC engine. */
    val vlcOnly: Boolean = false,
) {
    /**
     * True for file and content URIs. Any other scheme, or none at all, counts as remote.
     */
    val local: Boolean get() = Uri.parse(uri).scheme in setOf("file", "content")
    companion object {
        /** Builds a source for an original file, preferring the file API URL over the direct URL. */
        fun original(key: String, url: String): VideoSource {
            val ref = OriginalMediaSource.from(null, url)
            // A file id gives the file API view URL. Without one the direct URL is used, and the
            // uri is empty when neither exists.
            val playable = ref.fileId?.let { "https://media.example/api/files/$it/view?v=orig" }
                ?: ref.directUrl ?: ""
            return VideoSource(key, playable)
        }
    }
}

/**
 * VLC is used when either the source or the caller asks for it. Otherwise Media3 is used.
 */
fun <T> createVideoEngine(source: VideoSource, forceVlc: Boolean, media3: () -> T, vlc: () -> T): T =
    if (!source.vlcOnly && !forceVlc) media3() else vlc()

fun videoHttp(ctx: Context, `protected`: Boolean): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(20L, TimeUnit.SECONDS)
    .readTimeout(60L, TimeUnit.SECONDS)
    .addInterceptor { chain ->
        val request = chain.request()
        val own = request.url.scheme == "https" && request.url.host == "media.example"
        val builder = request.newBuilder()
        // Credentials already set by the caller are dropped first, so only the headers added below
        // reach the server.
        builder.removeHeader("Authorization")
        builder.removeHeader("x-adult-token")
        if (own) {
            // Waits on the token lookup inside the interceptor. With no token, the request goes
            // out without Authorization.
            val token = runBlocking { RenvaTiaAuth.accessToken(ctx) }
            if (token != null) {
                builder.header("Authorization", "Bearer $token")
            }
            // Adult headers are added only by clients built with protected set to true.
            if (`protected`) {
                for ((name, value) in AdultApi.headers(ctx)) {
                    builder.header(name, value)
                }
            }
        }
        chain.proceed(builder.build())
    }
    // Credentials must not follow redirects to other hosts.
    .addNetworkInterceptor { chain ->
        var request = chain.request()
        // Network interceptors also see every redirect hop. So credentials added for the media
        // host are stripped when a redirect leaves it or drops HTTPS.
        if (request.url.scheme != "https" || request.url.host != "media.example") {
            val builder = request.newBuilder()
            builder.removeHeader("Authorization")
            builder.removeHeader("x-adult-token")
            request = builder.build()
        }
        chain.proceed(request)
    }
    .build()
