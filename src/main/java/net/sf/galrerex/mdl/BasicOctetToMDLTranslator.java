/*
 * Collects a molecule described through octet representation calls (atoms, two-atom bonding
 * systems, orbitals with electrons, ionization) and replays it into an MDLBuilder as atoms with
 * charge and radical type, followed by bonds with their order. Atoms, their proxies and bonds
 * build up in lists until translate is called. translate merges bonding systems over the same atom
 * pair, passes each atom minus the order of every bond it ends, derives radical types from
 * half-full orbitals, emits everything and then flushes. Every proxy is stamped with the current
 * molecule ID, and flush raises that ID so proxies handed out before it are rejected afterwards.
 */
package net.sf.galrerex.mdl;

import java.util.ArrayList;
import java.util.List;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.builder.BondingSystemProxy;
import net.sf.octet.builder.ConfigurationProxy;
import net.sf.octet.builder.GammaSequenceProxy;
import net.sf.octet.builder.HalfPlaneProxy;
import net.sf.octet.builder.OrbitalProxy;
import net.sf.octet.error.IllegalRepresentationException;
import net.sf.octet.error.NoSuchProxyException;
import net.sf.octet.model.IsotopicDistribution;
import net.sf.galrerex.model.Bond;

public class BasicOctetToMDLTranslator implements OctetToMDLTranslator {

    /**
     * addAtom appends to atoms and atomProxies together, so index i of both lists refers to the
     * same atom; translate relies on this atom order when filling its proxies array.
     */
    private List atoms;
    private List atomProxies;
    private List bonds;
    /**
     * Stamp copied into every proxy at creation and compared in proxyToImpl to detect proxies from
     * an earlier molecule.
     */
    private int moleculeID;

    public BasicOctetToMDLTranslator() {
        atoms = new ArrayList();
        atomProxies = new ArrayList();
        bonds = new ArrayList();
        moleculeID = 0;
    }

    public void translate(MDLBuilder builder) {
        AtomProxy[] proxies;
        MDLAtom atom;
        AtomProxy source;
        AtomProxy target;
        Bond bond;

        // Order matters: duplicate bonds must be merged before accountForValence so a pair joined
        // by two bonding systems is counted once, and radical types must be set before the atom
        // loop reads them.
        consolidateSystems();
        accountForValence();
        accountForRadicals();

        // Builder proxies are held parallel to atoms so bonds can be mapped to them by atom
        // position.
        proxies = new AtomProxy[atoms.size()];

        for(int i = 0; i < atoms.size(); i++) {
            atom = (MDLAtom)atoms.get(i);
            proxies[i] = builder.addAtom(atom.getIsotopicDistribution());
            builder.setCharge(proxies[i], atom.getCharge());
            builder.setRadical(proxies[i], atom.getRadicalType());
        }

        for(int i = 0; i < bonds.size(); i++) {
            bond = (Bond)bonds.get(i);
            // indexOf gives the atom's position in atoms, which is also its slot in proxies
            // because both were filled in the same order.
            source = proxies[atoms.indexOf(bond.getSource())];
            target = proxies[atoms.indexOf(bond.getTarget())];
            builder.connect(source, target, bond.getOrder());
        }

        // Because the state is cleared here, a second translate with no new input emits an empty
        // molecule, and every proxy from this molecule stops being accepted.
        flush();
    }

    public void flush() {
        atoms.clear();
        atomProxies.clear();
        bonds.clear();
        // The ID is raised rather than reset, which is what lets proxyToImpl reject old proxies.
        moleculeID++;
    }

    public BondingSystemProxy addBondingSystem() {
        // The new system holds no Bond and is not in bonds until connect is called on it.
        return new BondingSystemProxyImpl();
    }

    public void connect(AtomProxy source, AtomProxy target, BondingSystemProxy system) {
        // Only the first connect on a system succeeds; a second one throws, because MDL bonds join
        // exactly two atoms.
        proxyToImpl(system).connect(proxyToImpl(source).atom, proxyToImpl(target).atom);
    }

    public void ionizeAtom(AtomProxy proxy, int electronCount) {
        proxyToImpl(proxy).atom.ionize(electronCount);
    }

    public void ionizeBondingElectrons(BondingSystemProxy proxy, int electronCount) {
        proxyToImpl(proxy).bond.ionize(electronCount);
    }

    public void ionizeAntibondingElectrons(BondingSystemProxy system, int electronCount) {
        // MDL bonds carry only an order, so this call always throws.
        throw new UnsupportedOperationException("Antibonding electrons are not supported by MDL.");
    }

    /**
     * Returns null; this and the configuration, half-plane, gamma-sequence and constraint methods
     * below hand back no handles and pass nothing to the MDLBuilder.
     */
    public ConfigurationProxy addConfiguration(AtomProxy atom) {
        return null;
    }

