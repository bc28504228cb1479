/*
 * Builds a form for choosing hole-filling settings and shows a live preview of their effect on one
 * image. The constructor lays out the controls, stores the image and radius, calls the inherited
 * loadPreferencesById and renders a first preview. The connectivity box's listener wraps each
 * change in a ChangeEvent and calls handleChange, which hands it to previewUpdater; the two
 * spinners get their own listener objects built with this dialog. updatePreview recomputes the
 * filled image from the current control values via HoleFiller and puts it in previewPanel, and the
 * public getters read those same controls.
 */
package Dialogs;

import Commons.Loader;

import java.awt.image.BufferedImage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

/**
 * User interface class to support hole filling.
 */
public class FillHolesDialog extends obfuscated.FormStatePanel {
    
    public static final long serialVersionUID = -3973949616897666556L;
    // used to avoid too fast updates of the preview
    obfuscated.DelayedUpdater previewUpdater =
            new PreviewUpdater(this, 500);
    /**
     * Source image; when it is null, updatePreview returns without doing anything.
     */
    BufferedImage image;
    /**
     * Single value from which updatePreview derives both the kernel size and the kernel radius
     * handed to HoleFiller.
     */
    int radius;
    
    /**
     * Constructor receives the filename of the image to process and
     * the radius used to derive the kernel.
     * @param input the filename of the image to load
     */
    public FillHolesDialog(String input, int radius) {
        // Loads the file with Loader and delegates to the image constructor, which skips the
        // preview if the image is null.
        this(new Loader().load(input), radius);
    }

    /**
     * Constructor receives the image to process and the radius used
     * to derive the kernel.
     * @param image the image to process
     * @param radius the radius used to derive the kernel size and radius
     */
    public FillHolesDialog(BufferedImage image, int radius) {
        // initComponents must run first: previewPanel and the controls read below are created
        // there, and setImage on a still-null previewPanel would throw a NullPointerException.
        initComponents();
        this.image = image;
        this.radius = radius;
        previewPanel.setImage(this.image);
        // Runs after the components exist and before the first preview, so that preview uses
        // whatever values the controls hold after this call.
        loadPreferencesById(serialVersionUID, this);
        updatePreview();
    }
    
    /**
     * The spinner model set in initComponents holds Integer values from 0 to 255, starting at 40,
     * so the cast matches its type.
     */
    public int getThreshold() {
        return (Integer) thresholdSpinner.getValue();
    }
    
    /**
     * Integer from -1 upward with no upper limit; -1 is the default, and the label tells the user
     * a negative value means ignore.
     */
    public int getSizeCutOff() {
        return (Integer) sizeSpinner.getValue();
    }

    /**
     * Index 0 (entry "8") gives 8 and any other index gives 4, including -1 when nothing is
     * selected.
     */
    public int getConnectivity() {
        return (connectivityBox.getSelectedIndex() == 0) ? 8 : 4;
    }

    // This method is called from within the constructor to initialize the form.
    private void initComponents() {
        scrollPane = new JScrollPane();
        previewPanel = new PreviewImagePane();
        thresholdLabel = new JLabel();
        thresholdSpinner = new JSpinner();
        sizeLabel = new JLabel();
        sizeSpinner = new JSpinner();
        pxLabel = new JLabel();
        connectivityLabel = new JLabel();
        connectivityBox = new JComboBox();
        scrollPane.setViewportView(previewPanel);
        thresholdLabel.setText("Intensity threshold:");
        thresholdSpinner.setModel(new SpinnerNumberModel(40, 0, 255, 1));
        thresholdSpinner.setName("intensityThreshold"); // NOI18N
        thresholdSpinner.addChangeListener(new ThresholdChangeListener(this));
        sizeLabel.setText("Remove objects smaller than (negative == ignore):");
        sizeSpinner.setModel(new javax.swing.SpinnerNumberModel(-1, -1, null, 1));
        sizeSpinner.setName("sizeCutOff"); // NOI18N
        sizeSpinner.addChangeListener(new SizeCutOffChangeListener(this));
        pxLabel.setText("px");
        connectivityLabel.setText("Connectivity:");
        // Entry order matters, because getConnectivity maps index 0 to 8 and everything else to 4.
        connectivityBox.setModel(new DefaultComboBoxModel(new String[]{"8", "4"}));
        connectivityBox.setName("connectivity"); // NOI18N
        // The action is wrapped in a ChangeEvent with the box as source because handleChange
        // accepts only ChangeEvent.
        connectivityBox.addActionListener(e -> handleChange(new ChangeEvent(connectivityBox)));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The controls sit in one row under the scroll pane, which is fixed at a preferred width
        // of 1006; only the connectivity box may stretch, up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(thresholdLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(thresholdSpinner, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(sizeLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(sizeSpinner, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(pxLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(connectivityLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(connectivityBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 1006, GroupLayout.PREFERRED_SIZE)
        );
        // Vertically the scroll pane is fixed at 557, the controls share a baseline, and a gap
        // that can grow to Short.MAX_VALUE takes any extra height below them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 557, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(thresholdLabel)
                        .addComponent(thresholdSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(sizeLabel)
                        .addComponent(sizeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pxLabel)
                        .addComponent(connectivityLabel)
                        .addComponent(connectivityBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(0, 0, Short.MAX_VALUE))
        );

    }

    /**
     * Declared final, so no subclass can override a method the constructor calls. It passes
     * HoleFiller the current threshold, the kernel radius and size, a flag that is true only for
     * 4-connectivity, and the size cut-off, then shows the result.
     */
    final void updatePreview() {
        if (image == null) {
            return;
        }
        final int kSize = obfuscated.CommonUtils.getKernelSize(radius);
        final int kRadius = obfuscated.CommonUtils.getKernelRadius(radius);
        BufferedImage filled = new obfuscated.HoleFiller().fill(
                image, getThreshold(), kRadius, kSize, getConnectivity() == 4, getSizeCutOff());
        // The filled image goes in as the preview with the flag set to true; the source image was
        // set separately in the constructor.
        previewPanel.setPreview(filled, true);
    }
    
    void handleChange(final ChangeEvent e) {
        // Changes go to previewUpdater, the PreviewUpdater built with this dialog and 500, rather than to
        // updatePreview directly.
        previewUpdater.update(e);
    }
    
    // Variables declaration
    private JComboBox connectivityBox;
    private JLabel connectivityLabel;
    private JLabel pxLabel;
    private JScrollPane scrollPane;
    private PreviewImagePane previewPanel;
    private JLabel sizeLabel;
    private JSpinner sizeSpinner;
    private JLabel thresholdLabel;
    private JSpinner thresholdSpinner;
    // End of variables declaration
    
    
    public static void main(String[] args) {
        // Demo entry point: loads a test image, builds the dialog with radius 3 and shows it in an
        // OK/Cancel option dialog.
        final BufferedImage loadedImage = obfuscated.CommonUtils.loadTestImage(FillHolesDialog.class);
        final FillHolesDialog content = new FillHolesDialog(loadedImage, 3);
        final int userChoice = JOptionPane.showOptionDialog(obfuscated.CommonUtils.getGUIComponent(),
                new Object[]{content},
                "Binarise and fill holes",
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null, null, null);
        // Only on OK are the threshold and size cut-off printed; connectivity is not printed.
        if (userChoice == JOptionPane.OK_OPTION) {
            System.out.println(content.getThreshold());
            System.out.println(content.getSizeCutOff());
        }
        // Ends the JVM whichever button was pressed, including any Swing threads still running.
        System.exit(0);
    }
    
}
