package net.sf.galrerex.daylight;

import java.util.ArrayList;
import java.util.List;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.builder.BondingSystemProxy;
import net.sf.octet.builder.RepresentationBuilder;
import net.sf.octet.model.Atom;
import net.sf.octet.model.AtomGraph;
import net.sf.octet.model.AtomPair;
import net.sf.galrerex.model.Bond;
import net.sf.galrerex.util.DaylightKit;

/**
 * Collects SMILES-level atoms and bonds as BasicDaylightBuilder does, then builds them as an octet
 * representation: one system per bond, then one system per aromatic ring system over its ring
 * bonds, each atom giving away the electrons it puts into systems.
 */
public class BasicDaylightToOctetTranslator extends BasicDaylightBuilder implements DaylightToOctetTranslator
{
	/**
	 * An atom that SMILES writes without brackets gets the hydrogens of its usual valence, an
	 * aromatic atom that gives one pi electron counting one more bond; any other atom keeps its
	 * hydrogen count. Releasing the atom graph flushes this translator.
	 */
	public void translate(RepresentationBuilder builder)
	{
		// Releasing flushes this translator, so a second translate without new atoms builds an
		// empty molecule.
		AtomGraph graph = releaseAtomGraph();
		AtomProxy[] proxies = new AtomProxy[graph.countAtoms()];
		List atoms = new ArrayList();
		List bonds = new ArrayList();
		List aromaticBonds = new ArrayList();

		for (int i = 0; i < graph.countAtoms(); i++)
			atoms.add(graph.getAtom(i));

		for (int i = 0; i < graph.countAtomPairs(); i++)
		{
			Bond bond = (Bond)graph.getAtomPair(i);

			bonds.add(bond);

			if (((DaylightAtom)bond.getSource()).getAromaticFlag() && ((DaylightAtom)bond.getTarget()).getAromaticFlag())
				aromaticBonds.add(bond);
		}

		// Only ring bonds stay aromatic. A bond is kept where its target can be reached from its
		// source without it, so the bond joining the two rings of "c1ccccc1-c1ccccc1" is dropped.
		// The loop goes backwards so that removals do not shift unvisited entries.
		for (int i = aromaticBonds.size() - 1; i >= 0; i--)
		{
			AtomPair bond = (AtomPair)aromaticBonds.get(i);

			if (!reach(bonds, bond.getSource(), bond).contains(bond.getTarget()))
				aromaticBonds.remove(i);
		}

		for (int i = 0; i < atoms.size(); i++)
		{
			DaylightAtom atom = (DaylightAtom)atoms.get(i);
			// reach gives more than the atom itself only when the atom lies on a ring bond.
			int share = reach(aromaticBonds, atom, null).size() > 1 ? countPiElectrons(atom) : 0;
			int bondOrderSum = 0;

			for (int j = 0; j < bonds.size(); j++)
				if (((Bond)bonds.get(j)).contains(atom))
					bondOrderSum += ((Bond)bonds.get(j)).getOrder();

			proxies[i] = builder.addAtom(atom.getIsotopicDistribution());

			// The atom gives away its charge, bond orders and pi share; a benzene "c" gives 0 + 2
			// + 1 = 3.
			if (atom.getCharge() + bondOrderSum + share != 0)
				builder.ionizeAtom(proxies[i], atom.getCharge() + bondOrderSum + share);

			int hydrogenCount = atom.getHydrogenCount();

			if (isWrittenWithoutBrackets(atom))
				hydrogenCount = atom.countImplicitHydrogens(bondOrderSum + (share == 1 ? 1 : 0));

			if (hydrogenCount != 0)
				builder.addHydrogens(proxies[i], hydrogenCount);
		}

		for (int i = 0; i < bonds.size(); i++)
		{
			Bond bond = (Bond)bonds.get(i);

			connect(builder, proxies, atoms, new Bond[] {bond}, bond.getElectronCount());
		}

		// Each pass takes one connected aromatic ring system and removes its bonds, so the loop
		// ends.
		while (aromaticBonds.size() > 0)
		{
			List ringAtoms = reach(aromaticBonds, ((AtomPair)aromaticBonds.get(0)).getSource(), null);
			List ringBonds = new ArrayList();
			int electronCount = 0;

			// Testing the source is enough, as the bonds are connected to ringAtoms. Inserting at
			// 0 while walking backwards keeps the original order.
			for (int i = aromaticBonds.size() - 1; i >= 0; i--)
				if (ringAtoms.contains(((AtomPair)aromaticBonds.get(i)).getSource()))
					ringBonds.add(0, aromaticBonds.remove(i));

			// Benzene gives 6 × 1 = 6, and furan gives 4 × 1 + 2 = 6.
			for (int i = 0; i < ringAtoms.size(); i++)
				electronCount += countPiElectrons((DaylightAtom)ringAtoms.get(i));

			connect(builder, proxies, atoms, (Bond[])ringBonds.toArray(new Bond[ringBonds.size()]), electronCount);
		}
	}

	/**
	 * Builds one system over the given bonds, holding electronCount electrons.
	 */
	private void connect(RepresentationBuilder builder, AtomProxy[] proxies, List atoms, Bond[] bonds, int electronCount)
	{
		BondingSystemProxy system = builder.addBondingSystem();

		for (int i = 0; i < bonds.length; i++)
			builder.connect(proxies[atoms.indexOf(bonds[i].getSource())], proxies[atoms.indexOf(bonds[i].getTarget())], system);

		// The count is negated so that the system takes the electrons.
		builder.ionizeBondingElectrons(system, -electronCount);
	}

	/**
	 * Lists the atoms that can be reached from start through the pairs, leaving out one pair.
	 */
	private List reach(List pairs, Atom start, AtomPair excluded)
	{
		// The start is always first, so a size of 1 means nothing else was reached. With excluded
		// null no pair is skipped.
		List reached = new ArrayList();

		reached.add(start);

		for (int i = 0; i < reached.size(); i++)
		{
			for (int j = 0; j < pairs.size(); j++)
			{
				AtomPair pair = (AtomPair)pairs.get(j);

				if (pair == excluded || !pair.contains((Atom)reached.get(i)))
					continue;

				Atom other = pair.getSource() == reached.get(i) ? pair.getTarget() : pair.getSource();

				if (!reached.contains(other))
					reached.add(other);
			}
		}

		return reached;
	}

	/**
	 * The electrons that an atom gives to an aromatic system: two from oxygen and sulfur, one from
	 * carbon, nitrogen and phosphorus, and none from any other element.
	 */
	private int countPiElectrons(DaylightAtom atom)
	{
		int atomicNumber = atom.getAtomicSymbol().getAtomicNumber();

		if (atomicNumber == 8 || atomicNumber == 16)
			return 2;

		return atomicNumber == 6 || atomicNumber == 7 || atomicNumber == 15 ? 1 : 0;
	}

	private boolean isWrittenWithoutBrackets(DaylightAtom atom)
	{
		return atom.getIsotopicDistribution().isNaturalAbundance() && atom.getCharge() == 0 &&
			atom.getHydrogenCount() == 0 && DaylightKit.isOrganicSubsetMember(atom.getAtomicSymbol());
	}
}
