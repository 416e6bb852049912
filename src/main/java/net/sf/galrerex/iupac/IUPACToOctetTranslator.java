package net.sf.galrerex.iupac;

import net.sf.octet.builder.RepresentationBuilder;

/**
 * Collects InChI-level atoms and connections, then builds them as an octet representation.
 */
public interface IUPACToOctetTranslator extends IUPACBuilder
{
	/**
	 * BasicIUPACToOctetTranslator releases the collected molecule, so each call consumes it.
	 */
	public void translate(RepresentationBuilder builder);
}
