/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.model;

/**
 * Two atoms taken together, for example the two ends of a bond.
 */
public interface AtomPair
{
	public Atom getSource();

	public Atom getTarget();

	public boolean contains(Atom atom);
}
