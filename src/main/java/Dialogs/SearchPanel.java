/*
 * Shows a titled panel with a hint label and a single text field where the user types what to
 * search for. getSearchText returns the field's text exactly as it stands, without parsing the b#
 * or c# forms the hint describes. Because the field starts filled with instructions, that text is
 * what a caller receives if the user never edits it.
 */
package Dialogs;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Dialog stub that provides a text box where the user can enter
 * search criteria.
 */
public class SearchPanel extends obfuscated.FormStatePanel {

    public SearchPanel() {
        initComponents();
    }

    public String getSearchText() {
        return searchField.getText();
    }

    // This method is called from within the constructor to initialize the form.
    private void initComponents() {
        searchPanel = new JPanel();
        hintLabel = new JLabel();
        searchField = new JTextField();
        searchPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Search"));
        hintLabel.setText("Search for an image in the list or for a cell (e.g c#12345) or a bond (b#12345)  (12345 being cell or bond id):");
        searchField.setHorizontalAlignment(JTextField.LEFT);
        searchField.setText("type b# or c# followed by the bond or cell id to look for a bond or a cell, respectively");
        // The field's own sizes are 150 wide at most and at least, and 200 preferred. The
        // horizontal group below passes Short.MAX_VALUE as the maximum, which GroupLayout uses
        // instead of the component's own maximum.
        searchField.setMaximumSize(new java.awt.Dimension(150, 29));
        searchField.setMinimumSize(new java.awt.Dimension(150, 29));
        searchField.setPreferredSize(new java.awt.Dimension(200, 29));
        GroupLayout searchPanelLayout = new GroupLayout(searchPanel);
        searchPanel.setLayout(searchPanelLayout);
        // The parallel group is created non-resizable, so it takes its preferred width, which is
        // the larger of the label's and the field's. Both children may stretch to that width, and
        // the trailing container gap absorbs any extra space.
        searchPanelLayout.setHorizontalGroup(
            searchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(searchPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(searchPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(searchField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(hintLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The hint label sits above the field, the field stays at its preferred height of 29, and
        // the bottom container gap can grow.
        searchPanelLayout.setVerticalGroup(
            searchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(searchPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(hintLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The outer layout stretches the titled panel across the full width but keeps it at its
        // preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(searchPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(searchPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }
    
    
    // Variables declaration
    private JLabel hintLabel;
    private JPanel searchPanel;
    private JTextField searchField;
    // End of variables declaration
    
}
