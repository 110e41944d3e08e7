/*
 * Abstract base declaring short/int getters and flags/mode setters for subclasses.
 */
package app.io.util;

public abstract class EntryHeader {
	
	public abstract short getShort();
	
	public abstract void setFlags(int i);
	
	public abstract void setMode(int i);
	
	public abstract int getInt();
}
