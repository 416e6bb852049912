/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.model;

/**
 * Looks up elements and their isotopic distributions.
 */
public interface AtomicSystem
{
	public AtomicSymbol getAtomicSymbol(String symbol);

	public IsotopicDistribution getNaturalAbundance(AtomicSymbol symbol);

	public IsotopicDistribution getSingleIsotope(AtomicSymbol symbol, int massNumber);
}
