package net.sf.galrerex.test;

import net.sf.octet.model.Molecule;
import net.sf.octet.util.RepresentationKit;
import net.sf.galrerex.util.DaylightKit;

/**
 * Performs functional tests for Rosetta with respect to SMILES molecular 
 * representation.
 */
public
class DaylightTest
extends RosettaTestCase
{
	/**
	 * Each test builds into getMoleculeBuilder(), releases the molecule and checks the SMILES
	 * round trip. The two getMoleculeBuilder() calls must return the same builder, or the released
	 * molecule is not the one just built.
	 */
	public
	void testBinaphthyl()
	{
		RepresentationKit.buildBinaphthyl(getMoleculeBuilder());
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		
		assertTrue(DaylightKit.compareRoundTrip(mol));
	}
	
	public
	void testAromaticBenzene()
	{
		// Aromatic form. Kekulé benzene is not covered by this class.
		RepresentationKit.buildAromaticBenzene(getMoleculeBuilder());
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		
		assertTrue(DaylightKit.compareRoundTrip(mol));
	}
	
	public
	void testThiazole()
	{
		RepresentationKit.buildAromaticThiazole(getMoleculeBuilder());
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		
		assertTrue(DaylightKit.compareRoundTrip(mol));
	}
	
	public
	void testDMSOChargeSeparated()
	{
		// DMSO is tested both charge-separated and double-bonded, so each form must round-trip on
		// its own.
		RepresentationKit.buildChargeSeparatedDimethylsulfoxide
			(getMoleculeBuilder());
		
		assertTrue
			(DaylightKit.compareRoundTrip(getMoleculeBuilder().
			                              releaseMolecule()));
	}
	
	public
	void testCubane()
	{
		// A cage of fused rings: many atoms close more than one ring, which the SMILES path must
		// reproduce.
		RepresentationKit.buildCubane(getMoleculeBuilder());
		
		assertTrue(DaylightKit.compareRoundTrip
			       (getMoleculeBuilder().releaseMolecule()));
	}
	
	public
	void testDeuterobenzene()
	{
		// The isotope label must survive the round trip as well as the ring.
		RepresentationKit.buildDeuteroKekuleBenzene(getMoleculeBuilder());
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		
		assertTrue(DaylightKit.compareRoundTrip(mol));
	}
	
	public
	void testDMSODoubleBonded()
	{
		RepresentationKit.buildDoubleBondedDimethylsulfoxide
			(getMoleculeBuilder());
		
		assertTrue
			(DaylightKit.compareRoundTrip(getMoleculeBuilder().
			                              releaseMolecule()));
	}
	
	public
	void testNaphthalene()
	{
		RepresentationKit.buildNaphthalene(getMoleculeBuilder());
		
		assertTrue
			(DaylightKit.compareRoundTrip(getMoleculeBuilder().
			                              releaseMolecule()));
	}
	
	public
	void testQuinoline()
	{
		RepresentationKit.buildQuinoline(getMoleculeBuilder());
		
		assertTrue
			(DaylightKit.compareRoundTrip(getMoleculeBuilder().
			                              releaseMolecule()));
	}
	
	public
	void testSerotonin()
	{
		RepresentationKit.buildSerotonin(getMoleculeBuilder());
		
		assertTrue
			(DaylightKit.compareRoundTrip(getMoleculeBuilder().
			                              releaseMolecule()));
	}
	
	public
	void testTetrahedrane()
	{
		// A smaller cage than cubane, with every atom shared by three rings.
		RepresentationKit.buildTetrahedrane(getMoleculeBuilder());
		
		assertTrue
			(DaylightKit.compareRoundTrip(getMoleculeBuilder().
			                              releaseMolecule()));
	}
}
