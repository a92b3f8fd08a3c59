/*
 * Orders objects by comparing their stringified forms with String.compareTo. By default each
 * object's String.valueOf text is compared, so the ordering is case-sensitive.
 */
package au.com.melvefen.util;

import java.util.Comparator;

/**
 * <p>StringifierComparable class.</p>
 *
 */
public class StringifierComparable<T> implements Comparator 
{
	public Stringifier stringy;
	
	public StringifierComparable()
	{
		this( new ToStringifier());
	}
	
	public StringifierComparable(Stringifier<T> stringy)
	{
		this.stringy = stringy;
	}
	
	@Override
	public int compare(Object o1, Object o2) 
	{
		String str1 = stringy.stringify(o1);
		String str2 = stringy.stringify(o2);
		
		return str1.compareTo(str2);
	}

}
