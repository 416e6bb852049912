package net.sf.galrerex.model;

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
		boolean isNaturalAbundance=dist.isNaturalAbundance();
		if(isNaturalAbundance)
		{
			return;
		} else
			{
				// Any other distribution must hold exactly one nucleus. A count of 0 or 2 or more
				// is rejected.
				int x=dist.countNuclei();
				if(x!=1)
				{
					throw new IllegalRepresentationException("Only natural abundance isotopic distributions"+" or  single isotope distributions are supported.");
				}
		
		}

		
	}
}
