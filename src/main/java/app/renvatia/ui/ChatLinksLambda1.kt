/*
 * Turns one MutableState into thirty distinct no-argument callbacks, with each instance keeping
 * the state and an integer tag. invoke hands the same state object to whichever function the tag
 * selects. Because the state itself is passed rather than its current value, the chosen function
 * sees what the state holds at the moment of the call, not at construction. The Any? content type
 * lets one holder class serve states of any content.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

// Shared holder for several no-argument lambda bodies over one state; `$r8$classId` picks the body to run.
public class ChatLinksLambda1(
    private val `$r8$classId`: Int,
    private val `$pos$delegate`: MutableState<Any?>,
) : Function0<Unit> {
    /**
     * Tags 0 to 28 each map to one named function, and every other Int, such as 29 or -5, reaches
     * the else branch. The when is used as a Unit expression, so each branch function's result
     * must be Unit for this to compile.
     */
    override fun invoke(): Unit = when (`$r8$classId`) {
        0 ->
            r8lambda_1Wc06jMNN5L26uxdtN5q1vEn2S0(`$pos$delegate`)
        1 ->
            r8lambda_xfdtnV_JMCqp6DBFzsfrdVA7xso(`$pos$delegate`)
        2 ->
            r8lambda_uhZLE_TdhGxuHKzNUCkJcUCo8pM(`$pos$delegate`)
        3 ->
            r8lambda_v3jcHSblhnbhjpTCz4Wu0E1OR8g(`$pos$delegate`)
        4 ->
            r8lambda_8MeSWWKOyb661TQqT6BOisJQ41g(`$pos$delegate`)
        5 ->
            r8lambda_KkZF3wIDwrkcaXMAk_9PpafLxCA(`$pos$delegate`)
        6 ->
            r8lambda_xMsG6NN8RblgRjqmvmKZQ02DQZk(`$pos$delegate`)
        7 ->
            r8lambda_15fLdVoe6xYNmlBY_edCbP8c5U0(`$pos$delegate`)
        8 ->
            r8lambda_RihuVgvUHeZ_xgiZRMGM21PTnWY(`$pos$delegate`)
        9 ->
            r8lambda_cyBCiglp0y_EjZesfkyQylaigMk(`$pos$delegate`)
        10 ->
            r8lambda_94ByuDXTjRlD_uiELgKlkFtXjW0(`$pos$delegate`)
        11 ->
            r8lambda_uRE5F_DF3m3meF8FENY7eg9JNl4(`$pos$delegate`)
        12 ->
            r8lambda_alUbMztHxUnPNhSqp58v27x3DUg(`$pos$delegate`)
        13 ->
            r8lambda_x_V9Q0CGmziTUq8r04IgGQLX_iw(`$pos$delegate`)
        14 ->
            r8lambda_2DIx_Hv6GEaxzAalnv8f88NiIBU(`$pos$delegate`)
        15 ->
            r8lambda_8DVzAUkxpCl6WrbFSiVA_3UsUgw(`$pos$delegate`)
        16 ->
            r8lambda_D79jEiMg6NKsiUh7El7WfNCOhKA(`$pos$delegate`)
        17 ->
            r8lambda_7uW3xzxsh62DsKRRHSkOrrupHrA(`$pos$delegate`)
        18 ->
            r8lambda_q9_bhWFI_NpOVPnj76QL_XGOfUQ(`$pos$delegate`)
        19 ->
            r8lambda_jeMt4nd4amn5VhURGlXxC6Vu6Wg(`$pos$delegate`)
        20 ->
            r8lambda_S6bvmGUVy8sLwkpburapfFyvJEU(`$pos$delegate`)
        21 ->
            r8lambda_R76weSE7I56bSadWhoyH1K7n3fk(`$pos$delegate`)
        22 ->
            r8lambda_DRLkrD55afbLFfm0mIS2rSGcOIw(`$pos$delegate`)
        23 ->
            r8lambda_2bPO0CWhtK6N3W713az8m1rveYM(`$pos$delegate`)
        24 ->
            r8lambda_2nMt_NQ2HPN3clFATdWSP12jK_Y(`$pos$delegate`)
        25 ->
            r8lambda_7nYUzKUyVirF_jDACa31NNgzjgU(`$pos$delegate`)
        26 ->
            r8lambda_w9mQuR3Rg3qv6_0SQU9oIzTiznk(`$pos$delegate`)
        27 ->
            r8lambda_cJoRidjJ3OcitzXhIJI2vYmylK4(`$pos$delegate`)
        28 ->
            r8lambda_0q8lv1igfKBQaDdRXW7dEkmYVhI(`$pos$delegate`)
        else ->
            r8lambda_glQveQ_xl3af3atwRS_G6k62H2c(`$pos$delegate`)
    }
}
