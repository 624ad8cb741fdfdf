/*
 * Runs sh commands through ExecFacade.exec and checks the captured stdout, stderr and exit value;
 * "onetwo" shows output lines joined without their line breaks.
 */
package uk.ac.ebi.compneur.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExecFacadeTest {

  @Test
  public void collectsStdoutStderrAndExitValue() throws Exception {
    ExecFacade.ExecResponse response = ExecFacade.exec(new String[] { "sh", "-c", "echo one; echo two; echo oops >&2; exit 3" });
    assertEquals("onetwo", response.stdout);
    assertEquals("oops", response.stderr);
    assertEquals(3, response.exitValue);
  }

  @Test(timeout = 20000)
  public void aCommandReadingItsInputGetsItsEnd() throws Exception {
    // cat reads until its input ends, so the test finishes only if exec closes the child's input;
    // the timeout stops a hang.
    ExecFacade.ExecResponse response = ExecFacade.exec(new String[] { "sh", "-c", "cat; echo done" });
    assertEquals("done", response.stdout);
    assertEquals(0, response.exitValue);
  }
}
