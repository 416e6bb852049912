/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.traversal;

import net.sf.octet.model.Atom;
import net.sf.octet.model.AtomGraph;
import net.sf.octet.model.AtomPair;

/**
 * Walks an AtomGraph depth first from a given atom, reporting what it meets to a Handler.
 */
public interface DepthTraverser
{
	public void traverse(AtomGraph graph, Atom root, Handler handler);

	public interface Handler
	{
		public void traversalStarted(AtomGraph graph);

		public void traversalFinished(AtomGraph graph);

		public void atomTraversed(Atom atom);

		public void atomPairTraversed(AtomPair pair);

		public void cycleClosureTraversed(AtomPair pair);

		public void branchStarted(Atom branch);

		public void branchFinished(Atom branch);

		public boolean abortTraversal();
	}
}
