// Stand-in's own type for a result that a table model shows: rows, a key a row, a value a row and column label.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRRowResultIF {

	int getRowCount();

	String getKey(int row);

	String getValue(int row, String columnLabel);
}
