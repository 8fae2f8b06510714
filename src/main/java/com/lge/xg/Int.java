/*
 * A mutable int used as the key of XGBase's native object table. Equality and hash code follow the
 * value, so one reusable lookup key finds the entry stored under a fresh key of the same value.
 */
package com.lge.xg;

class Int {
	private int value;

	Int() {
	}

	Int(int value) {
		this.value = value;
	}

	void set(int value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Int && ((Int) o).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}
}
