/*
 * Holds public mutable int fields set from constant expressions, plus compute methods that
 * overwrite some fields before returning sums or differences of others. The pair methods call two
 * compute methods left to right, so every result depends on what ran before. On a fresh object
 * compute3 sets VALUE3 to 9 - 27 = -18, but after compute1 has set VALUE6 to 42 it sets -33.
 */
package com.privetia.history.common;

public class UtilB {

	public int VALUE9 = 6 * 7;

	public int VALUE13 = 1 + 2;

	public int VALUE3 = 87 + 74 * 3;

	public int VALUE23 = 31 + 4;

	public int VALUE40 = 200 + 98;

	public int VALUE24 = 16 + 11 + 15;

	public int VALUE14 = 7 - 4 * 26;

	public int VALUE19 = 5 + 1;

	public int VALUE57 = 23 - 7;

	public int VALUE6 = 57 - 30;

	public int VALUE21 = 11 - 3;

	public int VALUE22 = 4 * 5 + 4 - 2;

	public int VALUE7 = 10 - 2 * 1;

	public int VALUE8 = 100 + 132;

	public int VALUE25 = 24 - 30 * 5;

	public int VALUE26 = 5 + 1;

	public int VALUE12 = 3 - 1;

	public int VALUE28 = 15 - 7;

	public int VALUE33 = 3 * 1;

	public int VALUE34 = 2 * 3 + 3;

	public int VALUE29 = 1 * 89 + 10;

	public int VALUE30 = 2 * 1;

	public int VALUE4 = 5 + 0 * 4;

	public int VALUE5 = 11 - 3 * 2;

	public int VALUE31 = 11 + 5;

	public int VALUE32 = -3 + 3 * 5;

	public int VALUE36 = 2 * 24 - 7 - 5 - 6 * 5;

	public int VALUE69 = 3 + 8 + 7 + 1;

	public int VALUE16 = 8 - 7 + 7 * 1;

	public int VALUE15 = -1 + 3 * 2;

	public int VALUE18 = 67 - 4 * 6;

	public int VALUE17 = 11 + 32 + 56;

	public int VALUE37 = 4 * 1 + 4;

	public int VALUE38 = 10 - 30 * 2 - 46;

	public int VALUE41 = 15 - 7 - 2 * 1;

	public int VALUE45 = 18 * 2 + 45 - 6;

	public int VALUE35 = 10 + 16 - 12 * 6;

	public int VALUE47 = 3 * 2 * 11 + 0;

	public int VALUE1 = 3 * 1 - 2;

	public int VALUE80 = 3 + 8 + 100 - 32 + 70;

	/**
	 * On a fresh object VALUE17 becomes 16 - (-46) = 62, VALUE6 becomes 42, and the result is 1 -
	 * 12 = -11.
	 */
	public int compute1() {
        VALUE17 = VALUE31 - VALUE35;
        VALUE6 = VALUE24;
        return VALUE1 - VALUE32;
    }


	public int compute2() {
        VALUE26 = VALUE31;
        VALUE7 = VALUE34 - VALUE32 - 1;
        return VALUE1 - VALUE32;
    }


	public int compute3() {
        VALUE3 = VALUE34 - VALUE6;
        VALUE15 = VALUE5 + 1;
        return VALUE19 + VALUE32;
    }


	public int compute4() {
        VALUE16 = VALUE31 + VALUE7;
        VALUE8 = VALUE3 - 1;
        return VALUE16 + VALUE28;
    }


	public int compute5() {
        // Calls compute4, which rewrites VALUE16 and VALUE8. On a fresh object compute4 returns 24
        // + 8 = 32, so VALUE30 becomes -16 and the result is 6 - 3 = 3.
        VALUE30 = VALUE31 - compute4();
        return VALUE41 - VALUE13;
    }


	public int compute6() {
        VALUE29 = VALUE31 - VALUE35;
        VALUE23 = VALUE29 + VALUE30;
        return VALUE23 + VALUE15;
    }


	public int compute7() {
        VALUE25 = VALUE37;
        return VALUE23 + VALUE25;
    }


	public int compute8() {
        VALUE19 = VALUE3 + VALUE13;
        VALUE37 = VALUE34;
        return VALUE19 + VALUE37;
    }


	public int compute9() {
        VALUE23 = VALUE5 - 2;
        return VALUE29 + VALUE22;
    }

	public int subtract19() {
		return compute1() - compute9();
	}

	public int subtract38() {
		// compute3 runs first and, on a fresh object, returns 18. compute8 then sets VALUE19 to
		// -18 + 3 = -15 and returns -6, giving 24.
		return compute3() - compute8();
	}

	public int add12() {
		return compute1() + compute2();
	}

	public int add95() {
		return compute9() + compute5();
	}

	public int plusTwo5() {
		return compute5() + 2;
	}

	public int add32() {
		return compute3() + compute2();
	}

	public int subtract18() {
		return compute1() - compute8();
	}

	public int subtract45() {
		return compute4() - compute5();
	}

	public int minusOne1() {
		return compute1() - 1;
	}

	public int subtract39() {
		return compute3() - compute9();
	}

	/**
	 * This is a void method, not a constructor, because it declares a return type; it does
	 * nothing.
	 */
	public void UtilB() {
	}
}
