/*
 * Lists eight reason codes, among them PMR, the default reason written by
 * MsconsValueInformation.toJson.
 */
package de.telranix.application.msconsim.external.mscons.enums;

public enum Reason
	{
		COM,
		IOM,
		ROM,
		COS,
		COB,
		CMP,
		PMR,
		COT;
	}
