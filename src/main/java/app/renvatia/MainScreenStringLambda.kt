/*
 * A function object that forwards both strings to RenvaTiaActivity.MainScreen.handle.
 */
package app.renvatia

class MainScreenStringLambda : Function2<String, String, Unit> {
    override fun invoke(first: String, second: String) = RenvaTiaActivity.MainScreen.handle(first, second)
}
