/*
 * Reads text from a Reader, sending structure to the builder and optionally header data to the
 * handler.
 */
package net.sf.galrerex.mdl;

import java.io.IOException;
import java.io.Reader;

public interface MDLReader {

    void read(MDLBuilder builder, Reader reader) throws IOException;
    void read(MDLBuilder builder, MDLDataHandler handler, Reader reader) throws IOException;

}
