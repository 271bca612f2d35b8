/*
 * Serializable holder of a locked flag and a Bitmap, both left at their defaults, false and null,
 * by the constructor.
 */
package app.invitation.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ReorderItem implements Serializable {
	public boolean locked;
	public Bitmap bitmap;
	
	
	public ReorderItem() {
		
	}
	
	
}
