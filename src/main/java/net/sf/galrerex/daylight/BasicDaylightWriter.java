/*
 * Turns a molecule built through the DaylightBuilder calls into a SMILES string. The calls go
 * straight to a BasicDaylightBuilder, and write() takes its AtomGraph and runs one depth-first
 * traversal for each disconnected part. The inner Handler turns the traversal events into an
 * ordered token list. Tokens are inserted at a movable cursor, so a branch can be spliced in after
 * its parent atom, and createSMILES then renders the list, formatting atoms and bonds itself.
 */
package net.sf.galrerex.daylight;

import java.util.ArrayList;
import java.util.List;

import net.sf.octet.builder.AtomProxy;
import net.sf.octet.model.Atom;
import net.sf.octet.model.AtomGraph;
import net.sf.octet.model.AtomPair;
import net.sf.octet.model.IsotopicDistribution;
import net.sf.octet.traversal.BasicDepthTraverser;
import net.sf.octet.traversal.DepthTraverser;
import net.sf.galrerex.model.Bond;
import net.sf.galrerex.util.DaylightKit;

public class BasicDaylightWriter implements DaylightWriter
{
	private BasicDaylightBuilder builder;
	private DepthTraverser traverser;
	/**
	 * Keeps its token list between write() calls and clears it only when a traversal begins on a
	 * graph object other than the one it last saw.
	 */
	private Handler handler;

	public BasicDaylightWriter()
	{
		this(new BasicDepthTraverser());
	}

	public BasicDaylightWriter(DepthTraverser traverser)
	{
		this.traverser = traverser;

		this.handler = new Handler();
		this.builder = new BasicDaylightBuilder();
	}

	public String write()
	{
		AtomGraph graph = builder.releaseAtomGraph();

		traverser.traverse(graph, graph.getAtom(0), handler);

		// Atoms still listed were not reached from any earlier start. Each extra pass starts at
		// the first of them, and the Handler puts a '.' before that pass's tokens.
		while (handler.untraversedAtoms.size() > 0)
			traverser.traverse(graph, (Atom)handler.untraversedAtoms.get(0), handler);

		return createSMILES();
	}

	public AtomProxy addAtom(String symbol)
	{
		return builder.addAtom(symbol);
	}

	public AtomProxy addAtom(String symbol, int massNumber)
	{
		return builder.addAtom(symbol, massNumber);
	}

	public AtomProxy addAtom(IsotopicDistribution dist)
	{
		return builder.addAtom(dist);
	}

	public void connect(AtomProxy source, AtomProxy target, int bondOrder)
	{
		builder.connect(source, target, bondOrder);
	}

	public void flush()
	{
		builder.flush();
	}

	public void setCharge(AtomProxy atom, int charge)
	{
		builder.setCharge(atom, charge);
	}

	public void ionize(AtomProxy atom, int electronCount)
	{
		builder.ionize(atom, electronCount);
	}

	public void setAromaticFlag(AtomProxy atom, boolean isAromatic)
	{
		builder.setAromaticFlag(atom, isAromatic);
	}

	public void setHydrogenCount(AtomProxy atom, int count)
	{
		builder.setHydrogenCount(atom, count);
	}

	private String createSMILES()
	{
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < handler.sequence.size(); i++)
		{
			Object o = handler.sequence.get(i);

			if (o instanceof DaylightAtom)
				writeAtom((DaylightAtom)o, buffer);
			else if (o instanceof Bond)
				writeBond((Bond)o, buffer);
			else
				buffer.append(o.toString());
		}

