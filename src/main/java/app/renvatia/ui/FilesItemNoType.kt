/*
 * A single shared instance, usable wherever a per-item content-type function is expected.
 */
package app.renvatia.ui

/** Content type that is null for every item. */
object FilesItemNoType : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
