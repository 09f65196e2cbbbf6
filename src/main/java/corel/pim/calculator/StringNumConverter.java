/*
 * Converts the calculator's decimal display text into hexadecimal, octal or binary strings, and
 * turns such strings back into decimal. The three decTo methods follow the same steps: pass errors
 * through, collapse zero and fractions below one to "0", strip a sign and an exponent suffix,
 * truncate any fraction, reject magnitudes above 2^32, and map negatives to their 32-bit
 * two's-complement value. They then take digits from the lowest place into an array of
 * placeholders. charValueOf and integerValueOf translate between digit values and characters in
 * both directions.
 */
package corel.pim.calculator;

import java.math.BigDecimal;

public class StringNumConverter 
{
	public String decToHex(String DecNum)
	{
		String hexDet="";
	    // Nine slots, one per hex digit, filled from the right; 'q' marks unused slots and is
	    // stripped at the end. 2^32 itself needs all nine: 100000000.
	    char[] hexDigits={'q','q','q','q','q','q','q','q','q'};
		long num=0;
		int i=0,power=0;
		double x=16;
		boolean neg=false;
		
		// Any text starting with E, such as an error display, converts to Error.
		if(DecNum.charAt(0)=='E')
			return("Error");

		// Zero and any 0.x value both give "0"; the charAt(1) test is only reached when the length
		// is more than one.
		if(DecNum.charAt(0)=='0'&&DecNum.length()==1)
			return(DecNum);
		else if(DecNum.charAt(0)=='0'&&DecNum.charAt(1)=='.')
		{
			DecNum=DecNum.substring(0,1);
			return(DecNum);
		}	
		//if number is negative
		if(DecNum.charAt(0)=='-')
		{
			DecNum=DecNum.substring(1);
			neg=true;
		}
		//if exponent exists in number
		if(DecNum.length()>=5)
		{
			// One sign character follows E, as in "4.2E+09": the last digits are the power and the
			// rest is the mantissa, so this gives 4200000000.
			if(DecNum.charAt(DecNum.length()-4)=='E')
			{
				//if exponent is two digits
				power=Integer.valueOf(DecNum.substring(DecNum.length()-2));
				// A negative exponent on a positive number truncates to "0"; on a negative number
				// the power is negated and processing continues.
				if(DecNum.charAt(DecNum.length()-3)=='-')
				{
					if(!neg)
						return("0");
					power=-power;
				}
				DecNum=DecNum.substring(0,DecNum.length()-4);
			}
			else if(DecNum.charAt(DecNum.length()-5)=='E')
			{
				//if exponent is three digits
				power=Integer.valueOf(DecNum.substring(DecNum.length()-3));
				DecNum=DecNum.substring(0,DecNum.length()-5);
			}
		}
		//get rid of numbers after a decimal (truncate)
		if(DecNum.indexOf(".")>=0&&power==0)
		{
			DecNum=DecNum.substring(0,DecNum.indexOf("."));
		}
		
		// BigDecimal shifts the decimal point by the exponent exactly, and longValue drops any
		// fraction that remains.
		num=new BigDecimal(DecNum).movePointRight(power).longValue();
		
		//if number is greater than maximum
		if(num>(long)4294967296.0||power>10)
			return("Error");
		
		// A negative becomes 2^32 minus its magnitude, its unsigned 32-bit two's complement: -1
		// gives FFFFFFFF and -16 gives FFFFFFF0.
		if(neg)
			num=(long)4294967296.0-(num);
		
		
		// Each pass takes the digit at place i as (num mod 16^(i+1)) / 16^i, stores it in slot 8-i
		// and subtracts it from num; the loop stops once 16^i is more than what remains. For 255,
		// F goes to slot 8 leaving 240, then F goes to slot 7 leaving 0, giving FF.
		while(Math.pow(x,i)<=num)
		{
			hexDigits[9-(i+1)]=charValueOf((int)(num%(long)Math.pow(x,(1+i))/(long)Math.pow(x,i)));
			num=num-(long)integerValueOf(String.valueOf(hexDigits[9-(i+1)]))*(long)Math.pow(x,i);			
			i++;
		}
		hexDet=String.valueOf(hexDigits);
		// Everything up to the last placeholder is cut off, so only the digits written remain.
		int decimalPlace=hexDet.lastIndexOf('q')+1;
		hexDet=hexDet.substring(decimalPlace);
		
		return(hexDet);
	}
	
