/*
 * Logs off another user's Windows session by running command-line tools through a temporary batch
 * file. safeLogoffUser rejects a null name and the JVM's own user, then logOffUser tries query
 * session/logoff by plain name and, if that fails, retries with full paths to quser.exe and
 * logoff.exe. callLogoff writes the query command to QueryUser.bat, runs it, and passes the output
 * to interpretUser to find the session ID. It then rewrites the same file with the logoff command
 * plus that ID and runs it again.
 */
package au.com.melvefen.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import melvefen.MelveFen;

//These utils will not work on anything other than Windows
public class WindowsUtils {

	private static void logMessage(final String msg) {
		melvefen.MelveFen.LOG.info(msg);
	}
	
	/**
	 * True is returned both when nothing is attempted (null or current user) and when logOffUser
	 * succeeds, so true alone does not show that a session ended.
	 */
	public static boolean safeLogoffUser(final String userName)
	{
		if(userName == null) 
		{
			MelveFen.LOG.warn("Cannot log off user with null username");
			return true;
		}
		logMessage("UserName : " + userName + " System.getProperty : " +  System.getProperty("user.name"));
		if( userName.equals( System.getProperty("user.name")))  
		{
			//Never log off the current user. 
			MelveFen.LOG.warn("Will not log off current user " + userName);
			return true;
		} else {			
			return logOffUser( userName );
		}		
	}
	
	public static boolean logOffUser(String userName) {
		logMessage("WindowsUtils :: logOffUser :: " + userName);
		boolean result = true;
		if(!callLogoff( userName, "query session", "logoff ") ) {
			MelveFen.LOG.info("32 Bit logoff didn't work, trying 64 bit");
			//Try it for the 64 Bit Windows
			String queryCmd ;
			String logOffCmd ;
			
		
			// Under 64-bit Windows, the sysnative alias lets a 32-bit process reach the 64-bit
			// System32 tools; where the folder is absent, System32 is used directly.
			final String systemRoot = System.getenv("SystemRoot");		
			
			final String sysnativePath = systemRoot + "\\sysnative";
			queryCmd = systemRoot + "\\sysnative\\quser.exe";
			logOffCmd = systemRoot + "\\sysnative\\logoff.exe ";
	 
			File sysnativeFolder = new File(sysnativePath);

			logMessage("WindowsUtils :: logOffUser :: " + sysnativeFolder.exists() );
			if (!sysnativeFolder.exists()) {
				// No sysnative folder, fall back to the System32 executables
				queryCmd = systemRoot + "\\System32\\quser.exe";
				logOffCmd = systemRoot + "\\System32\\logoff.exe ";
			}
			result = callLogoff(userName, queryCmd, logOffCmd );
		}
		
		return result;
	}

 
	private static boolean callLogoff(String userName, String queryCmd, String logOffCmd) {

		logMessage("WindowsUtils :: callLogoff :: userName : " + userName + " queryCmd : " + queryCmd + " logOffCmd : " + logOffCmd  );


		File tempDirectory = getTempDir();

		logMessage("TempDir : " + tempDirectory.toString());

		File batchFile = new File(tempDirectory + "\\QueryUser.bat");
		logMessage("BatchFile : " + batchFile.toString());

		try {
			StringUtils.writeTextToFile(batchFile, queryCmd);

			// Execute to get the list of users logged in

			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final ByteArrayOutputStream err = new ByteArrayOutputStream();
			int result = ProcessUtil.runCmdAndWait(batchFile.toString(), out, err);
			logMessage("Result after QuerUser.bat :: execution : " + result);
			out.close();
			// A non-zero exit from the query returns false, which lets logOffUser move on to its
			// full-path retry.
			if (result != 0) {
				String errorText = new String(err.toByteArray());
				logMessage("WindowUtils Error is  : " +  errorText);
				logMessage("WindowsUtils :: callLogoff :: return false");
				return false;
			}

			String usersList = new String(out.toByteArray());			
			int index = interpretUser(userName, usersList);
			// IDs are tested with > 0, so a session ID of 0 is handled like the -1 "not found"
			// result.
			if (index > 0) {
				// logOffCmd ends with a space, so for ID 2 the file holds "logoff 2".
				StringUtils.writeTextToFile(batchFile, logOffCmd + index);

				final ByteArrayOutputStream logOffOut = new ByteArrayOutputStream();
				final ByteArrayOutputStream logOffErr = new ByteArrayOutputStream();
				result = ProcessUtil.runCmdAndWait(batchFile.toString(), logOffOut, logOffErr);
				if (result == 0) {
					// OK
					return true;
				} else {
					return false;
				}
			} else {
				logMessage("Cannot find user to logoff "+ userName);
				return false;
			}
		} catch (Exception e) {
			MelveFen.LOG.error("Cannot log off user", e);
			logMessage("WindowsUtils :: callLogoff :: return false");
			return false;
		} finally {
			// Runs on every return path, including exceptions, so the batch file never outlives
			// the call.
			batchFile.delete();
		}
	}
	

