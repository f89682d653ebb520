/*
 * Content-type function giving every year-dashboard item the same null type.
 */
package app.renvatia.ui

private object YearDashboardNullItemType : ((Pair<String, *>) -> Any?) {
    override fun invoke(p1: Pair<String, *>): Any? = null
}
