/*
 * Wraps a text and a callback fixed at construction into a no-argument function. On each call it
 * picks one of fourteen bodies by role and passes both values to it unchanged, so repeated calls
 * always see the same pair.
 */
package app.renvatia.ui

// One Function0 shared by several lambdas; role selects which lambda body runs.
class ShortsGridLambda0(private val role: Int, private val text: String, private val callback: Function1<Any?, Any?>) : Function0<Any?> {
    /**
     * Roles 0 through 12 map one-to-one to a body; any other value, negative included, runs the
     * else body.
     */
    override fun invoke(): Any? = when (role) {
        0 -> lambda_yrrtwGLR08eThZMKEv1fpvW2GQI(text, callback)
        1 -> lambda_wBeNIhEKDXbJgIG1lAdsi0o5kKQ(text, callback)
        2 -> lambda_a01b0VTvpjGKrP5ZOs_1BmVb3kw(text, callback)
        3 -> lambda_eKbfPLyFI2YaDAE_qosqdIE6LGk(text, callback)
        4 -> lambda_xmaTsCkqalHembqJ_uxzHOPQWuo(text, callback)
        5 -> lambda_0mnUUtWkWN3reVUa9Abv4_uylKc(text, callback)
        6 -> lambda_h7KAQbuWp0xTnl0RDqGiB7DLu4w(text, callback)
        7 -> lambda_hBcXdU3hhqDwRX7oJ5P9WBiQwVM(text, callback)
        8 -> lambda_P0DUzaO2WekdUdIQoeej_KRdqJM(text, callback)
        9 -> lambda_PNAR2HlEj3x_nIeXTJkwLg86DSg(text, callback)
        10 -> lambda_LNGzkKS0d_f6_BP_E5DgRO_yhwA(text, callback)
        11 -> lambda_qvdkCWCnTn6w6bAhJsCcLm4ZCb8(text, callback)
        12 -> lambda_rf3374bSRj_MDYjTBvSxSCczX_w(text, callback)
        else -> lambda_ycaqh6_XoyoHU57SmOsbtcCwfRM(text, callback)
    }
}
