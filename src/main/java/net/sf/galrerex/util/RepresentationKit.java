package net.sf.galrerex.util;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.builder.BondingSystemProxy;
import net.sf.octet.builder.RepresentationBuilder;
import net.sf.octet.model.AtomicSystem;
import net.sf.octet.model.BasicAtomicSystem;
import net.sf.octet.model.IsotopicDistribution;

/**
 * Builds the test molecules of this module into any RepresentationBuilder.
 */
public class RepresentationKit
{
	private static AtomicSystem system = BasicAtomicSystem.getInstance();

	/**
	 * The tert-butoxy radical with carbon 13 at its center: the oxygen holds one unpaired
	 * electron.
	 */
	public static void buildIsotopicTertButoxyRadical(RepresentationBuilder builder)
	{
		// Only the central carbon is carbon 13; the methyl carbons and the oxygen have natural
		// abundance.
		AtomProxy oxygen = buildTertButoxy(builder, system.getSingleIsotope(system.getAtomicSymbol("C"), 13));

		// One orbital holding one electron makes the oxygen a doublet radical; the oxygen has no
		// hydrogens.
		builder.addElectron(builder.addOrbital(oxygen), true);
	}

	/**
	 * The tert-butoxide anion beside a potassium cation, with no bond between them.
	 */
	public static void buildPotassiumTertButoxide(RepresentationBuilder builder)
	{
		AtomProxy oxygen = buildTertButoxy(builder, natural("C"));

		// A count of -1 gives the oxygen one extra electron, which makes it the anion.
		builder.ionizeAtom(oxygen, -1);
		// The potassium has no bonding system, so its charge of +1 stays with it alone.
		builder.ionizeAtom(builder.addAtom(natural("K")), 1);
	}

	/**
	 * Builds a central carbon with three methyl groups and an oxygen, and returns the oxygen.
	 */
	private static AtomProxy buildTertButoxy(RepresentationBuilder builder, IsotopicDistribution center)
	{
		AtomProxy carbon = builder.addAtom(center);
		AtomProxy oxygen = builder.addAtom(natural("O"));

		for (int i = 0; i < 3; i++)
		{
			AtomProxy methyl = builder.addAtom(natural("C"));

			builder.addHydrogens(methyl, 3);
			connect(builder, carbon, methyl);
		}

		connect(builder, carbon, oxygen);

		return oxygen;
	}

	/**
	 * A single bond: two electrons, one given by each atom.
	 */
	private static void connect(RepresentationBuilder builder, AtomProxy source, AtomProxy target)
	{
		BondingSystemProxy bond = builder.addBondingSystem();

		builder.connect(source, target, bond);
		// The system gets two electrons and each end gives up one, so the total count of electrons
		// does not change.
		builder.ionizeBondingElectrons(bond, -2);
		builder.ionizeAtom(source, 1);
		builder.ionizeAtom(target, 1);
	}

	private static IsotopicDistribution natural(String symbol)
	{
		return system.getNaturalAbundance(system.getAtomicSymbol(symbol));
	}
}
