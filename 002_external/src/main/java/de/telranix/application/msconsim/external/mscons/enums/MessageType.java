/*
 * Distinguishes three message kinds: copy, original and storno.
 */
package de.telranix.application.msconsim.external.mscons.enums;

public enum MessageType
	{
		Copy, Original, Storno
	}
