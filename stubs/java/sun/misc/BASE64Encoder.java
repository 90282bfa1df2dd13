// Stand-in for the JDK's old sun.misc.BASE64Encoder: Base64 in lines of 76 characters ended by "\n".
package sun.misc;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] buf) {
		// Lines always end in "\n" here, while sun.misc.BASE64Encoder ends them with the platform
		// line separator.
		return Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(buf);
	}
}
