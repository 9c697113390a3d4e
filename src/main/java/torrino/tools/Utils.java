/*
 * Turns a resource name into a file-system path, then loadAsString reads that whole file into one
 * string.
 */
package torrino.tools;

import java.io.File;
import java.io.RandomAccessFile;

public class Utils
{
  public static String getFullName( String name, Object table) throws Exception
  {
    // Lookup goes through table's runtime class, so relative names resolve against that class's
    // package.
    String value=new File(table.getClass().getResource( name).toURI()).getPath();
    System.out.println( value) ;
    return value;
  }

  public static String loadAsString(String file, Object table) throws Exception
  {
    RandomAccessFile in = new RandomAccessFile( getFullName( file, table), "r");
    byte[] buffer = new byte[ ( int)in.length()];
    in.read( buffer);
    in.close();
    return new String( buffer);
  }
}
