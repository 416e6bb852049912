/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.builder.BondingSystemProxy;
import net.sf.octet.builder.OrbitalProxy;
import net.sf.octet.builder.RepresentationBuilder;
import net.sf.octet.model.Molecule;

/**
 * Replays and compares the molecules that BasicMoleculeBuilder records.
 */
public class MoleculeKit
{
	/**
	 * Replays the molecule into the builder in the order it was built: atoms with charge,
	 * hydrogens and orbitals, then the bonding systems in creation order.
	 */
	public static void replay(Molecule molecule, RepresentationBuilder builder)
	{
		Map proxies = new HashMap();

		for (int i = 0; i < molecule.atoms.size(); i++)
		{
			Molecule.Node node = (Molecule.Node)molecule.atoms.get(i);
			AtomProxy atom = builder.addAtom(node.distribution);

			proxies.put(node, atom);

			if (node.charge != 0)
				builder.ionizeAtom(atom, node.charge);

			if (node.hydrogenCount != 0)
				builder.addHydrogens(atom, node.hydrogenCount);

			for (int j = 0; j < node.orbitals.size(); j++)
			{
				OrbitalProxy orbital = builder.addOrbital(atom);

				for (int k = 0; k < ((Molecule.Orbital)node.orbitals.get(j)).electronCount; k++)
					builder.addElectron(orbital, k == 0);
			}
		}

		for (int i = 0; i < molecule.systems.size(); i++)
		{
			Molecule.BondingSystem system = (Molecule.BondingSystem)molecule.systems.get(i);
			BondingSystemProxy proxy = builder.addBondingSystem();

			for (int j = 0; j < system.pairs.size(); j++)
			{
				Molecule.Node[] pair = (Molecule.Node[])system.pairs.get(j);

				builder.connect((AtomProxy)proxies.get(pair[0]), (AtomProxy)proxies.get(pair[1]), proxy);
			}

			builder.ionizeBondingElectrons(proxy, -system.electronCount);
		}
	}

	/**
	 * True when a one-to-one map of atoms keeps element, isotope, charge, hydrogen count and
	 * orbital electron counts, and takes every bonding system onto one with the same electron count
	 * and the same atom pairs.
	 */
	public static boolean exactStructureMatch(Molecule first, Molecule second)
	{
		if (first.atoms.size() != second.atoms.size() || first.systems.size() != second.systems.size())
			return false;

		return match(first, second, new int[first.atoms.size()], 0, new boolean[first.atoms.size()]);
	}

	/**
	 * Maps atom index of first onto an unused atom of second that looks the same and is joined to
	 * the atoms mapped so far as its image is, then goes on with the next; backtracks on failure.
	 */
	private static boolean match(Molecule first, Molecule second, int[] map, int index, boolean[] used)
	{
		if (index == map.length)
			return systemsMatch(first, second, map);

		for (int j = 0; j < map.length; j++)
		{
			if (used[j] || !describe(first, index).equals(describe(second, j)))
				continue;

			boolean joined = true;

			for (int k = 0; k < index && joined; k++)
				joined = describe(first, index, k).equals(describe(second, j, map[k]));

			if (joined)
			{
				map[index] = j;
				used[j] = true;

				if (match(first, second, map, index + 1, used))
					return true;

				used[j] = false;
			}
		}

		return false;
	}

	private static String describe(Molecule molecule, int index)
	{
		Molecule.Node node = (Molecule.Node)molecule.atoms.get(index);
		List electrons = new ArrayList();

		for (int i = 0; i < node.orbitals.size(); i++)
			electrons.add(Integer.valueOf(((Molecule.Orbital)node.orbitals.get(i)).electronCount));

		Collections.sort(electrons);

		return node.distribution.getMostAbundantNucleus().getMassNumber() + "" + node.distribution.getAtomicSymbol() +
			node.distribution.isNaturalAbundance() + " " + node.charge + " " + node.hydrogenCount + " " + electrons;
	}

	/**
	 * Lists the systems holding the pair of the two atoms, by electron count and size.
	 */
	private static String describe(Molecule molecule, int source, int target)
	{
		List found = new ArrayList();

		for (int i = 0; i < molecule.systems.size(); i++)
		{
			Molecule.BondingSystem system = (Molecule.BondingSystem)molecule.systems.get(i);

			if (pairs(molecule, system, null).contains(key(source, target)))
				found.add(system.electronCount + "/" + system.pairs.size());
		}

		Collections.sort(found);

		return found.toString();
	}

	private static boolean systemsMatch(Molecule first, Molecule second, int[] map)
	{
		boolean[] used = new boolean[second.systems.size()];

		for (int i = 0; i < first.systems.size(); i++)
		{
			Molecule.BondingSystem system = (Molecule.BondingSystem)first.systems.get(i);
			List image = pairs(first, system, map);
			int j = 0;

			while (j < used.length && (used[j] || ((Molecule.BondingSystem)second.systems.get(j)).electronCount != system.electronCount ||
				!pairs(second, (Molecule.BondingSystem)second.systems.get(j), null).equals(image)))
				j++;

			if (j == used.length)
				return false;

			used[j] = true;
		}

		return true;
	}

	/**
	 * The system's pairs as sorted keys of atom indexes, taken through the map if one is given.
	 */
	private static List pairs(Molecule molecule, Molecule.BondingSystem system, int[] map)
	{
		List keys = new ArrayList();

		for (int i = 0; i < system.pairs.size(); i++)
		{
			Molecule.Node[] pair = (Molecule.Node[])system.pairs.get(i);
			int source = molecule.atoms.indexOf(pair[0]);
			int target = molecule.atoms.indexOf(pair[1]);

			keys.add(map == null ? key(source, target) : key(map[source], map[target]));
		}

		Collections.sort(keys);

		return keys;
	}

	private static String key(int source, int target)
	{
		return Math.min(source, target) + "-" + Math.max(source, target);
	}
}
