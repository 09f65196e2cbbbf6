/*
 * Sorts arrays in place: Sortable and String arrays by a Shell sort with halving gaps, and
 * NetFileAttributes by bubble passes that move folders ahead of files.
 */
package corel.af.persist;

import epic.services.filesystem.NetFileAttributes;

public class Sort 
{
  	public static void sortSortable( Sortable[] a )
  	{
  		// The gap starts at half the length, for example 10 elements gives gaps 5, 2, 1, and the
  		// final gap of 1 is a plain insertion sort.
  		int increment = a.length / 2;
  		while( increment >= 1 )
  		{
    		for( int start = increment; start < a.length; start++ )
    		{
      			int j = start;
      			Sortable tmp = a[start];

      			while( j >= increment && tmp.compareTo( a[j-increment] ) < 0 )
      			{
        			a[j] = a[j-increment];
        			j -= increment;
      			}
      			a[j] = tmp;
    		}
    		increment = increment/2;
  		}
	}

	public static void sortString(String[] a)
	{
  		int increment = a.length / 2;
  		while( increment >= 1 )
  		{
    		for( int start = increment; start < a.length; start++ )
    		{
      			int j = start;
      			String tmp = a[start];

      			while( j >= increment && tmp.compareTo( a[j-increment] ) < 0 )
      			{
        			a[j] = a[j-increment];
        			j -= increment;
      			}
      			a[j] = tmp;
    		}
    		increment = increment/2;
  		}
	}

 	public static void sortFileAttributes(NetFileAttributes[] a)
 	{  
 		int n = a.length;  
 		for (int i=0;i<n-1; i++) 
 		{   
 			for (int j=1; j<=(n-1-i); j++) 
 			{    
 				// A file followed by a folder is left alone; a folder after a file is always
 				// swapped, otherwise the names decide.
 				if ( a[j].getIsDirectory() || ! a[j-1].getIsDirectory() )
 				{
 					if ( (a[j].getName().compareTo(a[j-1].getName())<0) ||
 						(a[j].getIsDirectory() && !a[j-1].getIsDirectory()) ) 
 					{ 
 						// Names for all folders should be at the top 
 						// even if they are not all in alphabetical order 
 						NetFileAttributes temp = a[j];     //swap 
 						a[j]=a[j-1]; 
 						a[j-1]=temp; 
 					} 
 				}
 			} 
 		} 
 	}
}
