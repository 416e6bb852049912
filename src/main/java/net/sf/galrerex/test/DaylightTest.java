/*
 * Tests SMILES reading and writing. Most tests build a known molecule with a RepresentationKit
 * method into the base class's molecule builder, release it, and assert that
 * DaylightKit.compareRoundTrip accepts it. testWriteSerotonin checks the writer's exact output
 * string, testTenRings first reads a SMILES string through the reader and translator, and
 * testMalformedSMILES expects a DaylightException. The build call must come before
 * releaseMolecule, so each test's molecule holds what that test's kit call built.
 */
package net.sf.galrerex.test;

import net.sf.octet.model.Molecule;
import net.sf.octet.util.RepresentationKit;
import net.sf.galrerex.daylight.BasicDaylightReader;
import net.sf.galrerex.daylight.BasicDaylightToOctetTranslator;
import net.sf.galrerex.daylight.BasicDaylightWriter;
import net.sf.galrerex.daylight.BasicOctetToDaylightTranslator;
import net.sf.galrerex.daylight.DaylightWriter;
import net.sf.galrerex.daylight.OctetToDaylightTranslator;
import net.sf.galrerex.error.DaylightException;
import net.sf.galrerex.util.DaylightKit;

/**
 * Performs functional tests for Rosetta with respect to SMILES molecular 
 * representation.
 */
public
class DaylightTest
extends RosettaTestCase
{
	public
	void testBinaphthyl()
	{
		RepresentationKit.buildBinaphthyl(getMoleculeBuilder());
		// Releasing right after the build takes the molecule just built, before anything else uses
		// the shared builder.
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		
		assertTrue(DaylightKit.compareRoundTrip(mol));
	}
	
	public
	void testAromaticBenzene()
	{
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
		RepresentationKit.buildChargeSeparatedDimethylsulfoxide
			(getMoleculeBuilder());
		
		assertTrue
			(DaylightKit.compareRoundTrip(getMoleculeBuilder().
			                              releaseMolecule()));
	}
	
	public
	void testCubane()
	{
		RepresentationKit.buildCubane(getMoleculeBuilder());
		
		assertTrue(DaylightKit.compareRoundTrip
			       (getMoleculeBuilder().releaseMolecule()));
	}
	
	public
	void testDeuterobenzene()
	{
		RepresentationKit.buildDeuteroKekuleBenzene(getMoleculeBuilder());
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		
		assertTrue(DaylightKit.compareRoundTrip(mol));
	}
	
	public
	void testDMSODoubleBonded()
	{
		// Same molecule as testDMSOChargeSeparated, but built in the double-bonded form, so both
		// bonding forms are checked through the round trip.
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
		RepresentationKit.buildTetrahedrane(getMoleculeBuilder());
		
		assertTrue
			(DaylightKit.compareRoundTrip(getMoleculeBuilder().
			                              releaseMolecule()));
	}
	
	public
	void testWriteSerotonin()
	{
		// A ring bond stands right after its atom, before any branch of that atom: "C=1(".
		OctetToDaylightTranslator translator = new BasicOctetToDaylightTranslator();
		DaylightWriter writer = new BasicDaylightWriter();
		
		// The kit sends its build calls straight to the translator instead of the molecule
		// builder; translate then drives the writer, and write returns the SMILES text.
		RepresentationKit.buildSerotonin(translator);
		translator.translate(writer);
		
		// The expected text fixes atom order, ring numbers and branch nesting exactly, so any
		// change in the writer's traversal order or ring numbering breaks this assertion.
		assertEquals("C2=CC1NC=C(C=1(C(=C2(O))))CCN", writer.write());
	}
	
	public
	void testTenRings()
	{
		// Ring numbers above nine are written, and read, as '%' and two digits.
		BasicDaylightToOctetTranslator translator = new BasicDaylightToOctetTranslator();
		
		// The input reuses label 1 for all ten three-membered rings, since each ring closes before
		// the next opens; ten rings still exist in the molecule that is read.
		new BasicDaylightReader().read(translator, "C1CC1C1CC1C1CC1C1CC1C1CC1C1CC1C1CC1C1CC1C1CC1C1CC1");
		// The reader fills the translator, and translate builds the result into the shared
		// builder, which is released for the round trip.
		translator.translate(getMoleculeBuilder());
		
		assertTrue
			(DaylightKit.compareRoundTrip(getMoleculeBuilder().
			                              releaseMolecule()));
	}
	
	public
	void testMalformedSMILES()
	{
		try
		{
			// The "(" before "=O" opens a branch that is never closed, so read must throw
			// DaylightException; if it returns, fail ends the test.
			new BasicDaylightReader().read(new BasicDaylightToOctetTranslator(), "CC(=O");
			fail("A SMILES string with an open branch was read.");
		}
		catch (DaylightException e)
		{
			// Expected.
		}
	}
}
