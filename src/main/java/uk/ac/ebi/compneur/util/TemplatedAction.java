/*
 * Runs a fixed sequence for every action event: preAction, then doAction, with any exception it
 * throws passed to the matching handleException overload, then doFinally, then postAction.
 * Subclasses supply doAction and override the hooks they need.
 */
package uk.ac.ebi.compneur.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class TemplatedAction extends AbstractAction {

    public TemplatedAction () { super(); }

    public TemplatedAction (String name) { super(name); }
    
    public TemplatedAction (String name, Icon icon) { super(name, icon); }

    public final void actionPerformed (ActionEvent e) {

        // preAction runs outside the try block, so an exception there skips doAction, doFinally
        // and postAction.
        preAction(e);
        try {
            doAction(e);
        } catch (RuntimeException e_) {
            handleException(e_);
        } catch (Exception e_) {
            handleException(e_);
        } finally {
            doFinally();
        }
        // postAction runs only if handleException and doFinally return normally; an Error thrown
        // by doAction passes through doFinally and skips postAction.
        postAction(e);
    }

    /**
     * defaults to implementation that does nothing.
     */
    public void preAction (ActionEvent e) {}

    public abstract void doAction (ActionEvent e)
        throws Exception;

    /**
     * defaults to printing of the exception-stack trace.
     */
    public void handleException (RuntimeException e) {
        
        e.printStackTrace();
    }
    
    public void handleException (Exception e) {
        
        e.printStackTrace();
    }

    /**
     * defaults to implementation that does nothing.
     */
    public void doFinally () {}

    /**
     * defaults to implementation that does nothing.
     */
    public void postAction (ActionEvent e) {}
}
