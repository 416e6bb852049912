package net.sf.galrerex.util;

import java.util.Arrays;
import java.util.List;

import net.sf.octet.builder.BasicMoleculeBuilder;
import net.sf.octet.builder.MoleculeBuilder;
import net.sf.octet.model.AtomicSymbol;
import net.sf.octet.model.Molecule;
import net.sf.octet.util.MoleculeKit;
import net.sf.galrerex.daylight.BasicDaylightReader;
import net.sf.galrerex.daylight.BasicDaylightToOctetTranslator;
import net.sf.galrerex.daylight.BasicDaylightWriter;
import net.sf.galrerex.daylight.BasicOctetToDaylightTranslator;
import net.sf.galrerex.daylight.DaylightToOctetTranslator;
import net.sf.galrerex.daylight.DaylightWriter;
import net.sf.galrerex.daylight.OctetToDaylightTranslator;

/**
 * Helpers for the SMILES classes.
 */
public class DaylightKit
{
	/**
	 * The match is on the exact symbol text, so "CL" or "cl" is not a member.
	 */
	private static final List ORGANIC_SUBSET =
		Arrays.asList(new String[] {"B", "C", "N", "O", "P", "S", "F", "Cl", "Br", "I"});

	/**
	 * The organic subset holds the elements that SMILES may write without brackets.
	 */
	public static boolean isOrganicSubsetMember(AtomicSymbol symbol)
	{
		return ORGANIC_SUBSET.contains(symbol.toString());
	}

	/**
	 * Writes the molecule as SMILES, reads the text back and tells whether the molecule read
	 * matches the one written.
	 */
	public static boolean compareRoundTrip(Molecule molecule)
	{
		// Every object is new, so nothing from an earlier call can affect this round trip.
		OctetToDaylightTranslator toDaylight = new BasicOctetToDaylightTranslator();
		DaylightWriter writer = new BasicDaylightWriter();
		DaylightToOctetTranslator toOctet = new BasicDaylightToOctetTranslator();
		MoleculeBuilder builder = new BasicMoleculeBuilder();

		MoleculeKit.replay(molecule, toDaylight);
		toDaylight.translate(writer);

		// The text is read into a separate translator, so the molecule read depends only on the
		// SMILES written.
		new BasicDaylightReader().read(toOctet, writer.write());
		toOctet.translate(builder);

		// The molecule read is compared with the molecule that was passed in.
		return MoleculeKit.exactStructureMatch(molecule, builder.releaseMolecule());
	}
}