		return buffer.toString();
	}

	private void writeAtom(DaylightAtom atom, StringBuffer buffer)
	{
		// For example, nitrogen with four hydrogens and charge +1 needs brackets because of the
		// hydrogens, and gives '[', 'N', 'H', '4', '+' (no digit for a charge of 1), ']', which is
		// [NH4+].
		boolean useBrackets = useBrackets(atom);

		if (useBrackets)
			buffer.append("[");

		if (!atom.getIsotopicDistribution().isNaturalAbundance())
			buffer.append(String.valueOf(atom.getIsotopicDistribution().getNucleus(0).getMassNumber()));

		if (atom.getAromaticFlag())
			buffer.append(atom.getIsotopicDistribution().getAtomicSymbol().toString().toLowerCase());
		else
			buffer.append(atom.getIsotopicDistribution().getAtomicSymbol().toString());

		if (atom.getHydrogenCount() != 0)
		{
			buffer.append("H");

			if (atom.getHydrogenCount() != 1)
				buffer.append(String.valueOf(atom.getHydrogenCount()));
		}

		if (atom.getCharge() != 0)
		{
			if (atom.getCharge() > 0)
			{
				buffer.append("+");

				if (atom.getCharge() > 1)
					buffer.append(String.valueOf(atom.getCharge()));
			}
			else
			{
				buffer.append("-");

				if (atom.getCharge() < -1)
					buffer.append(String.valueOf(Math.abs(atom.getCharge())));
			}
		}

		if (useBrackets)
			buffer.append("]");
	}

	/**
	 * An atom is written bare only when it has natural abundance, no charge, no explicit hydrogen
	 * count and a symbol in DaylightKit's organic subset; any one failing forces brackets.
	 */
	private boolean useBrackets(DaylightAtom atom)
	{
		return !atom.getIsotopicDistribution().isNaturalAbundance() ||
			atom.getCharge() != 0 || atom.getHydrogenCount() != 0 ||
			!DaylightKit.isOrganicSubsetMember(atom.getAtomicSymbol());
	}

	private void writeBond(Bond bond, StringBuffer buffer)
	{
		// Only 4 and 6 electrons produce a symbol. The Handler never queues 2-electron bonds, and
		// any other count writes nothing.
		switch (bond.getElectronCount())
		{
			case 4: buffer.append("=");
			break;
			case 6: buffer.append("#");
		}
	}

	/**
	 * The sequence list holds tokens in output order, and cursor is the index where the next token
	 * goes. insert() always advances cursor, so consecutive events land together, and moving
	 * cursor back into the list splices a branch in.
	 */
	private class Handler implements DepthTraverser.Handler
	{
		private AtomGraph graph = null;
		private List untraversedAtoms = new ArrayList();
		private List sequence = new ArrayList();

		private String openParen = "(";
		private String closeParen = ")";

		private int cursor = 0;
		private int ringCount = 0;

		public void branchFinished(Atom branch)
		{}

		/**
		 * A new branch first closes the open one, then moves the cursor to just after the branch
		 * atom and any ring numbers, with their bond symbols, that follow it.
		 */
		public void branchStarted(Atom branch)
		{
			if (cursor < sequence.size())
				closeParen();

			cursor = getInsertionPoint(branch);

			openParen();
		}

		public void cycleClosureTraversed(AtomPair pair)
		{
			atomPairTraversed(pair);

			ringCount++;

			RingClosure closure = new RingClosure(ringCount);

			insert(closure);

			int i = 0;

			// The same RingClosure object is also placed right after whichever of the two ring
			// atoms comes first in the list, so the number appears at both ends, while the bond
			// symbol appears only at the cursor end.
			for (i = 0; i < sequence.size(); i++)
			{
				if (sequence.get(i).equals(pair.getSource()) || sequence.get(i).equals(pair.getTarget()))
				{
					sequence.add(i + 1, closure);

					break;
				}
			}

			// If that second copy landed before the cursor, the cursor moves one step so that it
			// still points past the last inserted token.
			if (i < cursor)
				cursor++;
		}

		public boolean abortTraversal()
		{
			return false;
		}

		public void atomPairTraversed(AtomPair pair)
		{
			// Single bonds (2 electrons) are implicit in SMILES and produce no token.
			if (((Bond)pair).getElectronCount() != 2)
				insert(pair);
		}

		public void atomTraversed(Atom atom)
		{
			insert(atom);

			untraversedAtoms.remove(atom);
		}

		public void traversalFinished(AtomGraph graph)
		{
			if (cursor < sequence.size())
				closeParen();
		}

		public void traversalStarted(AtomGraph graph)
		{
			// A different graph object starts a new write, so state is reset and every atom is
			// marked untraversed. The same graph means another disconnected part, which is
			// appended at the end after a '.'.
			if (this.graph != graph)
			{
				flush();

				for (int i = 0; i < graph.countAtoms(); i++)
					untraversedAtoms.add(graph.getAtom(i));

				this.graph = graph;
			}
			else
			{
				cursor = sequence.size();

				insert(".");
			}
		}

		public String createSMILES()
		{
			StringBuffer buffer = new StringBuffer();

			for (int i = 0; i < sequence.size(); i++)
			{
				Object o = sequence.get(i);

				buffer.append(o.toString());
			}

			return buffer.toString();
		}

		public void flush()
		{
			cursor = 0;
			ringCount = 0;

			sequence.clear();
			untraversedAtoms.clear();
		}

		private void openParen()
		{
			if (cursor == sequence.size())
				return;

			insert(openParen);
		}

		private int getInsertionPoint(Atom branch)
		{
			// Skips the ring numbers, and any bond symbols followed by a ring number, that come
			// after the branch atom. For [C, 1, =, 2, O] with branch C, index starts at 1, passes
			// 1, '=' and 2, and stops at O, returning 4.
			int index = sequence.indexOf(branch) + 1;

			while (index < sequence.size())
			{
				if (!(sequence.get(index) instanceof RingClosure) &&
					!(sequence.get(index) instanceof Bond && sequence.get(index + 1) instanceof RingClosure))
					break;

				index++;
			}

			return index;
		}

		private void closeParen()
		{
			// When the open branch holds only a ring number, its '(' is removed instead of adding
			// ')', so the digit stays on the atom without parentheses; the cursor steps back one
			// place to stay behind the digit.
			if (sequence.get(cursor - 2).equals(openParen) && sequence.get(cursor - 1) instanceof RingClosure)
			{
				sequence.remove(cursor - 2);

				cursor--;
			}
			else
				insert(closeParen);
		}

		private void insert(Object object)
		{
			sequence.add(cursor, object);

			cursor++;
		}
	}

	private class RingClosure
	{
		private String string;

		public RingClosure(int index)
		{
			// Numbers 1 to 9 are one digit, and 10 and above get a '%' prefix, so 10 becomes
			// '%10'.
			string = (index > 9 ? "%" : "") + String.valueOf(index);
		}

		public String toString()
		{
			return string;
		}
	}
}
