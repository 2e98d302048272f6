/*
 * Copies every byte from the input stream to the output stream in chunks of up to 1024 bytes until
 * read returns -1. Any failure is wrapped in an unchecked RuntimeException. Neither stream is
 * flushed or closed here.
 */
package mn.skytel.selfcare.util.cache;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            while (true)
            {
                //Read bytes from input stream

                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;

                //Write bytes to output stream
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }
}
