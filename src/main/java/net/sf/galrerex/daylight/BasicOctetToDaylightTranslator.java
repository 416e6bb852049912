/*
 * Collects a molecule through the octet RepresentationBuilder calls and replays it into a
 * DaylightBuilder. Atoms become DaylightAtoms, and bonds are gathered into bonding systems, each a
 * set of atom pairs with an electron count. translate() comes after the building calls: it
 * validates the systems, merges single-pair systems into earlier ones with the same pair, marks
 * atoms of multi-pair systems aromatic, adjusts charges, and only then emits atoms and bonds. It
 * ends with flush, which bumps moleculeID so that every earlier proxy is expired.
 */
package net.sf.galrerex.daylight;

import java.util.ArrayList;
import java.util.List;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.builder.BondingSystemProxy;
import net.sf.octet.builder.ConfigurationProxy;
import net.sf.octet.builder.GammaSequenceProxy;
import net.sf.octet.builder.HalfPlaneProxy;
import net.sf.octet.builder.OrbitalProxy;
import net.sf.octet.error.IllegalRepresentationException;
import net.sf.octet.error.NoSuchProxyException;
import net.sf.octet.model.Atom;
import net.sf.octet.model.AtomPair;
import net.sf.octet.model.BasicAtomPair;
import net.sf.octet.model.IsotopicDistribution;
import net.sf.galrerex.error.DaylightException;

public class BasicOctetToDaylightTranslator implements OctetToDaylightTranslator
{
	/**
	 * Works as a generation counter: proxies record the value current when they are made, and
	 * proxyToImpl rejects them once it has moved on.
	 */
	private int moleculeID = 0;

	private List atoms = new ArrayList();
	private List systems = new ArrayList();

	public void translate(DaylightBuilder builder)
	{
		// The steps run in this order because charge adjustment reads the electron counts that
		// consolidation merges, and atoms must be final before they are copied out.
		assertSystemsValid();

		consolidateSystems();

		aromatizeAtoms();
		adjustAtomCharges();

		// proxies[i] belongs to atoms.get(i), so the list index of a pair's end atom finds that
		// atom's proxy.
		AtomProxy[] proxies = new AtomProxy[atoms.size()];

		for (int i = 0; i < atoms.size(); i++)
		{
			DaylightAtom atom = (DaylightAtom)atoms.get(i);

			proxies[i] = builder.addAtom(atom.getIsotopicDistribution());

			builder.setAromaticFlag(proxies[i], atom.getAromaticFlag());
			builder.setCharge(proxies[i], atom.getCharge());
			builder.setHydrogenCount(proxies[i], atom.getHydrogenCount());
		}

		for (int i = 0; i < systems.size(); i++)
		{
			BondingSystemProxyImpl system = (BondingSystemProxyImpl)systems.get(i);

			// Only single-pair systems become connect calls, with a bond order of half the
			// electron count, so 4 electrons give order 2.
			if (system.atomPairs.size() == 1)
			{
				AtomPair pair = (AtomPair)system.atomPairs.get(0);

				AtomProxy source = proxies[atoms.indexOf(pair.getSource())];
				AtomProxy target = proxies[atoms.indexOf(pair.getTarget())];

				builder.connect(source, target, system.electronCount / 2);
			}
		}

		flush();
	}

	public void flush()
	{
		moleculeID++;

		atoms.clear();
		systems.clear();
	}

	public BondingSystemProxy addBondingSystem()
	{
		BondingSystemProxyImpl proxy = new BondingSystemProxyImpl();

		systems.add(proxy);

		return proxy;
	}

	public void connect(AtomProxy source, AtomProxy target, BondingSystemProxy system)
	{
		proxyToImpl(system).connect(proxyToImpl(source), proxyToImpl(target));
	}

	public void ionizeAtom(AtomProxy atom, int electronCount)
	{
		proxyToImpl(atom).atom.ionize(electronCount);
	}

	/**
	 * The system's count drops by electronCount, so a negative value adds bonding electrons; every
	 * count starts at 0.
	 */
	public void ionizeBondingElectrons(BondingSystemProxy system, int electronCount)
	{
		proxyToImpl(system).ionize(electronCount);
	}

	public void ionizeAntibondingElectrons(BondingSystemProxy system, int electronCount)
	{
		// Requests that SMILES cannot express throw UnsupportedOperationException.
		throw new UnsupportedOperationException("Antibonding electrons are not supported by SMILES.");
	}

