package net.sf.galrerex.iupac;

import net.sf.octet.builder.AtomProxy;

/**
 * Receives a molecule as InChI holds it: atoms, the connections between them and each atom's
 * hydrogen count.
 */
public interface IUPACBuilder
{
	public AtomProxy addAtom(String symbol);

	/**
	 * Connections carry no order; BasicIUPACToOctetTranslator makes them single bonds.
	 */
	public void connect(AtomProxy source, AtomProxy target);

	public void setHydrogenCount(AtomProxy atom, int count);
}
