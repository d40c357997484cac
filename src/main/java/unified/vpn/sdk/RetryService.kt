package unified.vpn.sdk

import kotlin.coroutines.cancellation.CancellationException

class RetryService {

    /**
     * Decides from the error of an attempt whether another one is made.
     */
    fun interface IRetry {
        fun shouldRetry(error: Throwable): Boolean
    }

    /**
     * Runs block with the attempt number, up to size times and at least once. The first value is
     * returned; after the last attempt, or when iRetry refuses, the last error is. Cancellation is
     * rethrown, never counted as a failed attempt.
     */
    suspend fun <T> retry(method: String, size: Int, block: suspend (Int) -> T, iRetry: IRetry): Result<T> {
        var attempt = 0
        while (true) {
            try {
                return Result.success(block(attempt))
            } catch (e: CancellationException) {
                // This must come before the Throwable catch, which would otherwise swallow
                // cancellation and retry.
                throw e
            } catch (e: Throwable) {
                // attempt counts failures, so size 3 allows attempts 0, 1 and 2. A size of 0 or
                // less still makes one attempt.
                attempt++
                if (attempt >= size || !iRetry.shouldRetry(e)) {
                    return Result.failure(e)
                }
            }
        }
    }

    companion object {
        @JvmField
        val ALL = IRetry { true }
    }
}
