/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.model;

/**
 * The nuclei that an atom of one element may have. A natural abundance distribution holds the
 * most abundant nucleus; a single isotope distribution holds the one nucleus it names.
 */
public class IsotopicDistribution
{
	private AtomicSymbol symbol;
	private boolean isNaturalAbundance;
	private Nucleus nucleus;

	IsotopicDistribution(AtomicSymbol symbol, boolean isNaturalAbundance, int massNumber)
	{
		this.symbol = symbol;
		this.isNaturalAbundance = isNaturalAbundance;
		this.nucleus = new Nucleus(massNumber);
	}

	public AtomicSymbol getAtomicSymbol()
	{
		return symbol;
	}

	public boolean isNaturalAbundance()
	{
		return isNaturalAbundance;
	}

	public int countNuclei()
	{
		return 1;
	}

	public Nucleus getNucleus(int index)
	{
		if (index != 0)
			throw new IndexOutOfBoundsException("No nucleus " + index + ".");

		return nucleus;
	}

	public Nucleus getMostAbundantNucleus()
	{
		return nucleus;
	}
}
