/*
 * Enumerates four application reference codes: EM, TL, VL and LG.
 */
package de.telranix.application.msconsim.external.mscons.enums;

public enum ApplicationRef
	{
		EM, TL, VL, LG
	}
