/*
 * Checks Table's text format and type conversions through in-memory streams. write is expected to
 * give a leading comment line and "key = value" lines, booleans as 1 and 0 and doubles as
 * Double.toString prints them, and read must turn that text back into the same output. Other tests
 * pin which lines read takes, how assign and lookups convert per entry type, that reset restores
 * defaults without changing TableData.orig, and how setObjectValue stores edited cells.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;

public class TableTest {

	private static Table read(String text) throws IOException {
		Table t = new Table();
		t.read(new ByteArrayInputStream(text.getBytes()));
		return t;
	}

	private static String write(Table t) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, so everything printed is in the buffer before toString.
		t.write(new PrintStream(out, true));
		return out.toString();
	}

	private static int index(Table t, String key) {
		for (int i = 0; i < t.getLength(); i++)
			if (t.KeyValue(i).equals(key)) return i;
		throw new AssertionError(key);
	}

	@Test
	public void whatWriteGivesReadGivesBack() throws IOException {
		Table t = new Table();
		t.assign("Allow4x4", "true");
		t.assign("MaxLogLength", "300");
		t.assign("CantKerf", "0.25");
		// Double.toString uses an exponent below 10^-3 and from 10^7 up, so 0.0001 is written as
		// 1.0E-4 and 25000000 as 2.5E7.
		t.assign("BotMinFaceCant10", "0.0001");
		t.assign("BotMinFaceCant12", "25000000");
		String text = write(t);
		assertTrue(text.startsWith("#"));
		assertTrue(text.contains("\nAllow4x4 = 1\n"));
		assertTrue(text.contains("\nMaxLogLength = 300\n"));
		assertTrue(text.contains("\nCantKerf = 0.25\n"));
		assertTrue(text.contains("\nBotMinFaceCant10 = 1.0E-4\n"));
		assertTrue(text.contains("\nBotMinFaceCant12 = 2.5E7\n"));
		assertEquals(text, write(read(text)));
	}

	@Test
	public void readTakesOneEntryALineAndSkipsTheRest() throws IOException {
		// A commented line leaves MaxLogLength at 240; a missing "=" is accepted; a trailing
		// comment is dropped and 3.7 truncates to 3; a line with no value leaves NbrSideBds at 4;
		// a line starting with a stray number is not taken; unknown keys and blank lines are
		// skipped.
		Table t = read("# MaxLogLength = 1\n"
				+ "MirrorImage true\n"
				+ "Allow5Q = 1\n"
				+ "MaxLumLength = 3.7 # trailing comment\n"
				+ "NbrSideBds =\n"
				+ "5 MaxCantPieces = 2\n"
				+ "NoSuchKey = 4\n"
				+ "\n"
				+ "CantKerf -0.5\n");
		assertEquals(1, t.integerValue("MirrorImage"));
		assertEquals(1, t.integerValue("Allow5Q"));
		assertEquals(240, t.integerValue("MaxLogLength"));
		assertEquals(3, t.integerValue("MaxLumLength"));
		assertEquals(4, t.integerValue("NbrSideBds"));
		assertEquals(12, t.integerValue("MaxCantPieces"));
		assertEquals(-0.5, t.doubleValue("CantKerf"), 0.0);
		// Unlike those lines, text that isn't a number for a number entry throws out of read.
		assertThrows(NumberFormatException.class, () -> read("MaxLumLength = many\n"));
	}

	@Test
	public void assignRulesForTextAndNumbers() {
		Table t = new Table();
		// "no" is stored as true while "FALSE" and "0" are stored as false.
		t.assign("Allow4x4", "no");
		assertEquals(1, t.integerValue("Allow4x4"));
		t.assign("Allow4x4", "FALSE");
		assertEquals(0, t.integerValue("Allow4x4"));
		t.assign("Allow4x4", "1");
		t.assign("Allow4x4", "0");
		assertEquals(0, t.integerValue("Allow4x4"));
		// Any nonzero double is true: 2.0 gives 1 and 0.0 gives 0.
		t.assign("Allow5Q", 2.0);
		assertEquals(1, t.integerValue("Allow5Q"));
		t.assign("Allow5Q", 0.0);
		assertEquals(0, t.integerValue("Allow5Q"));
		// A double assigned to an integer entry truncates: 3.7 gives 3.
		t.assign("MaxLogLength", 3.7);
		assertEquals(3, t.integerValue("MaxLogLength"));
		t.assign("CantKerf", 5);
		assertEquals(5.0, t.doubleValue("CantKerf"), 0.0);
		// Unknown keys are ignored without throwing.
		t.assign("NoSuchKey", "1");
		t.assign("NoSuchKey", 1.0);
	}

	@Test
	public void lookUpsConvertBetweenTypes() {
		Table t = new Table();
		// An unset key reads as 0, and booleans read as 1.0 or 0.0.
		assertEquals(240.0, t.doubleValue("MaxLogLength"), 0.0);
		assertEquals(1.0, t.doubleValue("PromoteOutsideFlitch1to2"), 0.0);
		assertEquals(0.0, t.doubleValue("Allow4x4"), 0.0);
		assertEquals(0.0, t.doubleValue("NoSuchKey"), 0.0);
		assertEquals(0, t.integerValue("NoSuchKey"));
		t.assign("CantKerf", -2.9);
		// Truncation is toward zero: -2.9 gives -2.
		assertEquals(-2, t.integerValue("CantKerf"));
	}

	@Test
	public void resetRestoresDefaultsWithoutSharingThem() {
		Table t = new Table();
		String defaults = write(t);
		t.assign("Allow4x4", "1");
		t.assign("MaxLogLength", "300");
		t.reset();
		assertEquals(defaults, write(t));
		t.assign("CantKerf", "0.25");
		// Assigning after reset must not reach the shared defaults, so reset must give the table
		// its own values.
		assertEquals(0.15, TableData.orig[index(t, "CantKerf")].doubleValue, 0.0);
		assertEquals(defaults, write(new Table()));
	}

	@Test
	public void editedNumbersAreStoredAsNumbersOrText() {
		Table t = new Table();
		t.setObjectValue(index(t, "MaxLogLength"), Integer.valueOf(300));
		t.setObjectValue(index(t, "CantKerf"), Double.valueOf(0.25));
		t.setObjectValue(index(t, "MaxLumLength"), "30");
		// "30" is parsed, while "12x" is not and leaves MinLumLength at 8.
		t.setObjectValue(index(t, "MinLumLength"), "12x");
		t.setObjectValue(index(t, "Allow4x4"), Boolean.TRUE);
		String text = write(t);
		assertTrue(text.contains("\nMaxLogLength = 300\n"));
		assertTrue(text.contains("\nCantKerf = 0.25\n"));
		assertTrue(text.contains("\nMaxLumLength = 30\n"));
		assertTrue(text.contains("\nMinLumLength = 8\n"));
		assertTrue(text.contains("\nAllow4x4 = 1\n"));
	}
}
