/*
 * Lists the three tabs Settings, Tools and Permissions, in declaration order.
 */
package app.renvatia.ui

enum class SetTab { Settings, Tools, Permissions }
