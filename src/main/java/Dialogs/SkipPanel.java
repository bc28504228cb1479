/*
 * Shows a titled Parameters panel with one spinner between the labels "Skip Every " and "Images in
 * the List". getSkipInterval returns the spinner's current value; this class does no skipping
 * itself, leaving the interval's use to the caller.
 */
package Dialogs;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;

/**
 * A dialog stub allowing to enter a skipping interval
 */
public class SkipPanel extends obfuscated.FormStatePanel {

    public SkipPanel() {
        initComponents();
    }

    /**
     * The model holds Integer values with minimum 0, no maximum and default 1, so the cast matches
     * its type and 0 can be returned.
     */
    public int getSkipInterval() {
        return (Integer) skipSpinner.getValue();
    }

    // This method is called from within the constructor to initialize the form.
    private void initComponents() {
        parameterPanel = new JPanel();
        skipLabel = new JLabel();
        skipSpinner = new JSpinner();
        imagesLabel = new JLabel();
        parameterPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Parameters"));
        skipLabel.setText("Skip Every ");
        skipSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(0), null, Integer.valueOf(1)));
        imagesLabel.setText("Images in the List");
        GroupLayout parameterPanelLayout = new GroupLayout(parameterPanel);
        parameterPanel.setLayout(parameterPanelLayout);
        // The spinner is fixed at a preferred width of 115 between its two labels; the trailing
        // container gap can grow, so any extra width stays to the right of the text.
        parameterPanelLayout.setHorizontalGroup(
            parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(parameterPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(skipLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(skipSpinner, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(imagesLabel)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Both labels and the spinner share a baseline, and the container gap below them can grow.
        parameterPanelLayout.setVerticalGroup(
            parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(parameterPanelLayout.createSequentialGroup()
                    .addGroup(parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(skipLabel)
                        .addComponent(skipSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(imagesLabel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The parameter panel keeps its preferred width but fills whatever height it is given.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(parameterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(parameterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
    
    
    // Variables declaration
    private JLabel imagesLabel;
    private JPanel parameterPanel;
    private JLabel skipLabel;
    private JSpinner skipSpinner;
    // End of variables declaration
    
}
