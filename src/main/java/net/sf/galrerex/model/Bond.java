package net.sf.galrerex.model;

import net.sf.octet.error.IllegalRepresentationException;
import net.sf.octet.model.Atom;
import net.sf.octet.model.BasicAtomPair;

/**
 * Represents a bond in a structural model.  Supports arbitrary
 * bond order along with ionization.  The ionization argument represents
 * an adjustment to the number of bonding electrons.
 */
public class Bond extends BasicAtomPair
{
	/**
	 * Starts at 0, so getOrder returns 0 until setOrder or setElectronCount is called.
	 */
	private int electronCount = 0;

	/**
	 * Creates a new instance connecting the given atoms, initially
	 * with no bonding electrons.
	 * @param firstAtom one of the Atoms making up this Bond
	 * @param secondAtom one of the Atoms making up this Bond
	 */
	public Bond(Atom firstAtom, Atom secondAtom)
	{
		super(firstAtom, secondAtom);
	}

	/**
	 * Ionizes this Bond, e.g. by removing some electrons from it.  This
	 * might represent some transfer of electrons to some other part of
	 * the molecule, or the polarization of the bond.
	 * @param electronCount the number of electrons to remove from this Bond
	 * @see #setElectronCount(int)
	 * @see #getElectronCount()
	 * @see net.sf.galrerex.model.AbstractAtom#ionize(int)
	 */
	public void ionize(int electronCount)
	{
		// Subtracts, so removing 2 electrons from a double bond (4) leaves 2, which is order 1.
		// AbstractAtom.ionize adds to the charge instead.
		this.electronCount -= electronCount;
	}

	/**
	 * Sets the number of bonding electrons in this Bond.  This will overwrite
	 * any previous calls to ionize(int).
	 * @param elecCount the new total number of bonding electrons in this Bond
	 * @see #ionize(int)
	 * @see #getElectronCount()
	 * @see net.sf.galrerex.model.AbstractAtom#setCharge(int)
	 */
	public void setElectronCount(int elecCount)
	{
		electronCount = elecCount;
	}

	/**
	 * Returns the number of electrons involved in bonding between the two
	 * elements of this Bond.
	 * @return the number of bonding electrons
	 */
	public int getElectronCount()
	{
		return electronCount;
	}

	/**
	 * Sets the bond order of this Bond.  Valid values are 1 (single),
	 * 2 (double), and 3 (triple).  This will overwrite any previous calls
	 * to setElectronCount(int).
	 * @param bondOrder 1, 2, or 3
	 * @throws IllegalRepresentationException if bondOrder is not in [1,3]
	 * @see #getOrder()
	 */
	public void setOrder(int bondOrder)
	{
		// The check runs before the assignment, so a rejected order leaves the electron count
		// unchanged.
		if (bondOrder < 1 || bondOrder > 3)
			throw new IllegalRepresentationException("Bond order " + bondOrder +
				" is not allowed (1, 2, or 3 only).");

		// Two electrons per shared pair: order 3 stores 6.
		electronCount = 2 * bondOrder;
	}

	/**
	 * Returns the order of this Bond, i.e. the number of shared electron
	 * pairs present in this bond.  Order 1 is a single bond, order 2 is
	 * a double bond, etc.  Any fractional component is truncated.
	 * @return the order of this Bond
	 * @see #setOrder(int)
	 */
	public int getOrder()
	{
		// Integer division truncates toward zero: 3 electrons gives order 1, 5 gives 2, and -1
		// gives 0.
		return electronCount / 2;
	}
}
