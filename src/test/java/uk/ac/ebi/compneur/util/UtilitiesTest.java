/*
 * Exercises small utility classes: fixed-width integer formatting, ThreadBarrier, SynchFile change
 * detection, TemplatedAction step order, top-down and bottom-up layers, and KeyString equality.
 * Each piece records what it ran in the shared log, which starts empty because JUnit builds a new
 * instance for each test.
 */
package uk.ac.ebi.compneur.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilitiesTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  final List<String> log = new ArrayList<String>();

  /**
   * A layer whose task appends its name to the log; without a collaborator it runs its own task
   * directly, otherwise it defers to TopDownLayer's order, which runs the collaborator's task
   * before its own.
   */
  class Logging extends TopDownLayer {
    final String name;

    Logging(String name) { this.name = name; }

    public void layerTask() {
      if (getCollaborator() == null)
        doLayerTask();
      else
        super.layerTask();
    }

    protected void doLayerTask() { log.add(name); }
  }

  @Test
  public void integerNumbersGetAFixedNumberOfDigits() {
    // Numbers are padded with zeros to the width, and longer ones keep only their last digits:
    // 769008 at width 5 gives "69008".
    assertEquals("00198", IntegerNumberFormatFacade.getString(198, 5));
    assertEquals("69008", IntegerNumberFormatFacade.getString(769008, 5));
    assertEquals("1234567", IntegerNumberFormatFacade.getString(1234567, 7));
  }

  @Test(timeout = 10000)
  public void barrierReleasesAllPartiesAndRunsItsCommandOnce() throws Exception {
    // The barrier has two parties, this thread and the other one; both must arrive before either
    // returns, and the command must run exactly once, leaving one log entry.
    ThreadBarrier barrier = new ThreadBarrier(2, () -> log.add("command"));
    Thread other = new Thread(barrier::barrier);
    other.start();
    barrier.barrier();
    other.join();
    assertEquals(Arrays.asList("command"), log);
  }

  @Test
  public void synchFileReportsEachChangeOnce() throws Exception {
    File file = folder.newFile("watched.txt");
    SynchFile synch_file = new SynchFile(file);
    // A fresh SynchFile reports no change; moving the modification time two seconds ahead stays
    // visible even on file systems that store times coarsely, and the change is reported only
    // once.
    assertFalse(synch_file.synch());
    file.setLastModified(file.lastModified() + 2000);
    assertTrue(synch_file.synch());
    assertFalse(synch_file.synch());
  }

  @Test
  public void templatedActionRunsItsStepsInOrder() {
    // doAction throws, and the expected log shows the exception handled before doFinally and
    // postAction still run afterwards; the event passed in is null.
    new TemplatedAction() {
      public void preAction(ActionEvent e) { log.add("pre"); }

      public void doAction(ActionEvent e) throws Exception {
        log.add("do");
        throw new Exception("failed");
      }

      public void handleException(Exception e) { log.add(e.getMessage()); }

      public void doFinally() { log.add("finally"); }

      public void postAction(ActionEvent e) { log.add("post"); }
    }.actionPerformed(null);
    assertEquals(Arrays.asList("pre", "do", "failed", "finally", "post"), log);
  }

  @Test
  public void layersRunTopDownOrBottomUp() {
    Logging top = new Logging("top");
    top.setCollaborator(new Logging("core"));
    top.layerTask();
    assertEquals(Arrays.asList("core", "top"), log);

    log.clear();
    // The bottom-up layer runs its own task before its collaborator's, the reverse of the top-down
    // order above.
    BottomUpLayer bottom = new BottomUpLayer() {
      protected void doLayerTask() { log.add("bottom"); }
    };
    bottom.setCollaborator(new Logging("outer"));
    bottom.layerTask();
    assertEquals(Arrays.asList("bottom", "outer"), log);
  }

  @Test
  public void keyStringsAreEqualOnlyToThemselves() {
    KeyString key = new KeyString("dopamine");
    Map<KeyString, String> map = new HashMap<KeyString, String>();
    map.put(key, "DA:0000004");
    assertEquals("DA:0000004", map.get(key));
    // A second key with the same text finds nothing, so keys are equal only to themselves even
    // though the hash code is that of the string.
    assertNull(map.get(new KeyString("dopamine")));
    assertEquals("dopamine".hashCode(), key.hashCode());
  }
}
