package app.renvatia.ui

/** The app's tools. */
enum class Tool { Expenses, Debts, Checklist, Countdown, Notes, Contacts, Assets, Portfolio, Plans, Bills }
