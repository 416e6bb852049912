/*
 * A DaylightBuilder that renders the collected molecule as a SMILES string.
 */
package net.sf.galrerex.daylight;

public interface DaylightWriter extends DaylightBuilder
{
	public String write();
}
