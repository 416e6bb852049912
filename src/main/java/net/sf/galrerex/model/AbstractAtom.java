package net.sf.galrerex.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.octet.error.IllegalRepresentationException;
import net.sf.octet.model.Atom;
import net.sf.octet.model.AtomicSymbol;
import net.sf.octet.model.IsotopicDistribution;

/**
 * Base class for Atom objects, i.e. individual atoms.
 */
public abstract class AbstractAtom implements Atom
{
	/**
	 * The usual valences of the main group elements, lowest first. A charge shifts them: up by the
	 * charge for the nitrogen to fluorine groups, down by its size for hydrogen and the carbon
	 * group, and down by the charge for any other element.
	 */
	private static final String VALENCES =
		" H1 Li1 Na1 K1 Be2 Mg2 Ca2 B3 Al3 Ga3 C4 Si4 Ge4 N35 P35 As35 O2 S246 Se246 F1 Cl1 Br1 I1 ";
	private static final String RAISED_BY_CHARGE = " N P As O S Se F Cl Br I ";
	private static final String LOWERED_BY_ANY_CHARGE = " H C Si Ge ";

	/**
	 * Every atom holds one distribution, checked once in the constructor. A null distribution
	 * throws NullPointerException in assertValidIsotope before this field is set.
	 */
	private IsotopicDistribution distribution;
	private int charge;
	
	/**
	 * Validation runs before any field is set, so a rejected distribution throws and no Atom is
	 * built. Charge always starts at 0.
	 */
	protected AbstractAtom(IsotopicDistribution dist)
	{
		assertValidIsotope(dist);
		distribution = dist;
		charge = 0;
	}

	/* IMPLEMENT Atom INTERFACE */

	/**
	 * Returns the AtomicSymbol object that corresponds to the chemical
	 * element that this Atom represents.
	 * @return the AtomicSymbol object that this Atom represents
	 */
	public AtomicSymbol getAtomicSymbol()
	{
		return distribution.getAtomicSymbol();
	}

	/**
	 * Returns the IsotopicDistribution object that this Atom represents.
	 * @return the IsotopicDistribution object that this Atom represents
	 */
	public IsotopicDistribution getIsotopicDistribution()
	{
		return distribution;
	}

	/**
	 * Ionizes this Atom, e.g. to create a positively charged counterion.
	 * @param electronCount the number of electrons to remove
	 * @see #setCharge(int)
	 * @see #getCharge()
	 * @see net.sf.galrerex.model.Bond#ionize(int)
	 */
	public void ionize(int electronCount)
	{
		// Adds to the charge: removing 2 electrons from a neutral atom gives +2. A negative count
		// lowers the charge. Bond.ionize subtracts instead.
		charge += electronCount;
	}

	/**
	 * Set the total charge on this Atom to a specific value.
	 * Up to integer number of charges.  Calling this method will
	 * overwrite any previous calls to ionize(int).
	 * @param atomCharge the charge
	 * @see #ionize(int)
	 * @see net.sf.galrerex.model.Bond#setElectronCount(int)
	 */
	public void setCharge(int atomCharge)
	{
		charge = atomCharge;
	}

	/**
	 * Returns the total charge on this Atom.
	 * @return the total charge
	 * @see #ionize(int)
	 */
	public int getCharge()
	{
		return charge;
	}

	/**
	 * Returns the hydrogens that fill this Atom's usual valence, allowing for its charge: the
	 * lowest usual valence that is not below electronCount, less electronCount, or 0 where there is
	 * none.
	 * @param electronCount the bond orders and unshared electrons that the atom already has
	 * @return the number of implicit hydrogens
	 */
	public int countImplicitHydrogens(int electronCount)
	{
		String symbol = getAtomicSymbol().toString();
		Matcher valences = Pattern.compile(" " + symbol + "([0-9]+) ").matcher(VALENCES);
		int shift = -charge;

		if (RAISED_BY_CHARGE.indexOf(" " + symbol + " ") >= 0)
			shift = charge;
		else if (LOWERED_BY_ANY_CHARGE.indexOf(" " + symbol + " ") >= 0)
			shift = -Math.abs(charge);

		if (valences.find())
		{
			for (int i = 0; i < valences.group(1).length(); i++)
			{
				int valence = valences.group(1).charAt(i) - '0' + shift;

				if (valence >= electronCount)
					return valence - electronCount;
			}
		}

		return 0;
	}

	/* PROTECTED */

	/***
	 * Tests whether the supplied IsotopicDistribution is acceptable
	 * for use by Atom.  Only natural abundance distributions and
	 * single isotope distributions are accepted.
	 * @param dist an IsotopicDistribution
	 * @throws IllegalRepresentationException if the distribution is not acceptable
	 */
	protected void assertValidIsotope(IsotopicDistribution dist)
	{
		// A natural abundance distribution passes whatever its nucleus count is.
		if (dist.isNaturalAbundance())
			return;

		// Any other distribution must hold exactly one nucleus. A count of 0 or 2 or more is
		// rejected.
		if (dist.countNuclei() != 1)
			throw new IllegalRepresentationException("Only natural abundance isotopic distributions"
				+ " or  single isotope distributions are supported.");
	}
}
