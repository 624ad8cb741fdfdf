/*
 * Drives CustomJDialogFacade dialogs with no one at the screen. One test answers a blocking
 * question dialog from a helper thread that clicks its Cancel button. The other shows ownerless
 * warning dialogs on the event thread and checks that they add no displayable frames.
 */
package uk.ac.ebi.compneur.util;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import uk.ac.ebi.compneur.dopanet.ontology.BrowserTest;

public class CustomJDialogFacadeTest {

  @Test(timeout = 20000)
  public void modalQuestionDialogAnsweredByCancel() throws Exception {
    // The question dialog blocks the test thread, so this thread polls every 50 ms for a showing
    // dialog titled "Proceed" and clicks its Cancel button through invokeLater so that the click
    // runs on the event thread; the timeout ends the test if the button never appears.
    Thread user = new Thread(() -> {
      while (true) {
        for (Window window : Window.getWindows())
          if (window instanceof JDialog && window.isShowing() && "Proceed".equals(((JDialog)window).getTitle()))
            for (JButton button : BrowserTest.find((JDialog)window, JButton.class))
              if (button.getText().equals("Cancel")) {
                SwingUtilities.invokeLater(() -> button.doClick(0));
                return;
              }
        try { Thread.sleep(50); } catch (InterruptedException e) { return; }
      }
    });
    user.start();
    assertEquals(JOptionPane.CANCEL_OPTION, CustomJDialogFacade.showQuestionDialog(null, "Go on?", "Proceed", true));
  }

  /**
   * Disposed frames can still be listed by Frame.getFrames, so only displayable ones are counted.
   */
  static int displayableFrames() {
    int count = 0;
    for (Frame frame : Frame.getFrames())
      if (frame.isDisplayable())
        count++;
    return count;
  }

  @Test
  public void dialogsWithoutAnOwnerLeaveNoFrameBehind() throws Exception {
    // The loop disposes each dialog on the same thread right after showing it, so
    // showWarningDialog with false must return while the dialog is up; the count after three
    // dialogs must equal the count taken after the first.
    SwingUtilities.invokeAndWait(() -> {
      int frames = 0;
      for (int i = 0; i < 3; i++) {
        // The first dialog may bring the one owner that all share.
        if (i == 1)
          frames = displayableFrames();
        CustomJDialogFacade.showWarningDialog(null, "Careful.", "Warning " + i, false);
        for (Window window : Window.getWindows())
          if (window instanceof JDialog && ("Warning " + i).equals(((JDialog)window).getTitle()))
            window.dispose();
      }
      assertEquals(frames, displayableFrames());
    });
  }
}
