/*
 * Returns the week number of a date serial. Calc requires two numeric arguments. weeknum takes the
 * day of the year, pads it by the January 1 weekday according to the mode, and rounds up to whole
 * weeks.
 */
package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

import java.util.Vector;

public class WEEKNUM implements Function
{
int[] m_nParams = new int[2];
public WEEKNUM(){
	m_nParams[0]=2;
	m_nParams[1]=2;
}

	public int[] GetNoParam() { return m_nParams;}
	public Object Calc(Vector vParams){
		int n = vParams.size();
		double arr[] = new double[n];
		Object v1;
		for (int i=0;i<n;i++)
		{
			v1 = vParams.elementAt(i);
			if (v1 instanceof Double)
				arr[i] = (Double)v1;
			else
    				return new CalcError(14);
		}

		double rslt=weeknum(arr[0],(int)arr[1]);
		return new Double(rslt);
	}

	public int weeknum(double serial_number,int mode)
	{
		NewDate d = new NewDate(serial_number);
		int y = d.getYear();
		int m = d.getMonth();
		int day = d.getDay();

		NewDate start = new NewDate(y,1,1);
		int wd = start.weekday();		// 0 index

		// td is the day offset from January 1 plus 1.
		int td = d.daysBetween(start)+1;

		// if they start on weekday
		switch(mode)
		{
		case 2:
			if (wd!=1)	// if not monday
			{
				if (wd==0)// if sunday
					td +=6;
				else
					td +=(wd-1);
			}
			break;
		case 3:
			if (wd!=6)
				td += (wd+1);
			
			break;
		case 1:
			if (wd!=0)
				td+=wd;
			break;
		}

		int wn;
		// This is the ceiling of td/7. In mode 1 with January 1 on weekday 3, January 5 gives td
		// 5+3 = 8, which is week 2.
		if ((td%7) ==0)
			wn = td/7;
		else
			wn = td/7+1;
		return wn;
	}

	public String getDescription(){
		return "";
	}
	
	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index){
		return FuncParm.WEEKNUM[index];
	}
}
