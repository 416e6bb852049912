/*
 * Receives a molecule as atoms, atom properties and bonds given as integer bond orders, with each
 * atom referred to by the AtomProxy that its addAtom call returned.
 */
package net.sf.galrerex.daylight;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.model.IsotopicDistribution;

public interface DaylightBuilder
{
	public AtomProxy addAtom(String symbol);

	public AtomProxy addAtom(String symbol, int massNumber);

	public AtomProxy addAtom(IsotopicDistribution dist);

	public void setAromaticFlag(AtomProxy atom, boolean isAromatic);

	public void setCharge(AtomProxy atom, int charge);

	public void ionize(AtomProxy atom, int electronCount);

	public void connect(AtomProxy source, AtomProxy target, int bondOrder);

	public void setHydrogenCount(AtomProxy atom, int count);

	public void flush();
}
