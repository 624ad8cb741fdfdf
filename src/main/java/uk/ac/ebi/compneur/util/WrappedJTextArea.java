/*
 * A text area that wraps long lines at word boundaries. Every constructor passes its arguments to
 * the matching JTextArea constructor and then calls init to turn wrapping on.
 */
package uk.ac.ebi.compneur.util;

import javax.swing.JTextArea;
import javax.swing.text.Document;

public class WrappedJTextArea extends JTextArea {
        
    public WrappedJTextArea() { init(); }

    public WrappedJTextArea(String text) {
        super(text);
        init();
    }

    public WrappedJTextArea(int rows, int columns) {
        super(rows, columns);
        init();
    }

    public WrappedJTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
        init();
    }

    public WrappedJTextArea(Document doc) {
        super(doc);
        init();
    }

    public WrappedJTextArea(Document doc, String text, int rows, int columns) {
        super(doc, text, rows, columns);
        init();
    }

    private void init() {
        // Line wrapping alone would break lines in the middle of words; word-style wrapping moves
        // whole words to the next line instead.
        setLineWrap(true);
        setWrapStyleWord(true);
    }
}
