/*
 * Turns PropertiedObjects into text. stringify renders one object as name=value pairs.
 * getDisplayableData builds a string table from a list-valued property of a parent object, with
 * one row per object and one column per accessor. Rows can be sorted, limited to objects whose
 * filter property reads active, and headed by a row of column names. stringifyProperties fills the
 * rows and trims the unused ones.
 */
package au.com.melvefen.util;

import au.com.melvefen.persistence.PropertiedObject;
import au.com.melvefen.persistence.propertyaccessor.PropertyAccessor;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PropertiedObjectStringifier<T extends PropertiedObject> implements Stringifier<T>
{
	/**
	 * The property list is taken from the first object stringified and reused for every later
	 * object.
	 */
	private PropertiedObject.Property[] props;
	@Override
	public String stringify(T object) 
	{
		if(props==null)
			props = object.getProperties().asArray();
		
		StringBuilder sb = new StringBuilder();
		for(PropertiedObject.Property prop : props)
		{
			// Every pair is followed by a comma, e.g. a=1,b=2, for two properties; a null value
			// appears as null.
			sb.append(prop.getName()).append("=");
			sb.append(toString(prop,object.getPropertyValue(prop)));
			sb.append(",");
		}
		
		return sb.toString();
	}
	public String[][] getDisplayableData(PropertiedObject propertiedObject, PropertyAccessor parentProperty, PropertyAccessor activeFilter,
			Comparator comparator, String[] columns, PropertyAccessor... propertyAccessors)
	{
		if(propertiedObject==null || parentProperty==null)
		{
			return null;
		}
		Object value = parentProperty.resolveValue(propertiedObject);
		if(value==null || !(value instanceof List) || propertyAccessors==null)
		{
			return null;
		}
		
		@SuppressWarnings("unchecked")
		List<PropertiedObject> objects = (List) value;
		
		String[][] data = (String[][]) Array.newInstance(String.class, objects.size(), propertyAccessors.length);
		int offset = 0;
		boolean producedAllColumns = true;
		// A header adds one extra row at index 0, so 3 objects give a 4-row array.
		if(columns!=null && columns.length>0 )
		{
			data = (String[][]) Array.newInstance(String.class, objects.size()+1, propertyAccessors.length);
			
			// When the number of column names differs from the number of accessors, only the
			// header is filled and the remaining cells stay null.
			producedAllColumns = columns.length!=propertyAccessors.length ? false: true;
			
			for(int i=0;i<columns.length && i<propertyAccessors.length;i++)
				data[0][i] = columns[i];
			
			offset+=1;
		}
		
		//If the user has done everything correct that is the number of columns matches the passed through property
		//accessors, then we can do this
		if(producedAllColumns)
		{
			if(comparator!=null)
			{
				// Sorting a copy leaves the caller's list order untouched.
				ArrayList<PropertiedObject> sortedArray = new ArrayList<PropertiedObject>(objects);
				Collections.sort(sortedArray,comparator);
				objects = sortedArray;
			}
			
			data = stringifyProperties(objects,activeFilter,data,offset,propertyAccessors);
		}
		return data;
	}

	private String[][] stringifyProperties(List<PropertiedObject> objects, PropertyAccessor activeFilter, String[][] data, int offset,PropertyAccessor... propertyAccessors)
	{
		//Produce the data to be displayed
		int row =offset;
		for(int i=0;i<objects.size();i++)
		{
			PropertiedObject object = objects.get(i);
			// Objects that fail the filter get no row, so row stays below the allocated size.
			if(activeFilter==null || String.valueOf((Object) activeFilter.resolveValue(object)).equalsIgnoreCase("active"))
			{
				for(int j=0;j<propertyAccessors.length;j++)
				{
					if(propertyAccessors[j].getProperty().getType().equals(Date.class) && propertyAccessors[j].resolveValue(objects.get(i))!=null)
					{
						// Date values use the time format when the property name contains Time,
						// and the medium date format otherwise. Null dates fall through to
						// String.valueOf and read null.
						if(propertyAccessors[j].getProperty().getName().contains("Time"))							
							data[row][j]=DateTimeUtils.getSimpleTimeFormat().format((Object) propertyAccessors[j].resolveValue(objects.get(i)));
						else
							data[row][j]=DateTimeUtils.getMediumDateFormat().format((Object) propertyAccessors[j].resolveValue(objects.get(i)));
					}
					else
						data[row][j]= String.valueOf((Object) propertyAccessors[j].resolveValue(objects.get(i))); 
						
				}
				row+=1;
			}
		}
		// Drops unused trailing rows. For example, 3 objects with a header and one filtered out
		// fill rows 0 to 2, so 3 rows remain.
		data = Arrays.copyOf(data,row);
		return data;
	}
	private String toString(PropertiedObject.Property type, Object value)
	{
		// Null values return null; collections list each element followed by a comma.
		if(value==null)
			return null;
		
		if(value instanceof Collection)
		{
			StringBuilder sb = new StringBuilder();
			for(Object o : ((Collection) value))
			{
				sb.append(o).append(",");	
			}
			
			return sb.toString();
		}
		
		return String.valueOf(value);
	}
}
