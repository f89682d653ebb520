package app.renvatia

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Holds the values captured by the login submit handler and forwards to it when invoked.
class MainActivityExternalSyntheticLambda22(
    @JvmField val scope: CoroutineScope,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val fourthState: MutableState<*>,
    @JvmField val activity: MainActivity,
    @JvmField val callback: Function0<*>
) : () -> Any? {

    /**
     * Passes the captured states and callback through to loginSubmit unchanged and returns its
     * result. The states are shared references, not copies.
     */
    override fun invoke(): Any? {
        return MainActivity.loginSubmit(scope, firstState, secondState, thirdState, fourthState, activity, callback)
    }
}
