/*
 * Holds the application context, which must be assigned before it is first read, along with
 * helpers that turn failures into Results and strip typed text down to numbers.
 */
package app.renvatia.ui

import android.content.Context

import java.util.concurrent.CancellationException

// Late-bound holder for the application context.
internal object AppContext { lateinit var value: Context }

// Run [block], letting coroutine cancellation propagate while capturing every
// other failure as a failed Result.
internal inline fun <T> attempt(block: () -> T): Result<T> = try {
    Result.success(block())
} catch (e: CancellationException) {
    throw e
} catch (t: Throwable) {
    Result.failure(t)
}

// Keep only digits and the first "." or "," (written as "."), then cap the
// length, so e.g. "1.2.3" becomes "1.23".
internal fun decimalText(v: String, maxLen: Int = 12) = v
    .filter { it in '0'..'9' || it == '.' || it == ',' }
    .let { s ->
        // Only one decimal separator — keep the first, normalised to ".".
        val sep = s.indexOfFirst { it == '.' || it == ',' }
        // For "1,5,0" the separator is at index 1 and the later comma is dropped, which gives
        // "1.50".
        if (sep < 0) s else s.filterIndexed { i, c -> i == sep || (c != '.' && c != ',') }.replace(',', '.')
    }.take(maxLen)

/**
 * Keeps digits only, so "-1 234" becomes "1234".
 */
internal fun wholeText(v: String, maxLen: Int = 10) =
    v.filter { it in '0'..'9' }.take(maxLen)
