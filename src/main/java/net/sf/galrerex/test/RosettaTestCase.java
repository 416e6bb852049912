package net.sf.galrerex.test;

import net.sf.octet.test.OctetTestCase;

/**
 * Base class for all test cases in the Rosetta module.
 */
public class RosettaTestCase extends OctetTestCase
{
}
