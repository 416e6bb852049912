/*
 * Passes the SMILES text through a chain of stages: the reader fills the octet translator, which
 * builds into the MDL translator, which then builds into the writer.
 */
import java.io.OutputStreamWriter;
import java.io.Writer;

import net.sf.galrerex.daylight.BasicDaylightReader;
import net.sf.galrerex.daylight.BasicDaylightToOctetTranslator;
import net.sf.galrerex.mdl.BasicMDLWriter;
import net.sf.galrerex.mdl.BasicOctetToMDLTranslator;

/**
 * Reads the SMILES string given as argument and prints it as a molfile.
 */
public class SmilesToMolfile
{
	public static void main(String[] argument) throws Exception
	{
		BasicDaylightToOctetTranslator toOctet = new BasicDaylightToOctetTranslator();
		BasicOctetToMDLTranslator toMDL = new BasicOctetToMDLTranslator();
		BasicMDLWriter writer = new BasicMDLWriter();
		Writer out = new OutputStreamWriter(System.out);

		// With no argument, argument[0] throws ArrayIndexOutOfBoundsException.
		new BasicDaylightReader().read(toOctet, argument[0]);
		// Translating releases and flushes the collected molecule, so the reader must run before
		// it.
		toOctet.translate(toMDL);
		toMDL.translate(writer);
		writer.setMoleculeName(argument[0]);
		writer.write(out);
		out.write("\n");
		out.flush();
	}
}
