/*
 * Groups emitters into one ordered list, and because a composite is itself an Emitter, composites
 * can nest into a tree.
 */
package com.lge.xg.ps;

import java.util.ArrayList;

public class EmitterComposite extends Emitter {
	
	public EmitterComposite()
	{
		type = EMITTERCOMPOSITE;
	}
	
	public void add(Emitter root) {	
		mChild.add(root);
	}
	
	/**
	 * An index outside the list throws IndexOutOfBoundsException.
	 */
	public void remove(int index) {
		mChild.remove(index);
	}
	
	private ArrayList<Emitter> 	mChild = new ArrayList<Emitter>();
};
