/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.util;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.builder.BondingSystemProxy;
import net.sf.octet.builder.OrbitalProxy;
import net.sf.octet.builder.RepresentationBuilder;
import net.sf.octet.model.AtomicSymbol;
import net.sf.octet.model.AtomicSystem;
import net.sf.octet.model.BasicAtomicSystem;

/**
 * Builds the molecules that the tests name into any RepresentationBuilder. A name with "Aromatic"
 * builds an aromatic ring system; every other molecule is built in its Kekule form.
 */
public class RepresentationKit
{
	private static AtomicSystem system = BasicAtomicSystem.getInstance();

	private static final String NAPHTHALENE = "0=1 1-2 2=3 3-4 4-5 5=6 6-7 7=8 8-9 9-0 4=9";

	public static void buildAromaticBenzene(RepresentationBuilder builder)
	{
		build(builder, "CH CH CH CH CH CH", "0:1 1:2 2:3 3:4 4:5 5:0");
	}

	public static void buildAromaticPyridine(RepresentationBuilder builder)
	{
		build(builder, "CH CH CH CH CH N", "0:1 1:2 2:3 3:4 4:5 5:0");
	}

	public static void buildHexane(RepresentationBuilder builder)
	{
		build(builder, "CH3 CH2 CH2 CH2 CH2 CH3", "0-1 1-2 2-3 3-4 4-5");
	}

	public static void buildKekuleBenzene(RepresentationBuilder builder)
	{
		build(builder, "CH CH CH CH CH CH", "0=1 1-2 2=3 3-4 4=5 5-0");
	}

	public static void buildDeuteroKekuleBenzene(RepresentationBuilder builder)
	{
		build(builder, "C CH CH CH CH CH 2H", "0=1 1-2 2=3 3-4 4=5 5-0 0-6");
	}

	public static void buildAromaticThiazole(RepresentationBuilder builder)
	{
		build(builder, "CH CH S CH N", "0:1 1:2 2:3 3:4 4:0");
	}

	public static void buildChargeSeparatedDimethylsulfoxide(RepresentationBuilder builder)
	{
		build(builder, "CH3 S+ CH3 O-", "0-1 1-2 1-3");
	}

	public static void buildDoubleBondedDimethylsulfoxide(RepresentationBuilder builder)
	{
		build(builder, "CH3 S CH3 O", "0-1 1-2 1=3");
	}

	public static void buildCubane(RepresentationBuilder builder)
	{
		build(builder, "CH CH CH CH CH CH CH CH", "0-1 1-2 2-3 3-0 4-5 5-6 6-7 7-4 0-4 1-5 2-6 3-7");
	}

	public static void buildTetrahedrane(RepresentationBuilder builder)
	{
		build(builder, "CH CH CH CH", "0-1 0-2 0-3 1-2 1-3 2-3");
	}

	/**
	 * Atoms 0 to 3 are C1 to C4, 4 is C4a, 5 to 8 are C5 to C8 and 9 is C8a.
	 */
	public static void buildNaphthalene(RepresentationBuilder builder)
	{
		build(builder, "CH CH CH CH C CH CH CH CH C", NAPHTHALENE);
	}

	public static void buildQuinoline(RepresentationBuilder builder)
	{
		build(builder, "N CH CH CH C CH CH CH CH C", NAPHTHALENE);
	}

	/**
	 * 1,1'-Binaphthyl: two naphthalenes joined at C1.
	 */
	public static void buildBinaphthyl(RepresentationBuilder builder)
	{
		build(builder, "C CH CH CH C CH CH CH CH C C CH CH CH C CH CH CH CH C", NAPHTHALENE + " 0-10 " +
			NAPHTHALENE.replaceAll("([0-9])", "1$1"));
	}

	public static void buildBicyclooctane(RepresentationBuilder builder)
	{
		build(builder, "CH CH CH2 CH2 CH2 CH2 CH2 CH2", "0-2 2-3 3-1 0-4 4-5 5-1 0-6 6-7 7-1");
	}

	public static void buildDeuterochloroform(RepresentationBuilder builder)
	{
		build(builder, "C 2H Cl Cl Cl", "0-1 0-2 0-3 0-4");
	}

	public static void buildSingletDichlorocarbene(RepresentationBuilder builder)
	{
		build(builder, "C: Cl Cl", "0-1 0-2");
	}

	public static void buildTripletDichlorocarbene(RepresentationBuilder builder)
	{
		build(builder, "C.. Cl Cl", "0-1 0-2");
	}

