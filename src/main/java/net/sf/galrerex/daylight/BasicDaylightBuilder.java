/*
 * Holds one molecule under construction in two lists and gives callers opaque proxies in place of
 * its atoms. Every setter and connect maps its proxy back to the atom through proxyToAtom. That
 * method rejects proxies from another builder, and proxies from an earlier molecule, because flush
 * and releaseAtomGraph replace the lists. A released graph keeps the old lists, so later additions
 * never reach it.
 */
package net.sf.galrerex.daylight;

import java.util.ArrayList;
import java.util.List;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.error.NoSuchProxyException;
import net.sf.octet.model.Atom;
import net.sf.octet.model.AtomGraph;
import net.sf.octet.model.AtomPair;
import net.sf.octet.model.AtomicSystem;
import net.sf.octet.model.BasicAtomicSystem;
import net.sf.octet.model.IsotopicDistribution;
import net.sf.galrerex.model.Bond;

/**
 * Collects DaylightAtoms and the Bonds between them; releaseAtomGraph hands them over as an
 * AtomGraph and starts a new molecule, as flush does.
 */
public class BasicDaylightBuilder implements DaylightBuilder
{
	/**
	 * Shared by every instance; turns element symbols into isotopic distributions.
	 */
	private static AtomicSystem system = BasicAtomicSystem.getInstance();

	private List atoms = new ArrayList();
	private List bonds = new ArrayList();

	public AtomGraph releaseAtomGraph()
	{
		// The graph takes the current lists themselves; flush then replaces them rather than
		// clearing them, so the released graph stays intact.
		AtomGraph graph = new Graph(atoms, bonds);

		flush();

		return graph;
	}

	public AtomProxy addAtom(String symbol)
	{
		return addAtom(system.getNaturalAbundance(system.getAtomicSymbol(symbol)));
	}

	/**
	 * A mass number selects one isotope instead of the natural mix that the one-argument form
	 * uses.
	 */
	public AtomProxy addAtom(String symbol, int massNumber)
	{
		return addAtom(system.getSingleIsotope(system.getAtomicSymbol(symbol), massNumber));
	}

	public AtomProxy addAtom(IsotopicDistribution dist)
	{
		DaylightAtom atom = new DaylightAtom(dist);

		atoms.add(atom);

		return new AtomProxyImpl(atom);
	}

	public void setAromaticFlag(AtomProxy atom, boolean isAromatic)
	{
		proxyToAtom(atom).setAromaticFlag(isAromatic);
	}

	public void setCharge(AtomProxy atom, int charge)
	{
		proxyToAtom(atom).setCharge(charge);
	}

	public void ionize(AtomProxy atom, int electronCount)
	{
		proxyToAtom(atom).ionize(electronCount);
	}

	public void connect(AtomProxy source, AtomProxy target, int bondOrder)
	{
		// Both proxies must belong to the current molecule; a second bond between the same two
		// atoms is not checked for and is added again.
		Bond bond = new Bond(proxyToAtom(source), proxyToAtom(target));

		bond.setOrder(bondOrder);
		bonds.add(bond);
	}

	public void setHydrogenCount(AtomProxy atom, int count)
	{
		proxyToAtom(atom).setHydrogenCount(count);
	}

	public void flush()
	{
		atoms = new ArrayList();
		bonds = new ArrayList();
	}

	/**
	 * Only proxies for atoms of the current molecule are accepted.
	 */
	private DaylightAtom proxyToAtom(AtomProxy proxy)
	{
		if (!(proxy instanceof AtomProxyImpl) || !atoms.contains(((AtomProxyImpl)proxy).atom))
			throw new NoSuchProxyException("Unrecognized or expired AtomProxy.");

		return ((AtomProxyImpl)proxy).atom;
	}

	private class AtomProxyImpl implements AtomProxy
	{
		private DaylightAtom atom;

		private AtomProxyImpl(DaylightAtom atom)
		{
			this.atom = atom;
		}
	}

	/**
	 * Index view over the lists in the order added; getAtom and getAtomPair throw
	 * IndexOutOfBoundsException for an index outside 0 to count minus one.
	 */
	private static class Graph implements AtomGraph
	{
		private List atoms;
		private List bonds;

		private Graph(List atoms, List bonds)
		{
			this.atoms = atoms;
			this.bonds = bonds;
		}

		public int countAtoms()
		{
			return atoms.size();
		}

		public Atom getAtom(int index)
		{
			return (Atom)atoms.get(index);
		}

		public int countAtomPairs()
		{
			return bonds.size();
		}

		public AtomPair getAtomPair(int index)
		{
			return (AtomPair)bonds.get(index);
		}
	}
}
