package net.sf.galrerex.iupac;

/**
 * Parses an InChI string into calls on the builder.
 */
public interface IUPACReader
{
	/**
	 * BasicIUPACReader throws IllegalArgumentException on a layer it cannot split into tokens.
	 */
	public void read(String inchi, IUPACBuilder builder);
}
