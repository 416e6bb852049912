package net.sf.galrerex.iupac;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.octet.builder.AtomProxy;

/**
 * Reads the formula, the /c connection layer and the /h hydrogen layer of a one-component InChI
 * string; the layers after them are passed over.
 */
public class BasicIUPACReader implements IUPACReader
{
	private static final Pattern ELEMENT = Pattern.compile("([A-Z][a-z]?)([0-9]*)");
	private static final Pattern CONNECTION = Pattern.compile("[0-9]+|[-(),]");
	private static final Pattern HYDROGENS = Pattern.compile("([0-9]+)(-([0-9]+))?|H([0-9]*)|,");

	/**
	 * Atoms are numbered from 1 in formula order, hydrogen left out.
	 */
	public void read(String inchi, IUPACBuilder builder)
	{
		// The text after the first '=' split on '/': layers[1] is the formula. Without a formula
		// layer this throws ArrayIndexOutOfBoundsException.
		String[] layers = inchi.substring(inchi.indexOf('=') + 1).split("/");
		List atoms = new ArrayList();
		// "C2H6O" gives C, C and O as atoms 1, 2 and 3.
		Matcher element = ELEMENT.matcher(layers[1]);

		while (element.find())
		{
			int count = element.group(2).length() == 0 ? 1 : Integer.parseInt(element.group(2));

			for (int i = 0; i < count && !element.group(1).equals("H"); i++)
				atoms.add(builder.addAtom(element.group(1)));
		}

		// Reads only c layers that directly follow the formula.
		for (int i = 2; i < layers.length && layers[i].startsWith("c"); i++)
			readConnections(layers[i].substring(1), atoms, builder);

		// Stops at the first layer that is neither c nor h; an empty layer here throws
		// StringIndexOutOfBoundsException.
		for (int i = 2; i < layers.length && "ch".indexOf(layers[i].charAt(0)) >= 0; i++)
			if (layers[i].startsWith("h"))
				readHydrogens(layers[i].substring(1), atoms, builder);
	}

	/**
	 * Each number joins the atom before it; '(' opens branches from the atom before it, ','
	 * starts the next branch from that atom and ')' goes back to it. A number seen before closes
	 * a ring.
	 */
	private void readConnections(String layer, List atoms, IUPACBuilder builder)
	{
		List tokens = tokens(CONNECTION, layer);
		Stack branches = new Stack();
		AtomProxy previous = null;

		for (int i = 0; i < tokens.size(); i++)
		{
			MatchResult token = (MatchResult)tokens.get(i);

			if (token.group().equals("("))
				branches.push(previous);
			else if (token.group().equals(","))
				previous = (AtomProxy)branches.peek();
			else if (token.group().equals(")"))
				previous = (AtomProxy)branches.pop();
			else if (!token.group().equals("-"))
			{
				// Numbers are 1-based. A number beyond the atom count throws
				// IndexOutOfBoundsException.
				AtomProxy atom = (AtomProxy)atoms.get(Integer.parseInt(token.group()) - 1);

				if (previous != null)
					builder.connect(previous, atom);

				previous = atom;
			}
		}
	}

	/**
	 * Numbers and ranges such as 3-4, separated by ',', form a group that ends in H or Hn.
	 */
	private void readHydrogens(String layer, List atoms, IUPACBuilder builder)
	{
		// "1,4H2,2-3H" gives atoms 1 and 4 two hydrogens each, and atoms 2 and 3 one each.
		List tokens = tokens(HYDROGENS, layer);
		List group = new ArrayList();

		for (int i = 0; i < tokens.size(); i++)
		{
			MatchResult token = (MatchResult)tokens.get(i);

			if (token.group(1) != null)
			{
				int last = token.group(3) == null ? Integer.parseInt(token.group(1)) : Integer.parseInt(token.group(3));

				for (int j = Integer.parseInt(token.group(1)); j <= last; j++)
					group.add(atoms.get(j - 1));
			}
			else if (token.group(4) != null)
			{
				for (int j = 0; j < group.size(); j++)
					builder.setHydrogenCount((AtomProxy)group.get(j),
						token.group(4).length() == 0 ? 1 : Integer.parseInt(token.group(4)));

				// Numbers not followed by H never get a count.
				group.clear();
			}
		}
	}

	/**
	 * Splits the layer into tokens of the pattern; anything else throws IllegalArgumentException.
	 */
	private List tokens(Pattern pattern, String layer)
	{
		List tokens = new ArrayList();
		Matcher matcher = pattern.matcher(layer);

		// Every alternative of both patterns takes at least one character, so start always
		// advances.
		for (int start = 0; start < layer.length(); start = matcher.end())
		{
			// lookingAt is anchored at start, so no unmatched text can lie between tokens.
			matcher.region(start, layer.length());

			if (!matcher.lookingAt())
				throw new IllegalArgumentException("Unexpected '" + layer.charAt(start) + "' at position " + start + " in InChI layer " + layer + ".");

			tokens.add(matcher.toMatchResult());
		}

		return tokens;
	}
}
