/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.model;

/**
 * Atoms and the pairs that join them, each reached by index.
 */
public interface AtomGraph
{
	public int countAtoms();

	public Atom getAtom(int index);

	public int countAtomPairs();

	public AtomPair getAtomPair(int index);
}
