/*
 * Lets the user pick several .roi files from one folder, choose an output number and say whether
 * to append, as settings for merging regions of interest. The constructor lists the folder's .roi
 * files once and keeps them in roiChoices. The first combo box and every combo added later through
 * the Add new button offer these same choices, and all of them are tracked in shapeComboBoxes.
 * getSelectedShapes reads each tracked combo in the order it was added, while getOutputName,
 * getOutputNumber and isAppendSelected report the other settings.
 */
package Dialogs;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

/**
 * This class is a configuration dialog that allows to pick
 * the ROIs to be potentially merged with.
 */
public class RoiMergeDialog extends obfuscated.FormStatePanel {
    
    public static final long serialVersionUID = 3786992698745365625L;
    /**
     * File names shared by every combo box; stays null when no .roi file is found, and while it is
     * null no combos can be added.
     */
    Object[] roiChoices = null;
    /**
     * Every combo whose selection getSelectedShapes reports, in display order; the first entry is
     * shapeComboBox.
     */
    java.util.ArrayList<javax.swing.JComboBox>
            shapeComboBoxes = new java.util.ArrayList<javax.swing.JComboBox>();
    
    /**
     * Constructor receives the input path whose .roi files are
     * offered for merging.
     * @param input the path in which .roi files are looked up
     */
    public RoiMergeDialog(String input) {
        initComponents();
        // A null list and an empty list both leave roiChoices null.
        final java.util.ArrayList<String> choices =
                obfuscated.CommonUtils.listFilesWithExtension(input, ".roi");
        if ((choices != null) && (!choices.isEmpty())) {
            roiChoices = choices.toArray();
        }
        if (roiChoices != null) {
            // Without choices, the first combo keeps its empty default model.
            shapeComboBox.setModel(
                    new javax.swing.DefaultComboBoxModel(roiChoices));
        }
        // Added whether or not choices were found, so the first combo is always counted by
        // getSelectedShapes.
        shapeComboBoxes.add(shapeComboBox);
        loadPreferencesById(serialVersionUID, this);
    }
    
    /**
     * Joins "ROIs_", the output number formatted by create_number_of_the_appropriate_size with a
     * size of 3, and ".roi".
     */
    public String getOutputName() {
        final StringBuilder out = new StringBuilder();
        out.append("ROIs_");
        out.append(obfuscated.CommonUtils.create_number_of_the_appropriate_size(
                getOutputNumber(), 3));
        out.append(".roi");
        return out.toString();
    }
    
    /**
     * False unless the user picked yes, since no starts out selected in the shared button group.
     */
    public boolean isAppendSelected() {
        return yesButton.isSelected();
    }

    public int getOutputNumber() {
        // The spinner model holds Integer values from 0 with no upper limit, starting at 100, so
        // the cast matches its type.
        return (Integer) outputSpinner.getValue();
    }
    
    /**
     * The array has one entry per tracked combo, in the order the combos were added, each being
     * the text of that combo's current selection.
     */
    public String[] getSelectedShapes() {
        final String[] result = new String[shapeComboBoxes.size()];
        for (int i = 0; i < shapeComboBoxes.size(); i++) {
            result[i] = shapeComboBoxes.get(i).getSelectedItem().toString();
        }
        return result;
    }
    
