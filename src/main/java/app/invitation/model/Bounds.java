/*
 * Serializable, mutable rectangle of four int edges, stored exactly as passed with no ordering
 * check.
 */
package app.invitation.model;

import java.io.Serializable;

public class Bounds implements Serializable {
	public int left;
	public int top;
	public int right;
	public int bottom;
	
	public Bounds(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
}
