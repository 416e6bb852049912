/*
 * An octet RepresentationBuilder that replays the collected molecule into a DaylightBuilder.
 */
package net.sf.galrerex.daylight;

import net.sf.octet.builder.RepresentationBuilder;

public interface OctetToDaylightTranslator extends RepresentationBuilder
{
	public void translate(DaylightBuilder builder);
}
