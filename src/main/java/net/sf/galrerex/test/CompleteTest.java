package net.sf.galrerex.test;

import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Runs a test suite containing all test cases in the module.
 */
public class CompleteTest
{
	/**
	 * Never instantiated. Only the static main is used.
	 */
	private CompleteTest()
	{
	}

	public static void main(String[] argument)
	{
		TestSuite suite = new TestSuite();

		suite.addTestSuite(MDLTest.class);
		suite.addTestSuite(DaylightTest.class);
		suite.addTestSuite(IUPACTest.class);

		TestRunner.run(suite);
	}
}
