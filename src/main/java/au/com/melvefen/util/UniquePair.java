/*
 * A Pair that equals another Pair only when the keys match and the values match, where two nulls
 * count as matching.
 */
package au.com.melvefen.util;

/**
 * <p>UniquePair class.</p>
 *
 */
public class UniquePair<K, V> extends Pair 
{ 
	public UniquePair()
	{
		
	}
	
	public UniquePair(Object key, Object value)
	{
		super(key, value);
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		if(!(obj instanceof Pair))
		{
			return false;
		}
		
		Pair pair = (Pair) obj;
		
		if(this.key==null && pair.key==null)
		{
			if(this.value==null && pair.value==null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if(this.key==null || pair.key==null)
		{
			return false;
		}
		else if(this.value==null && pair.value==null)
		{
			return this.key.equals(pair.key);
		}
		else if(this.value==null || pair.value==null)
		{
			return false;
		}
		else if(this.key.equals(pair.key) && this.value.equals(pair.value))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