	/**
	 * Atoms in the order of its InChI: C1 to C10, the amine and indole nitrogens, then oxygen.
	 */
	public static void buildSerotonin(RepresentationBuilder builder)
	{
		build(builder, "CH CH CH2 CH2 CH CH C C C C NH2 NH OH",
			"10-3 3-2 2-6 6=5 5-11 11-9 9-1 1=0 0-7 7-12 7=4 4-8 8-6 8=9");
	}

	/**
	 * Builds atoms, then bonds, then one aromatic system over the pairs written with ':'.
	 * An atom is written as [mass]Symbol[Hn][+...|-...][:|.|..], where ':' is a singlet pair of
	 * electrons in one orbital, '.' a doublet and '..' a triplet; a bond as "i-j", "i=j" or "i#j"
	 * between atom indexes, or "i:j" for a pair of an aromatic ring, which is also a single bond.
	 */
	private static void build(RepresentationBuilder builder, String atoms, String bonds)
	{
		String[] tokens = atoms.split(" ");
		AtomProxy[] proxies = new AtomProxy[tokens.length];
		AtomicSymbol[] symbols = new AtomicSymbol[tokens.length];

		for (int i = 0; i < tokens.length; i++)
		{
			String token = tokens[i];
			int end = 0;

			while (Character.isDigit(token.charAt(end)))
				end++;

			int massNumber = end == 0 ? 0 : Integer.parseInt(token.substring(0, end));
			int start = end++;

			if (end < token.length() && Character.isLowerCase(token.charAt(end)))
				end++;

			symbols[i] = system.getAtomicSymbol(token.substring(start, end));
			proxies[i] = builder.addAtom(massNumber == 0 ? system.getNaturalAbundance(symbols[i])
				: system.getSingleIsotope(symbols[i], massNumber));

			String rest = token.substring(end);

			if (rest.startsWith("H"))
			{
				int digits = 1;

				while (digits < rest.length() && Character.isDigit(rest.charAt(digits)))
					digits++;

				builder.addHydrogens(proxies[i], digits == 1 ? 1 : Integer.parseInt(rest.substring(1, digits)));
				rest = rest.substring(digits);
			}

			int charge = count(rest, '+') - count(rest, '-');

			if (charge != 0)
				builder.ionizeAtom(proxies[i], charge);

			if (rest.endsWith(":"))
				addElectrons(builder, builder.addOrbital(proxies[i]), 2);

			for (int j = 0; j < count(rest, '.'); j++)
				addElectrons(builder, builder.addOrbital(proxies[i]), 1);
		}

		String[] pairs = bonds.split(" ");

		for (int i = 0; i < pairs.length; i++)
		{
			BondingSystemProxy bond = builder.addBondingSystem();
			int order = Math.max(1, "-=#".indexOf(pairs[i].replaceAll("[0-9]", "")) + 1);

			for (int j = 0; j < 2; j++)
				builder.ionizeAtom(proxies[end(pairs[i], j)], order);

			builder.connect(proxies[end(pairs[i], 0)], proxies[end(pairs[i], 1)], bond);
			builder.ionizeBondingElectrons(bond, -2 * order);
		}

		BondingSystemProxy ring = null;
		int[] shares = new int[proxies.length];
		int electronCount = 0;

		for (int i = 0; i < pairs.length; i++)
		{
			if (pairs[i].indexOf(':') < 0)
				continue;

			if (ring == null)
				ring = builder.addBondingSystem();

			builder.connect(proxies[end(pairs[i], 0)], proxies[end(pairs[i], 1)], ring);

			for (int j = 0; j < 2; j++)
				shares[end(pairs[i], j)] = "O S".indexOf(symbols[end(pairs[i], j)].toString()) >= 0 ? 2 : 1;
		}

		for (int i = 0; i < proxies.length; i++)
		{
			if (shares[i] != 0)
				builder.ionizeAtom(proxies[i], shares[i]);

			electronCount += shares[i];
		}

		if (ring != null)
			builder.ionizeBondingElectrons(ring, -electronCount);
	}

	/**
	 * The atom index at end 0 or 1 of a bond such as "3=4".
	 */
	private static int end(String bond, int end)
	{
		return Integer.parseInt(bond.split("[-=#:]")[end]);
	}

	private static void addElectrons(RepresentationBuilder builder, OrbitalProxy orbital, int count)
	{
		for (int i = 0; i < count; i++)
			builder.addElectron(orbital, i == 0);
	}

	private static int count(String text, char c)
	{
		return text.length() - text.replace(String.valueOf(c), "").length();
	}
}
