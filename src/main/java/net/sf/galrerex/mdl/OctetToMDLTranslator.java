/*
 * Collects a molecule through RepresentationBuilder calls and replays it into an MDLBuilder.
 */
package net.sf.galrerex.mdl;

import net.sf.octet.builder.RepresentationBuilder;

public interface OctetToMDLTranslator extends RepresentationBuilder {

    void translate(MDLBuilder builder);

}
