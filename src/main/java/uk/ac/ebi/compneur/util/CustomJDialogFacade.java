/*
 * Shows small message dialogs of four kinds (error, information, question and warning), either as
 * plain text lines or as one HTML pane. Each public method either wraps a single message in an
 * array or passes the array on to showCustomJDialog. That method picks a visible owner window,
 * builds a CustomJDialog, shows a wait cursor on the owner while the dialog is up, and then
 * returns the option the dialog recorded. The dialog keeps that option in its option_ field, set
 * by its OK or Cancel button or by closing the window.
 */
package uk.ac.ebi.compneur.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class CustomJDialogFacade
{
    /**
     * Built once for the class from the four icon names; init looks icons up by exactly these
     * names, so a new name must be added here too.
     */
    private static ImageIconMap icon_map = ImageIconMap.newInstance(new String[] { "error.gif", "information.gif", "question.gif", "warning.gif" }, CustomJDialogFacade.class);

    public static int showErrorDialog(Component parentComponent, Object message, String title, boolean modal)
    {
        return showErrorDialog(parentComponent, new Object[] { message }, title, modal);
    }

    public static int showErrorDialog(Component parentComponent, Object[] message, String title, boolean modal)
    {
        return showCustomJDialog(parentComponent, title, modal, JOptionPane.ERROR_MESSAGE, false, message);
    }
    /**
     * The HTML variants differ from the plain ones only in the html flag, which turns the messages
     * into one scrollable editor pane.
     */
    public static int showErrorHTMLDialog(Component parentComponent, Object message, String title, boolean modal)
    {
        return showErrorHTMLDialog(parentComponent, new Object[] { message }, title, modal);
    }
    public static int showErrorHTMLDialog(Component parentComponent, Object[] message, String title, boolean modal)
    {
        return showCustomJDialog(parentComponent, title, modal, JOptionPane.ERROR_MESSAGE, true, message);
    }

    public static int showInformationDialog(Component parentComponent, Object message, String title, boolean modal)
    {
        return showInformationDialog(parentComponent, new Object[] { message }, title, modal);
    }

    public static int showInformationDialog(Component parentComponent, Object[] message, String title, boolean modal)
    {
        return showCustomJDialog(parentComponent, title, modal, JOptionPane.INFORMATION_MESSAGE, false, message);
    }
    public static int showInformationHTMLDialog(Component parentComponent, Object message, String title, boolean modal)
    {
        return showInformationHTMLDialog(parentComponent, new Object[] { message }, title, modal);
    }
    public static int showInformationHTMLDialog(Component parentComponent, Object[] message, String title, boolean modal)
    {
        return showCustomJDialog(parentComponent, title, modal, JOptionPane.INFORMATION_MESSAGE, true, message);
    }

    public static int showQuestionDialog(Component parentComponent, Object message, String title, boolean modal)
    {
        return showQuestionDialog(parentComponent, new Object[] { message }, title, modal);
    }

    /**
     * Question dialogs are the only kind with a Cancel button, so only they can return
     * JOptionPane.CANCEL_OPTION.
     */
    public static int showQuestionDialog(Component parentComponent, Object[] message, String title, boolean modal)
    {
        return showCustomJDialog(parentComponent, title, modal, JOptionPane.QUESTION_MESSAGE, false, message);
    }
    public static int showQuestionHTMLDialog(Component parentComponent, Object message, String title, boolean modal)
    {
        return showQuestionHTMLDialog(parentComponent, new Object[] { message }, title, modal);
    }
    public static int showQuestionHTMLDialog(Component parentComponent, Object[] message, String title, boolean modal)
    {
        return showCustomJDialog(parentComponent, title, modal, JOptionPane.QUESTION_MESSAGE, true, message);
    }

    public static int showWarningDialog(Component parentComponent, Object message, String title, boolean modal)
    {
        return showWarningDialog(parentComponent, new Object[] { message }, title, modal);
    }

    public static int showWarningDialog(Component parentComponent, Object[] message, String title, boolean modal)
    {
        return showCustomJDialog(parentComponent, title, modal, JOptionPane.WARNING_MESSAGE, false, message);
    }
    public static int showWarningHTMLDialog(Component parentComponent, Object message, String title, boolean modal)
    {
        return showWarningHTMLDialog(parentComponent, new Object[] { message }, title, modal);
    }
    public static int showWarningHTMLDialog(Component parentComponent, Object[] message, String title, boolean modal)
    {
        return showCustomJDialog(parentComponent, title, modal, JOptionPane.WARNING_MESSAGE, true, message);
    }

    /**
     * Returns whatever the dialog stored in option_; setVisible blocks only for a modal dialog, so
     * for a modeless one the value is read at once and is still the field's initial value.
     */
    private static int showCustomJDialog(Component parentComponent, String title, boolean modal, int type, boolean html, Object[] message)
    {
        CustomJDialog dialog;
        Window        parent_window;

        // A null parentComponent fails both instanceof tests and falls through to the search below
        // with a null start, giving an ownerless dialog.
        if (parentComponent instanceof JFrame && parentComponent.isVisible())
        {
            dialog        = new CustomJDialog((JFrame)parentComponent, title, modal, type, html, message);
            parent_window = (Window)parentComponent;
        }
        else if (parentComponent instanceof JDialog && parentComponent.isVisible())
        {
            dialog        = new CustomJDialog((JDialog)parentComponent, title, modal, type, html, message);
            parent_window = (Window)parentComponent;
        }
        else
        {
            // Walks up the container chain for the nearest visible JFrame or JDialog, skipping
            // hidden ones; for a button in a panel inside a shown JFrame, the walk passes the
            // panel and the frame's root pane layers and stops at the frame.
            Container owner = (parentComponent == null ? null : parentComponent.getParent());

            // The loop ends on null or on a window that is both one of the two types and visible,
            // so afterwards owner is null, a visible JFrame or a visible JDialog.
            while (owner != null                                &&
                   (!(owner instanceof JFrame) || !owner.isVisible()) &&
                   (!(owner instanceof JDialog) || !owner.isVisible()))
            {
                owner = owner.getParent();
            }

            if (owner instanceof JFrame)
            {
                dialog        = new CustomJDialog((JFrame)owner, title, modal, type, html, message);
                parent_window = (Window)owner;
            }
            else if (owner instanceof JDialog)
            {
                dialog        = new CustomJDialog((JDialog)owner, title, modal, type, html, message);
                parent_window = (Window)owner;
            }
            else
            {
                // No visible owner was found, so Swing's one shared hidden frame owns the dialog.
                // parent_window stays null, and no cursor is changed.
                dialog        = new CustomJDialog((JFrame)null, title, modal, type, html, message);
                parent_window = null;
            }
        }

        // The wait cursor marks the owner while the dialog is up; it is reset after setVisible
        // returns, which for a modal dialog is when the dialog is closed.
        if (parent_window != null)
        {
            parent_window.toFront();
            parent_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }

        // If error type, issue beep
        if (type == JOptionPane.ERROR_MESSAGE)
        {
            // Only error dialogs beep, and the beep sounds before the dialog is shown.
            Toolkit.getDefaultToolkit().beep();
        }

        // For a modal dialog this call blocks until a button or the close box disposes the dialog,
        // so the cursor reset and the option_ read below see the user's choice.
        dialog.setVisible(true);

        if (parent_window != null)
        {
            parent_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        // option_ is private to the nested class, but Java lets the enclosing class read its
        // nested class's private members.
        return dialog.option_;
    }

    ////////////////////------------------==================**************==================------------------////////////////////

    private final static class CustomJDialog extends JDialog implements WindowListener
    {
        /**
         * Holds the result returned by showCustomJDialog; it stays 0 until OK, Cancel or closing
         * the window sets it.
         */
        private int option_;

        /**
         * Two constructors exist because JDialog has separate constructors for a frame owner and a
         * dialog owner; both finish through init with the owner as a Window.
         */
        private CustomJDialog(JFrame owner, String title, boolean modal, int type, boolean html, Object[] message)
        {
            super(owner, title, modal);
            init(type, html, message, owner);
        }

        private CustomJDialog(JDialog owner, String title, boolean modal, int type, boolean html, Object[] message)
        {
            super(owner, title, modal);
            init(type, html, message, owner);
        }

        /**
         * Builds a bordered centre panel with the icon and messages and a button row at the
         * bottom, then sizes, places and wires the window.
         */
        private void init(int type, boolean html, Object[] message, Window owner)
        {
            JPanel panel = new JPanel(new BorderLayout(0, 0));

            // The outer border leaves a 5-pixel margin on the top, left and right, draws a lowered
            // bevel, then pads the content by 4 pixels vertically and 3 horizontally.
            panel.setBorder(new CompoundBorder(new CompoundBorder(new EmptyBorder(5, 5, 0, 5),
                                                                  new BevelBorder(BevelBorder.LOWERED)),
                                               new EmptyBorder(4, 3, 4, 3)));

            JPanel     inner_panel = new JPanel();
            GridBagLayout gbl = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();

            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.insets = new Insets(1, 2, 1, 2);

            inner_panel.setLayout(gbl);

            JLabel icon = null;

            // showCustomJDialog is only called with these four types, so icon is always set before
            // it is added below.
            if (type == JOptionPane.ERROR_MESSAGE)
            {
                icon = new JLabel(icon_map.getImageIcon("error.gif"));
            }
            else if (type == JOptionPane.INFORMATION_MESSAGE)
            {
                icon = new JLabel(icon_map.getImageIcon("information.gif"));
            }
            else if (type == JOptionPane.QUESTION_MESSAGE)
            {
                icon = new JLabel(icon_map.getImageIcon("question.gif"));
            }
            else if (type == JOptionPane.WARNING_MESSAGE)
            {
                icon = new JLabel(icon_map.getImageIcon("warning.gif"));
            }

            // The icon sits in the first column and spans one row per message, so with three plain
            // messages it stands beside all three labels; with no messages it takes one row.
            gbc.gridheight = (message == null ? 1 : message.length);
            gbc.gridwidth  = 1;
            gbc.fill       = GridBagConstraints.NONE;

            gbl.setConstraints(icon, gbc);
            inner_panel.add(icon);

            // A null or empty message array leaves only the icon and the buttons.
            if (message != null && message.length != 0)
            {
                if (html)
                {
                    JEditorPane editor_pane = new JEditorPane("text/html", "");

                    editor_pane.setEditable(false);
                    editor_pane.setPreferredSize(new Dimension(400, 200));

                    // All parts are joined with no separator into one HTML text, so {"<b>A</b>",
                    // "<p>B</p>"} becomes "<b>A</b><p>B</p>"; any line breaks must be in the
                    // markup.
                    StringBuffer sb = new StringBuffer(message[0].toString());

                    for(int i=1;i<message.length;i++){
                        sb.append(message[i].toString());
                    }

                    editor_pane.setText(sb.toString());

                    JScrollPane scroll_pane = new JScrollPane(editor_pane,
                                                              JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

                    // REMAINDER ends the grid row after the pane, and the weights of 1.0 let the
                    // pane take all extra space when the resizable HTML dialog grows.
                    gbc.gridheight = 1;
                    gbc.gridwidth  = GridBagConstraints.REMAINDER;
                    gbc.fill       = GridBagConstraints.BOTH;
                    gbc.insets     = new Insets(3, 2, 2, 2);
                    gbc.weightx    = 1.0;
                    gbc.weighty    = 1.0;

                    gbl.setConstraints(scroll_pane, gbc);
                    inner_panel.add(scroll_pane);
                }
                else
                {
                    // Each message becomes its own JLabel, and REMAINDER puts each one on a new
                    // row to the right of the icon, in array order.
                    for (int i = 0; i < message.length; i++)
                    {
                        JLabel label = new JLabel(message[i].toString());

                        gbc.gridheight = 1;
                        gbc.gridwidth  = GridBagConstraints.REMAINDER;
                        gbc.fill       = GridBagConstraints.HORIZONTAL;

                        gbl.setConstraints(label, gbc);
                        inner_panel.add(label);
                    }
                }
            }

            panel.add(inner_panel, BorderLayout.CENTER);
            getContentPane().add(panel, BorderLayout.CENTER);

            panel = new JPanel(new FlowLayout(FlowLayout.CENTER));

            JButton button = new JButton("OK");

            // OK stores OK_OPTION before dispose, so a modal setVisible in showCustomJDialog
            // returns with the choice already set.
            button.addActionListener(new ActionListener()
                                     {
                                         public void actionPerformed(ActionEvent ae)
                                         {
                                             option_ = JOptionPane.OK_OPTION;
                                             dispose();
                                         }
                                     });
            new JButtonEnterKeyEventListener(button);
            panel.add(button);

            // Only question dialogs get Cancel, which stores CANCEL_OPTION the same way.
            if (type == JOptionPane.QUESTION_MESSAGE)
            {
                button = new JButton("Cancel");
                button.addActionListener(new ActionListener()
                                         {
                                             public void actionPerformed(ActionEvent ae)
                                             {
                                                 option_ = JOptionPane.CANCEL_OPTION;
                                                 dispose();
                                             }
                                         });
                new JButtonEnterKeyEventListener(button);
                panel.add(button);
            }

            getContentPane().add(panel, BorderLayout.SOUTH);

            // The listener is registered so that windowClosing can record CLOSED_OPTION.
            addWindowListener(this);
            // pack runs before setLocationRelativeTo so the dialog's final size is known when it
            // is centred on the owner, or on the screen when the owner is null.
            pack();
            // With DO_NOTHING_ON_CLOSE, the close box only triggers windowClosing, which both sets
            // the option and disposes the dialog.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            setLocationRelativeTo(owner);
            // Only the HTML dialog can be resized; its scroll pane is the one component with
            // weights to take up the extra space.
            setResizable(html);
        }

        public void windowOpened(WindowEvent e)
        {
        }

        public void windowActivated(WindowEvent e)
        {
        }

        public void windowDeactivated(WindowEvent e)
        {
        }

        public void windowIconified(WindowEvent e)
        {
        }

        public void windowDeiconified(WindowEvent e)
        {
        }

        /**
         * Closing from the title bar reports CLOSED_OPTION, which differs from the values set by
         * both buttons.
         */
        public void windowClosing(WindowEvent e)
        {
            option_ = JOptionPane.CLOSED_OPTION;
            dispose();
        }

        public final void windowClosed(WindowEvent e)
        {
        }
    }

    ////////////////////------------------==================**************==================------------------////////////////////
}
