package evaluator

import android.animation.TypeEvaluator
import java.math.BigDecimal

class BigDecimalEvaluator : TypeEvaluator<BigDecimal> {
    override fun evaluate(fraction: Float, startValue: BigDecimal, endValue: BigDecimal): BigDecimal =
        startValue + (endValue - startValue) * fraction.toBigDecimal()
}
