package MyShapes;

import Commons.MyGraphics2D;

/**
 * A shape that draws itself, outline and fill, with its own colours and stroke.
 */
public interface Drawable {

	void drawAndFill(MyGraphics2D g2);
}