	public ConfigurationProxy addConfiguration(AtomProxy atom)
	{
		return null;
	}

	public HalfPlaneProxy addHalfPlane(ConfigurationProxy configuration, AtomProxy atom)
	{
		return null;
	}

	public HalfPlaneProxy addHalfPlane(GammaSequenceProxy sequence)
	{
		return null;
	}

	public void constrainCenter(AtomProxy atom, HalfPlaneProxy halfPlane)
	{}

	public void constrainLower(AtomProxy atom, HalfPlaneProxy halfPlane)
	{}

	public void constrainUpper(AtomProxy atom, HalfPlaneProxy halfPlane)
	{}

	public GammaSequenceProxy addGammaSequence(AtomProxy atom)
	{
		return null;
	}

	public void connect(AtomProxy atom, GammaSequenceProxy sequence)
	{}

	public void configure(AtomProxy atom, GammaSequenceProxy sequence, double start, double end)
	{}

	public OrbitalProxy addOrbital(AtomProxy atom)
	{
		throw new UnsupportedOperationException("Orbitals and radicals are not supported by SMILES.");
	}

	public void addHydrogens(AtomProxy atom, int count)
	{}

	public void addElectron(OrbitalProxy orbital, boolean spin)
	{
		throw new UnsupportedOperationException("Orbitals and radicals are not supported by SMILES.");
	}

	public AtomProxy addAtom(IsotopicDistribution dist)
	{
		DaylightAtom atom = new DaylightAtom(dist);

		atoms.add(atom);

		return new AtomProxyImpl(atom);
	}

	private BondingSystemProxyImpl proxyToImpl(BondingSystemProxy proxy)
	{
		BondingSystemProxyImpl impl = null;

		try
		{
			impl = (BondingSystemProxyImpl)proxy;
		}
		catch (ClassCastException e)
		{
			throw new NoSuchProxyException("Unrecognized BondingSystemProxy.", e);
		}

		// A proxy made before the last flush or translate belongs to an earlier molecule and is
		// refused.
		if (impl.moleculeID != moleculeID)
			throw new NoSuchProxyException("The BondingSystemProxy has expired.");

		return impl;
	}

	private AtomProxyImpl proxyToImpl(AtomProxy proxy)
	{
		AtomProxyImpl impl = null;

		try
		{
			impl = (AtomProxyImpl)proxy;
		}
		catch (ClassCastException e)
		{
			throw new NoSuchProxyException("Unrecognized AtomProxy.", e);
		}

		if (impl.moleculeID != moleculeID)
			throw new NoSuchProxyException("The AtomProxy has expired.");

		return impl;
	}

	private void assertSystemsValid()
	{
		for (int i = 0; i < systems.size(); i++)
		{
			BondingSystemProxyImpl system = (BondingSystemProxyImpl)systems.get(i);

			system.assertValid();
		}
	}

	/**
	 * Systems keep their order. A multi-pair system is always kept. A single-pair system is folded
	 * into the first earlier kept system whose pairs contain its pair, adding its electrons there.
	 * For example, a 2-electron system followed by another 2-electron system on the same pair
	 * becomes one 4-electron system, which is written as a double bond.
	 */
	private void consolidateSystems()
	{
		List newSystems = new ArrayList();

		for (int i = 0; i < systems.size(); i++)
		{
			BondingSystemProxyImpl system = (BondingSystemProxyImpl)systems.get(i);

			if (system.atomPairs.size() > 1)
				newSystems.add(system);
			else
			{
				boolean add = true;

				for (int j = 0; j < newSystems.size(); j++)
				{
					BondingSystemProxyImpl test = (BondingSystemProxyImpl)newSystems.get(j);

					if (test.atomPairs.containsAll(system.atomPairs))
					{
						test.ionize(-system.electronCount);

						add = false;

						break;
					}
				}

				if (add)
					newSystems.add(system);
			}
		}

		systems = newSystems;
	}

	private void aromatizeAtoms()
	{
		for (int i = 0; i < systems.size(); i++)
		{
			BondingSystemProxyImpl system = (BondingSystemProxyImpl)systems.get(i);

			// Every atom at either end of a pair in a multi-pair system is flagged aromatic.
			if (system.atomPairs.size() > 1)
			{
				for (int j = 0; j < system.atomPairs.size(); j++)
				{
					AtomPair pair = (AtomPair)system.atomPairs.get(j);

					((DaylightAtom)pair.getSource()).setAromaticFlag(true);
					((DaylightAtom)pair.getTarget()).setAromaticFlag(true);
				}
			}
		}
	}

