/*
 * Wraps one of thirty helper functions, each taking a MutableState, as a zero-argument function
 * object. This lets the helper be handed out as a callback while keeping the state it works on.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/**
 * kind picks the helper and state is captured once. Both stay fixed for the lifetime of the
 * instance.
 */
class GpsSheetsThunk(
  val kind: Int,
  val state: MutableState<Any?>,
) : () -> Any? {
  /**
   * Each call forwards to the selected helper and returns its result. Kinds 0 to 28 map one to
   * one; any other value, 29 included, goes to the last helper.
   */
  override fun invoke(): Any? {
    return when (kind) {
      0 -> lambda18HcedhhF09E5lrx5pTbdSFP8pg(state)
      1 -> lambdaYemwns98xklbegZ8dXWgAimiCVk(state)
      2 -> lambdaGYwKKnxcWoUg3llXMivTULkTCOA(state)
      3 -> lambdaMyHmqzWmBWtUl74rSaAgIsar78U(state)
      4 -> lambdaSU2l8Uh1qbdY0JzUYbohMaenuuA(state)
      5 -> lambdaMbEc66HD0pwO3FIfK7NpuuXdmB8(state)
      6 -> lambda8DDz1xaw_0pegtb3e1uOuoQbemU(state)
      7 -> lambdajYxWW3YbbmQe3cijIJP_qboOEyk(state)
      8 -> lambdad1NQexPmM6KrtctD8wxh0cYdzCg(state)
      9 -> lambdaGFya6jKFI7_SFmku0fLp3_es9xw(state)
      10 -> lambdaH35uJ3oQ6SGYTkX227lcnpvN7vc(state)
      11 -> lambdazTBLDN_bvucOIqQ3EHHMSy_QhSs(state)
      12 -> lambdaT5Si7gtwcBcOOITwJyEiIalNeaE(state)
      13 -> lambda1qUJ_hdxg01Q5var9lsOsUvjJxE(state)
      14 -> lambdai7cw5sdM_9_ulFFAdyjUP8t8dHA(state)
      15 -> lambda6rLZI0jaSa0TJB1i1YVnzOxGmYM(state)
      16 -> lambda5LFD3sBBiwLhYLJ9eWjrpIJpt_k(state)
      17 -> lambdatf7ehAKffUv__jAIrkG74566v_4(state)
      18 -> lambdaRUhkg6cntsnQmiS2jiQEeKJ75vI(state)
      19 -> lambdaFVs8KawQPt9ddm540YnaEj01DmA(state)
      20 -> lambdaawze1y5_0woo6KeFw7Xmo2a6Pko(state)
      21 -> lambda_uQE3vsn22lzzLPQ9fO4L8pT7tE(state)
      22 -> lambda_EQ6qXeDdNShi3DH0CS6tXTxtPM(state)
      23 -> lambdaeUgOvLkZtXDzn5EjOtTruHUQvZQ(state)
      24 -> lambdapzp2GcnYugM_RFEinVWt213_g_s(state)
      25 -> lambdaLAE8zNkih3EazhP9aKOfMpMFc7E(state)
      26 -> lambdanLJqOPPzDob3vyRr1_B1TTWuhkE(state)
      27 -> lambdawPwyRh_LUqhlaSzEJ_fS3j0YXv0(state)
      28 -> lambdaMjmwXH8U1Y8yctK9ghQsOCXTANA(state)
      else -> lambdajGw_vpjREsCOsE8xJV61Gr2QztI(state)
    }
  }
}
