/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.model;

/**
 * One atom of a given element and isotopic distribution.
 */
public interface Atom
{
	public AtomicSymbol getAtomicSymbol();

	public IsotopicDistribution getIsotopicDistribution();
}