	public char charValueOf(int n)
	{
		// Values outside 0 to 15 keep this initial '0'.
		char charReturned='0';
		switch(n)
		{
			case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: 
				charReturned=Integer.toString(n).charAt(0);
				break;
		    case 10: 
		    	charReturned='A'; 
		    	break;
		    case 11: 
		    	charReturned='B'; 
		    	break;
		    case 12: 
		    	charReturned='C'; 
		    	break;
		    case 13: 
		     	charReturned='D'; 
		     	break;
		    case 14: 
		    	charReturned='E'; 
		    	break;
			case 15: 
				charReturned='F'; 	
		}
		return(charReturned);
	}

	public int integerValueOf(String s)
	{
		// Only the first character is read. Any character other than 0-9 and A-E, 'F' included,
		// gives 15.
		if(s.charAt(0)=='0')
			return (0);
		else if(s.charAt(0)=='1')
			return (1);
		else if(s.charAt(0)=='2')
			return (2);
		else if(s.charAt(0)=='3')
			return (3);
		else if(s.charAt(0)=='4')
			return (4);
		else if(s.charAt(0)=='5')
			return (5);
		else if(s.charAt(0)=='6')
			return (6);
		else if(s.charAt(0)=='7')
			return (7);
		else if(s.charAt(0)=='8')
			return (8);
		else if(s.charAt(0)=='9')
			return (9);
		else if(s.charAt(0)=='A')
			return (10);
		else if(s.charAt(0)=='B')
			return (11);
		else if(s.charAt(0)=='C')
			return (12);
		else if(s.charAt(0)=='D')
			return (13);
		else if(s.charAt(0)=='E')
			return (14);
		else 
			return (15);
	}
	
	public String decToOct(String DecNum)
	{
		String octDet="";
		// Twelve placeholder slots, filled from the right like the hex array.
		char[] octDigits={'q','q','q','q','q','q','q','q','q','q','q','q'};
		long num=0;
		int i=0,power=0;
		double x=8;
		boolean neg=false;
		
		if(DecNum.charAt(0)=='E')
			return("Error");

		if(DecNum.charAt(0)=='0'&&DecNum.length()==1)
			return(DecNum);
		else if(DecNum.charAt(0)=='0'&&DecNum.charAt(1)=='.')
		{
			DecNum=DecNum.substring(0,1);
			return(DecNum);
		}	
		//if number is negative	
		if(DecNum.charAt(0)=='-')
		{
			DecNum=DecNum.substring(1);
			neg=true;
		}
		//if exponent exist in string representation of number
		if(DecNum.length()>=5)
		{
			if(DecNum.charAt(DecNum.length()-4)=='E')
			{
				//two digit exponent
				power=Integer.valueOf(DecNum.substring(DecNum.length()-2));
				if(DecNum.charAt(DecNum.length()-3)=='-')
				{
					if(!neg)
						return("0");
					power=-power;
				}
				DecNum=DecNum.substring(0,DecNum.length()-4);
			}
			else if(DecNum.charAt(DecNum.length()-5)=='E')
			{
				//three digit exponent
				power=Integer.valueOf(DecNum.substring(DecNum.length()-3));
				DecNum=DecNum.substring(0,DecNum.length()-5);
			}
		}
		
		//get rid of numbers after a decimal
		if(DecNum.indexOf(".")>=0&&power==0)
		{
			DecNum=DecNum.substring(0,DecNum.indexOf("."));
		}
		
		num=new BigDecimal(DecNum).movePointRight(power).longValue();
		
		//if number is greater than maximum
		if(num>(long)4294967296.0||power>10)
			return("Error");
		
		if(neg)
			num=(long)4294967296.0-(num);
		
		
		while(Math.pow(x,(i-1))<=num)
		{
			octDigits[12-(i+1)]=charValueOf((int)(num%(long)Math.pow(x,(i+1.0))/(long)Math.pow(x,i)));
			num=num-(long)integerValueOf(String.valueOf(octDigits[12-(i+1)]))*(long)Math.pow(x,i);			
			i++;
		}
		octDet=String.valueOf(octDigits);
		int decimalPlace=octDet.lastIndexOf('q')+1;
		octDet=octDet.substring(decimalPlace);
		
		return(octDet);
	}
	
