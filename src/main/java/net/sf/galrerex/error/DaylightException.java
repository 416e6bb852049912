package net.sf.galrerex.error;

/**
 * Thrown when a molecule cannot be written as SMILES, or when SMILES text cannot be parsed.
 */
public class DaylightException extends RuntimeException
{
	/**
	 * Unchecked, so callers need not declare parse or write failures.
	 */
	public DaylightException(String message)
	{
		super(message);
	}
}
