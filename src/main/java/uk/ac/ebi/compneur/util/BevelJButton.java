/*
 * Gives Swing buttons a compound border of a bevel around inner padding, applied to any JButton
 * through the static bevel methods or to new BevelJButton instances right after the JButton
 * constructor runs.
 */
package uk.ac.ebi.compneur.util;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class BevelJButton extends JButton
{
    /**
     * Uses a 2-pixel empty border on every side as the inner padding.
     */
    public static JButton bevel(JButton button, int bevelType)
    {
        return bevel(button, bevelType, new EmptyBorder(2, 2, 2, 2));
    }

    /**
     * Replaces the button's whole border and returns the same button, so the call can be chained.
     */
    public static JButton bevel(JButton button, int bevelType, Border insideBorder)
    {
        button.setBorder(new CompoundBorder(new BevelBorder(bevelType),
                                            insideBorder));
        return button;
    }

    public BevelJButton(int bevelType)
    {
        BevelJButton.bevel(this, bevelType);
    }

    public BevelJButton(Icon icon, int bevelType)
    {
        super(icon);
        BevelJButton.bevel(this, bevelType);
    }

    public BevelJButton(String text, int bevelType)
    {
        super(text);
        BevelJButton.bevel(this, bevelType);
    }

    public BevelJButton(Action a, int bevelType)
    {
        super(a);
        BevelJButton.bevel(this, bevelType);
    }

    public BevelJButton(String text, Icon icon, int bevelType)
    {
        super(text, icon);
        BevelJButton.bevel(this, bevelType);
    }

    /**
     * Replaces the whole border again, so an inner border set earlier through the three-argument
     * bevel is swapped for the default 2-pixel padding.
     */
    public void setBevel(int bevelType)
    {
        BevelJButton.bevel(this, bevelType);
    }

    ////////////////////------------------==================**************==================------------------////////////////////
}
