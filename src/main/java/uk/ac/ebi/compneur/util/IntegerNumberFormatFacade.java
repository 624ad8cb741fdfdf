package uk.ac.ebi.compneur.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * A thread-safe facade for converting integer numbers to fixed length
 * digit java.lang.String representations.
 */
public final class IntegerNumberFormatFacade {

    /**
     * One shared DecimalFormat, which is not thread-safe; every use locks on it.
     */
    private static NumberFormat number_format = new DecimalFormat();
    
    static {
        // Without this, large numbers could come out with grouping separators, e.g. "769,008".
        number_format.setGroupingUsed(false);
        number_format.setParseIntegerOnly(true);
    }
    
    /**
     * Given an integer number and a number of digits, returns a fixed length
     * digit java.lang.String representation of the given integer.  Missing
     * digits are padded with leading zeros, surplus leading digits are dropped.
     * For example, let <code>n = 198</code> and <code>digits = 5</code>, then
     * "00198" is returned.  Let <code>n = 769008</code> and 
     * <code>digits = 5</code>, then "69008" is returned.
     * @param number an arbitrary long number whose java.lang.String digit
     * representation is returned in a fixed length manner.
     * @param digits the desired number of digits of the returned
     * java.lang.String.
     * @return a fixed length java.lang.String object representation of the
     * long number.
     */
    public static String getString (long number, int digits) {

        // Setting the digit counts and formatting under one lock keeps another caller's digit
        // count from applying in between.
        synchronized (number_format) {
            number_format.setMinimumIntegerDigits(digits);
            number_format.setMaximumIntegerDigits(digits);
            return number_format.format(number);
        }
    }
}
