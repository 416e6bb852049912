/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.builder;

import net.sf.octet.model.IsotopicDistribution;

/**
 * Receives a molecule as atoms, bonding systems and the electrons in them. Proxies identify the
 * parts between calls; flush ends the current molecule.
 */
public interface RepresentationBuilder
{
	public AtomProxy addAtom(IsotopicDistribution dist);

	/**
	 * Removes electrons from the atom, so its charge rises by electronCount.
	 */
	public void ionizeAtom(AtomProxy atom, int electronCount);

	public void addHydrogens(AtomProxy atom, int count);

	public OrbitalProxy addOrbital(AtomProxy atom);

	public void addElectron(OrbitalProxy orbital, boolean spin);

	/**
	 * A new bonding system holds no electrons.
	 */
	public BondingSystemProxy addBondingSystem();

	public void connect(AtomProxy source, AtomProxy target, BondingSystemProxy system);

	/**
	 * Removes electrons from the system; a negative count puts them in.
	 */
	public void ionizeBondingElectrons(BondingSystemProxy system, int electronCount);

	public void ionizeAntibondingElectrons(BondingSystemProxy system, int electronCount);

	public ConfigurationProxy addConfiguration(AtomProxy atom);

	public HalfPlaneProxy addHalfPlane(ConfigurationProxy configuration, AtomProxy atom);

	public HalfPlaneProxy addHalfPlane(GammaSequenceProxy sequence);

	public void constrainCenter(AtomProxy atom, HalfPlaneProxy halfPlane);

	public void constrainLower(AtomProxy atom, HalfPlaneProxy halfPlane);

	public void constrainUpper(AtomProxy atom, HalfPlaneProxy halfPlane);

	public GammaSequenceProxy addGammaSequence(AtomProxy atom);

	public void connect(AtomProxy atom, GammaSequenceProxy sequence);

	public void flush();
}
