/*
 * Checks SequenceBean, a WholePartBean whose parts are expected to run in the order they were
 * added. Step parts log each hook into the shared list. A request for a step that does not come
 * next is expected to call sequenceIsBroken before the step runs, and an unknown key throws
 * PartBeanNotFoundException, as WholePartBean does.
 */
package uk.ac.ebi.compneur.jsp;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class SequenceBeanTest {

  final List<String> log = new ArrayList<String>();

  /**
   * The log shows that the business task runs only when the condition holds, with conditionIsFalse
   * called in its place otherwise, and that the presentation task runs either way.
   */
  class Step extends DefaultLayerBean {
    final String name;

    Step(String name) { this.name = name; }

    Step(String name, boolean condition) {
      super(() -> condition);
      this.name = name;
    }

    /**
     * Reads the page parameter from the request stored by BaseBean.processRequest, which shows
     * that the whole bean passes the same request on to its part.
     */
    protected void businessLayerTask() { log.add(name + " business " + request.getParameter("page")); }

    protected void presentationLayerTask() { log.add(name + " presentation"); }

    protected void conditionIsFalse() { log.add(name + " refused"); }
  }

  class Questionnaire extends SequenceBean {
    Questionnaire() {
      // page is the request parameter whose value names the part to run.
      super("page");
      addPart("one", new Step("one"));
      addPart("two", new Step("two", false));
    }

    protected void sequenceIsBroken() { log.add("broken"); }
  }

  /**
   * The mock returns the given page for getParameter("page") and null for any other name.
   */
  static HttpServletRequest request(String page) {
    HttpServletRequest request = mock(HttpServletRequest.class);
    when(request.getParameter("page")).thenReturn(page);
    return request;
  }

  @Test
  public void partsRunInSequenceAndAStepOutOfOrderIsReported() {
    Questionnaire bean = new Questionnaire();
    bean.processRequest(request("one"));
    bean.processRequest(request("two"));
    assertEquals(Arrays.asList("one business one", "one presentation", "two refused", "two presentation"), log);

    log.clear();
    // After step two, asking for two again is out of sequence: broken is logged first, and the
    // step still runs.
    bean.processRequest(request("two"));
    assertEquals(Arrays.asList("broken", "two refused", "two presentation"), log);
  }

  @Test
  public void aBeanBuiltWithoutAKeyStartsItsSequenceAtTheFirstStep() {
    SequenceBean bean = new SequenceBean() {
      {
        addPart("one", new Step("one"));
        addPart("two", new Step("two"));
      }

      // No key is passed to the constructor, so page is supplied through getKey. A first request
      // for the first step is expected not to be reported as broken.
      protected String getKey() { return "page"; }

      protected void sequenceIsBroken() { log.add("broken"); }
    };
    bean.processRequest(request("one"));
    assertEquals(Arrays.asList("one business one", "one presentation"), log);
  }

  @Test(expected = PartBeanNotFoundException.class)
  public void anUnknownPartIsRefused() {
    // No part is registered under three, so the request is expected to end in
    // PartBeanNotFoundException.
    new Questionnaire().processRequest(request("three"));
  }
}
