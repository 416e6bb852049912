/*
 * Keeps the current molecule as two lists that subclasses read directly, and gives callers proxies
 * rather than atoms. Atoms are made through the MDLAtom factories or from a distribution. Each
 * setter and connect then maps its proxy back through proxyToAtom. flush swaps in new lists, so
 * proxies issued before it are rejected afterwards.
 */
package net.sf.galrerex.mdl;

import java.util.ArrayList;
import java.util.List;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.error.NoSuchProxyException;
import net.sf.octet.model.IsotopicDistribution;
import net.sf.galrerex.model.Bond;

/**
 * Base class for MDLBuilders that collect MDLAtoms and the Bonds between them; flush drops them.
 */
public abstract class AbstractMDLBuilder implements MDLBuilder {

    /**
     * In the order added, so that an atom's index is its place here.
     */
    protected List atoms = new ArrayList();
    /**
     * Bonds in the order connected, each holding its order.
     */
    protected List bonds = new ArrayList();

    public AtomProxy addAtom(String symbol) {
        return addAtom(MDLAtom.createAtom(symbol));
    }

    public AtomProxy addAtom(String symbol, int massDifference) {
        return addAtom(MDLAtom.createAtom(symbol, massDifference));
    }

    public AtomProxy addAtom(IsotopicDistribution distribution) {
        return addAtom(new MDLAtom(distribution));
    }

    public void setCharge(AtomProxy proxy, int charge) {
        proxyToAtom(proxy).setCharge(charge);
    }

    public void setRadical(AtomProxy proxy, int radicalType) {
        proxyToAtom(proxy).setRadicalType(radicalType);
    }

    public void connect(AtomProxy source, AtomProxy target, int order) {
        // The order is stored as given, with no range check here.
        Bond bond = new Bond(proxyToAtom(source), proxyToAtom(target));
        bond.setOrder(order);
        bonds.add(bond);
    }

    /**
     * References taken to the old lists keep their contents, since new lists replace them rather
     * than being cleared.
     */
    public void flush() {
        atoms = new ArrayList();
        bonds = new ArrayList();
    }

    private AtomProxy addAtom(MDLAtom atom) {
        atoms.add(atom);
        return new AtomProxyImpl(atom);
    }

    /**
     * Only proxies for atoms of the current molecule are accepted.
     */
    private MDLAtom proxyToAtom(AtomProxy proxy) {
        if(!(proxy instanceof AtomProxyImpl) || !atoms.contains(((AtomProxyImpl)proxy).atom)) {
            throw new NoSuchProxyException("The AtomProxy is not in use by this builder.");
        }
        return ((AtomProxyImpl)proxy).atom;
    }

    private class AtomProxyImpl implements AtomProxy {

        private MDLAtom atom;

        private AtomProxyImpl(MDLAtom atom) {
            this.atom = atom;
        }

    }

}
