/*
 * Evaluates an arithmetic expression string by recursive descent. It recognises only the signs − ×
 * ÷ and %. parse calls sum, which chains products, and each product chains signed numbers, so ×
 * and ÷ bind tighter than + and −. All steps share and advance the cursor at. Results are rounded
 * to 16 significant digits, half-up.
 */
package app.renvatia.ui

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/** 四则运算递归下降求值. */
internal class CalculatorParser(private val source: String) {
  private var at = 0
  private val math = MathContext(16, RoundingMode.HALF_UP)

  /**
   * Throws IllegalArgumentException if any text is left over; for example, "2×3)" stops at ')'.
   */
  fun parse(): BigDecimal {
    val value = sum()
    require(at == source.length)
    return value
  }

  private fun sum(): BigDecimal {
    var total = product()
    // Operators apply left to right, so "8−2−1" gives 5. The ASCII hyphen is not treated as minus.
    while (at < source.length && (source[at] == '+' || source[at] == '−')) {
      val operator = source[at++]
      val next = product()
      total = if (operator == '+') total.add(next, math) else total.subtract(next, math)
    }
    return total
  }

  private fun product(): BigDecimal {
    var total = signed()
    while (at < source.length && (source[at] == '×' || source[at] == '÷')) {
      val operator = source[at++]
      val next = signed()
      total =
        if (operator == '×') {
          total.multiply(next, math)
        } else {
          // Dividing by zero throws ArithmeticException.
          total.divide(next, math)
        }
    }
    return total
  }

  private fun signed(): BigDecimal {
    // Unary signs recurse, so "−−3" yields 3.
    if (at < source.length && (source[at] == '+' || source[at] == '−')) {
      val negative = source[at++] == '−'
      val value = signed()
      return if (negative) value.negate(math) else value
    }
    val start = at
    var hasDot = false
    while (at < source.length && (source[at].isDigit() || source[at] == '.')) {
      if (source[at] == '.') {
        require(!hasDot)
        hasDot = true
      }
      at += 1
    }
    // Rejects an empty number or a lone dot, so "5×" fails here, while "3." and ".5" pass.
    require(at > start && source.substring(start, at) != ".")
    var value = BigDecimal(source.substring(start, at), math)
    if (at < source.length && source[at] == '%') {
      at += 1
      // A percent sign scales only the number just before it, so "50%" gives 0.5.
      value = value.divide(BigDecimal(100), math)
    }
    return value
  }
}
