package obfuscated;

/**
 * A segment kept as its start and end coordinates.
 */
public abstract class SegmentBase {

	protected double startX;
	protected double startY;
	protected double endX;
	protected double endY;
}
