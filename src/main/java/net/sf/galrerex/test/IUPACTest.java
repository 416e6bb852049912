/*
 * Tests InChI reading. Each test reads an InChI string into a molecule through the shared reader,
 * translator and builder, then builds the expected structure with RepresentationKit into the same
 * builder and asserts an exact structure match. One builder serves both molecules, so getMolecule
 * releases its result before the kit starts the reference build.
 */
package net.sf.galrerex.test;

import net.sf.ninja.test.TestStrings;
import net.sf.octet.builder.BasicMoleculeBuilder;
import net.sf.octet.builder.MoleculeBuilder;
import net.sf.octet.model.Molecule;
import net.sf.octet.util.MoleculeKit;
import net.sf.octet.util.RepresentationKit;
import net.sf.galrerex.iupac.BasicIUPACReader;
import net.sf.galrerex.iupac.BasicIUPACToOctetTranslator;
import net.sf.galrerex.iupac.IUPACReader;
import net.sf.galrerex.iupac.IUPACToOctetTranslator;

public class IUPACTest
extends RosettaTestCase
{
	/**
	 * Shared by getMolecule and the reference builds; each use ends with releaseMolecule before
	 * the next begins.
	 */
	private MoleculeBuilder octetBuilder = new BasicMoleculeBuilder();
	private IUPACReader reader = new BasicIUPACReader();
	private IUPACToOctetTranslator translator =
		new BasicIUPACToOctetTranslator();
	
	public void testReadBenzene()
	{
		// Benzene's InChI comes from the shared TestStrings helper instead of a literal.
		String inchi = TestStrings.getBenzene();
		
		Molecule fromInchi = getMolecule(inchi);
		RepresentationKit.buildAromaticBenzene(octetBuilder);
		Molecule fromOctet = octetBuilder.releaseMolecule();
		
		assertTrue(MoleculeKit.exactStructureMatch
			(fromInchi, fromOctet));
	}
	
	public void testReadPyridine()
	{
		String inchi = "InChI=1/C5H5N/c1-2-4-6-5-3-1/h1-5H";
		
		Molecule fromInchi = getMolecule(inchi);
		RepresentationKit.buildAromaticPyridine(octetBuilder);
		Molecule fromOctet = octetBuilder.releaseMolecule();
		
		assertTrue(MoleculeKit.exactStructureMatch
			(fromInchi, fromOctet));
	}

	public void testReadHexane()
	{
		String inchi = "InChI=1/C6H14/c1-3-5-6-4-2/h3-6H2,1-2H3";
		
		Molecule fromInchi = getMolecule(inchi);
		RepresentationKit.buildHexane(octetBuilder);
		Molecule fromOctet = octetBuilder.releaseMolecule();
		
		assertTrue(MoleculeKit.exactStructureMatch
			(fromInchi, fromOctet));
	}
	
	public void testReadSerotonin()
	{
		String inchi = "InChI=1/C10H12N2O/c11-4-3-7-6-12-10-2-1-8(13)5-9(7)10/" +
		               "h1-2,5-6,12-13H,3-4,11H2";
		
		Molecule fromInchi = getMolecule(inchi);
		RepresentationKit.buildSerotonin(octetBuilder);
		Molecule fromOctet = octetBuilder.releaseMolecule();
		
		assertTrue(MoleculeKit.exactStructureMatch
			(fromInchi, fromOctet));
	}

	private Molecule getMolecule(String inchi)
	{
		// Read fills the translator, translate copies its result into the builder, and release
		// returns it; the fields are reused on every call, so these steps must run in this order.
		this.reader.read(inchi, this.translator);
		this.translator.translate(this.octetBuilder);
		return this.octetBuilder.releaseMolecule();
	}
}