	/*	
	 	Parses the session list, e.g.:

		USERNAME            SESSIONNAME        ID  STATE   IDLE TIME  LOGON TIME
		Administrator       console             1  Active          7  ...
		>someuser           rdp-tcp#48          2  Active          9  ...
	*/
	static int interpretUser(final String theUser, final String sessionList) {
		
		
		// The header is the first row containing USERNAME in any case; if none does, row 0 is
		// used. Column positions come from exact uppercase token matches.
		List<String> rows = StringUtils.splitToList(sessionList, "\n");
		
		
		String header = rows.get(0);
		for(String row : rows ) {
			logMessage("Row : " + row);
			if(row.toUpperCase().contains("USERNAME") ) {
				header = row.trim();
				break;
			}
		}
		logMessage("Header : " + header);
		
		
		String[] headerFields = header.trim().split("\\s+");
		int userIndex = -1;
		int idIndex = -1;
		int index = 0;
		for (String token : headerFields) {
			if ("USERNAME".equals(token)) {
				userIndex = index;
			} else if ("ID".equals(token)) {
				idIndex = index;
			}
			index ++;
		}
		logMessage("User Index : " + userIndex);
		logMessage("Id Index : " + idIndex);

		if (userIndex >= 0 && idIndex >= 0) {
			
			// Crossed the headers and now looking for the user id to logoff
			for (index = 1; index < rows.size() ; index++) {
				String row = rows.get(index);
				if(!row.contains(theUser )) {
					continue;
				}
				row = rows.get(index).trim();
				logMessage("Processing Row for username:  " + row );
				row = row.replace(">", "");
				String[] rowFields = row.split("\\s+");
				String user = rowFields[userIndex];			
				if (user != null && user.equals(theUser)) {
					// Return the value in the ID column, and remember that the indexes start with 0
					logMessage("Returning Id of user : " + getUserIndex(rowFields, idIndex) );
					return getUserIndex(rowFields, idIndex);					
				}			
			}
		}		
		logMessage("Returning -1 could not find user : " + theUser );
		return -1;
	}

	/**
	 * A blank SESSIONNAME removes a field and shifts the ID one place left. For header "USERNAME
	 * SESSIONNAME ID STATE" (ID index 2) and row "someuser 3 Disc", field 2 is "Disc", so field 1
	 * gives 3.
	 */
	private static int getUserIndex(String[] rowFields, final int currentIndex) {
		int previousIndex = currentIndex - 1;
		logMessage("userId in userIndex " + rowFields[currentIndex] );
		logMessage("userId in userIndex -1 " + rowFields[previousIndex] );

		if(rowFields[currentIndex].matches("\\d+")) {
			logMessage ("Returning currentIndex :: " + rowFields[currentIndex ]);
			return Integer.parseInt(rowFields[currentIndex].trim());
		} else if (rowFields[previousIndex].matches("\\d+")) {
			logMessage ("Returning previousIndex :: " + rowFields[previousIndex ]);
			return Integer.parseInt(rowFields[previousIndex].trim());
		} else {
			logMessage ("Returning :: -1 since getUserIndex did not match" );
			return -1;
		}
	}
	
		/**
		 * Uses the java.io.tmpdir property, which is also where callLogoff places its batch file.
		 */
		public static File getTempDir() {    	
		return new File(System.getProperty("java.io.tmpdir"));
		}
	
}
