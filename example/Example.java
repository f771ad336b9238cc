/*
 * Encrypts and decrypts a text with one password, then issues an internal token and checks it with
 * the same key, and checks one number's mobile format.
 */
import com.quatatec.dataplatform.utils.AES;
import com.quatatec.dataplatform.utils.ToolBox;

public class Example {

	public static void main(String[] args) {
		String secret = AES.encryptToBase64("hello, 世界", "my-password");
		System.out.println("encrypted: " + secret);
		System.out.println("decrypted: " + AES.decryptFromBase64(secret, "my-password"));

		String tok = ToolBox.genInnerAuthTok("token-key");
		System.out.println("token valid: " + ToolBox.checkInnerAuthTok(tok, "token-key"));
		System.out.println("13812345678 is a mobile number: " + ToolBox.checkMobileNum("13812345678"));
	}
}