    public HalfPlaneProxy addHalfPlane(ConfigurationProxy configuration, AtomProxy system) {
        return null;
    }

    public HalfPlaneProxy addHalfPlane(GammaSequenceProxy gammaSequenceProxy) {
        return null;
    }

    public void constrainCenter(AtomProxy atom, HalfPlaneProxy halfPlane) {
        return;
    }

    public void constrainLower(AtomProxy atom, HalfPlaneProxy halfPlane) {
        return;
    }

    public void constrainUpper(AtomProxy atom, HalfPlaneProxy halfPlane) {
        return;
    }

    public GammaSequenceProxy addGammaSequence(AtomProxy atom) {
        return null;
    }

    public void connect(AtomProxy atom, GammaSequenceProxy gammaSequenceProxy) {
        return;
    }

    public OrbitalProxy addOrbital(AtomProxy proxy) {
        return proxyToImpl(proxy).addOrbital();
    }

    public void addHydrogens(AtomProxy proxy, int hydrogenCount) {
        return;
    }

    public void addElectron(OrbitalProxy proxy, boolean spinUp) {
        // The spin flag is passed on, but Orbital records only its electron count.
        proxyToImpl(proxy).orbital.addElectron(spinUp);
    }

    public AtomProxy addAtom(IsotopicDistribution dist) {
        MDLAtom atom = new MDLAtom(dist);
        AtomProxyImpl proxy = new AtomProxyImpl(atom);
        atoms.add(atom);
        atomProxies.add(proxy);
        return proxy;
    }

    /**
     * Resolves a caller's proxy to this builder's implementation. A proxy of another class throws
     * NoSuchProxyException, and so does one stamped with an older molecule ID, that is, one
     * created before the last flush.
     */
    private AtomProxyImpl proxyToImpl(AtomProxy proxy) {
        AtomProxyImpl impl = null;
        try {
            impl = (AtomProxyImpl)proxy;
        }
        catch(ClassCastException cc) {
            throw new NoSuchProxyException("The AtomProxy was not created by " +
                                           "this builder.");
        }
        if(impl.moleculeID != moleculeID) {
            throw new NoSuchProxyException("The AtomProxy is no longer in use " +
                                           "by this builder.");
        }
        return impl;
    }

    /**
     * Same two checks as the AtomProxy overload, applied to bonding systems.
     */
    private BondingSystemProxyImpl proxyToImpl(BondingSystemProxy proxy) {
        BondingSystemProxyImpl impl = null;
        try {
            impl = (BondingSystemProxyImpl)proxy;
        }
        catch(ClassCastException cc) {
            throw new NoSuchProxyException("The AtomProxy was not created by " +
                                           "this builder.");
        }
        if(impl.moleculeID != moleculeID) {
            throw new NoSuchProxyException("The AtomProxy is no longer in use " +
                                           "by this builder.");
        }
        return impl;
    }

    /**
     * Same two checks, applied to orbitals.
     */
    private OrbitalProxyImpl proxyToImpl(OrbitalProxy proxy) {
        OrbitalProxyImpl impl = null;
        try {
            impl = (OrbitalProxyImpl)proxy;
        }
        catch(ClassCastException cc) {
            throw new NoSuchProxyException("The OrbitalProxy was not created " +
                                           "by this builder.");
        }
        if(impl.moleculeID != moleculeID) {
            throw new NoSuchProxyException("The AtomProxy is no longer in use " +
                                           "by this builder.");
        }
        return impl;
    }

    /**
     * Keeps the first bond for each atom pair. A later bond that contains both endpoints of a kept
     * bond is dropped after its negated electron count is passed to ionize on the kept bond; for
     * example, two bonding systems that both join A and B leave a single Bond for A-B.
     */
    private void consolidateSystems() {
        boolean add;
        Bond bond;
        Bond test;
        List newBonds = new ArrayList();

        for(int i = 0; i < bonds.size(); i++) {
            bond = (Bond)bonds.get(i);
            add = true;
            for(int j = 0; j < newBonds.size(); j++) {
                test = (Bond)newBonds.get(j);
                if(bond.contains(test.getSource()) && bond.contains(test.getTarget())) {
                    test.ionize(-bond.getElectronCount());
                    add = false;
                    break;
                }
            }
            if(add) {
                newBonds.add(bond);
            }
        }

        // Building a new list avoids removing items from bonds while looping over it.
        bonds = newBonds;
    }

