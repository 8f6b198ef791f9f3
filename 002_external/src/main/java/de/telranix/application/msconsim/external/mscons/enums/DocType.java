/*
 * Lists thirteen document types, and the leading underscore lets codes such as 7 and 270 be legal
 * Java identifiers.
 */
package de.telranix.application.msconsim.external.mscons.enums;

public enum DocType
{
	_BK,_Z06,_Z15,_Z16,_Z20,_Z21,_Z23,_Z24,_Z27,_Z28,_Z48,_7,_270
}
