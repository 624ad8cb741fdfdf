/*
 * Shows one Term as a read-only form: identifier, name, HTML definition, date, and three lists of
 * related terms (isa parents, part-of parents, all children). setTerm fills every widget from the
 * term; until then the lists are empty and identifier clicks are ignored, so nothing is reported.
 * Clicking the identifier or a list row wraps the chosen term in a TermSelectionEvent and hands it
 * to each registered TermSelectionListener, while keeping one visible choice across the four
 * widgets. Hyperlink events from the definition pane are passed unchanged to registered
 * HyperlinkListeners.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*============================================================*/
/* Class TermView                                             */
/*============================================================*/
public class TermView extends JPanel
  {
    // fields
    private JTextField identifier_textfield;
    private JTextField name_textfield;
    private JEditorPane definition_editorpane;
    private JTextField date_textfield;
    private JList isa_list;
    private JList part_of_list;
    private JList children_list;
    /**
     * Registered TermSelectionListener objects, kept without duplicates and notified from last to
     * first.
     */
    private ArrayList term_selection_listeners;
    /**
     * HyperlinkListener objects that receive every event from the definition pane, also without
     * duplicates and also called in reverse order.
     */
    private ArrayList hyperlink_listeners;
    /**
     * The term on display; null until setTerm, and the list handlers index into its relation
     * arrays.
     */
    private Term term_;

    // constructors
    public TermView()
      {
        super();
        setBackground(Color.WHITE);
        setLayout(new BorderLayout(0,0));
        setBorder(new EmptyBorder(4,3,4,3));

        // The inner grid panel holds the whole form; the outer BorderLayout gives it all the space
        // inside the 4/3-pixel empty border.
        JPanel panel = new JPanel();
        panel.setBackground(Color.WHITE);
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        // One GridBagConstraints object is reused for every cell, so each cell below sets the
        // gridwidth and weights it needs; anything not reset carries over from the previous cell.
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.BOTH;
        gbc.insets = new Insets(1,2,1,2);
        panel.setLayout(gbl);

        JLabel label = new JLabel("identifier:",JLabel.RIGHT);
        // Each row is a label with gridwidth 1 and zero weight, then a widget with REMAINDER that
        // ends the row and takes all spare width through weightx 1.
        gbc.gridwidth = 1;
        gbc.weightx = 0.00d;
        gbc.weighty = 0.00d;
        gbl.setConstraints(label,gbc);
        panel.add(label);

        identifier_textfield = new JTextField(40);
        identifier_textfield.setBackground(Color.WHITE);
        identifier_textfield.setEditable(false);
        identifier_textfield.setToolTipText("Click here to display this term in the tree.");
        identifier_textfield.addMouseListener(new MouseAdapter()
          {
            public void mouseClicked(MouseEvent e)
              {
                // The background marks the identifier as the current choice; the list handlers
                // reset it to white. Clearing the lists keeps a single visible selection. Before
                // setTerm there is no term to choose.
                if(term_ == null)
                  { return; }
                identifier_textfield.setBackground(identifier_textfield.getSelectionColor());
                isa_list.clearSelection();
                part_of_list.clearSelection();
                children_list.clearSelection();
                notifyTermSelectionListeners(term_);
              }
          });
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.00d;
        gbc.weighty = 0.00d;
        gbl.setConstraints(identifier_textfield,gbc);
        panel.add(identifier_textfield);

        label = new JLabel("name:",JLabel.RIGHT);
        gbc.gridwidth = 1;
        gbc.weightx = 0.00d;
        gbc.weighty = 0.00d;
        gbl.setConstraints(label,gbc);
        panel.add(label);

        name_textfield = new JTextField(40);
        name_textfield.setBackground(Color.WHITE);
        name_textfield.setEditable(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.00d;
        gbc.weighty = 0.00d;
        gbl.setConstraints(name_textfield,gbc);
        panel.add(name_textfield);

        label = new JLabel("definition:",JLabel.RIGHT);
        gbc.gridwidth = 1;
        gbc.weightx = 0.00d;
        gbc.weighty = 0.00d;
        gbl.setConstraints(label,gbc);
        panel.add(label);

        // The text/html type makes the pane render the anchor tags that Term.setDefinition builds,
        // so links in a definition are clickable and raise hyperlink events.
        definition_editorpane = new JEditorPane("text/html","");
        definition_editorpane.addHyperlinkListener(new HyperlinkListener()
          {
            public void hyperlinkUpdate(HyperlinkEvent e)
              {
                // Walks backwards, so the most recently added listener hears first, and a listener
                // that removes itself during the call does not make the loop skip the remaining
                // lower-indexed ones.
                for(int i = hyperlink_listeners.size() - 1; i >= 0; i--)
                  { ((HyperlinkListener) hyperlink_listeners.get(i)).hyperlinkUpdate(e); }
              }
          });
        definition_editorpane.setBackground(Color.WHITE);
        definition_editorpane.setEditable(false);
        // Fixes the preferred height at 75 pixels and keeps the pane's own preferred width; the
        // scroll pane supplies scroll bars for longer definitions.
        definition_editorpane.setPreferredSize(new Dimension(
          definition_editorpane.getPreferredSize().width,75));
        JScrollPane scrollpane = new JScrollPane(definition_editorpane,
          ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollpane.setBackground(Color.WHITE);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.00d;
        // With weighty 1 the definition pane and the three list scroll panes share extra vertical
        // space, while the single-line text rows stay at their preferred height.
        gbc.weighty = 1.00d;
        gbl.setConstraints(scrollpane,gbc);
        panel.add(scrollpane);

        label = new JLabel("date:",JLabel.RIGHT);
        gbc.gridwidth = 1;
        gbc.weightx = 0.00d;
        gbc.weighty = 0.00d;
        gbl.setConstraints(label,gbc);
        panel.add(label);

        date_textfield = new JTextField(40);
        date_textfield.setBackground(Color.WHITE);
        date_textfield.setEditable(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.00d;
        gbc.weighty = 0.00d;
        gbl.setConstraints(date_textfield,gbc);
        panel.add(date_textfield);

        label = new JLabel("isa:",JLabel.RIGHT);
        gbc.gridwidth = 1;
        gbc.weightx = 0.00d;
        gbc.weighty = 0.00d;
        gbl.setConstraints(label,gbc);
        panel.add(label);

        isa_list = new JList();
        isa_list.setBackground(Color.WHITE);
        isa_list.setFont(identifier_textfield.getFont());
        // Rows shown without scrolling: three here and for part-of, six for children.
        isa_list.setVisibleRowCount(3);
        isa_list.addListSelectionListener(new ListSelectionListener()
          {
            public void valueChanged(ListSelectionEvent e)
              {
                int index = isa_list.getSelectedIndex();
                // clearSelection called from another list's handler fires this listener with index
                // -1; ignoring that case stops a cleared list from notifying listeners or clearing
                // the others in turn.
                if(index != -1)
                  {
                    identifier_textfield.setBackground(Color.WHITE);
                    part_of_list.clearSelection();
                    children_list.clearSelection();
                    // The row index maps straight onto getIsa because setData filled this list
                    // from the same array in the same order; resetting the identifier background
                    // and clearing the other two lists leaves a single highlighted choice.
                    notifyTermSelectionListeners(term_.getIsa()[index]);
                  }
              }
          });
        scrollpane = new JScrollPane(isa_list,
          ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollpane.setBackground(Color.WHITE);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.00d;
        gbc.weighty = 1.00d;
        gbl.setConstraints(scrollpane,gbc);
        panel.add(scrollpane);

        label = new JLabel("part-of:",JLabel.RIGHT);
        gbc.gridwidth = 1;
        gbc.weightx = 0.00d;
        gbc.weighty = 0.00d;
        gbl.setConstraints(label,gbc);
        panel.add(label);

        part_of_list = new JList();
        part_of_list.setBackground(Color.WHITE);
        part_of_list.setFont(identifier_textfield.getFont());
        part_of_list.setVisibleRowCount(3);
        part_of_list.addListSelectionListener(new ListSelectionListener()
          {
            public void valueChanged(ListSelectionEvent e)
              {
                int index = part_of_list.getSelectedIndex();
                if(index != -1)
                  {
                    identifier_textfield.setBackground(Color.WHITE);
                    isa_list.clearSelection();
                    children_list.clearSelection();
                    // The same pairing as the isa list holds here: row i of this list is
                    // getPartOf()[i].
                    notifyTermSelectionListeners(term_.getPartOf()[index]);
                  }
              }
          });
        scrollpane = new JScrollPane(part_of_list,
          ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollpane.setBackground(Color.WHITE);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.00d;
        gbc.weighty = 1.00d;
        gbl.setConstraints(scrollpane,gbc);
        panel.add(scrollpane);

        label = new JLabel("children:",JLabel.RIGHT);
        gbc.gridwidth = 1;
        gbc.weightx = 0.00d;
        gbc.weighty = 0.00d;
        gbl.setConstraints(label,gbc);
        panel.add(label);

        children_list = new JList();
        children_list.setBackground(Color.WHITE);
        children_list.setFont(identifier_textfield.getFont());
        children_list.setVisibleRowCount(6);
        children_list.addListSelectionListener(new ListSelectionListener()
          {
            public void valueChanged(ListSelectionEvent e)
              {
                int index = children_list.getSelectedIndex();
                if(index != -1)
                  {
                    identifier_textfield.setBackground(Color.WHITE);
                    isa_list.clearSelection();
                    part_of_list.clearSelection();
                    // getChildren holds isa and part-of children together with each identifier
                    // once, since Term.addTo skips a term whose identifier is already listed; a
                    // term added as both kinds of child takes a single row.
                    notifyTermSelectionListeners(term_.getChildren()[index]);
                  }
              }
          });
        scrollpane = new JScrollPane(children_list,
          ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollpane.setBackground(Color.WHITE);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.00d;
        gbc.weighty = 1.00d;
        gbl.setConstraints(scrollpane,gbc);
        panel.add(scrollpane);

        // add panel
        add(panel,"Center");

        // create listener lists
        term_selection_listeners = new ArrayList();
        // Created last, but the handlers above read these lists only when they fire, and the add
        // and remove methods rely on them being non-null.
        hyperlink_listeners = new ArrayList();
      }

    // construct with term
    public TermView(Term term)
      {
        // All widgets must exist before setTerm writes into them.
        this();
        setTerm(term);
      }

    // get term
    public Term getTerm()
      { return term_; }

    // set term
    public void setTerm(Term term)
      {
        // A null term is refused before term_ changes, so the view keeps showing the previous
        // term.
        if(term == null)
          { throw new NullPointerException(); }
        term_ = term;
        identifier_textfield.setText(term_.getIdentifier());
        name_textfield.setText(term_.getName());
        definition_editorpane.setText(term_.getDefinition());
        // JTextField.setText treats null as empty, so a term with no name or date shows blank
        // fields.
        date_textfield.setText(term_.getLastModificationDate());
        // Each list is rebuilt from the term's current relation arrays; an empty array leaves the
        // list empty with no tooltip.
        setData(term_.getIsa(),isa_list);
        setData(term_.getPartOf(),part_of_list);
        setData(term_.getChildren(),children_list);
      }

    // add a term selection listener
    public void addTermSelectionListener(TermSelectionListener listener)
      {
        if(listener == null)
          { throw new NullPointerException(); }
        // contains uses equals, so adding the same listener twice registers it once.
        if(!term_selection_listeners.contains(listener))
          { term_selection_listeners.add(listener); }
      }

    // remove a term selection listener
    public void removeTermSelectionListener(TermSelectionListener listener)
      {
        if(listener == null)
          { throw new NullPointerException(); }
        // Removing a listener that is not registered does nothing.
        if(term_selection_listeners.contains(listener))
          { term_selection_listeners.remove(listener); }
      }

    // add hyperlink listener
    public void addHyperlinkListener(HyperlinkListener listener)
      {
        if(listener == null)
          { throw new NullPointerException(); }
        // Follows the same duplicate rule as the term selection listeners.
        if(!hyperlink_listeners.contains(listener))
          { hyperlink_listeners.add(listener); }
      }

    // remove hyperlink listener
    public void removeHyperlinkListener(HyperlinkListener listener)
      {
        if(listener == null)
          { throw new NullPointerException(); }
        if(hyperlink_listeners.contains(listener))
          { hyperlink_listeners.remove(listener); }
      }

    // notify term selection listeners
    private void notifyTermSelectionListeners(Term term)
      {
        // One event, with this view as its source, is shared by every listener in the loop.
        TermSelectionEvent event = new TermSelectionEvent(this,term);
        // Reverse order, as in the hyperlink dispatch: the last listener added is notified first.
        for(int i = term_selection_listeners.size() - 1; i >= 0; i--)
          { ((TermSelectionListener) term_selection_listeners.get(i)).termSelected(event); }
      }

    // set data
    private void setData(Term[] terms, JList list)
      {
        // Rows are getIdentifierAndName strings in array order, so identifier "T1" with name
        // "alpha" shows as "T1 ; alpha", and the selection handlers rely on row i matching
        // terms[i].
        String[] data = new String[terms.length];
        for(int i = 0; i < terms.length; i++)
          { data[i] = terms[i].getIdentifierAndName(); }
        list.setListData(data);
        // The click hint is shown only when the list has at least one row to click.
        if(data.length != 0)
          {
            list.setToolTipText("Click here to display this term in the tree.");
          }
        else
          {
            list.setToolTipText(null);
          }
      }
  }
