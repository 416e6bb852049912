/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.model;

/**
 * A pair of two atoms, equal to any other pair of the same two atoms in either order.
 */
public class BasicAtomPair implements AtomPair
{
	private Atom source;
	private Atom target;

	public BasicAtomPair(Atom source, Atom target)
	{
		this.source = source;
		this.target = target;
	}

	public Atom getSource()
	{
		return source;
	}

	public Atom getTarget()
	{
		return target;
	}

	public boolean contains(Atom atom)
	{
		return source.equals(atom) || target.equals(atom);
	}

	public boolean equals(Object object)
	{
		if (!(object instanceof AtomPair))
			return false;

		AtomPair pair = (AtomPair)object;

		return pair.contains(source) && pair.contains(target);
	}

	public int hashCode()
	{
		return source.hashCode() + target.hashCode();
	}
}
