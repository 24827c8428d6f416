/*
 * Holds solver parameters as a TableData work array of typed entries and moves them to and from a
 * line-based text format, one "key = value" per line with '#' comments. Lookups by key scan the
 * array in order and use the first entry whose key is equal. Unknown keys are reported on standard
 * output and then ignored or answered with zero. Values convert between boolean, integer, double
 * and string, so a true boolean reads back as 1.0 through doubleValue. read tokenizes a stream and
 * passes each value to one of the two assign overloads, write prints every entry through
 * valueToString, and reset restores defaults.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StreamTokenizer;

/**
 * Table is a class to read/write Strings, Doubles, Booleans, and Integers 
 *               to a file using a symbol table to lookup parameter values.
 */

public class Table {
	public TableData table;


	public Table() {
		table = new TableData();
	}

	/**
	 * Get the number of entries in the table.
	 */
	public int getLength() {
		// The count comes from the static TableData.orig array, while the value accessors index
		// table.work.
		return TableData.orig.length;
	}
	

	/**
	 * Get the type code of the entry at index.
	 */
	public int getType(int i) {
		return TableData.orig[i].type ;
	}
	

	/**
	 * Get the key value at index.
	 */
	public String KeyValue(int i) {
		return table.work[i].key;
	}
	

	/**
	 * Get the object value at index.
	 */
	public Object ObjectValue(int i) {

		// A new boxed object is built on each call; STRING and any unknown type code return the
		// string value.
		switch (table.work[i].type) {
			case TableItem.BOOLEAN:
				return new Boolean(table.work[i].booleanValue);
			case TableItem.INTEGER:
				return new Integer(table.work[i].integerValue);
			case TableItem.DOUBLE:
				return new Double(table.work[i].doubleValue);
			case TableItem.STRING:
			default:
				return table.work[i].stringValue;
		}
	}

	/**
	 * Set the object value at index.
	 */
	public void setObjectValue(int i, Object value) {
	

		// Booleans arrive as Boolean objects and numbers as Integer, Double or String text, all read
		// through toString. Text that does not parse, e.g. "12x", leaves the old value in place.
		switch (table.work[i].type ) {
			case TableItem.BOOLEAN:
				// A boolean entry needs a Boolean value, or the cast throws ClassCastException.
				table.work[i].booleanValue  = ((Boolean)value).booleanValue();
				break;
			case TableItem.INTEGER:
				try{
					// For an integer entry, "3.0" also fails parseInt, so the old value stays.
					table.work[i].integerValue = Integer.parseInt(value.toString()) ;
				}
				catch(NumberFormatException ex){
				}
				break;
			case TableItem.DOUBLE:
				try{
					table.work[i].doubleValue = Double.parseDouble(value.toString()) ;
				}
				catch(NumberFormatException ex){
				}
				break;
			case TableItem.STRING:
			default:
				table.work[i].stringValue = value.toString() ;
				break;
		}
	}

	/**
	 * A missing key returns 0.0, the same as a stored zero; a null key throws NullPointerException
	 * at key.equals.
	 */
	public double doubleValue(String key) { 
		int l; 
		for(l=0; l<table.work.length; l++) { 
			if(key.equals(table.work[l].key)) break;
		}
		if(l>=table.work.length) {
			System.out.println("Key: " + key + " not found");
			return 0.0;
		}
		switch (table.work[l].type ) {
			case TableItem.BOOLEAN:
				if (table.work[l].booleanValue ) return 1.0 ;
				else return 0.0 ;
			case TableItem.INTEGER:
				return table.work[l].integerValue;
			case TableItem.DOUBLE:
				return table.work[l].doubleValue ;
			case TableItem.STRING:
				return 0.0 ;
			default:
			return 0.0;
		}
	}
	
	public int integerValue(String key) { 
		int l; 
		for(l=0; l<table.work.length; l++) { 
			if(key.equals(table.work[l].key)) break;
		}
		if(l>=table.work.length) {
			System.out.println("Key: " + key + " not found");
			return 0;
		}
		switch (table.work[l].type) {
			case TableItem.BOOLEAN:
				if (table.work[l].booleanValue ) return 1 ;
				else return 0 ;
			case TableItem.INTEGER:
				return table.work[l].integerValue ;
			case TableItem.DOUBLE:
				// The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
				return (int)table.work[l].doubleValue ;
			case TableItem.STRING:
			default:
				return 0;
		}
	}

