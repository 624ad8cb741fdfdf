/*
 * Shows an ontology as a tree beside a detail pane for the selected term, either as an applet or
 * in a standalone window. As an applet, init joins Base64 page parameters into a serialized
 * Ontology, deserializes it while accepting only certain class names, and builds the UI on the
 * event thread; main instead parses an XML file and builds the same UI in a frame. Selections in
 * the tree and in the detail pane both reach the tree listener. That listener updates the current
 * id and name fields and the export button, and it updates the detail pane unless the selection
 * came from that pane.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Base64;

import javax.swing.AbstractAction;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import uk.ac.ebi.compneur.util.BevelJButton;
import uk.ac.ebi.compneur.util.ImageIconMap;

public class Browser extends JApplet implements View
{
  private TreeView                        tree_view;
  private TermView                        term_view;
  private TreeViewTermSelectionListener   tree_view_listener;
  private TermViewTermSelectionListener   term_view_listener;
  private JTextField                      current_id_textfield;
  private JTextField                      current_name_textfield;
  private JButton                         export_button;
  /**
   * Page parameter "context", set only in init, so it is null in the standalone program and the
   * export button is then not added; "molecular" and "compartment" choose which term set enables
   * export.
   */
  private String                          context_;
  /**
   * Export address built in init from the action parameter and other page parameters; the current
   * term identifier is appended as the oti parameter when exporting.
   */
  private String                          url_;
  /**
   * True only while a selection made in the term view is being forwarded to the tree.
   */
  private boolean                         selecting_from_term_view;

  /**
   * Builds both views and wires their listeners but lays nothing out; createUI adds the components
   * to a container later, and the views have no ontology until setOntology is called.
   */
  public Browser()
  {
    current_id_textfield = new JTextField(7);
    current_name_textfield = new JTextField(30);
    export_button = new JButton();
    tree_view = new TreeView();
    tree_view_listener = new TreeViewTermSelectionListener();
    tree_view.addTermSelectionListener(tree_view_listener);
    term_view = new TermView();
    term_view_listener = new TermViewTermSelectionListener();
    term_view.addTermSelectionListener(term_view_listener);
    term_view.addHyperlinkListener
    (
      new HyperlinkListener()
      {
        public void hyperlinkUpdate(HyperlinkEvent e)
        {
          // Only activation opens a document. Enter and exit events from hovering over a link are
          // ignored. The standalone program has no applet host, so the desktop opens it there.
          if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
          {
            if(isActive())
              getAppletContext().showDocument(e.getURL(), "_blank");
            else
              try { Desktop.getDesktop().browse(e.getURL().toURI()); } catch(Exception ex) { ex.printStackTrace(); }
          }
        }
      }
    );
  }
  
  public Browser(Ontology ontology)
  {
    this();
    setOntology(ontology);
  }
  
  public Ontology getOntology()
  {
    return tree_view.getOntology();
  }

  /**
   * The ontology must not be null, as its root is read straight away for the detail pane.
   */
  public void setOntology(Ontology ontology)
  {
    tree_view.setOntology(ontology);
    term_view.setTerm(ontology.getRoot());
  }
  
  /**
   * Any failure while decoding, deserializing or building the UI is only printed, which leaves the
   * applet without content.
   */
  public void init()
  {
    context_ = getParameter("context");
    
    // The serialized ontology arrives Base64-encoded, split over several applet parameters
    String parameter;
    StringBuffer sb = new StringBuffer(getParameter("ontology_0"));
    
    // Appends ontology_1 to ontology_10 in order and skips absent ones, so up to eleven pieces
    // make one string; a gap does not end the loop.
    for(int i = 1; i <= 10; i++)
    {
      parameter = getParameter("ontology_" + i);
      if(parameter != null)
        sb.append(parameter);      
    }
    
    // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks inside
    // the pieces.
    ByteArrayInputStream bais = new ByteArrayInputStream(Base64.getMimeDecoder().decode(sb.toString()));
    ObjectInputStream ois = null;

    try
    {
      ois = new ObjectInputStream(bais)
      {
        // Called for every class descriptor in the stream, so the Ontology, its collections and
        // its term class must each pass isOntologyClass, or reading stops with
        // InvalidClassException.
        protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
        {
          if(!isOntologyClass(desc.getName()))
            throw new InvalidClassException(desc.getName(), "Unexpected class in serialized ontology");
          return super.resolveClass(desc);
        }

        // Dynamic proxy classes are refused whatever interfaces they name.
        protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
        {
          throw new InvalidClassException("Unexpected proxy class in serialized ontology");
        }
      };
      // The transient file and builder fields come back null, so an ontology deserialized here
      // never reloads from a file.
      setOntology((Ontology) ois.readObject());
      parameter = getParameter("action");
      if(parameter != null)
        url_ = new String("http://www.institute.example/compneur-srv/dopanet/sdynamic/" + parameter + "?csid=" + getParameter("csid") +
                          "&mpo=" + getParameter("mpo") + "&exp=" + getParameter("exp") + "&ofi=" + getParameter("ofi"));

      // invokeAndWait builds the components on the event thread and keeps init from returning
      // until the content pane is filled.
      SwingUtilities.invokeAndWait
      (
        new Runnable()
        {
          public void run()
          {
            createUI(getContentPane());
          }
        }
      );  
    }   
    catch(Exception e)
    { 
      e.printStackTrace();
    }
    finally
    {
      try { if(ois != null) ois.close(); } catch(IOException ioe) {}
    }
  }
  
  /**
   * Accepts names under the java.lang., java.util. and uk.ac.ebi.compneur. prefixes, also as array
   * element types. Leading [ marks are stripped first. "[[I" leaves "I", a primitive array, and is
   * accepted. "[Ljava.lang.String;" is unwrapped to "java.lang.String" and accepted.
   * "[Ljava.io.File;" becomes "java.io.File" and is refused.
   */
  private static boolean isOntologyClass(String name)
  {
    String element = name.replaceFirst("^\\[+", "");
    boolean array = element.length() != name.length();

    if(array && element.length() == 1)
      return true;
    if(array && element.startsWith("L") && element.endsWith(";"))
      element = element.substring(1, element.length() - 1);

    return element.startsWith("java.lang.") || element.startsWith("java.util.") || element.startsWith("uk.ac.ebi.compneur.");
  }

  /**
   * Opens the file named by the first argument, or a fixed default path when there is none; if
   * loading fails, the trace is printed and the process exits with status 1.
   */
  public static void main(String[] args)
  {
    File file = null;

    if(args.length == 0)
      file = new File("/ebi/research/compneur/WWW/dopanet/Ontology/dant-ontology.xml");
    else
      file = new File(args[0]);
    
    try
    {
      final Browser browser = new Browser(Ontology.newInstance(file));

      // The UI is built on the event thread; browser is final so the Runnable can reach it.
      SwingUtilities.invokeLater
      (
        new Runnable()
        {
          public void run()
          {
            JFrame.setDefaultLookAndFeelDecorated(true);
            JFrame frame = new JFrame("DopaNet Neuronal Ontology Browser");
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            browser.createUI(frame.getContentPane());
            frame.pack();
            Dimension frame_size = frame.getSize();
            Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
            // Centers the frame: an 800 by 600 frame on a 1920 by 1080 screen is placed at (560,
            // 240).
            frame.setLocation((screen_size.width - frame_size.width) / 2, (screen_size.height - frame_size.height) / 2);
            frame.setVisible(true);
          }
        }
      );
    }
    catch(Exception e)
    {
      e.printStackTrace();
      System.exit(1);
    }
  }
  
  /**
   * Uses the "North", "Center" and "South" constraint names, so the container needs a
   * BorderLayout, which applet and frame content panes have by default.
   */
  private void createUI(Container contentPane)
  {
    ImageIconMap icon_map = ImageIconMap.newInstance
    (
      new String[] { "collapse.png", "expand.png", "collapseall.png", "expandall.png", "search.gif", "export.gif", "isa.png", "part-of.png" },
      Browser.class
    );
    
    JToolBar tool_bar = new JToolBar();
    tool_bar.setBorderPainted(true);
    tool_bar.setFloatable(false);
    
    // The first two buttons act on the whole tree, and the next two act only below the selected
    // node.
    JButton button = tool_bar.add
    (
      new AbstractAction("", icon_map.getImageIcon("collapse.png"))
      {
        public void actionPerformed(ActionEvent e)
        {
          tree_view.collapseAllNodes();
        }
      }
    );
    
    BevelJButton.bevel(button, BevelBorder.RAISED);    
    button.setToolTipText("Collapse all terms");      
    
    button = tool_bar.add
    (
      new AbstractAction("", icon_map.getImageIcon("expand.png"))
      {
        public void actionPerformed(ActionEvent e)
        {
          tree_view.expandAllNodes();
        }
      }
    );
    
    BevelJButton.bevel(button, BevelBorder.RAISED);    
    button.setToolTipText("Expand all terms");
    
    tool_bar.addSeparator();
    
    button = tool_bar.add
    (
      new AbstractAction("", icon_map.getImageIcon("collapseall.png"))
      {
        public void actionPerformed(ActionEvent e)
        {
          tree_view.collapseAllNodesFromSelected();
        }
      }
    );
    
    BevelJButton.bevel(button, BevelBorder.RAISED);    
    button.setToolTipText("Collapse all terms from selection");      
    
    button = tool_bar.add
    (
      new AbstractAction("", icon_map.getImageIcon("expandall.png"))
      {
        public void actionPerformed(ActionEvent e)
        {
          tree_view.expandAllNodesFromSelected();
        }
      }
    );
    
    BevelJButton.bevel(button, BevelBorder.RAISED);    
    button.setToolTipText("Expand all terms from selection");
    
    tool_bar.addSeparator();
    tool_bar.add(new JLabel("Search: "));
    // The search control is supplied by the tree view itself.
    tool_bar.add(tree_view.getController(null, icon_map.getImageIcon("search.gif")));
    tool_bar.addSeparator();
    tool_bar.add(new JLabel("Current: "));
    
    JPanel panel = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    // One GridBagConstraints object is reused; setConstraints stores a copy, so changing fill and
    // weightx for later components leaves earlier ones unchanged.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.WEST;
    panel.setLayout(gbl);
    
    current_id_textfield.setBackground(Color.WHITE);
    current_id_textfield.setBorder(new BevelBorder(BevelBorder.LOWERED));
    current_id_textfield.setEditable(false);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // Both text fields get weight 1, so they split any extra width; the export button gets weight
    // 0 and keeps its own size.
    gbc.weightx = 1;
    gbl.setConstraints(current_id_textfield, gbc);
    panel.add(current_id_textfield);
    
    current_name_textfield.setBackground(Color.WHITE);
    current_name_textfield.setBorder(new BevelBorder(BevelBorder.LOWERED));
    current_name_textfield.setEditable(false);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1;
    gbl.setConstraints(current_name_textfield, gbc);
    panel.add(current_name_textfield);
 
    if(context_ != null)
    {
      export_button = BevelJButton.bevel(export_button, BevelBorder.RAISED);
      // Takes the border of the last toolbar button, the expand-from-selection one, and adds two
      // pixels of space on its left.
      export_button.setBorder(new CompoundBorder(new EmptyBorder(0, 2, 0, 0), button.getBorder()));
      export_button.setIcon(icon_map.getImageIcon("export.gif"));
      export_button.setToolTipText("Click here to export the current term");
      // Starts disabled; the tree listener enables it only for terms in the set that matches the
      // context.
      export_button.setEnabled(false);
      export_button.addActionListener
      (
        new ActionListener()
        {
          public void actionPerformed(ActionEvent ae)
          {
            try
            {
              // For term DA:0000190 this gives url_ followed by "&oti=DA:0000190"; showDocument
              // needs the applet context.
              URL url = new URL(url_ + "&oti=" + current_id_textfield.getText());
              getAppletContext().showDocument(url);
            }
            catch(MalformedURLException mue) {}
          }
        }
      );
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 0;
      gbl.setConstraints(export_button, gbc);
      panel.add(export_button);
    }
    
    tool_bar.add(panel);
    contentPane.add(tool_bar, "North");

    JSplitPane split_pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    JScrollPane scrollpane = new JScrollPane(tree_view);
    // The tree's scroll pane asks for 200 by 200, while the term pane asks for its view's
    // preferred size plus 15 pixels each way.
    scrollpane.setPreferredSize(new Dimension(200, 200));
    split_pane.setLeftComponent(scrollpane);
    Dimension dimension = term_view.getPreferredSize();
    scrollpane = new JScrollPane(term_view);
    scrollpane.setPreferredSize(new Dimension(dimension.width + 15, dimension.height + 15));
    split_pane.setRightComponent(scrollpane);
    // The divider starts 250 pixels from the left, and resize weight 1.0 gives all extra width
    // from resizing to the tree side.
    split_pane.setDividerLocation(250);
    split_pane.setResizeWeight(1.0d);
    contentPane.add(split_pane, "Center");
    
    panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
    panel.add(new JLabel(": \"isa\" relationship", icon_map.getImageIcon("isa.png"), JLabel.LEFT));
    panel.add(new JLabel(" | "));
    panel.add(new JLabel(": \"part-of\" relationship", icon_map.getImageIcon("part-of.png"), JLabel.LEFT));
    contentPane.add(panel, "South");
  }
  
  /**
   * Every selection, whether made in the tree or forwarded from the term view, passes through
   * here.
   */
  private final class TreeViewTermSelectionListener implements TermSelectionListener 
  {
    public void termSelected(TermSelectionEvent event)
    {
      Term term = event.getTerm();
      current_id_textfield.setText(term.getIdentifier());  
      current_name_textfield.setText(term.getName());

      if(context_ != null)
      {
        // Interning lets the == tests below match the literals by content; any other context
        // leaves the button as it was.
        context_ = context_.intern();
        if(context_ == "molecular")
          export_button.setEnabled(tree_view.getOntology().isMolecularTerm(term.getIdentifier()));
        else
        if(context_ == "compartment")
          export_button.setEnabled(tree_view.getOntology().isCompartmentTerm(term.getIdentifier()));
      }
    
      // A term chosen in the detail pane leaves the pane on the term it shows.
      if(!selecting_from_term_view)
        term_view.setTerm(term);
    }
  }

  private final class TermViewTermSelectionListener implements TermSelectionListener 
  {
    public void termSelected(TermSelectionEvent event)
    {
      // TreeViewTermSelectionListener still shows the term as current and sets the export button,
      // but leaves the detail pane as it is.
      selecting_from_term_view = true;
      tree_view.selectAndScrollToTerm(event.getTerm());
      selecting_from_term_view = false;
    }
  }
}
