package net.sf.galrerex.util;

import java.io.IOException;
import java.io.StringWriter;

import net.sf.octet.builder.BasicMoleculeBuilder;
import net.sf.octet.builder.MoleculeBuilder;
import net.sf.octet.model.Molecule;
import net.sf.octet.util.MoleculeKit;
import net.sf.galrerex.mdl.BasicMDLReader;
import net.sf.galrerex.mdl.BasicMDLToOctetTranslator;
import net.sf.galrerex.mdl.BasicMDLWriter;
import net.sf.galrerex.mdl.BasicOctetToMDLTranslator;
import net.sf.galrerex.mdl.MDLToOctetTranslator;
import net.sf.galrerex.mdl.MDLWriter;
import net.sf.galrerex.mdl.OctetToMDLTranslator;

/**
 * Helpers for the molfile classes.
 */
public class MDLKit
{
	/**
	 * Writes the molecule as a molfile, reads the text back and tells whether the molecule read
	 * matches the one written.
	 */
	public static boolean compareRoundTrip(Molecule molecule)
	{
		OctetToMDLTranslator toMDL = new BasicOctetToMDLTranslator();
		MDLWriter writer = new BasicMDLWriter();
		// The molfile text is collected in memory and then handed to the reader as one String.
		StringWriter text = new StringWriter();
		MDLToOctetTranslator toOctet = new BasicMDLToOctetTranslator();
		MoleculeBuilder builder = new BasicMoleculeBuilder();

		MoleculeKit.replay(molecule, toMDL);
		toMDL.translate(writer);

		try
		{
			writer.write(text);
			// This StringReader is the one in this package, whose ready() turns false at the end
			// of the text.
			new BasicMDLReader().read(toOctet, new StringReader(text.toString()));
		}
		catch (IOException e)
		{
			// Neither a StringWriter nor a StringReader fails.
			throw new IllegalStateException(e.toString());
		}

		// Translation starts only after the whole record has been read.
		toOctet.translate(builder);

		return MoleculeKit.exactStructureMatch(molecule, builder.releaseMolecule());
	}
}
