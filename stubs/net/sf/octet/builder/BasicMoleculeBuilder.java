/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.builder;

import net.sf.octet.error.NoSuchProxyException;
import net.sf.octet.model.IsotopicDistribution;
import net.sf.octet.model.Molecule;

/**
 * Records the calls into a Molecule. Configurations, half-planes and gamma sequences are accepted
 * and ignored.
 */
public class BasicMoleculeBuilder implements MoleculeBuilder
{
	private Molecule molecule = new Molecule();

	public Molecule releaseMolecule()
	{
		Molecule released = molecule;

		flush();

		return released;
	}

	public void flush()
	{
		molecule = new Molecule();
	}

	public AtomProxy addAtom(IsotopicDistribution dist)
	{
		Molecule.Node node = new Molecule.Node(dist);

		molecule.atoms.add(node);

		return node;
	}

	public void ionizeAtom(AtomProxy atom, int electronCount)
	{
		node(atom).charge += electronCount;
	}

	public void addHydrogens(AtomProxy atom, int count)
	{
		node(atom).hydrogenCount += count;
	}

	public OrbitalProxy addOrbital(AtomProxy atom)
	{
		Molecule.Orbital orbital = new Molecule.Orbital();

		node(atom).orbitals.add(orbital);

		return orbital;
	}

	public void addElectron(OrbitalProxy orbital, boolean spin)
	{
		((Molecule.Orbital)orbital).electronCount++;
	}

	public BondingSystemProxy addBondingSystem()
	{
		Molecule.BondingSystem system = new Molecule.BondingSystem();

		molecule.systems.add(system);

		return system;
	}

	public void connect(AtomProxy source, AtomProxy target, BondingSystemProxy system)
	{
		((Molecule.BondingSystem)system).pairs.add(new Molecule.Node[] {node(source), node(target)});
	}

	public void ionizeBondingElectrons(BondingSystemProxy system, int electronCount)
	{
		((Molecule.BondingSystem)system).electronCount -= electronCount;
	}

	public void ionizeAntibondingElectrons(BondingSystemProxy system, int electronCount)
	{
		throw new UnsupportedOperationException("Antibonding electrons are not recorded.");
	}

	public ConfigurationProxy addConfiguration(AtomProxy atom)
	{
		return null;
	}

	public HalfPlaneProxy addHalfPlane(ConfigurationProxy configuration, AtomProxy atom)
	{
		return null;
	}

	public HalfPlaneProxy addHalfPlane(GammaSequenceProxy sequence)
	{
		return null;
	}

	public void constrainCenter(AtomProxy atom, HalfPlaneProxy halfPlane)
	{}

	public void constrainLower(AtomProxy atom, HalfPlaneProxy halfPlane)
	{}

	public void constrainUpper(AtomProxy atom, HalfPlaneProxy halfPlane)
	{}

	public GammaSequenceProxy addGammaSequence(AtomProxy atom)
	{
		return null;
	}

	public void connect(AtomProxy atom, GammaSequenceProxy sequence)
	{}

	/**
	 * Only Nodes of the current molecule are accepted.
	 */
	private Molecule.Node node(AtomProxy atom)
	{
		if (!molecule.atoms.contains(atom))
			throw new NoSuchProxyException("Unrecognized AtomProxy.");

		return (Molecule.Node)atom;
	}
}
