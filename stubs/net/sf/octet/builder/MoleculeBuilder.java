/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.builder;

import net.sf.octet.model.Molecule;

/**
 * A RepresentationBuilder that hands over the molecule it has built.
 */
public interface MoleculeBuilder extends RepresentationBuilder
{
	/**
	 * Returns the molecule built so far and starts a new one.
	 */
	public Molecule releaseMolecule();
}
