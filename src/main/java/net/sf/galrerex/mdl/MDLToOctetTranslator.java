/*
 * Collects a molecule through MDLBuilder calls and replays it into a RepresentationBuilder.
 */
package net.sf.galrerex.mdl;

import net.sf.octet.builder.RepresentationBuilder;

public interface MDLToOctetTranslator extends MDLBuilder {

    void translate(RepresentationBuilder builder);

}
