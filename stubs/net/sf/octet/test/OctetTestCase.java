/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.test;

import junit.framework.TestCase;

import net.sf.octet.builder.BasicMoleculeBuilder;
import net.sf.octet.builder.MoleculeBuilder;

/**
 * A TestCase that gives each test one MoleculeBuilder.
 */
public class OctetTestCase extends TestCase
{
	private MoleculeBuilder builder = new BasicMoleculeBuilder();

	public MoleculeBuilder getMoleculeBuilder()
	{
		return builder;
	}
}
