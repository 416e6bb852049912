/*
 * Reads a SMILES string and passes what it finds to a DaylightBuilder.
 */
package net.sf.galrerex.daylight;

public interface DaylightReader
{
	public void read(DaylightBuilder builder, String smiles);
}
