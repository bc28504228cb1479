package obfuscated;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The text helpers: paths, padded numbers and the frame of a bond search message.
 */
class AppUtilsTest {

	@Test
	void textHelpers() {
		// as BondSearchTask reads the frame number from a search message
		String found = "Bond 1234 found in frame #: 3 Coord x=12 y=40";
		assertEquals(3, GeneralUtils.String2Int(GeneralUtils.strCutRightFisrt(GeneralUtils.strCutLeftLast(found, "Coord"), "#:").trim()));
		assertEquals(7, ImageUtils.String2Int(Integer.valueOf(7)));
		assertEquals("/d/a.b/img", AppUtils.getName("/d/a.b/img.png"));
		assertEquals("/d/a.b/img", AppUtils.getName("/d/a.b/img"));
		assertEquals("005", CommonUtils.create_number_of_the_appropriate_size(5, 3));
		assertEquals("1234", CommonUtils.create_number_of_the_appropriate_size(1234, 3));
	}
}
