/*
 * Wraps an ImagePaneLight in a scroll pane so an image larger than the visible area can be
 * scrolled. setImage forwards the image to the inner pane and the private getImage reads it back;
 * main uses both to colour a blank image red and show it in a frame.
 */
package Dialogs;

import java.awt.image.BufferedImage;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class is simply a scrollable ImagePaneLight.
 */
public class ImagePreviewPanel extends JPanel {
    
    static final long serialVersionUID = 485759843622117436L;
    
    public ImagePreviewPanel() {
        initComponents();
    }

    /**
     * Chains to the no-argument constructor first so that imagePane exists before setImage uses
     * it.
     */
    public ImagePreviewPanel(final BufferedImage image) {
        this();
        setImage(image);
    }

    public final void setImage(final BufferedImage image) {
        imagePane.setImage(image);
    }

    private BufferedImage getImage() {
        return imagePane.getBufferedImage();
    }

    public static void main(String[] args) {
        final JFrame frame = new JFrame("test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        final ImagePreviewPanel preview =
                new ImagePreviewPanel(new BufferedImage(512, 300, BufferedImage.TYPE_INT_RGB));
        // Reads back the blank 512 by 300 image that was just set, colours it and sets the
        // coloured result in its place.
        preview.setImage(obfuscated.CommonUtils.applyColor(preview.getImage(),
                0xff0000 /*red*/));
        frame.setContentPane(preview);
        frame.pack();
        frame.setVisible(true);
        try {
            // Keeps main alive for two seconds; the frame stays open after main returns, and
            // closing it ends the program through EXIT_ON_CLOSE.
            Thread.sleep(2000);
        } catch (InterruptedException ie) {
            // noop
        }
    }
    
    // This method is called from within the constructor to initialize the form.
    private void initComponents() {
        scrollPane = new JScrollPane();
        imagePane = new ImagePaneLight();
        GroupLayout imagePaneLayout = new GroupLayout(imagePane);
        imagePane.setLayout(imagePaneLayout);
        // The inner pane prefers 512 by 512 and may grow up to Short.MAX_VALUE in each direction.
        imagePaneLayout.setHorizontalGroup(
            imagePaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 512, Short.MAX_VALUE)
        );
        imagePaneLayout.setVerticalGroup(
            imagePaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 512, Short.MAX_VALUE)
        );
        scrollPane.setViewportView(imagePane);
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The scroll pane is fixed at a preferred 197 by 182, so any larger image scrolls inside
        // it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
        );
    }
    
    
    // Variables declaration
    private ImagePaneLight imagePane;
    private JScrollPane scrollPane;
    // End of variables declaration
    
}
