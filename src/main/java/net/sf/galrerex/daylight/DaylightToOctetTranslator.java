/*
 * A DaylightBuilder that replays the collected molecule into an octet RepresentationBuilder.
 */
package net.sf.galrerex.daylight;

import net.sf.octet.builder.RepresentationBuilder;

public interface DaylightToOctetTranslator extends DaylightBuilder
{
	public void translate(RepresentationBuilder builder);
}
