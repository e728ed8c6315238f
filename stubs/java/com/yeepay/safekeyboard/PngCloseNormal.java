// Stand-in for the Yeepay safe keyboard library (outside code that can't be had): the close icon,
// a plain placeholder (a 24x24 grey PNG).
package com.yeepay.safekeyboard;

public class PngCloseNormal {
	public static final byte[] PNG = { -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68,
			82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 2, 0, 0, 0, 111, 21, -86, -81, 0, 0, 0, 29, 73, 68, 65,
			84, 120, -38, 99, -104, 73, 37, -64, 48, 106, -48, -88, 65, -93, 6, -115, 26, 52, 106,
			-48, -88, 65, 3, 111, 16, 0, -58, -22, 8, -3, 87, -28, -32, -7, 0, 0, 0, 0, 73, 69, 78,
			68, -82, 66, 96, -126 };
}
