/*
 * Accepts both structure and header data, then writes them out through a Writer.
 */
package net.sf.galrerex.mdl;

import java.io.IOException;
import java.io.Writer;

public interface MDLWriter extends MDLDataHandler, MDLBuilder {

    void write(Writer writer) throws IOException;

}
