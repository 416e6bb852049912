package net.sf.galrerex.mdl;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.builder.BondingSystemProxy;
import net.sf.octet.builder.OrbitalProxy;
import net.sf.octet.builder.RepresentationBuilder;
import net.sf.galrerex.model.Bond;

/**
 * Collects MDL atoms and bonds as AbstractMDLBuilder does, then builds them as an octet
 * representation: one system per bond, each atom giving away its bond orders, implicit hydrogens
 * from valence, charge and radical, and radicals as orbitals.
 */
public class BasicMDLToOctetTranslator extends AbstractMDLBuilder implements MDLToOctetTranslator {

    /**
     * The electrons in each orbital of radical types 0 to 3: none, singlet, doublet, triplet.
     */
    private static final int[][] ORBITALS = {{}, {2}, {1}, {1, 1}};

    /**
     * Three passes in a fixed order: bond orders first, because each atom's ionization and
     * implicit hydrogens need its total; atoms second; bonds last, when every proxy exists.
     */
    public void translate(RepresentationBuilder builder) {
        AtomProxy[] proxies = new AtomProxy[atoms.size()];
        int[] bondOrders = new int[atoms.size()];
        int[] orbitals;
        int unsharedCount;
        int hydrogenCount;
        MDLAtom atom;
        Bond bond;
        OrbitalProxy orbital;
        BondingSystemProxy system;

        // Both ends of a bond add its order, so a double bond adds 2 to each atom. An atom of a
        // bond that is not in atoms gives indexOf -1 and an ArrayIndexOutOfBoundsException.
        for(int i = 0; i < bonds.size(); i++) {
            bond = (Bond)bonds.get(i);
            bondOrders[atoms.indexOf(bond.getSource())] += bond.getOrder();
            bondOrders[atoms.indexOf(bond.getTarget())] += bond.getOrder();
        }

        for(int i = 0; i < atoms.size(); i++) {
            atom = (MDLAtom)atoms.get(i);
            proxies[i] = builder.addAtom(atom.getIsotopicDistribution());
            // The atom gives one electron per bond order, plus its charge. For example, charge +1
            // with two bond orders ionizes by 3, and charge -1 with one single bond makes no call.
            if(atom.getCharge() + bondOrders[i] != 0) {
                builder.ionizeAtom(proxies[i], atom.getCharge() + bondOrders[i]);
            }
            // A radical type outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
            orbitals = ORBITALS[atom.getRadicalType()];
            unsharedCount = 0;
            for(int j = 0; j < orbitals.length; j++) {
                orbital = builder.addOrbital(proxies[i]);
                for(int k = 0; k < orbitals[j]; k++) {
                    // Only the first electron of an orbital gets spin true, so a singlet orbital
                    // holds a pair of opposite spins.
                    builder.addElectron(orbital, k == 0);
                }
                unsharedCount += orbitals[j];
            }
            // Radical electrons count with the bond orders toward the valence used; for example, a
            // triplet adds 2.
            hydrogenCount = atom.countImplicitHydrogens(bondOrders[i] + unsharedCount);
            if(hydrogenCount != 0) {
                builder.addHydrogens(proxies[i], hydrogenCount);
            }
        }

        for(int i = 0; i < bonds.size(); i++) {
            bond = (Bond)bonds.get(i);
            system = builder.addBondingSystem();
            builder.connect(proxies[atoms.indexOf(bond.getSource())],
                            proxies[atoms.indexOf(bond.getTarget())], system);
            // The negative count puts the bond's electrons into the new system.
            builder.ionizeBondingElectrons(system, -bond.getElectronCount());
        }

        flush();
    }

}
