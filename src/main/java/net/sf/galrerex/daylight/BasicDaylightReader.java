package net.sf.galrerex.daylight;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.error.IllegalRepresentationException;
import net.sf.galrerex.error.DaylightException;

/**
 * Parses SMILES: organic-subset and aromatic atoms, bracket atoms with isotope, hydrogen count and
 * charge, the bonds - = and #, branches, ring-closure digits and '%' numbers and '.' between
 * parts. Text that it cannot parse throws DaylightException.
 */
public class BasicDaylightReader implements DaylightReader
{
	/**
	 * Index plus one is the bond order: '-' gives 1, '=' 2, '#' 3.
	 */
	private static final String BONDS = "-=#";

	private DaylightBuilder builder;
	private String smiles;
	private int position;

	public void read(DaylightBuilder builder, String smiles)
	{
		this.builder = builder;
		this.smiles = smiles;
		this.position = 0;

		// Holds the atom that each open '(' branches from.
		Stack branches = new Stack();
		// Maps a ring label such as "1" or "%12" to the atom and bond order written where it
		// opened.
		Map rings = new HashMap();
		AtomProxy previous = null;
		// 0 means no bond symbol is pending. A pending symbol blocks '(', ')' and '.', so "C=(C)"
		// reaches readAtom and throws there.
		int bondOrder = 0;

		while (position < smiles.length())
		{
			char c = smiles.charAt(position);
			// A ring number above nine stands as '%' and two digits.
			String ring = c == '%' ? smiles.substring(position, Math.min(position + 3, smiles.length())) :
				String.valueOf(c);

			// A '(' with no atom before it, or after a bond symbol, falls through to readAtom,
			// which throws on it.
			if (c == '(' && previous != null && bondOrder == 0)
				branches.push(previous);
			else if (c == ')' && !branches.isEmpty() && bondOrder == 0)
				previous = (AtomProxy)branches.pop();
			else if (BONDS.indexOf(c) >= 0 && previous != null && bondOrder == 0)
				bondOrder = BONDS.indexOf(c) + 1;
			else if (c == '.' && previous != null && bondOrder == 0 && branches.isEmpty())
				previous = null;
			else if ((Character.isDigit(c) || ring.matches("%[0-9][0-9]")) && previous != null)
			{
				// The bond symbol may stand before either number of the pair.
				Object[] opening = (Object[])rings.remove(ring);

				// The first use opens the ring and the second closes it and frees the label, so
				// "C1CC1C1CC1" reuses 1. "C=1CCC1" closes with a double bond.
				if (opening == null)
					rings.put(ring, new Object[] {previous, Integer.valueOf(bondOrder)});
				else
					builder.connect((AtomProxy)opening[0], previous,
						Math.max(1, Math.max(bondOrder, ((Integer)opening[1]).intValue())));

				bondOrder = 0;
				// Moves to the last character of the label so that the step below passes it; "%12"
				// moves by two.
				position += ring.length() - 1;
			}
			else
			{
				AtomProxy atom = readAtom();

				if (previous != null)
					builder.connect(previous, atom, Math.max(1, bondOrder));

				previous = atom;
				bondOrder = 0;

				// readAtom has already moved past the atom, so the step below is skipped.
				continue;
			}

			position++;
		}

		// Empty text, or text ending in '.', throws here as well, because previous is null.
		if (bondOrder != 0 || !branches.isEmpty() || !rings.isEmpty() || previous == null)
			throw new DaylightException("Unexpected end of SMILES \"" + smiles + "\": a bond, branch or ring is left open.");
	}

