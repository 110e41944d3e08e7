/*
 * Decodes a signed 16- or 32-bit integer from bytes at offset s; any order other than BIG_ENDIAN
 * is read little-endian.
 */
package app.io.util;

import java.nio.ByteOrder;

public final class ByteReader {

	public static short readShort(byte[] pn, int s, ByteOrder order)
	{
		if(order == ByteOrder.BIG_ENDIAN)
		{
			// The high byte keeps its sign, so bytes 0xFF,0x01 give -255.
			return (short) (((pn[s] << 8) | (pn[s + 1] & 0xff )) );             
		}else
		{
			return (short) (((pn[s+1] << 8) | (pn[s] & 0xff )) ); 
		}	
	}

	public static int readInt(byte[] pn, int s, ByteOrder order)
	{
		if(order == ByteOrder.BIG_ENDIAN)
		{
			return ((pn[s++]&0xff)<<24) | ((pn[s++]&0xff)<<16) | ((pn[s++]&0xff)<<8) | ((pn[s++]&0xff)<<0) ;	
		}else
		{
			return ((pn[s++]&0xff)<<0) | ((pn[s++]&0xff)<<8) | ((pn[s++]&0xff)<<16) | ((pn[s++]&0xff)<<24); 	
		}
	}
}