	private void adjustAtomCharges()
	{
		// An atom is adjusted once for each system it belongs to, so the changes add up.
		for (int i = 0; i < systems.size(); i++)
		{
			BondingSystemProxyImpl system = (BondingSystemProxyImpl)systems.get(i);

			if (system.atomPairs.size() == 1)
			{
				AtomPair pair = (AtomPair)system.atomPairs.get(0);

				((DaylightAtom)pair.getSource()).ionize(-system.electronCount / 2);
				((DaylightAtom)pair.getTarget()).ionize(-system.electronCount / 2);
			}
			else
				adjustChargeForAromaticity(system);
		}
	}

	private void adjustChargeForAromaticity(BondingSystemProxyImpl system)
	{
		for (int i = 0; i < system.atoms.size(); i++)
		{
			DaylightAtom atom = (DaylightAtom)system.atoms.get(i);

			int atomicNumber = atom.getIsotopicDistribution().getAtomicSymbol().getAtomicNumber();

			int electronCount = 0;

			// Oxygen and sulfur are ionized by -2, nitrogen, phosphorus and carbon by -1, and any
			// other element by 0.
			if (atomicNumber == 8 || atomicNumber == 16)
				electronCount = 2;
			else if (atomicNumber == 7 || atomicNumber == 15)
				electronCount = 1;
			else if (atomicNumber == 6)
				electronCount = 1;

			atom.ionize(-electronCount);
		}
	}

	private class AtomProxyImpl implements AtomProxy
	{
		private int moleculeID;
		private DaylightAtom atom;

		private AtomProxyImpl(DaylightAtom atom)
		{
			this.moleculeID = BasicOctetToDaylightTranslator.this.moleculeID;
			this.atom = atom;
		}
	}

	/**
	 * Holds one bonding system: its distinct atom pairs, the distinct atoms they touch, and a
	 * shared electron count.
	 */
	private class BondingSystemProxyImpl implements BondingSystemProxy
	{
		private int moleculeID;
		private int electronCount;
		private List atomPairs;
		private List atoms;
		private int hydrogenCount;

		private BondingSystemProxyImpl()
		{
			this.moleculeID = BasicOctetToDaylightTranslator.this.moleculeID;
			this.electronCount = 0;
			this.atomPairs = new ArrayList();
			this.atoms = new ArrayList();
		}

		public void connect(AtomProxyImpl source, AtomProxyImpl target)
		{
			AtomPair pair = new BasicAtomPair(source.atom, target.atom);

			// An equal pair already in this system is rejected, but the same pair may still appear
			// in separate systems, which consolidateSystems may merge.
			if (atomPairs.contains(pair))
				throw new IllegalRepresentationException("Attempt to connect the same two atoms twice in the same BondingSystem.");

			atomPairs.add(pair);

			addAtom(pair.getSource());
			addAtom(pair.getTarget());
		}

		public void addHydrogens(int hydrogenCount)
		{
			this.hydrogenCount += hydrogenCount;
		}

		public void ionize(int electronCount)
		{
			this.electronCount -= electronCount;
		}

		public boolean containsAtom(Atom atom)
		{
			for (int i = 0; i < atomPairs.size(); i++)
			{
				AtomPair pair = (AtomPair)atomPairs.get(i);

				if (pair.contains(atom))
					return true;
			}

			return false;
		}

		/**
		 * Runs before consolidation, so each single-pair system must be even on its own. Empty
		 * systems raise IllegalRepresentationException, and odd single-pair counts raise
		 * DaylightException.
		 */
		public void assertValid()
		{
			if (atomPairs.size() == 0)
				throw new IllegalRepresentationException("Attempt to create a BondingSystem with no Atoms.");

			if (atomPairs.size() == 1)
				assertElectronCountEven();
			else
				assertValidMultiAtom();
		}

		private void assertElectronCountEven()
		{
			if (electronCount % 2 != 0)
				throw new DaylightException("Attempt to create a bond with odd electron count.");
		}

		private void assertValidMultiAtom()
		{}

		private void addAtom(Atom atom)
		{
			if (!atoms.contains(atom))
				atoms.add(atom);
		}
	}
}
