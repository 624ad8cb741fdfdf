/*
 * Declares one method, isTrue, through which any object can be asked whether its condition holds.
 */
package uk.ac.ebi.compneur.util;

/**
 * @desc  Boolean condition.
 */
public interface BooleanCondition
{
    boolean isTrue();

    ////////////////////------------------==================**************==================------------------////////////////////
}
