// Stand-in for the Yeepay safe keyboard library (outside code that can't be had): the pressed
// close icon, a plain placeholder (a 24x24 dark grey PNG).
package com.yeepay.safekeyboard;

public class PngClosePress {
	public static final byte[] PNG = { -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68,
			82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 2, 0, 0, 0, 111, 21, -86, -81, 0, 0, 0, 29, 73, 68, 65,
			84, 120, -38, 99, 112, -95, 18, 96, 24, 53, 104, -44, -96, 81, -125, 70, 13, 26, 53, 104,
			-44, -96, -127, 55, 8, 0, 6, -27, -53, 16, 35, 84, -24, -128, 0, 0, 0, 0, 73, 69, 78, 68,
			-82, 66, 96, -126 };
}
