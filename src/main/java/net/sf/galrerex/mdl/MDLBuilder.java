/*
 * Receives a molecule as atoms, given by symbol, by symbol and mass difference, or by
 * distribution, then per-atom charge and radical type, and bonds given by order.
 */
package net.sf.galrerex.mdl;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.model.IsotopicDistribution;

public interface MDLBuilder {

    AtomProxy addAtom(String symbol);
    AtomProxy addAtom(String symbol, int massDifference);
    AtomProxy addAtom(IsotopicDistribution distribution);
    void setCharge(AtomProxy proxy, int charge);
    void setRadical(AtomProxy proxy, int radicalType);
    void connect(AtomProxy source, AtomProxy target, int order);
    void flush();

}
