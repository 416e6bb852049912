package net.sf.galrerex.iupac;

import java.util.ArrayList;
import java.util.List;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.builder.RepresentationBuilder;
import net.sf.octet.model.Atom;
import net.sf.octet.model.AtomGraph;
import net.sf.galrerex.daylight.BasicDaylightBuilder;
import net.sf.galrerex.daylight.BasicDaylightToOctetTranslator;
import net.sf.galrerex.daylight.DaylightAtom;
import net.sf.galrerex.daylight.DaylightToOctetTranslator;
import net.sf.galrerex.model.Bond;

/**
 * Collects atoms, single bonds and hydrogen counts, then adds pi bonds for the atoms still short
 * of their usual valence, and builds the result as an octet representation through a
 * DaylightToOctetTranslator.
 */
public class BasicIUPACToOctetTranslator implements IUPACToOctetTranslator
{
	/**
	 * Collects the molecule; translate releases it, so the next molecule starts empty.
	 */
	private BasicDaylightBuilder builder = new BasicDaylightBuilder();

	/**
	 * Short atoms that form exactly one ring of six, each short by one, become an aromatic ring;
	 * the other short atoms are paired by double or triple bonds.
	 */
	public void translate(RepresentationBuilder builder)
	{
		AtomGraph graph = this.builder.releaseAtomGraph();
		List atoms = new ArrayList();
		List bonds = new ArrayList();
		int[] shortfalls = new int[graph.countAtoms()];

		for (int i = 0; i < graph.countAtoms(); i++)
			atoms.add(graph.getAtom(i));

		for (int i = 0; i < graph.countAtomPairs(); i++)
			bonds.add(graph.getAtomPair(i));

		for (int i = 0; i < atoms.size(); i++)
		{
			DaylightAtom atom = (DaylightAtom)atoms.get(i);
			int bondOrderSum = 0;

			// Counting bonds equals summing orders only because connect always adds order 1.
			for (int j = 0; j < bonds.size(); j++)
				if (((Bond)bonds.get(j)).contains(atom))
					bondOrderSum++;

			// What the atom lacks of its usual valence after its single bonds and hydrogens.
			shortfalls[i] = atom.countImplicitHydrogens(bondOrderSum + atom.getHydrogenCount());
		}

		for (int i = 0; i < atoms.size(); i++)
		{
			// Once a ring is found its shortfalls become 0, so starting from another of its atoms
			// finds nothing.
			List ring = findRing(atoms, bonds, shortfalls, i);

			// Rings other than six atoms are left to pair.
			for (int j = 0; ring.size() == 6 && j < ring.size(); j++)
			{
				((DaylightAtom)ring.get(j)).setAromaticFlag(true);
				shortfalls[atoms.indexOf(ring.get(j))] = 0;
			}
		}

		// Where pair finds no pairing it undoes every change, and the atoms stay short.
		pair(atoms, bonds, shortfalls);

		// A fresh translator per call; proxies is indexed like atoms.
		DaylightToOctetTranslator translator = new BasicDaylightToOctetTranslator();
		AtomProxy[] proxies = new AtomProxy[atoms.size()];

		for (int i = 0; i < atoms.size(); i++)
		{
			DaylightAtom atom = (DaylightAtom)atoms.get(i);

			proxies[i] = translator.addAtom(atom.getIsotopicDistribution());
			translator.setAromaticFlag(proxies[i], atom.getAromaticFlag());
			translator.setHydrogenCount(proxies[i], atom.getHydrogenCount());
		}

		for (int i = 0; i < bonds.size(); i++)
		{
			Bond bond = (Bond)bonds.get(i);

			translator.connect(proxies[atoms.indexOf(bond.getSource())], proxies[atoms.indexOf(bond.getTarget())], bond.getOrder());
		}

		translator.translate(builder);
	}

	public AtomProxy addAtom(String symbol)
	{
		return builder.addAtom(symbol);
	}

	public void connect(AtomProxy source, AtomProxy target)
	{
		builder.connect(source, target, 1);
	}

	public void setHydrogenCount(AtomProxy atom, int count)
	{
		builder.setHydrogenCount(atom, count);
	}

	/**
	 * Walks from the atom through short neighbours while every atom met is short by one and has
	 * exactly two short neighbours; returns the atoms of the ring closed that way, or an empty
	 * list.
	 */
	private List findRing(List atoms, List bonds, int[] shortfalls, int start)
	{
		List ring = new ArrayList();
		Atom previous = null;
		Atom atom = (Atom)atoms.get(start);

		// Every atom walked has exactly two short neighbours, so the walk can only close at start.
		while (!ring.contains(atom))
		{
			List neighbours = new ArrayList();

			for (int i = 0; i < bonds.size(); i++)
			{
				Bond bond = (Bond)bonds.get(i);
				// For a bond that does not hold atom, other is unused, since the check below
				// fails.
				Atom other = bond.getSource() == atom ? bond.getTarget() : bond.getSource();

				if (bond.contains(atom) && shortfalls[atoms.indexOf(other)] > 0)
					neighbours.add(other);
			}

			if (shortfalls[atoms.indexOf(atom)] != 1 || neighbours.size() != 2)
				return new ArrayList();

			ring.add(atom);
			// On the first step previous is null and nothing is removed, so the walk takes the
			// first neighbour.
			neighbours.remove(previous);
			previous = atom;
			atom = (Atom)neighbours.get(0);
		}

		return ring;
	}

	/**
	 * Raises bond orders between short atoms until no atom is short, trying each bond of the first
	 * short atom in turn; returns false where no such pairing exists.
	 */
	private boolean pair(List atoms, List bonds, int[] shortfalls)
	{
		int first = 0;

		while (first < shortfalls.length && shortfalls[first] == 0)
			first++;

		if (first == shortfalls.length)
			return true;

		for (int i = 0; i < bonds.size(); i++)
		{
			Bond bond = (Bond)bonds.get(i);
			int source = atoms.indexOf(bond.getSource());
			int target = atoms.indexOf(bond.getTarget());
			int other = source == first ? target : source;

			// A triple bond comes from raising the same bond again deeper in the recursion, while
			// first is still short.
			if ((source == first || target == first) && shortfalls[other] > 0)
			{
				shortfalls[first]--;
				shortfalls[other]--;
				bond.setOrder(bond.getOrder() + 1);

				if (pair(atoms, bonds, shortfalls))
					return true;

				// Undoes the step before trying the next bond.
				shortfalls[first]++;
				shortfalls[other]++;
				bond.setOrder(bond.getOrder() - 1);
			}
		}

		return false;
	}
}
