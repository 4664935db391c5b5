/*
 * Six public static int arrays of resource ids, with no logic of their own.
 */
package com.telvivia.app;

// Attribute id arrays used when reading styled attributes.
public final class StyleableIds {

	public static final int[] styleableItemsB = new int[] { 0x7f010000 };

	/**
	 * Values are read back by their position in the array, so reordering or inserting ids shifts
	 * every later index.
	 */
	public static final int[] styleableItemsC = new int[] { 0x010100c4,
			0x010100d4, 0x7f010013, 0x7f010015, 0x7f010017, 0x7f010018,
			0x7f010019, 0x7f01001a, 0x7f01001b };

	public static final int[] styleableItemsD = new int[] { 0x010100d4,
			0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f01001c,
			0x7f01001d };

	public static final int[] styleableItemsE = new int[] { 0x01010095,
			0x01010098, 0x010100d4, 0x7f010014, 0x7f01001e, 0x7f01001f,
			0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
			0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028 };

	public static final int[] styleableItemsF = new int[] { 0x010100d4,
			0x7f010014, 0x7f010029, 0x7f01002a, 0x7f01002b };

	public static final int[] styleableItemsG = new int[] { 0x7f01000d,
			0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };
}
