/*
 * Reads Windows registry values by running reg query and parsing its text output; getDouble and
 * getInt convert the parsed string. A ReadItIn thread collects the command's stdout while the
 * caller waits for the process.
 */
package au.com.melvefen.util;

import java.io.IOException;
import java.io.InputStream;

import melvefen.MelveFen;

public class RegistryIO
{

	public static final String HK_LM = "HKEY_LOCAL_MACHINE";
	
	/**
	 * Returns null when the query throws or its output holds no REG_ type marker after the first
	 * character.
	 */
	public final String getString( String key, String value)
	{
		try {
			String command = new StringBuilder("reg query \"")
					.append(key).append("\" /v \"")
					.append(value).append("\"").toString();
			
			Process process = Runtime.getRuntime().exec(command);
			ReadItIn reader = new ReadItIn(process.getInputStream());
			reader.start();
			process.waitFor();
			reader.join();
			String stringValue = reader.getString();
			int indexOfString = stringValue.indexOf("REG_");
			
			if(indexOfString>0)
			{
				// Skips the type name. For a line like Version REG_SZ 2.5, the scan stops at the
				// space after REG_SZ and the trimmed rest is 2.5.
				int start = indexOfString+1;
				int end = start;
				for(int i=start;i<stringValue.length();i++)
				{
					if(Character.isWhitespace(stringValue.charAt(i)))
					{
						end=i;
						break;
					}
				}
				

				return stringValue.substring(end).trim();
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	public final Double getDouble(String key, String value)
	{
		String str = getString(key,value);
		
		if(str!=null)
		{
			try
			{
				return Double.valueOf(str);
			}
			catch(NumberFormatException nfe)
			{
				// Text that cannot be parsed is logged and yields null rather than an exception.
				MelveFen.LOG.error(key+value+" is not a double");
			}
		}
		
		return null;
	}

	public final Integer getInt(String key, String value)
	{
		String str = getString(key,value);
		
		if(str!=null)
		{
			try
			{
				return Integer.valueOf(str);
			}
			catch(NumberFormatException nfe)
			{
				MelveFen.LOG.error(key+value+" is not an integer");
			}
		}
		
		return null;
	}
	static class ReadItIn extends Thread
	{
		private InputStream in;
		private StringBuilder sb;
		public ReadItIn(InputStream in)
		{
			this.in = in;
			sb = new StringBuilder();
		}
		@Override
		public void run() 
		{
			try
			{
				int current = -1;
				while((current=in.read())!=-1)
				{
					// Each byte becomes one char, so only single-byte text is read intact.
					sb.append((char)current);
				}
			}
			catch(IOException ioe)
			{
				MelveFen.LOG.error("Cannot read in value from registry");
			}
		}
		
		public String getString()
		{
			return sb.toString();
		}
		
	}
	
	
}
