/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.model;

/**
 * A chemical element; toString gives its symbol, for example "Cl".
 */
public class AtomicSymbol
{
	private String symbol;
	private int atomicNumber;

	AtomicSymbol(String symbol, int atomicNumber)
	{
		this.symbol = symbol;
		this.atomicNumber = atomicNumber;
	}

	public int getAtomicNumber()
	{
		return atomicNumber;
	}

	public String toString()
	{
		return symbol;
	}
}
