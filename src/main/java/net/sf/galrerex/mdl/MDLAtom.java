/*
 * Holds one atom for MDL output: its isotopic distribution through AbstractAtom, coordinates that
 * start at the origin, a radical type limited to 0 to 3, and a mass difference measured against
 * the most abundant natural isotope. The factory methods build atoms from an element label and
 * resolve symbols and distributions through one shared atomic system.
 */
package net.sf.galrerex.mdl;

import net.sf.octet.model.AtomicSymbol;
import net.sf.octet.model.AtomicSystem;
import net.sf.octet.model.BasicAtomicSystem;
import net.sf.octet.model.IsotopicDistribution;
import net.sf.galrerex.model.AbstractAtom;

public class MDLAtom extends AbstractAtom {

    public static int NO_TYPE = 0;
    public static int NO_RADICAL = 0;
    public static int SINGLET_TYPE = 1;
    public static int DOUBLET_TYPE = 2;
    public static int TRIPLET_TYPE = 3;
    /**
     * Sentinel stored as the mass difference when the distribution is natural abundance, so it
     * cannot be confused with a computed difference of 0.
     */
    public static int NATURAL_ABUNDANCE = -999;

    private static AtomicSystem system = BasicAtomicSystem.getInstance();
    private float x;
    private float y;
    private float z;
    private int radicalType;
    private int massDifference;
    
    public MDLAtom(IsotopicDistribution distribution) {
        super(distribution);
        x = 0.0f;
        y = 0.0f;
        z = 0.0f;
        radicalType = NO_TYPE;
        if(!distribution.isNaturalAbundance()) {
            massDifference = calculateMassDifference();
        }
        else {
            massDifference = NATURAL_ABUNDANCE;
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void move(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRadicalType(int type) {
        // NO_RADICAL through TRIPLET_TYPE, that is 0 to 3, are accepted; any other value throws
        // IllegalArgumentException.
        if(type >= NO_RADICAL && type <= TRIPLET_TYPE) {
            this.radicalType = type;
        }
        else {
            throw new IllegalArgumentException("Radical type " + type +
                    " is not supported by Molfile V2000.");
        }
    }

    public int getRadicalType() {
        return radicalType;
    }

    public int getMassDifference() {
        return massDifference;
    }

    public static MDLAtom createAtom(String label, int massDifference) {
        AtomicSymbol symbol;
        IsotopicDistribution dist = null;
        IsotopicDistribution natural;

        symbol = system.getAtomicSymbol(label);
        natural = system.getNaturalAbundance(symbol);

        // A difference of zero selects the natural distribution. Otherwise a single isotope is
        // chosen, for example a most abundant mass number of 12 with a difference of 2 gives mass
        // number 14.
        if(massDifference == 0) {
            dist = natural;
        }
        else {
            dist = system.getSingleIsotope(symbol,
                                           natural.getMostAbundantNucleus().
                                           getMassNumber() + massDifference);
        }

        return new MDLAtom(dist);
    }

    public static MDLAtom createAtom(String label) {
        AtomicSymbol symbol;
        IsotopicDistribution natural;

        symbol = system.getAtomicSymbol(label);
        natural = system.getNaturalAbundance(symbol);

        return new MDLAtom(natural);
    }

    /**
     * Takes the mass number of the first nucleus in this atom's distribution minus that of the
     * most abundant natural nucleus; for example, 13 minus 12 gives 1.
     */
    private int calculateMassDifference() {
        IsotopicDistribution natural = system.getNaturalAbundance(getAtomicSymbol());
        return getIsotopicDistribution().getNucleus(0).
                getMassNumber() - natural.getMostAbundantNucleus().
                getMassNumber();
    }

}