    // This method is called from within the constructor to initialize the form.
    private void initComponents() {
        appendButtonGroup = new javax.swing.ButtonGroup();
        selectionPanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        shapesPanel = new javax.swing.JPanel();
        shapeComboBox = new javax.swing.JComboBox();
        shapesLabel = new javax.swing.JLabel();
        addButton = new javax.swing.JButton();
        outputSpinner = new javax.swing.JSpinner();
        outputLabel = new javax.swing.JLabel();
        appendLabel = new javax.swing.JLabel();
        yesButton = new javax.swing.JRadioButton();
        noButton = new javax.swing.JRadioButton();
        selectionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Select ROIs 2 Merge"));
        // A GridLayout with 99 rows and 0 columns computes its column count as (count + 98) / 99.
        // Up to 99 combos therefore stack in one column, and 100 combos give 2 columns. The
        // preferred height covers all 99 rows, so the 100-pixel-high scroll pane scrolls.
        shapesPanel.setLayout(new java.awt.GridLayout(99, 0));
        shapesPanel.add(shapeComboBox);
        scrollPane.setViewportView(shapesPanel);
        shapesLabel.setText("Shapes to Merge:");
        addButton.setText("Add new");
        // Clicking Add new reaches addShapeComboBox through RoiMergeAddListener.
        addButton.addActionListener(new RoiMergeAddListener(this));
        outputSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(100), Integer.valueOf(0), null, Integer.valueOf(1)));
        outputLabel.setText("Output ROI number:");
        appendLabel.setText("if ROI already exists append new ROIS from mask to it:");
        // Yes and no share appendButtonGroup, so at most one of them is selected at a time.
        appendButtonGroup.add(yesButton);
        yesButton.setText("yes");
        appendButtonGroup.add(noButton);
        noButton.setSelected(true);
        noButton.setText("no");
        GroupLayout selectionPanelLayout = new GroupLayout(selectionPanel);
        selectionPanel.setLayout(selectionPanelLayout);
        selectionPanelLayout.setHorizontalGroup(
            selectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(selectionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(selectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(scrollPane)
                        .addGroup(selectionPanelLayout.createSequentialGroup()
                            .addComponent(shapesLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(addButton))
                        .addGroup(selectionPanelLayout.createSequentialGroup()
                            .addComponent(outputLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(outputSpinner))
                        .addGroup(selectionPanelLayout.createSequentialGroup()
                            .addComponent(appendLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(yesButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 104, Short.MAX_VALUE)
                            .addComponent(noButton)))
                    .addContainerGap())
        );
        // The scroll pane is fixed at 100 high between the label row and the output number row;
        // the yes button shares a baseline with the append label.
        selectionPanelLayout.setVerticalGroup(
            selectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(selectionPanelLayout.createSequentialGroup()
                    .addGroup(selectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(shapesLabel)
                        .addComponent(addButton))
                    .addGap(1, 1, 1)
                    .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(selectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(outputSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(outputLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(selectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(selectionPanelLayout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addGroup(selectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(appendLabel)
                                .addComponent(yesButton))
                            .addGap(84, 84, 84))
                        .addGroup(selectionPanelLayout.createSequentialGroup()
                            .addComponent(noButton)
                            .addContainerGap())))
        );
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(selectionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(selectionPanel, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
        );
    }
    
    /**
     * Adds a combo only when choices exist; otherwise a click does nothing. Each new combo is
     * built from roiChoices and appended to both shapeComboBoxes and shapesPanel, and revalidate
     * makes the panel lay out the new row.
     */
    void addShapeComboBox(ActionEvent e) {
        if (roiChoices != null) {
            shapeComboBoxes.add(new javax.swing.JComboBox(roiChoices));
            shapesPanel.add(shapeComboBoxes.get(shapeComboBoxes.size() - 1));
            shapesPanel.revalidate();
        }
    }
    
    // Variables declaration
    private javax.swing.JButton addButton;
    private javax.swing.JLabel appendLabel;
    private javax.swing.ButtonGroup appendButtonGroup;
    private javax.swing.JLabel outputLabel;
    private javax.swing.JSpinner outputSpinner;
    private javax.swing.JRadioButton noButton;
    private javax.swing.JRadioButton yesButton;
    private javax.swing.JPanel selectionPanel;
    private javax.swing.JComboBox shapeComboBox;
    private javax.swing.JLabel shapesLabel;
    private javax.swing.JPanel shapesPanel;
    private javax.swing.JScrollPane scrollPane;
    // End of variables declaration
    
    
    public static void main(String[] args) {
        // Demo entry point with a fixed folder path; nothing is done with the settings on OK, and
        // the JVM exits after either choice.
        final String input = "/D/sample_images_JD/egg_chambers/120404_division_EcadKI.lif - Series006_RGB_manual_proj";
        final RoiMergeDialog content = new RoiMergeDialog(input);
        final int userChoice = JOptionPane.showOptionDialog(obfuscated.CommonUtils.getGUIComponent(),
                new Object[]{content},
                "Merge multiple ROIS",
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null, null, null);
        if (userChoice == JOptionPane.OK_OPTION) {
        }
        System.exit(0);
    }
}
