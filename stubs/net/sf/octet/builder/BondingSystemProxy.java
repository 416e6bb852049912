/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.builder;

/**
 * Identifies a part of the molecule that a builder is building, between calls.
 */
public interface BondingSystemProxy
{
}
