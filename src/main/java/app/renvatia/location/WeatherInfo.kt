/*
 * Holds current temperature in Celsius and humidity percent, each nullable.
 */
package app.renvatia.location

data class WeatherInfo(val temperatureC: Double?, val humidityPct: Int?)
