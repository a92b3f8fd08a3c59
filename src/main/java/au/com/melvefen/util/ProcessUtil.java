/*
 * Starts operating-system processes: commands through Windows cmd.exe, raw argument arrays, a new
 * JVM on the current classpath, and javaws. The waiting variants drain the child's stdout and
 * stderr on two StreamConsumer threads. Those threads log each line and can copy it to streams the
 * caller supplies. The waiting variants return the exit code once both the process and the readers
 * have finished, while the other variants return as soon as the process has started.
 */
package au.com.melvefen.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

import melvefen.MelveFen;

public class ProcessUtil
{
	/**
	 * Starts the command through cmd.exe /C and returns at once, without waiting for it or reading
	 * its output.
	 */
	public static void runCmd(String cmd) throws IOException
	{
		Runtime.getRuntime().exec(new String[] {"cmd.exe","/C",cmd});
	}
	
	public static int runCmdAndWait(String cmd) throws IOException
	{
		return runCmdAndWait(cmd,null,null);
	}
	
	/**
	 * Null streams mean the output is only logged.
	 */
	public static int runCmdAndWait(String cmd, OutputStream outStream, OutputStream errStream) throws IOException
	{
		return runCommandsAndWait(outStream, errStream, new String[] {"cmd.exe","/C",cmd} );
	}
	
	
	public static int runCommandsAndWait(OutputStream outStream, OutputStream errStream, String ... commands) throws IOException
	{
		// Failures to start the process propagate as IOException; later failures are caught below.
		Process proc = Runtime.getRuntime().exec(commands);

		try
		{
			StreamConsumer inCons = new StreamConsumer(proc.getInputStream(),false);
			if(outStream!=null)
				inCons.setOutputStream(outStream);
	
			StreamConsumer inError = new StreamConsumer(proc.getErrorStream(),true);
			if(errStream!=null)
				inError.setOutputStream(errStream);
			
			// Both pipes are drained at the same time, so the child cannot stall on a full output
			// buffer while waitFor blocks.
			Thread conThread = new Thread(inCons,"Output Consumer");
			conThread.start();
			Thread inErrThread = new Thread(inError,"Error Consumer");
			inErrThread.start();
	             
			//wait for process to finish
			int result = proc.waitFor();

			//wait for reader threads to finish
			conThread.join();
			inErrThread.join();
			
			MelveFen.LOG.info("The result of process.waitFor :: " + result);
			return result;
		}
		catch(Throwable t)
		{
			MelveFen.LOG.error("Error in process",t);
			// Any Throwable, including interruption while waiting, is logged and reported as -1.
			return -1;
		}
	}
	
	
	/**
	 * @param cmds Commands that you want to run completely detached from this process
	 * @throws IOException
	 */
	public static void runCommands(String ... cmds) throws IOException
	{
		Runtime.getRuntime().exec(cmds);
	}
	
	/**
	 * Runs mainClass's main in a new JVM taken from this runtime's java.home, using the same
	 * classpath and appending params. inheritIO shares this process's console, and the call blocks
	 * until the child exits, then returns its exit code.
	 */
	public static int execJavaProcess(Class mainClass, List<String> params) throws IOException, InterruptedException 
	{
	    String javaHome = System.getProperty("java.home");
	    String span = File.separator;
		String javaBin = javaHome + span + "bin" + span + "java";
	    String classpath = System.getProperty("java.class.path");
	    
	    String className = mainClass.getName();

	    List<String> commands = new LinkedList<String>();
	    
	    commands.add(javaBin);
	    commands.add("-cp");
	    commands.add(classpath);
	    commands.add(className);
	    if(params!=null)
	    	commands.addAll(params);
	    
	    ProcessBuilder builder = new ProcessBuilder(commands);
	    Process process = builder.inheritIO().start();

	    process.waitFor();
	    return process.exitValue();
	}
	
	/**
	 * Runs javaws from this runtime's java.home with params placed before the JNLP file, and
	 * returns once it has started without waiting.
	 */
	public static void execJavaWSProcessImmediately(String jnlpFile, List<String> params) throws IOException, InterruptedException 
	{
		// Eg javaws -J-Dprop-name=value jnlpfile.jnlp
		
		String javaHome = System.getProperty("java.home");
		String span = File.separator;
		String javaWS = javaHome + span + "bin" + span + "javaws";
		
		List<String> commands = new LinkedList<String>();
		commands.add(javaWS);
		if(params!=null)
			commands.addAll(params);
		
		commands.add(jnlpFile);
		
		
		ProcessBuilder builder = new ProcessBuilder(commands);
		builder.start();
	}
	
	/**
	 * Reads one process pipe line by line on its own thread. If an output stream is set before the
	 * thread starts, it gets each line plus the platform line separator and is flushed per line,
	 * but it is not closed here.
	 */
	static class StreamConsumer implements Runnable
	{
		private OutputStream output;
		private final InputStream stream;
		private final String lineSeparator;
		private final boolean error;
		
		StreamConsumer(InputStream stream, boolean error)
		{
			this.lineSeparator = System.getProperty("line.separator");
			this.stream = stream;
			this.error = error;
		}

		void setOutputStream(OutputStream o)
		{
			this.output = o;
		}

		@Override
		public void run() 
		{
			InputStreamReader ir = null;
			try
			{
				ir = new InputStreamReader(stream);
				BufferedReader br = new BufferedReader(ir);

				String line;
				while ((line = br.readLine()) != null)  
				{
					if(output!=null)
					{
						output.write(line.getBytes());
						output.write(lineSeparator.getBytes());
						output.flush();
					}

					if(error)
						MelveFen.LOG.error(line);
					else
						MelveFen.LOG.info(line);
				}		
			}
			catch(IOException ex)
			{
				MelveFen.LOG.info("Problem with reading process input buffer",ex);
			}
			finally
			{
				// Closing the reader also closes the process pipe it wraps.
				if(ir!=null)
				{
					try {
						ir.close();
					} catch (Exception e) {
						MelveFen.LOG.warn("Couldn't close off the process pipes",e);
					}
				}
			}

		}

	}

}
