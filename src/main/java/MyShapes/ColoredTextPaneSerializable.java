package MyShapes;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.io.Serializable;
import java.util.HashMap;

/**
 * A styled text (colour, background, font and style) that a MyPoint2D.Double draws at its point.
 */
public class ColoredTextPaneSerializable implements Serializable {

	private static final long serialVersionUID = 1L;

	String text;
	Color textColor = Color.BLACK;
	/** Null draws no background. */
	Color bgColor;
	private Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
	private final HashMap<TextAttribute, Object> style = new HashMap<>();

	public ColoredTextPaneSerializable(String text) {
		this.text = text;
	}

	/**
	 * Sets the text colour (0xRRGGBB), the background colour (null for none), the text (null
	 * keeps it) and the styles of the whole text.
	 */
	public void setTextAndBgColor(int textColor, Integer bgColor, String text, boolean bold, boolean italic,
			boolean underline, boolean strikeThrough, boolean superscript) {
		this.textColor = new Color(textColor);
		this.bgColor = bgColor == null ? null : new Color(bgColor);
		if (text != null)
			this.text = text;
		style.put(TextAttribute.WEIGHT, bold ? TextAttribute.WEIGHT_BOLD : TextAttribute.WEIGHT_REGULAR);
		style.put(TextAttribute.POSTURE, italic ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);
		style.put(TextAttribute.UNDERLINE, underline ? TextAttribute.UNDERLINE_ON : -1);
		style.put(TextAttribute.STRIKETHROUGH, strikeThrough);
		style.put(TextAttribute.SUPERSCRIPT, superscript ? TextAttribute.SUPERSCRIPT_SUPER : 0);
	}

	/**
	 * Gives the whole text the family and/or the size of font.
	 */
	public void setFontToAllText(Font font, boolean family, boolean size) {
		this.font = new Font(family ? font.getFamily() : this.font.getFamily(), Font.PLAIN,
				size ? font.getSize() : this.font.getSize());
	}

	/** The font with the styles applied. */
	Font getStyledFont() {
		return font.deriveFont(style);
	}
}
