/**
 * Holds one named setting as a tagged value: the constructor overload chosen sets the type code
 * and fills only the matching value field. Clone gives a field-by-field copy, and valueToString
 * reads whichever field the type selects, writing booleans as 1 or 0.
 */
public class TableItem implements Cloneable {
	public static final int BOOLEAN = 0;
	public static final int INTEGER = 1;
	public static final int DOUBLE = 2;
	public static final int STRING = 3;
	
	public String key;
	
	public int type;
	public int integerValue;
	public double doubleValue;
	public boolean booleanValue;
	public String stringValue;
	
	// these routines will set the value as well as set the type for later 
	// translation to the String
	public TableItem(String key, int v) {this.key = key; type = INTEGER; integerValue = v;}
	public TableItem(String key, double v) {this.key = key; type = DOUBLE; doubleValue = v;}
	public TableItem(String key, boolean v){this.key = key; type = BOOLEAN; booleanValue = v;}
	public TableItem(String key, String v){this.key = key; type = STRING; stringValue = v;}
	
	public TableItem Clone()
	{
		try
		{
			// Object.clone copies every field, so the copy keeps the same key and type; it
			// succeeds here because the class implements Cloneable.
			return (TableItem)clone();
		}
		catch (CloneNotSupportedException ex)
		{
			System.out.println("Clone error");
			return null;
		}
	}
	
	public String valueToString()
	{
		switch (type)
		{
			case BOOLEAN : return (booleanValue ? "1" : "0");
			case INTEGER : return (new Integer(integerValue)).toString();
			case DOUBLE : return (new Double(doubleValue)).toString();
			case STRING : return stringValue;
			default : return "No Such Type";
		}
	}
}
