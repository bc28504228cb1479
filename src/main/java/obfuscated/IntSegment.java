/*
 * Integer segment that stores its endpoints twice, in its public x1, y1, x2 and y2 and in the
 * inherited start and end fields.
 */
package obfuscated;

import java.awt.Point;

public class IntSegment extends SegmentBase {

  public int x1;
  public int y1;
  public int x2;
  public int y2;

  public IntSegment() {
  }

  public IntSegment(int x1, int y1, int x2, int y2) {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
    startX=x1;
    startY = y1;
    endX = x2;
    endY = y2;
  }

  public IntSegment(Point p1, Point p2) {
    this(p1.x,p1.y,p2.x,p2.y);
  }

  /**
   * Reads only x1 and y1, so direct writes to them do not reach startX and startY.
   */
  public Point getStart() {
    return new Point(x1, y1);
  }

  public Point getEnd() {
    return new Point(x2, y2);
  }

}
