package app.renvatia.net

import java.util.concurrent.CancellationException

/** A call's outcome as a value: what it gave, or its error (the server's message; auth when sign-in failed). */
sealed class ApiResult<out T> {
    class Success<T>(val value: T) : ApiResult<T>()
    class Failure(val error: Error) : ApiResult<Nothing>()
    class Error(val display: String?, val auth: Boolean)

    inline fun onSuccess(action: (T) -> Unit): ApiResult<T> { if (this is Success) action(value); return this }
    inline fun onFailure(action: (Failure) -> Unit): ApiResult<T> { if (this is Failure) action(this); return this }

    companion object {
        suspend fun <T> of(call: suspend () -> T): ApiResult<T> = try {
            Success(call())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Failure(Error(e.message, (e as? ApiClient.ApiException)?.status == 401))
        }
    }
}
