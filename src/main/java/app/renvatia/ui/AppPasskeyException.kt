package app.renvatia.ui

/**
 * Ошибка passkey с причиной [reason]; сообщение — имя причины.
 */
class AppPasskeyException(val reason: AppPasskeyFailure) : Exception(reason.name)
