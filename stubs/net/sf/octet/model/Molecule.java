/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.model;

import java.util.ArrayList;
import java.util.List;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.builder.BondingSystemProxy;
import net.sf.octet.builder.OrbitalProxy;

/**
 * A molecule as BasicMoleculeBuilder recorded it: its atoms and its bonding systems, each in the
 * order it was made. The records are the proxies that the builder hands out.
 */
public class Molecule
{
	public final List atoms = new ArrayList();
	public final List systems = new ArrayList();

	/**
	 * An atom with its charge in the representation, its implicit hydrogens and its orbitals.
	 */
	public static class Node implements AtomProxy
	{
		public final IsotopicDistribution distribution;
		public int charge = 0;
		public int hydrogenCount = 0;
		public final List orbitals = new ArrayList();

		public Node(IsotopicDistribution distribution)
		{
			this.distribution = distribution;
		}
	}

	public static class Orbital implements OrbitalProxy
	{
		public int electronCount = 0;
	}

	/**
	 * The electrons that a bonding system holds and the pairs of Nodes that it joins.
	 */
	public static class BondingSystem implements BondingSystemProxy
	{
		public int electronCount = 0;
		public final List pairs = new ArrayList();
	}
}
