/*
 * Formats chart axis values as whole numbers with thousands grouping.
 */
package format;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class IntegerGroupingFormatter implements IAxisValueFormatter {

    private DecimalFormat formatter;

    public IntegerGroupingFormatter() {
        formatter = new DecimalFormat("###,###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase options) {
        // The int cast truncates toward zero, so 1234.9 prints as 1,234 in a comma-grouping locale
        // and -0.5 prints as 0.
        return formatter.format((int) value);
    }
}