    /**
     * Each bond passes minus its order to ionize on both endpoint atoms; for example, an atom
     * ending a double bond and a single bond receives ionize(-2) and ionize(-1).
     */
    private void accountForValence() {
        Bond bond;
        for(int i = 0; i < bonds.size(); i++) {
            bond = (Bond)bonds.get(i);
            ((MDLAtom)bond.getSource()).ionize(-bond.getOrder());
            ((MDLAtom)bond.getTarget()).ionize(-bond.getOrder());
        }
    }

    /**
     * Only atoms that had at least one orbital added get a radical type; the rest keep NO_TYPE.
     * Multiplicity starts at 1 and rises by one for each half-full orbital, while full and empty
     * orbitals leave it unchanged. Two half-full orbitals give 3 and TRIPLET_TYPE, none gives 1
     * and SINGLET_TYPE, and three or more throw IllegalRepresentationException.
     */
    private void accountForRadicals() {
        AtomProxyImpl proxy;
        int multiplicity;
        Orbital orbital;

        for(int i = 0; i < atomProxies.size(); i++) {
            proxy = (AtomProxyImpl)atomProxies.get(i);
            multiplicity = 0;
            if(proxy.orbitals != null) {
                multiplicity++;
                for(int j = 0; j < proxy.orbitals.size(); j++) {
                    orbital = (Orbital)proxy.orbitals.get(j);
                    if(orbital.isHalfFull()) {
                        multiplicity++;
                    }
                    else if(orbital.isFull()) {
                        // Do nothing.
                    }
                }

                // Radical types 1, 2 and 3 stand for singlet, doublet and triplet.
                switch(multiplicity) {
                    case 1:
                        proxy.atom.setRadicalType(MDLAtom.SINGLET_TYPE);
                        break;
                    case 2:
                        proxy.atom.setRadicalType(MDLAtom.DOUBLET_TYPE);
                        break;
                    case 3:
                        proxy.atom.setRadicalType(MDLAtom.TRIPLET_TYPE);
                        break;
                    default:
                        throw new IllegalRepresentationException("Attempt to " +
                                "specify " + multiplicity + " multiplicity. " +
                                "Molfile V2000 only supports singlet, doublet, " +
                                "and triplet.");
                }
            }
        }
    }

    /**
     * Proxy handed out for an atom. orbitals stays null until addOrbital is first called, and
     * accountForRadicals uses that null to skip the atom.
     */
    private class AtomProxyImpl implements AtomProxy {

        private MDLAtom atom;
        private int moleculeID;
        private List orbitals;

        private AtomProxyImpl(MDLAtom atom) {
            this.atom = atom;
            this.moleculeID = BasicOctetToMDLTranslator.this.moleculeID;
            this.orbitals = null;
        }

        public OrbitalProxy addOrbital() {
            if(orbitals == null) {
                orbitals = new ArrayList();
            }
            Orbital orbital = new Orbital();
            // The OrbitalProxyImpl constructor stamps the current molecule ID, so this orbital
            // proxy also stops being accepted after flush.
            OrbitalProxyImpl proxy = new OrbitalProxyImpl(orbital);
            orbitals.add(orbital);
            return proxy;
        }

    }

    /**
     * bond stays null until connect, and connect adds the new Bond to the enclosing translator's
     * bonds list.
     */
    private class BondingSystemProxyImpl implements BondingSystemProxy {

        private Bond bond;
        private int moleculeID;

        private BondingSystemProxyImpl() {
            this.bond = null;
            this.moleculeID = BasicOctetToMDLTranslator.this.moleculeID;
        }

        public void connect(MDLAtom source, MDLAtom target) {
            if(bond != null) {
                throw new IllegalRepresentationException("Atttempt to connect " +
                        "atoms within a bond containing atoms. The MDL format " +
                        "supprorts two-atom bonding only.");
            }
            bond = new Bond(source, target);
            bonds.add(bond);
        }

    }

    private class OrbitalProxyImpl implements OrbitalProxy {

        private Orbital orbital;
        private int moleculeID;

        private OrbitalProxyImpl(Orbital orbital) {
            this.orbital = orbital;
            this.moleculeID = BasicOctetToMDLTranslator.this.moleculeID;
        }

    }

    /**
     * Tracks only how many electrons occupy the orbital, from 0 to 2; spin is not kept.
     */
    private class Orbital {

        private int count;

        private Orbital() {
            this.count = 0;
        }

        public void addElectron(boolean spinUp) {
            // A third electron is rejected, which keeps count within 0 to 2.
            if(count == 2) {
                throw new IllegalRepresentationException("Attempt to add third " +
                                                         "electron to an orbital.");
            }
            count++;
        }

        public boolean isFull() {
            return count == 2;
        }

        public boolean isHalfFull() {
            return count == 1;
        }

        public boolean isEmpty() {
            return count == 0;
        }

    }

}
