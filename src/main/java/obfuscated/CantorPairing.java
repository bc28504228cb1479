/*
 * Maps a pair of longs to one long with the Cantor pairing formula and back again, and main prints
 * the round trip for several pairs along with the elapsed time.
 */
package obfuscated;

import java.awt.Point;

/**
 * encode (n1, n2) = {((n1 + n2) * (n1 + n2 + 1)) / 2 + n2}
 * 
 * To decode the ordered pair:
 *   t = floor((sqrt(8 * z + 1) - 1) / 2)
 *   w = t * (t + 1) / 2
 *   n2 = z - w
 *   n1 = t - n2
 */
public class CantorPairing {

    
	public static long pair(long n1, long n2)
	{
		// Triangular number of the diagonal n1+n2 plus n2: for (122,133), 255*256/2 = 32640, plus
		// 133 gives 32773, while (133,122) gives 32762, so the order of the pair matters.
		return (((n1 + n2) * (n1 + n2 + 1)) / 2 + n2);
	}
	
	public static Point unpair(long z)
	{
		 // For z = 32773, sqrt(262185) is just above 512, so t = 255, w = 32640, n2 = 133 and n1 =
		 // 122; both results are cast to int to fit Point.
		 double t = Math.floor((Math.sqrt(8.0*z+1.0)-1)/2);
		 double w = (t*t+t)/2;
		 double n2x = (z-w);
		 double n1x = (t-n2x);
		 return (new Point((int)n1x,(int)n2x));
	}
	

	public static void main(String[] args)
	{
		
		long init = System.currentTimeMillis();
		CantorPairing obj = new CantorPairing();
		
		
		
		//int unsigned int 32 bits maximum is (2^32)-1
		//2^63-1 = 9223372036854775807
		
		
		long a = 122, b = 133;
		long c = obj.pair(a,b);
		System.out.println(c);
		System.out.println(obj.unpair(c));
		
		a = 133; b = 122;
		c = obj.pair(a,b);
		System.out.println(c);
		System.out.println(obj.unpair(c));
		
		a = -133; b = 122;
		c = obj.pair(a,b);
		System.out.println(c);
		System.out.println(obj.unpair(c));
		
		a = -133; b = -122;
		c = obj.pair(a,b);
		System.out.println(c);
		System.out.println(obj.unpair(c));
		
		a = 0; b = 16777215;
		c = obj.pair(a,b);
		System.out.println(c);
		System.out.println(obj.unpair(c)+" "+b);
		
		a = 16777215 ; b = 0;
		c = obj.pair(a,b);
		System.out.println(c);
		System.out.println(obj.unpair(c)+" "+a);
		
		a = 16777215 ; b = 16777215;
		c = obj.pair(a,b);
		System.out.println(c);
		System.out.println(obj.unpair(c)+" "+b);
		
		
		
		// Elapsed time in seconds, from the millisecond difference divided by 1000.
		System.out.println("ellapsed time --> "+((double)(System.currentTimeMillis()-init)/1000.0d)+"s");
		System.exit(0);
		
	}

}
