/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.model;

/**
 * A nucleus of a given mass number.
 */
public class Nucleus
{
	private int massNumber;

	Nucleus(int massNumber)
	{
		this.massNumber = massNumber;
	}

	public int getMassNumber()
	{
		return massNumber;
	}
}