	public String decToBin(String DecNum)
	{
		String binaryDet="";
		// One slot per bit, 33 in all; unused 'q' slots are stripped after the loop.
		char[] binaryDigits={'q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q','q'};
		long num=0;
		int i=0,power=0;
		double x=2;
		boolean neg=false;
		
		if(DecNum.charAt(0)=='E')
			return("Error");

		if(DecNum.charAt(0)=='0'&&DecNum.length()==1)
			return(DecNum);
		else if(DecNum.charAt(0)=='0'&&DecNum.charAt(1)=='.')
		{
			//if number is a fraction below one
			DecNum=DecNum.substring(0,1);
			return(DecNum);
		}	
		//if number is negative
		if(DecNum.charAt(0)=='-')
		{
			DecNum=DecNum.substring(1);
			neg=true;
		}
		//if number contains an exponent
		if(DecNum.length()>=5)
		{
			if(DecNum.charAt(DecNum.length()-4)=='E')
			{
				//two digit exponent
				power=Integer.valueOf(DecNum.substring(DecNum.length()-2));
				if(DecNum.charAt(DecNum.length()-3)=='-')
				{
					if(!neg)
						return("0");
					power=-power;
				}
				DecNum=DecNum.substring(0,DecNum.length()-4);
			}
			else if(DecNum.charAt(DecNum.length()-5)=='E')
			{
				//three digit exponent
				power=Integer.valueOf(DecNum.substring(DecNum.length()-3));
				DecNum=DecNum.substring(0,DecNum.length()-5);
			}
		}
		//get rid of numbers after decimal
		if(DecNum.indexOf(".")>=0&&power==0)
		{
			DecNum=DecNum.substring(0,DecNum.indexOf("."));
		}
		num=new BigDecimal(DecNum).movePointRight(power).longValue();
		
		
		//if it's greater than maximum or the exponent is too large
		if(num>(long)4294967296.0||power>10)
			return("Error");
		
		if(neg)
			num=(long)4294967296.0-(num);
		
		
		while(Math.pow(x,i)<=num)
		{
			binaryDigits[33-(i+1)]=charValueOf((int)(num%(long)Math.pow(x,(i+1.0))/(long)Math.pow(x,i)));
			num=num-(long)integerValueOf(String.valueOf(binaryDigits[33-(i+1)]))*(long)Math.pow(x,(i-1));			
			i++;
		}
		binaryDet=String.valueOf(binaryDigits);
		int decimalPlace=binaryDet.lastIndexOf('q')+1;
		binaryDet=binaryDet.substring(decimalPlace);
		
		return(binaryDet);
	}

	public String binToDec(String BinNum)
	{
		String decimalDet="";
		long num=0;
		// Digits are read from left to right while the power falls from length-1 to 0, so "101"
		// sums 4 + 0 + 1 = 5.
		int power=BinNum.length()-1;
		// The == test compares references, so it matches the interned "Error" literal that the
		// decTo methods return.
		if (BinNum == "Error") return(BinNum);

		for(int x = 1;x <= BinNum.length(); x++)
		{
			num=(long)(num+((integerValueOf(String.valueOf(BinNum.charAt(x-1))))*Math.pow(2.0,power)));
			power=power-1;
		}
		decimalDet=Long.toString(num);
		return(decimalDet);
	}
	
	public String octToDec(String OctNum)
	{
		String decimalDet="";
		long num=0;
		int power=OctNum.length()-1;
		if (OctNum == "Error") return(OctNum);

		for(int x = 1;x <= OctNum.length(); x++)
		{
			// "17" gives 1×8 + 7 = 15.
			num=(long)(num+((integerValueOf(String.valueOf(OctNum.charAt(x-1))))*Math.pow(8.0,power)));
			power=power-1;
		}
		decimalDet=Long.toString(num);
		return(decimalDet);
	}
	
	public String hexToDec(String HexNum)
	{
		String decimalDet="";
		long num=0;
		int power=HexNum.length()-1;
		if (HexNum == "Error") return(HexNum);

		for(int x = 1;x <= HexNum.length(); x++)
		{
			// "FF" gives 15×16 + 15 = 255. Each digit goes through integerValueOf, so characters
			// outside 0-9 and A-E count as 15.
			num=(long)(num+((integerValueOf(String.valueOf(HexNum.charAt(x-1))))*Math.pow(16.0,power)));
			power=power-1;
		}
		decimalDet=Long.toString(num);
		return(decimalDet);
	}
}
