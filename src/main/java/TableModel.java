import javax.swing.table.AbstractTableModel;

// implements the table model used by the table to find data out of the data model
class TableModel extends AbstractTableModel 
{
	private int myType;
	private int [] translate;
	private int length;
	private Class valueClass;
	private Table theTableData;
	private Edit edit;
	
	/**
	 * Shows only the items whose type matches the given one. Row k of this model maps to item
	 * translate[k] of the table.
	 */
	public TableModel (Edit e, Table tm, int type)			
	{
		edit = e;
		theTableData = tm;
		myType = type;
		
		// count some of them; assume changing type is not allowed after the fact
		int count = 0;
		// The first pass counts the matches so translate can be sized exactly. The second pass
		// fills it in the same order.
		for (int i = 0; i < tm.getLength(); i++)
		{
			if (tm.getType(i) == type) count++;
		}
		length = count;
		
		// set up the translation
		int k = 0;
		translate = new int[length];
		for (int i = 0; i < tm.getLength(); i++)
			if (tm.getType(i) == type)
				translate[k++] = i;
	}
	
    final String[] columnNames = {"Parameter",
                               	  "Value"
                               	};

	public int getColumnCount(){return columnNames.length;}
	public String getColumnName(int col)
	{
		return columnNames[col];
	}
	
	public int getRowCount()
	{
		return length;
	}
	
	public boolean isCellEditable(int row, int col)
	{
		if (col <= 0) // keys not editable
			return false;
		else
			return true;
	}
	
	public Object getValueAt(int row, int col)
	{
		// note: translate based on my type
   		if (col == 0) // key stored in TableData
   		{
   			return theTableData.KeyValue(translate[row]);
   		}
   		else
   			return theTableData.ObjectValue(translate[row]);
	}
	
	public void setValueAt(Object value, int row, int col)
	{
		if (col == 1) // value stored in TableData
		{	
			theTableData.setObjectValue(translate[row],value);
			// Only value edits mark the data dirty. Column 0 is never editable.
			edit.setDirty(true);
		}
	}
	
		// column type, taken from the value in the first row
		
	public Class getColumnClass(int col)
	{
		// Assumes at least one row. All rows here share one type, so the first row's value class
		// stands for the whole column.
		return getValueAt(0,col).getClass();	
	}
}