	/**
	 * Reads an atom at the current position and moves past it.
	 */
	private AtomProxy readAtom()
	{
		int start = position;

		if (smiles.charAt(position) != '[')
		{
			String symbol = readSymbol(false);

			// The padding stops partial matches. An empty symbol becomes two spaces, which the
			// list does not hold, so it throws too.
			if (" B C N O P S F Cl Br I b c n o p s ".indexOf(" " + symbol + " ") < 0)
			{
				// Points the error at the start of the symbol rather than after it.
				position = start;

				throw unexpected();
			}

			return addAtom(symbol, 0, 0, 0);
		}

		position++;

		// 0 when no digits stand before the symbol, which addAtom takes as natural abundance.
		int massNumber = readNumber(0);
		String symbol = readSymbol(true);
		int hydrogenCount = 0;
		int charge = 0;

		if (symbol.length() == 0)
			throw unexpected();

		// Hydrogens must come before the charge: "[CH]" gives 1 and "[CH3]" gives 3.
		if (next('H'))
			hydrogenCount = readNumber(1);

		// "[N+]" gives +1, "[Fe++]" and "[Fe+2]" give +2, and "[O-]" gives -1.
		if (next('+'))
			charge = readNumber(1);
		else if (next('-'))
			charge = -readNumber(1);

		if (!next(']'))
			throw unexpected();

		return addAtom(symbol, massNumber, hydrogenCount, charge);
	}

	/**
	 * A lower case symbol is an aromatic atom.
	 */
	private AtomProxy addAtom(String symbol, int massNumber, int hydrogenCount, int charge)
	{
		String element = symbol.substring(0, 1).toUpperCase() + symbol.substring(1);
		AtomProxy atom;

		try
		{
			atom = massNumber == 0 ? builder.addAtom(element) : builder.addAtom(element, massNumber);
		}
		catch (IllegalRepresentationException e)
		{
			// The builder's lookup failure is rethrown as DaylightException, so parse errors come
			// out as one exception type.
			throw new DaylightException("Unknown element " + symbol + " before position " + position + " in SMILES \"" + smiles + "\".");
		}

		// Only a symbol whose first letter was lower case differs from its element here.
		if (!element.equals(symbol))
			builder.setAromaticFlag(atom, true);

		if (hydrogenCount != 0)
			builder.setHydrogenCount(atom, hydrogenCount);

		if (charge != 0)
			builder.setCharge(atom, charge);

		return atom;
	}

	/**
	 * Reads one letter, and a lower case one after an upper case letter where the two are an
	 * element: in brackets any such pair, outside them only Cl and Br.
	 */
	private String readSymbol(boolean inBrackets)
	{
		int start = position;

		// When 'C' matches but 'l' does not, the 'C' has already been taken. For that reason the
		// checks below test position == start before reading another letter.
		if (next('C') && next('l') || position == start && next('B') && next('r'))
			return smiles.substring(start, position);

		if (position == start && position < smiles.length() && Character.isLetter(smiles.charAt(position)))
			position++;

		// Outside brackets "Co" reads as C and then o.
		if (inBrackets && position > start && Character.isUpperCase(smiles.charAt(start)) &&
			position < smiles.length() && Character.isLowerCase(smiles.charAt(position)))
			position++;

		return smiles.substring(start, position);
	}

	/**
	 * Reads a number, or gives the default where none stands; a run of '+' or '-' after a charge
	 * sign counts too, as in "++".
	 */
	private int readNumber(int defaultValue)
	{
		int start = position;

		while (position < smiles.length() && Character.isDigit(smiles.charAt(position)))
			position++;

		if (position > start)
			return Integer.parseInt(smiles.substring(start, position));

		// position is at least 1 here, since a '[', 'H', '+' or '-' was read just before. After
		// '[' or 'H' the default stays; after '+' each further '+' adds one.
		char sign = smiles.charAt(position - 1);

		while ((sign == '+' || sign == '-') && next(sign))
			defaultValue++;

		return defaultValue;
	}

	private boolean next(char c)
	{
		if (position < smiles.length() && smiles.charAt(position) == c)
		{
			position++;

			return true;
		}

		return false;
	}

	private DaylightException unexpected()
	{
		// The caller throws this; position points at the offending character.
		String found = position < smiles.length() ? "'" + smiles.charAt(position) + "'" : "end";

		return new DaylightException("Unexpected " + found + " at position " + position + " in SMILES \"" + smiles + "\".");
	}
}
