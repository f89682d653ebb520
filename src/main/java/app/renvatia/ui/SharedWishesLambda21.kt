package app.renvatia.ui
