package Dialogs;

import java.awt.image.BufferedImage;

/**
 * An image pane that can show a preview in place of its image.
 */
class PreviewImagePane extends ImagePaneLight {

	BufferedImage preview;
	boolean showPreview;

	/**
	 * Keeps the preview; it is drawn instead of the image while show is true.
	 */
	public void setPreview(BufferedImage preview, boolean show) {
		this.preview = preview;
		this.showPreview = show;
		repaint();
	}

	@Override
	BufferedImage shownImage() {
		return showPreview && preview != null ? preview : image;
	}
}
