/*
 * Makes a button respond to the Enter key. The listener adds itself to the given button when it is
 * built, and pressing Enter while the button has keyboard focus calls doClick, which fires the
 * button's action listeners just as a mouse click would.
 */
package uk.ac.ebi.compneur.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;

public class JButtonEnterKeyEventListener implements KeyListener {
    
    private JButton button_;
    
    public JButtonEnterKeyEventListener (JButton button) {
        
        if (button == null) throw new NullPointerException();
        button_ = button;
        button_.addKeyListener(this);
    }
    
    //
    // KeyListener interface implementation.
    //
    
    public void keyPressed (KeyEvent e) {
        
        // Only Enter is handled; every other key code falls through the switch with no effect.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                button_.doClick();
                break;
        }
    }

    public void keyReleased (KeyEvent e) {}
    
    public void keyTyped    (KeyEvent e) {}
}
