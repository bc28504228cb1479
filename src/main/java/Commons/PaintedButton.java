package Commons;

import java.awt.Color;

import javax.swing.JButton;

/**
 * A button showing a colour swatch; its colour (24-bit RGB) is the value it stands for.
 */
public class PaintedButton extends JButton {

	private static final long serialVersionUID = 1L;

	private int color;

	/**
	 * The shown colour as 0xRRGGBB.
	 */
	public int getColor() {
		return color;
	}

	/**
	 * Shows the colour; any alpha byte is dropped.
	 */
	public void setColor(int color) {
		this.color = color & 0xFFFFFF;
		setBackground(new Color(this.color));
	}
}
