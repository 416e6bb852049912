/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.traversal;

import java.util.HashSet;
import java.util.Set;

import net.sf.octet.model.Atom;
import net.sf.octet.model.AtomGraph;
import net.sf.octet.model.AtomPair;

/**
 * Reports each atom, then each pair that leads back to an atom already visited, then for each
 * unvisited neighbour in pair order a branch from the atom, the pair and the neighbour's own walk.
 * No pair is reported twice.
 */
public class BasicDepthTraverser implements DepthTraverser
{
	public void traverse(AtomGraph graph, Atom root, Handler handler)
	{
		handler.traversalStarted(graph);

		walk(graph, root, null, new HashSet(), handler);

		handler.traversalFinished(graph);
	}

	private void walk(AtomGraph graph, Atom atom, AtomPair arrival, Set visited, Handler handler)
	{
		handler.atomTraversed(atom);

		visited.add(atom);

		for (int i = 0; i < graph.countAtomPairs(); i++)
		{
			AtomPair pair = graph.getAtomPair(i);

			if (pair != arrival && pair.contains(atom) && visited.contains(other(pair, atom)))
				handler.cycleClosureTraversed(pair);
		}

		for (int i = 0; i < graph.countAtomPairs(); i++)
		{
			AtomPair pair = graph.getAtomPair(i);

			if (pair.contains(atom) && !visited.contains(other(pair, atom)))
			{
				handler.branchStarted(atom);
				handler.atomPairTraversed(pair);

				walk(graph, other(pair, atom), pair, visited, handler);

				handler.branchFinished(atom);
			}
		}
	}

	private Atom other(AtomPair pair, Atom atom)
	{
		return pair.getSource().equals(atom) ? pair.getTarget() : pair.getSource();
	}
}
