/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.model;

import java.util.HashMap;
import java.util.Map;

import net.sf.octet.error.IllegalRepresentationException;

/**
 * The elements of the first four periods and iodine, each with its most abundant mass number.
 * Every distribution is made once, so equal distributions are the same object.
 */
public class BasicAtomicSystem implements AtomicSystem
{
	private static final String ELEMENTS = "H1 He4 Li7 Be9 B11 C12 N14 O16 F19 Ne20 Na23 Mg24 Al27 " +
		"Si28 P31 S32 Cl35 Ar40 K39 Ca40 Sc45 Ti48 V51 Cr52 Mn55 Fe56 Co59 Ni58 Cu63 Zn64 Ga69 Ge74 " +
		"As75 Se80 Br79 Kr84";

	private static BasicAtomicSystem instance = new BasicAtomicSystem();

	private Map symbols = new HashMap();
	private Map distributions = new HashMap();

	private BasicAtomicSystem()
	{
		String[] elements = ELEMENTS.split(" ");

		for (int i = 0; i < elements.length; i++)
			addElement(elements[i], i + 1);

		addElement("I127", 53);
	}

	public static AtomicSystem getInstance()
	{
		return instance;
	}

	public AtomicSymbol getAtomicSymbol(String symbol)
	{
		AtomicSymbol atomicSymbol = (AtomicSymbol)symbols.get(symbol);

		if (atomicSymbol == null)
			throw new IllegalRepresentationException("Unknown element " + symbol + ".");

		return atomicSymbol;
	}

	public IsotopicDistribution getNaturalAbundance(AtomicSymbol symbol)
	{
		return (IsotopicDistribution)distributions.get(symbol.toString());
	}

	public IsotopicDistribution getSingleIsotope(AtomicSymbol symbol, int massNumber)
	{
		String key = massNumber + symbol.toString();

		if (!distributions.containsKey(key))
			distributions.put(key, new IsotopicDistribution(symbol, false, massNumber));

		return (IsotopicDistribution)distributions.get(key);
	}

	/**
	 * The entry is the symbol followed by the most abundant mass number, for example "C12".
	 */
	private void addElement(String entry, int atomicNumber)
	{
		int i = entry.length();

		while (Character.isDigit(entry.charAt(i - 1)))
			i--;

		AtomicSymbol symbol = new AtomicSymbol(entry.substring(0, i), atomicNumber);

		symbols.put(symbol.toString(), symbol);
		distributions.put(symbol.toString(),
			new IsotopicDistribution(symbol, true, Integer.parseInt(entry.substring(i))));
	}
}
