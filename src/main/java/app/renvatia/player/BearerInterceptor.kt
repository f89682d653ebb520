/*
 * Attaches a bearer access token to HTTPS requests whose host is one of the backend's hosts and
 * passes every other request through unchanged.
 */
package app.renvatia.player

import android.content.Context
import app.renvatia.net.RenvaTiaAuth
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds Authorization: Bearer to HTTPS requests going to the backend's hosts.
 */
class BearerInterceptor(private val ctx: Context): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val c = chain
        val req = c.request()
        if (req.url.isHttps && req.url.host in OWN_HOSTS) {
            // runBlocking holds the calling network thread until the token lookup finishes; a null
            // token sends the request without the header.
            val tok = runBlocking { RenvaTiaAuth.accessToken(ctx) }
            if (tok != null) {
                return c.proceed(req.newBuilder().header("Authorization", "Bearer $tok").build())
            }
        }
        return c.proceed(req)
    }

    private companion object {
        // Audio URLs are made absolute on app.example (MusicApi), files are viewed on media.example.
        val OWN_HOSTS = listOf("https://service.example", "https://app.example", "https://media.example").map { it.toHttpUrl().host }
    }
}
