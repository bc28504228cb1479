/*
 * Line segment whose endpoints are kept as doubles in the inherited startX, startY, endX and endY;
 * constructors copy them from int points, double points or four numbers, and the getters build new
 * point objects on each call.
 */
package obfuscated;

import java.awt.Point;
import java.awt.geom.Point2D;

public class DoubleSegment extends SegmentBase {
  public DoubleSegment() {
  }

  public DoubleSegment(Point p1, Point p2) {
    startX = p1.x;
    startY = p1.y;
    endX = p2.x;
    endY = p2.y;
  }

  public DoubleSegment(Point2D.Double p1, Point2D.Double p2) {
    startX = p1.x;
    startY = p1.y;
    endX = p2.x;
    endY = p2.y;
  }

  public DoubleSegment(double x1, double y1, double x2, double y2) {
    startX = x1;
    startY = y1;
    endX = x2;
    endY = y2;
  }

  public Point2D.Double getStart() {
    return new Point2D.Double(startX, startY);
  }

  public Point2D.Double getEnd() {
    return new Point2D.Double(endX, endY);
  }

  public Point getRoundedStart() {
    // Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
    return new Point( (int) Math.round(startX), (int) Math.round(startY));
  }

}
