/*
 * Reads and writes JSON-serialised objects as files in the app's private storage, through one
 * shared instance created on first use. saveItem turns an object into JSON and overwrites the
 * named file. loadItem reads the file back and turns it into the requested class.
 */
package au.com.melvefen.payattable.local.database;

import android.content.Context;

import au.com.melvefen.payattable.core.jackson.JacksonHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DBLoader {

    private static DBLoader instance;

    public static DBLoader getInstance() {
        if(instance == null) instance = new DBLoader();
        return instance;
    }

    /**
     * readFromFile puts a newline before each line and replaceAll strips them all, so a file
     * holding the lines { and "a":1} reaches the parser as {"a":1}.
     */
    public <T> T loadItem(String fileName, Class<T> clazz, Context c) {
        String json = readFromFile(c, fileName).replaceAll("\n", "");
        return JacksonHelper.entityFromJson(clazz, json);
    }

    public void saveItem(String fileName, Object obj, Context c) {
        String json =  JacksonHelper.jsonFromEntity(obj);
        writeToFile(json, fileName, c);
    }

    private void writeToFile(String data, String filePath, Context c) {
        try {
            // MODE_PRIVATE replaces any earlier contents of the file rather than appending to
            // them.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(c.openFileOutput(filePath, Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        }
        catch (Exception e) {
            // The caller must not take the item as saved.
            throw new IllegalStateException("Could not save " + filePath, e);
        }
    }

    private String readFromFile(Context c, String filePath) {
        // Any failure to open or read the file leaves ret as the empty string, and loadItem still
        // hands that to the parser.
        String ret = "";

        try {
            InputStream inputStream = c.openFileInput(filePath);

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) stringBuilder.append("\n").append(receiveString);

                inputStream.close();
                ret = stringBuilder.toString();
            }
        }
        catch (Exception e) {

        }

        return ret;
    }
}
