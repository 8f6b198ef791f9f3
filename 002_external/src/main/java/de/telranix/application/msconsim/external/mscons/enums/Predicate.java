/*
 * Enumerates three predicate codes: SMV, EMV and MRV.
 */
package de.telranix.application.msconsim.external.mscons.enums;

public enum Predicate
	{
		SMV, EMV, MRV
	}