	/**
	 * Bad integer or double text throws NumberFormatException out of this method, which read
	 * passes on to its caller.
	 */
	public void assign(String key,String val) { 
		int l; 
		for(l=0; l<table.work.length; l++) { 
				if(key.equals(table.work[l].key)) break;
		}
		if(l>=table.work.length) {
			System.out.println("Key: " + key + " not found");
			return;
		}
		switch (table.work[l].type ) {
			case TableItem.BOOLEAN:
				// Only "0" or "false" in any letter case give false; any other text, e.g. "no",
				// gives true.
				if (val.equals("0") || val.equalsIgnoreCase("false" )) table.work[l].booleanValue = false ;
				else table.work[l].booleanValue = true ;
				break;
			case TableItem.INTEGER:
				table.work[l].integerValue = Integer.parseInt(val);
				break;
			case TableItem.DOUBLE:
				table.work[l].doubleValue = (new Double(val)).doubleValue() ;
				break;
			case TableItem.STRING:
				table.work[l].stringValue = val ;
				break;
			default:
				break;
		}
	}

	/**
	 * Any nonzero value, NaN included, makes a boolean true; the int cast turns NaN into 0 and
	 * clamps values beyond the int range.
	 */
	public void assign(String key,double val) { 
		int l; 
		for(l=0; l<table.work.length; l++) { 
			if(key.equals(table.work[l].key)) break;
		}
		if(l>=table.work.length) {
			System.out.println("Key: " + key + " not found");
			return;
		}
		switch (table.work[l].type ){
			case TableItem.BOOLEAN:
				if (val != 0.0) table.work[l].booleanValue = true ;
				else table.work[l].booleanValue = false ;
				break;
			case TableItem.INTEGER:
				table.work[l].integerValue = (int) val ;
				break;
			case TableItem.DOUBLE:
				table.work[l].doubleValue = val ;
				break;
			case TableItem.STRING:
				// A string entry gets Double's text form, so 5 becomes "5.0".
				table.work[l].stringValue = (new Double(val)).toString() ;
				break;
			default:
				break;
		}
	}

	/**
	 * Each line is read as a word key, an optional '=', then a number or word value; the rest of
	 * the line is skipped. A line that does not start with a word is skipped whole, and a missing
	 * value is reported without assigning anything.
	 */
	public void read(InputStream f) throws IOException {
		BufferedReader b = new BufferedReader(new InputStreamReader(f));
		StreamTokenizer streamtokenizer = new StreamTokenizer(b);
		streamtokenizer.commentChar('#');
		streamtokenizer.eolIsSignificant(true);
		streamtokenizer.parseNumbers();
		for (int t = streamtokenizer.nextToken(); t != StreamTokenizer.TT_EOF; t = streamtokenizer.nextToken()) {
			if (t == StreamTokenizer.TT_WORD) {
				String key = streamtokenizer.sval;
				t = streamtokenizer.nextToken();
				if (t == '=') t = streamtokenizer.nextToken();
				if (t == StreamTokenizer.TT_EOL)
					System.out.println("Missing parameter for " + key);

				if (t == StreamTokenizer.TT_NUMBER){
					double val = streamtokenizer.nval;
					// The tokenizer stops a number at its exponent, which comes next as a word such
					// as "E-4", the form write gives very small and very large doubles.
					if (streamtokenizer.nextToken() == StreamTokenizer.TT_WORD && streamtokenizer.sval.matches("[eE]-?[0-9]+"))
						val = Double.parseDouble(val + streamtokenizer.sval);
					else streamtokenizer.pushBack();
					assign(key, val);
				}
				
				if (t == StreamTokenizer.TT_WORD){
					assign(key, streamtokenizer.sval);
				}
				
				// Read to end of line
				while (!(t == StreamTokenizer.TT_EOL) && t != StreamTokenizer.TT_EOF)
					t = streamtokenizer.nextToken();
			} else {
				while (!(t == StreamTokenizer.TT_EOL) && t != StreamTokenizer.TT_EOF)
					t = streamtokenizer.nextToken();
			}
		}
	}

	/**
	 * The two header lines begin with '#', so read treats them as comments.
	 */
	public void write(PrintStream p) {
		p.println("#     PATTERN DATA .... DO NOT CHANGE!!");
		p.println("# @(#)TableData.java\t1.1 09/10/98 Table");
		for (int l = 0; l < table.work.length; l++)
			p.println(table.work[l].key + " = " + table.work[l].valueToString());
	}

	public void print(){
		for (int l = 0; l < table.work.length; l++)
			System.out.println(table.work[l].key + " = " + table.work[l].valueToString());
	}

	/**
	 * Only the values change; the keys and the number of entries stay as they were.
	 */
	public void reset(){
		table.resetToDefaults();
	}
	/**
	 * Prints the defaults, then the table after reading default.pat from the working directory,
	 * separated by a line of asterisks.
	 */
	public static void main(String x[]) {
		Table tp = new Table();
		tp.write(System.out);
		System.out.println("*********");
		try {
			tp.read(new FileInputStream(new File("default.pat")));
			tp.write(System.out);
		} catch (Exception e) {
			System.out.println("File not found or not readable");
		}

	}
}
