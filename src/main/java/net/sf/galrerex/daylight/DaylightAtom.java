/*
 * Adds the two properties that SMILES output needs to an atom: an explicit hydrogen count, 0 by
 * default, and an aromatic flag, false by default. The writer brackets any atom whose count is not
 * zero.
 */
package net.sf.galrerex.daylight;

import net.sf.octet.model.IsotopicDistribution;
import net.sf.galrerex.model.AbstractAtom;

public class DaylightAtom extends AbstractAtom
{
	private int hydrogenCount = 0;
	private boolean isAromatic = false;

	public DaylightAtom(IsotopicDistribution distribution)
	{
		super(distribution);
	}

	public void setHydrogenCount(int count)
	{
		hydrogenCount = count;
	}

	public int getHydrogenCount()
	{
		return hydrogenCount;
	}

	public void setAromaticFlag(boolean isAromatic)
	{
		this.isAromatic = isAromatic;
	}

	public boolean getAromaticFlag()
	{
		return isAromatic;
	}
}
