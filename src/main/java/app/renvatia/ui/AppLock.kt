/*
 * Keeps the app lock state as an observable session and moves it through app events. bind attaches
 * an account, open applies an unlock ticket, and lock drops verification. background or screenOff
 * start an away timer, and returned checks that timer against lockAfter. A picker visit saves the
 * session from before leaving. If the app goes to background during a live visit, the session
 * locks but the visit records the new generation, so finishPicker can restore the earlier verified
 * flag when the user comes back in time. lock() or a rebinding clears the visit, so a late result
 * is refused.
 */
package app.renvatia.ui

import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue

/**
 * Переносит события приложения и системного picker в [AppLockSession].
 * Дедлайн picker хранится здесь; поколение сессии делает просроченный
 * результат непринимаемым.
 */
object AppLock {
    /** Сколько ждать возврата из системного picker: пять минут. */
    const val PICKER_RETURN_MS: Long = 5 * 60 * 1000

    data class PickerVisit(
        val id: String,
        val before: AppLockSession,
        val deadline: Long,
        var expectedGeneration: Long,
    )

    /**
     * neverEqualPolicy makes every assignment notify observers, even when bind returns the same
     * instance.
     */
    var session by mutableStateOf(AppLockSession(), neverEqualPolicy())
        private set
    private var picker: PickerVisit? = null
    private var awaySince: Long? = null

    var backend: AppPasskeyBackend? = null

    var lockAfter: LockAfter by mutableStateOf(LockAfter.Leave, neverEqualPolicy())

    fun bind(id: String?, enabled: Boolean = true) {
        val next = session.bind(id, enabled)
        // Data-class equality means a no-op bind keeps the visit, while a changed account or flag
        // drops it.
        if (next != session) picker = null
        session = next
    }

    /** true, только если привязан именно этот аккаунт и в сессию можно войти. */
    fun canEnter(id: String?): Boolean =
        id != null && session.accountId == id && session.canEnter

    fun lock() {
        picker = null
        awaySince = null
        session = session.lock()
    }

    fun open(ticket: AppLockTicket) {
        session = session.unlock(ticket)
    }

    /**
     * Начинает визит в системный picker, если в сессию можно войти и другой
     * визит не идёт.
     */
    fun beginPicker(id: String, now: Long = SystemClock.elapsedRealtime()): Boolean {
        if (!session.canEnter || picker != null) return false
        // Example: now=1000 gives deadline 301000. Storing the generation lets any later
        // generation bump reject the visit.
        picker = PickerVisit(id, session, now + PICKER_RETURN_MS, session.generation)
        return true
    }

    fun pendingPicker(now: Long = SystemClock.elapsedRealtime()): String? {
        val pending = picker ?: return null
        return pending.takeIf {
            // All four checks must pass. Strict less-than refuses a return made exactly at the
            // deadline.
            now < it.deadline &&
                session.accountId == it.before.accountId &&
                session.enabled == it.before.enabled &&
                session.generation == it.expectedGeneration
        }?.id
    }

    /**
     * Возврат в приложение при незавершённом визите в picker мгновенно
     * запирает сессию.
     */
    fun resumedWithoutPickerResult(): Boolean {
        val pending = picker != null
        if (pending) lock()
        return pending
    }

    fun finishPicker(id: String, now: Long = SystemClock.elapsedRealtime()): Boolean {
        val pending = picker ?: return false
        if (pending.id != id) return false
        // The visit is cleared whether or not it is accepted, so a result is used only once.
        val accepted = pendingPicker(now) == id
        picker = null
        if (accepted) {
            // Restores verified from the snapshot, which undoes the background lock. Bumping the
            // generation makes tickets issued meanwhile stale.
            session = session.copy(
                verified = pending.before.verified,
                generation = session.generation + 1,
            )
        }
        return accepted
    }

    fun background(now: Long = SystemClock.elapsedRealtime()) {
        if (pendingPicker(now) != null) {
            session = session.lock()
            // Keeps the visit matching after the lock. Example: generation 4 becomes 5 on lock,
            // and expectedGeneration is set to 5.
            picker!!.expectedGeneration = session.generation
            return
        }
        when {
            // ScreenOff leaves the timing to screenOff. Zero delay locks at once. Otherwise the
            // timer starts only once, and only for a verified session.
            lockAfter == LockAfter.ScreenOff -> Unit
            lockAfter.ms <= 0L -> lock()
            awaySince == null && session.verified -> awaySince = now
        }
    }

    fun returned(now: Long = SystemClock.elapsedRealtime()) {
        awaySince?.let {
            awaySince = null
            // Example: ms 30000, away at 10000, back at 40000; 30000 >= 30000, so it locks.
            if (now - it >= lockAfter.ms) lock()
        }
    }

    /**
     * При нулевой задержке запирает сразу, иначе начинает отсчёт отсутствия
     * для проверенной сессии.
     */
    fun screenOff(now: Long = SystemClock.elapsedRealtime()) {
        if (lockAfter.ms > 0L) {
            if (awaySince == null && session.verified) awaySince = now
        } else {
            lock()
        }
    }
}
