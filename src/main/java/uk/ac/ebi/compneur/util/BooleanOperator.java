/*
 * Defines AND and OR as the only instances, since the constructor is private; toString gives each
 * one's name.
 */
package uk.ac.ebi.compneur.util;

/**
 * @desc  Boolean operators.
 */
public class BooleanOperator
{
    public static final BooleanOperator AND = new BooleanOperator("and");
    public static final BooleanOperator OR  = new BooleanOperator("or");

    private String name_;

    private BooleanOperator(String name) { name_ = name; }

    /**
     * super.equals is Object identity here, so equality holds only for the same instance, and the
     * cast never sees another type.
     */
    public final boolean equals(Object obj)
    {
        return super.equals(obj) && name_.equals(((BooleanOperator)obj).name_);
    }
    public final int hashCode() { return super.hashCode(); }
    public String toString()    { return name_; }

    ////////////////////------------------==================**************==================------------------////////////////////
}
