package MH.AeroTools.Util;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The text field that TextTable lays over a cell to edit it in place. Enter writes the text back
 * into that cell and hides the field.
 */
public class CellEditField extends TextField implements ActionListener
{
	private TextTable theTable;
	/// the cell being edited
	private int nRow, nColumn;

	public CellEditField(TextTable theTable)
	{
		this.theTable = theTable;
		addActionListener(this);
	}

	/// selects the cell that Enter writes to
	public void setRC(int nRow, int nColumn)
	{
		this.nRow = nRow;
		this.nColumn = nColumn;
	}

	/// Enter: commit the text to the cell and hide
	public void actionPerformed(ActionEvent e)
	{
		theTable.UpdateCell(nRow, nColumn, getText());
		setVisible(false);
	}
}
